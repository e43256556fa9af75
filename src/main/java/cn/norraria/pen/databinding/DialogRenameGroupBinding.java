/*
 * Wraps the dialog_rename_group layout, whose only bound view is the EditText exposed as input.
 * Inflate overloads create the view tree and bind wraps an existing one. The variants without a
 * component fall back to DataBindingUtil's default before reaching ViewDataBinding with the layout
 * id.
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

public abstract class DialogRenameGroupBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  protected DialogRenameGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    // input is final and non-null, so code can read or write its text directly once the binding
    // exists.
    this.input = input;
  }

  @NonNull
  public static DialogRenameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRenameGroupBinding>inflateInternal(inflater, R.layout.dialog_rename_group, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRenameGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller decides where the returned root goes, for
    // example as a dialog's content view.
    return ViewDataBinding.<DialogRenameGroupBinding>inflateInternal(inflater, R.layout.dialog_rename_group, null, false, component);
  }

  public static DialogRenameGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRenameGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRenameGroupBinding)bind(component, view, R.layout.dialog_rename_group);
  }
}
