/*
 * Abstract binding for the activity_groups layout, with final fields for a badge text, two
 * FrameLayout tabs, a LinearLayout button, a toolbar and a ViewPager2. It declares no layout
 * variables, so it holds only views. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and defer to their deprecated counterparts, which pass the
 * activity_groups layout id to the library. A concrete subclass supplies the views through the
 * protected constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivityGroupsBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeView;

  @NonNull
  public final FrameLayout joinedGroupTab;

  @NonNull
  public final FrameLayout myGroupTab;

  @NonNull
  public final LinearLayout newReqBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the six views from the subclass, which maps them, and forwards _localFieldCount to
   * ViewDataBinding.
   */
  protected ActivityGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeView, FrameLayout joinedGroupTab, FrameLayout myGroupTab,
      LinearLayout newReqBtn, ToolbarWithBackIcon toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.joinedGroupTab = joinedGroupTab;
    this.myGroupTab = myGroupTab;
    this.newReqBtn = newReqBtn;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityGroupsBinding>inflateInternal(inflater, R.layout.activity_groups, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return ViewDataBinding.<ActivityGroupsBinding>inflateInternal(inflater, R.layout.activity_groups, null, false, component);
  }

  public static ActivityGroupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view using the layout id, then casts it to
    // this type.
    return (ActivityGroupsBinding)bind(component, view, R.layout.activity_groups);
  }
}
