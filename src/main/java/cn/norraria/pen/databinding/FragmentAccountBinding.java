/*
 * Abstract binding for the fragment_account layout: it exposes ten views as final fields and
 * carries a UserAccountViewModel as the bindable variable mVm. Only the getter for the model is
 * implemented here. setVm is abstract, so storing the model and triggering a rebind are left to
 * the subclass that fills these fields. Inflate and bind both go through ViewDataBinding with
 * R.layout.fragment_account, and the short overloads first supply DataBindingUtil's default
 * component.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.viewmodel.UserAccountViewModel;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final LinearLayout groupBtn;

  @NonNull
  public final AppCompatImageView icRight;

  @NonNull
  public final LinearLayout myDeviceBtn;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout settingsBtn;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ConstraintLayout userWrapper;

  /**
   * The field is protected so the subclass's setVm can write it. getVm returns it as stored, which
   * is null until a model is set.
   */
  @Bindable
  protected UserAccountViewModel mVm;

  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, TextView badgeView, LinearLayout groupBtn,
      AppCompatImageView icRight, LinearLayout myDeviceBtn, TextView nickname, TextView phone,
      LinearLayout settingsBtn, TextView tv1, ConstraintLayout userWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.badgeView = badgeView;
    this.groupBtn = groupBtn;
    this.icRight = icRight;
    this.myDeviceBtn = myDeviceBtn;
    this.nickname = nickname;
    this.phone = phone;
    this.settingsBtn = settingsBtn;
    this.tv1 = tv1;
    this.userWrapper = userWrapper;
  }

  /**
   * Abstract here: the subclass decides how the new model is stored and when the views refresh,
   * while getVm only reads mVm.
   */
  public abstract void setVm(@Nullable UserAccountViewModel vm);

  @Nullable
  public UserAccountViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads are the only ones naming the layout id; the non-deprecated inflate
    // calls delegate here with the default component.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view that already exists, such as a fragment's root, without inflating again;
    // the cast narrows the ViewDataBinding result.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
