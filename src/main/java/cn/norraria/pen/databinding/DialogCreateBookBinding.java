/*
 * Wraps the dialog_create_book layout, whose one bound view is the EditText held in input. The
 * static inflate and bind methods build the binding through ViewDataBinding with that layout id.
 * The component defaults to DataBindingUtil's default component unless a deprecated overload
 * passes one.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public abstract class DialogCreateBookBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  /**
   * The EditText arrives already located and is stored as a final field; the root and
   * _localFieldCount go to the base class.
   */
  protected DialogCreateBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }

  @NonNull
  public static DialogCreateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCreateBookBinding>inflateInternal(inflater, R.layout.dialog_create_book, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is returned unattached.
    return ViewDataBinding.<DialogCreateBookBinding>inflateInternal(inflater, R.layout.dialog_create_book, null, false, component);
  }

  public static DialogCreateBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from the dialog_create_book layout.
    return (DialogCreateBookBinding)bind(component, view, R.layout.dialog_create_book);
  }
}
