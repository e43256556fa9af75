/*
 * Binding for the fragment_bind_phone layout. It exposes six views as final fields: a
 * CountDownButton, a hint text, the captcha input wrapper, a password TextInputEditText, the phone
 * TextInputLayout and a ToolbarWithBackIcon. It also holds a LoginRegisterViewModel as the
 * bindable variable mVm. setVm is abstract, so assigning the model and refreshing the views are up
 * to the subclass; getVm just reads mVm. Instances come from inflate or bind, which both resolve
 * R.layout.fragment_bind_phone through ViewDataBinding. The component-free overloads fill in
 * DataBindingUtil's default component.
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

public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final CountDownButton countDownBtn;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout inputCaptchaWrapper;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputLayout inputPhoneWrapper;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * This stays null until a subclass's setVm stores a model; getVm returns whatever is here.
   */
  @Bindable
  protected LoginRegisterViewModel mVm;

  protected FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownButton countDownBtn, TextView hint, LinearLayout inputCaptchaWrapper,
      TextInputEditText inputPassword, TextInputLayout inputPhoneWrapper,
      ToolbarWithBackIcon toolbar) {
    // The base constructor runs first with the local field count, then each view is stored once in
    // its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownBtn = countDownBtn;
    this.hint = hint;
    this.inputCaptchaWrapper = inputCaptchaWrapper;
    this.inputPassword = inputPassword;
    this.inputPhoneWrapper = inputPhoneWrapper;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable LoginRegisterViewModel vm);

  @Nullable
  public LoginRegisterViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root itself, for example by
    // returning it as a fragment's view.
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, null, false, component);
  }

  public static FragmentBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // This reuses a view already inflated from fragment_bind_phone, with no second inflation; the
    // cast narrows the ViewDataBinding result.
    return (FragmentBindPhoneBinding)bind(component, view, R.layout.fragment_bind_phone);
  }
}
