/*
 * Gives typed access to the views of the dialog_entry_agreement layout: the agree and disagree
 * buttons and the message text are final TextView fields, set once in the constructor. A caller
 * gets an instance in one of two ways. It can inflate the layout through an inflate overload, or
 * it can wrap an existing root view with bind; both routes go through ViewDataBinding. The
 * overloads without a component argument supply DataBindingUtil's default component and delegate
 * to the deprecated ones, which are the only places the layout id appears.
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

public abstract class DialogEntryAgreementBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final TextView message;

  protected DialogEntryAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeBtn, TextView disagreeBtn, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.disagreeBtn = disagreeBtn;
    this.message = message;
  }

  @NonNull
  public static DialogEntryAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEntryAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEntryAgreementBinding>inflateInternal(inflater, R.layout.dialog_entry_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEntryAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEntryAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false for attaching, so the returned root has no parent and no
    // container's layout params are applied to it.
    return ViewDataBinding.<DialogEntryAgreementBinding>inflateInternal(inflater, R.layout.dialog_entry_agreement, null, false, component);
  }

  public static DialogEntryAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEntryAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_entry_agreement layout; the cast narrows the
    // ViewDataBinding result to this type.
    return (DialogEntryAgreementBinding)bind(component, view, R.layout.dialog_entry_agreement);
  }
}
