/*
 * Wraps the activity_accept_invitation layout, exposing its accept button text view and its
 * RecyclerView as final fields. A caller gets an instance either by inflating the layout or by
 * binding an existing root view. The overloads without a component supply DataBindingUtil's
 * default and delegate to the deprecated Object-typed versions, which pass the layout id to
 * ViewDataBinding.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;

/**
 * Only the two views above are stored; any other view in the layout is reached through getRoot().
 */
public abstract class ActivityAcceptInvitationBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptBtn;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityAcceptInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView acceptBtn, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptBtn = acceptBtn;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated tree is added to root; otherwise root is used only for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which binding the library builds, and the generic type fixes the return
    // type.
    return ViewDataBinding.<ActivityAcceptInvitationBinding>inflateInternal(inflater, R.layout.activity_accept_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, so the caller must add getRoot() to the screen
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is created detached; a null component falls back to whatever the base class does
    // with null.
    return ViewDataBinding.<ActivityAcceptInvitationBinding>inflateInternal(inflater, R.layout.activity_accept_invitation, null, false, component);
  }

  public static ActivityAcceptInvitationBinding bind(@NonNull View view) {
    // Reuses an existing tree rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAcceptInvitationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting is needed because the base bind is typed as ViewDataBinding. It succeeds only when
    // the view came from activity_accept_invitation.
    return (ActivityAcceptInvitationBinding)bind(component, view, R.layout.activity_accept_invitation);
  }
}
