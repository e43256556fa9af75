/*
 * Holds the delete button and title TextViews of the dialog_group_options layout as final fields,
 * so callers reach them without looking them up. Instances come from inflate, which builds a fresh
 * view tree, or from bind, which wraps a view already inflated from that layout. The short
 * overloads supply DataBindingUtil's default component and forward to the deprecated forms, which
 * pass the layout id to ViewDataBinding.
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

public abstract class DialogGroupOptionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView title;

  protected DialogGroupOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteBtn, TextView title) {
    // The local field count goes to ViewDataBinding, which sizes its table of observed fields from
    // it; the views are stored only after that base setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.title = title;
  }

  @NonNull
  public static DialogGroupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGroupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGroupOptionsBinding>inflateInternal(inflater, R.layout.dialog_group_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGroupOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGroupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGroupOptionsBinding>inflateInternal(inflater, R.layout.dialog_group_options, null, false, component);
  }

  public static DialogGroupOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGroupOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result, so the view passed in should come from
    // dialog_group_options.
    return (DialogGroupOptionsBinding)bind(component, view, R.layout.dialog_group_options);
  }
}
