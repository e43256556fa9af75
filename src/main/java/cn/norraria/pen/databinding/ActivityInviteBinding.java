/*
 * Abstract binding for the activity_invite layout, exposing a LinearLayout wrapper and a
 * TextInputEditText, plus one bindable variable that holds an InviteUserViewModel. setVm is left
 * to the concrete subclass, while getVm simply returns the stored mVm. The static inflate and bind
 * overloads resolve the default component when none is given and load the activity_invite layout.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.viewmodel.InviteUserViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityInviteBinding extends ViewDataBinding {
  @Bindable
  protected InviteUserViewModel mVm;

  @NonNull
  public final LinearLayout inputCaptchaWrapper;

  @NonNull
  public final TextInputEditText inputPassword;

  /**
   * Stores the two views the subclass mapped from the layout, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout inputCaptchaWrapper, TextInputEditText inputPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputCaptchaWrapper = inputCaptchaWrapper;
    this.inputPassword = inputPassword;
  }

  public abstract void setVm(@Nullable InviteUserViewModel vm);

  @Nullable
  public InviteUserViewModel getVm() {
    // Returns null until setVm has been called.
    return mVm;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent for layout params, and attachment happens only when attachToRoot is true.
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the caller has to place the returned view itself.
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, null, false, component);
  }

  public static ActivityInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by the layout id. The cast assumes that id yields this binding type.
    return (ActivityInviteBinding)bind(component, view, R.layout.activity_invite);
  }
}
