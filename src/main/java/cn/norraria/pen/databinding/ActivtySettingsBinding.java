/*
 * Gives typed access to the settings screen's views from the activty_settings layout: the about,
 * agreement, change-password and privacy containers, the cloud-sync switch, the logout text and
 * the back-icon toolbar. The static inflate and bind methods build instances by handing that
 * layout id to ViewDataBinding. The shorter overloads fill in DataBindingUtil's default component,
 * and the deprecated ones take a component from the caller.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivtySettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutBtn;

  @NonNull
  public final LinearLayout agreementBtn;

  @NonNull
  public final LinearLayout changePasswordBtn;

  @NonNull
  public final SwitchCompat cloudSyncBtn;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final LinearLayout privacyBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * The seven views arrive already located in the inflated tree and are stored as final fields;
   * the base class keeps the root and _localFieldCount.
   */
  protected ActivtySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutBtn, LinearLayout agreementBtn, LinearLayout changePasswordBtn,
      SwitchCompat cloudSyncBtn, TextView logoutBtn, LinearLayout privacyBtn,
      ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutBtn = aboutBtn;
    this.agreementBtn = agreementBtn;
    this.changePasswordBtn = changePasswordBtn;
    this.cloudSyncBtn = cloudSyncBtn;
    this.logoutBtn = logoutBtn;
    this.privacyBtn = privacyBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivtySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the new view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivtySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is spelled activty_settings as it stands; renaming the layout resource means
    // changing each reference in this class.
    return ViewDataBinding.<ActivtySettingsBinding>inflateInternal(inflater, R.layout.activty_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivtySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivtySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller receives a detached root view to add where
    // needed.
    return ViewDataBinding.<ActivtySettingsBinding>inflateInternal(inflater, R.layout.activty_settings, null, false, component);
  }

  public static ActivtySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivtySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from the activty_settings layout.
    return (ActivtySettingsBinding)bind(component, view, R.layout.activty_settings);
  }
}
