/*
 * Declares the login-entry binding's public views and its one view-model variable, and provides
 * inflate and bind entry points for fragment_login_entry. FragmentLoginEntryBindingImpl fills the
 * three view fields through the constructor. It also implements setVm, which stores the model in
 * mVm, where getVm and the binding passes read it.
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
import cn.norraria.pen.view.CountDownButton;
import cn.norraria.pen.viewmodel.LoginRegisterViewModel;

/**
 * Binding for fragment_login_entry: phone login by password or captcha, WeChat/QQ login and the agreement check,
 * bound to a LoginRegisterViewModel.
 */
public abstract class FragmentLoginEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement;

  @NonNull
  public final CountDownButton countDownBtn;

  @NonNull
  public final TextView registerBtn;

  /**
   * Written by FragmentLoginEntryBindingImpl.setVm and null until a model is set; getVm returns
   * whatever was last stored.
   */
  @Bindable
  protected LoginRegisterViewModel mVm;

  /**
   * _localFieldCount sizes the base class's observer slots; the Impl passes 7, one per LiveData it
   * watches.
   */
  protected FragmentLoginEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreement, CountDownButton countDownBtn, TextView registerBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.countDownBtn = countDownBtn;
    this.registerBtn = registerBtn;
  }

  /**
   * The implementation also flags the binding dirty and requests a rebind, so the views reflect a
   * model only after this is called.
   */
  public abstract void setVm(@Nullable LoginRegisterViewModel vm);

  @Nullable
  public LoginRegisterViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLoginEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentLoginEntryBinding>inflateInternal(inflater, R.layout.fragment_login_entry, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false, so the root comes back detached.
    return ViewDataBinding.<FragmentLoginEntryBinding>inflateInternal(inflater, R.layout.fragment_login_entry, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginEntryBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_login_entry; the cast holds because the lookup
    // uses that layout id.
    return (FragmentLoginEntryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_entry);
  }
}
