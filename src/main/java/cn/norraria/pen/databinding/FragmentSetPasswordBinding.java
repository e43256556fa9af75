/*
 * Abstract binding for the fragment_set_password layout. It exposes the layout's views as final
 * fields and holds a LoginRegisterViewModel in mVm, which a subclass sets through setVm. The
 * static inflate and bind methods resolve the layout through ViewDataBinding and return the
 * concrete binding cast to this type.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;
import cn.norraria.pen.viewmodel.LoginRegisterViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputEditText inputPassword1;

  @NonNull
  public final TextInputEditText inputPassword2;

  @NonNull
  public final TextInputLayout inputPasswordWrapper1;

  @NonNull
  public final TextInputLayout inputPasswordWrapper2;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  @Bindable
  protected LoginRegisterViewModel mVm;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding and sizes its table of observed
   * fields; the view arguments are stored as given.
   */
  protected FragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextInputEditText inputPassword1, TextInputEditText inputPassword2,
      TextInputLayout inputPasswordWrapper1, TextInputLayout inputPasswordWrapper2,
      TextView loginBtn, ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.inputPassword1 = inputPassword1;
    this.inputPassword2 = inputPassword2;
    this.inputPasswordWrapper1 = inputPasswordWrapper1;
    this.inputPasswordWrapper2 = inputPasswordWrapper2;
    this.loginBtn = loginBtn;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable LoginRegisterViewModel vm);

  @Nullable
  public LoginRegisterViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null only when attachToRoot is false for a
    // real attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_set_password and returns the binding for its
    // root.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, null, false, component);
  }

  public static FragmentSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type; it fails
    // if the view is not that layout's root.
    return (FragmentSetPasswordBinding)bind(component, view, R.layout.fragment_set_password);
  }
}
