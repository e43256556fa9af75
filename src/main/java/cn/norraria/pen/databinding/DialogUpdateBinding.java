/*
 * Declares the typed binding for dialog_update with no view fields and no bindable variables, so
 * it carries only the root held by ViewDataBinding. Each inflate overload and bind passes
 * R.layout.dialog_update and the default DataBindingComponent to ViewDataBinding.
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

/**
 * Binding for dialog_update; it exposes no views and no variables.
 */
public abstract class DialogUpdateBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding; the implementation passes 0.
   */
  protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attachToRoot false.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View view) {
    return (DialogUpdateBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_update);
  }
}
