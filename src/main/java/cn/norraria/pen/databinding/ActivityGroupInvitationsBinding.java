/*
 * Abstract binding for the activity_group_invitations layout, exposing its six views as final
 * fields: a badge text, two tab containers, a tab label, a toolbar and a ViewPager2. It declares
 * no layout variables. The static inflate and bind overloads without a component argument delegate
 * to the deprecated ones, passing DataBindingUtil's default component. The concrete subclass
 * supplies the views to the protected constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivityGroupInvitationsBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeView;

  @NonNull
  public final ConstraintLayout reqReceivedTab;

  @NonNull
  public final FrameLayout reqSentTab;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass passes in the views it has mapped from the layout, and _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected ActivityGroupInvitationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeView, ConstraintLayout reqReceivedTab, FrameLayout reqSentTab, TextView tab1,
      ToolbarWithBackIcon toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.reqReceivedTab = reqReceivedTab;
    this.reqSentTab = reqSentTab;
    this.tab1 = tab1;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGroupInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call and passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as the parent for layout params, and the view is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityGroupInvitationsBinding>inflateInternal(inflater, R.layout.activity_group_invitations, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupInvitationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add the root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityGroupInvitationsBinding>inflateInternal(inflater, R.layout.activity_group_invitations, null, false, component);
  }

  public static ActivityGroupInvitationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupInvitationsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by the layout id. The cast assumes that layout id produces this
    // binding type.
    return (ActivityGroupInvitationsBinding)bind(component, view, R.layout.activity_group_invitations);
  }
}
