/*
 * Gives the register screen's binding. Six views are exposed as final fields: the captcha row, the
 * password field, the phone input wrapper, the register button, the count-down captcha button and
 * the back toolbar. There is also one bindable LoginRegisterViewModel. The views are set once
 * through the constructor and the view model through the abstract setVm, while the inflate and
 * bind methods go through ViewDataBinding with the default component.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.CountDownButton;
import cn.norraria.pen.view.ToolbarWithBackIcon;
import cn.norraria.pen.viewmodel.LoginRegisterViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for fragment_register, bound to a LoginRegisterViewModel.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout inputCaptchaWrapper;

  /**
   * The password is exposed as the edit text itself, unlike the phone field.
   */
  @NonNull
  public final TextInputEditText inputPassword;

  /**
   * This is the TextInputLayout wrapper, not its edit text, so code that needs the phone text
   * reaches it through getEditText.
   */
  @NonNull
  public final TextInputLayout inputPhoneWrapper;

  @NonNull
  public final TextView registerBtn;

  @NonNull
  public final CountDownButton sendCaptchaBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * Null until setVm runs, and getVm simply returns it.
   */
  @Bindable
  protected LoginRegisterViewModel mVm;

  /**
   * Views are passed positionally, in alphabetical order of the field names.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout inputCaptchaWrapper, TextInputEditText inputPassword,
      TextInputLayout inputPhoneWrapper, TextView registerBtn, CountDownButton sendCaptchaBtn,
      ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputCaptchaWrapper = inputCaptchaWrapper;
    this.inputPassword = inputPassword;
    this.inputPhoneWrapper = inputPhoneWrapper;
    this.registerBtn = registerBtn;
    this.sendCaptchaBtn = sendCaptchaBtn;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the implementation can store vm and also schedule a rebind.
   */
  public abstract void setVm(@Nullable LoginRegisterViewModel vm);

  @Nullable
  public LoginRegisterViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params are not applied, and the caller attaches it.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_register instead of inflating a new one.
    return (FragmentRegisterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_register);
  }
}
