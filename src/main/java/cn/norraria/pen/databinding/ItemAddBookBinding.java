/*
 * Abstract binding for the item_add_book layout, with no view fields and no variables; only its
 * static inflate and bind methods resolve the layout.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public abstract class ItemAddBookBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed to ViewDataBinding unchanged; this layout observes no variables of
   * its own.
   */
  protected ItemAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_add_book and returns the binding for its root.
    return ViewDataBinding.<ItemAddBookBinding>inflateInternal(inflater, R.layout.item_add_book, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddBookBinding>inflateInternal(inflater, R.layout.item_add_book, null, false, component);
  }

  public static ItemAddBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the base bind; it fails if the view is not
    // this layout's root.
    return (ItemAddBookBinding)bind(component, view, R.layout.item_add_book);
  }
}
