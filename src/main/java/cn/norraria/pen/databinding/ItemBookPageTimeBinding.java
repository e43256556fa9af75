/*
 * Binds the item_book_page_time layout without exposing any of its views or variables, so the
 * class offers only static factories. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking twin. The inflate overloads
 * reach ViewDataBinding.inflateInternal and bind reaches ViewDataBinding.bind, each with
 * R.layout.item_book_page_time.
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

public abstract class ItemBookPageTimeBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout exposes no views to callers.
   */
  protected ItemBookPageTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBookPageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every inflate path shares one call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookPageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to this type, so the layout id must match this class.
    return ViewDataBinding.<ItemBookPageTimeBinding>inflateInternal(inflater, R.layout.item_book_page_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookPageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component delegation as the parented overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookPageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root is left detached.
    return ViewDataBinding.<ItemBookPageTimeBinding>inflateInternal(inflater, R.layout.item_book_page_time, null, false, component);
  }

  public static ItemBookPageTimeBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookPageTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_book_page_time.
    return (ItemBookPageTimeBinding)bind(component, view, R.layout.item_book_page_time);
  }
}
