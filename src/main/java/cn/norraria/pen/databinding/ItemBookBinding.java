/*
 * Abstract binding for the item_book layout. It exposes three views (name, pageCount and a
 * SyncStatusView) as final fields set in the constructor and declares no bindable variable. Its
 * static inflate and bind methods build or attach the binding through ViewDataBinding.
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
import cn.norraria.pen.view.SyncStatusView;

public abstract class ItemBookBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final SyncStatusView syncStatus;

  /**
   * The views are stored as passed in; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ItemBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView pageCount, SyncStatusView syncStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.pageCount = pageCount;
    this.syncStatus = syncStatus;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_book into root when attachToRoot is true, and returns
    // the binding.
    return ViewDataBinding.<ItemBookBinding>inflateInternal(inflater, R.layout.item_book, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookBinding>inflateInternal(inflater, R.layout.item_book, null, false, component);
  }

  public static ItemBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result and fails if the view is not item_book's root.
    return (ItemBookBinding)bind(component, view, R.layout.item_book);
  }
}
