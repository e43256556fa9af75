/*
 * Gives typed access to three views of the activity_connect layout: a FragmentContainerView, a
 * refresh image button and the app's ToolbarWithBackIcon. A caller either inflates the layout or
 * binds an already inflated root. Each overload without a component supplies DataBindingUtil's
 * default and delegates to an Object-typed overload, which hands the layout id to ViewDataBinding.
 * The binding the library returns sets the fields through the protected constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

/**
 * Holds view references only, so the screen's content is driven from outside.
 */
public abstract class ActivityConnectBinding extends ViewDataBinding {
  /**
   * A host for fragments; the fragment placed in it is decided by whoever manages the fragment
   * transactions.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The listener for this button is attached by the caller.
   */
  @NonNull
  public final AppCompatImageView refreshBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * Views arrive in field order and are stored without checks.
   */
  protected ActivityConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, AppCompatImageView refreshBtn,
      ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.refreshBtn = refreshBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // activity_connect selects which binding class the library instantiates.
    return ViewDataBinding.<ActivityConnectBinding>inflateInternal(inflater, R.layout.activity_connect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the caller must attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated unattached, and the component is passed as given.
    return ViewDataBinding.<ActivityConnectBinding>inflateInternal(inflater, R.layout.activity_connect, null, false, component);
  }

  public static ActivityConnectBinding bind(@NonNull View view) {
    // Reuses an already inflated tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an activity_connect root; the cast narrows ViewDataBinding to this type.
    return (ActivityConnectBinding)bind(component, view, R.layout.activity_connect);
  }
}
