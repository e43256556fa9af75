/*
 * Abstract binding for the activity_group_member_list layout, holding final references to a
 * toolbar, a RecyclerView, an empty-state wrapper with its text, and three TextView buttons. It
 * has no bindable variables, so it only gives typed access to the views. Each inflate and bind
 * overload that lacks a component argument delegates to its deprecated counterpart, passing
 * DataBindingUtil's default component. The views reach the fields only through the protected
 * constructor, which a concrete subclass calls.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivityGroupMemberListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout emptyWrapper;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final TextView myBooksBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView renameBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * The seven views arrive already mapped by the subclass, and _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  protected ActivityGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyTv, LinearLayout emptyWrapper, TextView inviteBtn, TextView myBooksBtn,
      RecyclerView recyclerView, TextView renameBtn, ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTv = emptyTv;
    this.emptyWrapper = emptyWrapper;
    this.inviteBtn = inviteBtn;
    this.myBooksBtn = myBooksBtn;
    this.recyclerView = recyclerView;
    this.renameBtn = renameBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent for layout params, and the view is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and delegates to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false returns a detached root that the caller
    // must add itself.
    return ViewDataBinding.<ActivityGroupMemberListBinding>inflateInternal(inflater, R.layout.activity_group_member_list, null, false, component);
  }

  public static ActivityGroupMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view through its layout id. The cast assumes that id maps to this
    // binding type.
    return (ActivityGroupMemberListBinding)bind(component, view, R.layout.activity_group_member_list);
  }
}
