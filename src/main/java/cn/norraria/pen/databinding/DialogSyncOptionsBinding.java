/*
 * Gives typed access to the three TextViews of the dialog_sync_options layout, named curBook,
 * lastBook and pickBook. Callers obtain it with inflate, which creates the views from
 * R.layout.dialog_sync_options, or with bind on an existing root view. The overloads lacking a
 * component argument pass DataBindingUtil's default component and forward to the deprecated
 * overloads, which call into ViewDataBinding.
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

import cn.norraria.pen.R;

public abstract class DialogSyncOptionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView curBook;

  @NonNull
  public final TextView lastBook;

  @NonNull
  public final TextView pickBook;

  protected DialogSyncOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView curBook, TextView lastBook, TextView pickBook) {
    // The three views are assigned after the base constructor, so each is final and set exactly
    // once per instance.
    super(_bindingComponent, _root, _localFieldCount);
    this.curBook = curBook;
    this.lastBook = lastBook;
    this.pickBook = pickBook;
  }

  @NonNull
  public static DialogSyncOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSyncOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSyncOptionsBinding>inflateInternal(inflater, R.layout.dialog_sync_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSyncOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSyncOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes null for the parent and false for attaching, so the returned root stays detached
    // until the caller adds it somewhere.
    return ViewDataBinding.<DialogSyncOptionsBinding>inflateInternal(inflater, R.layout.dialog_sync_options, null, false, component);
  }

  public static DialogSyncOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSyncOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should already be inflated from dialog_sync_options; the cast narrows the base
    // result to this type.
    return (DialogSyncOptionsBinding)bind(component, view, R.layout.dialog_sync_options);
  }
}
