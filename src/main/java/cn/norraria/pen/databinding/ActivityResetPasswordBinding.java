/*
 * Describes the activity_reset_password layout as eleven public final view fields plus one
 * bindable ViewModel, mVm, whose setter is abstract. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with this layout's id. The bind overloads end in
 * ViewDataBinding.bind, so a caller either creates the view tree or attaches to an existing one.
 * Overloads without a component argument first substitute DataBindingUtil's default component.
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
import cn.norraria.pen.viewmodel.ResetPasswordViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_reset_password: phone, captcha and two new-password fields bound to the vm variable.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @Bindable
  protected ResetPasswordViewModel mVm;

  @NonNull
  public final CountDownButton countDownBtn;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout inputCaptchaWrapper;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputEditText inputPassword1;

  @NonNull
  public final TextInputEditText inputPassword2;

  @NonNull
  public final TextInputLayout inputPasswordWrapper1;

  @NonNull
  public final TextInputLayout inputPasswordWrapper2;

  @NonNull
  public final TextInputLayout inputPhoneWrapper;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownButton countDownBtn, TextView hint, LinearLayout inputCaptchaWrapper,
      TextInputEditText inputPassword, TextInputEditText inputPassword1,
      TextInputEditText inputPassword2, TextInputLayout inputPasswordWrapper1,
      TextInputLayout inputPasswordWrapper2, TextInputLayout inputPhoneWrapper,
      TextInputEditText phone, ToolbarWithBackIcon toolbar) {
    // The super call must come first. Each final view field is then set exactly once from the
    // matching constructor argument and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownBtn = countDownBtn;
    this.hint = hint;
    this.inputCaptchaWrapper = inputCaptchaWrapper;
    this.inputPassword = inputPassword;
    this.inputPassword1 = inputPassword1;
    this.inputPassword2 = inputPassword2;
    this.inputPasswordWrapper1 = inputPasswordWrapper1;
    this.inputPasswordWrapper2 = inputPasswordWrapper2;
    this.inputPhoneWrapper = inputPhoneWrapper;
    this.phone = phone;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so a concrete subclass decides how vm is stored and applied; null is an accepted
   * value.
   */
  public abstract void setVm(@Nullable ResetPasswordViewModel vm);

  @Nullable
  public ResetPasswordViewModel getVm() {
    // Returns the field as it stands, without locking.
    return mVm;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument form with the default component. When attachToRoot is true the
    // inflated tree is added to root; when false, root is only used for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_reset_password and returns its binding; the explicit type
    // argument only fixes the return type.
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so it delegates with the default component and reaches
    // inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
  }

  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    // The view should be the root of an already inflated activity_reset_password tree; it is bound
    // with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast to this class.
    return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
  }
}
