/*
 * Declares the profile screen's binding: six clickable LinearLayout rows held as final fields and
 * one bindable UserProfileViewModel. The row fields come in through the constructor. The view
 * model goes through the abstract setVm, so the implementation can also mark itself dirty and
 * schedule a rebind. The inflate and bind methods resolve the layout through ViewDataBinding with
 * the default component.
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
import cn.norraria.pen.viewmodel.UserProfileViewModel;

/**
 * Binding for fragment_profile: one row per profile field, filled from vm.userProfile.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout avatarBtn;

  @NonNull
  public final LinearLayout institutionBtn;

  @NonNull
  public final LinearLayout introduceBtn;

  @NonNull
  public final LinearLayout laboratoryBtn;

  @NonNull
  public final LinearLayout phoneBtn;

  @NonNull
  public final LinearLayout realNameBtn;

  /**
   * Null until setVm runs. The implementation reports changes to it as property id 4.
   */
  @Bindable
  protected UserProfileViewModel mVm;

  /**
   * The rows arrive in alphabetical order of their field names, not in layout order, and the
   * implementation's casts follow this order.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout avatarBtn, LinearLayout institutionBtn, LinearLayout introduceBtn,
      LinearLayout laboratoryBtn, LinearLayout phoneBtn, LinearLayout realNameBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBtn = avatarBtn;
    this.institutionBtn = institutionBtn;
    this.introduceBtn = introduceBtn;
    this.laboratoryBtn = laboratoryBtn;
    this.phoneBtn = phoneBtn;
    this.realNameBtn = realNameBtn;
  }

  /**
   * Abstract so the implementation can set its dirty bit and request a rebind along with storing
   * mVm. A null value empties the bound rows on the next pass.
   */
  public abstract void setVm(@Nullable UserProfileViewModel vm);

  @Nullable
  public UserProfileViewModel getVm() {
    // Returns the stored view model with no rebinding side effect, and null before setVm.
    return mVm;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_profile instead of inflating a new one.
    return (FragmentProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_profile);
  }
}
