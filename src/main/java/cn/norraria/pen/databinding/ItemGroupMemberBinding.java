/*
 * Exposes the avatar image, bookCount text and icRight image of the item_group_member layout, plus
 * a bindable GroupMember held in mIt. Callers set the member through the abstract setIt, whose
 * implementation stores it and schedules a rebind; getIt returns the stored field. The static
 * inflate and bind overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * the component-taking overloads. Those hand R.layout.item_group_member to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result to this type.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.model.GroupMember;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView bookCount;

  @NonNull
  public final AppCompatImageView icRight;

  /**
   * Written only through setIt and read by getIt and during rebinding; may be null.
   */
  @Bindable
  protected GroupMember mIt;

  /**
   * Stores the three views as passed; the subclass decides which found view fills each parameter.
   */
  protected ItemGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, TextView bookCount, AppCompatImageView icRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.bookCount = bookCount;
    this.icRight = icRight;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and notify observers along with storing
   * the member.
   */
  public abstract void setIt(@Nullable GroupMember it);

  @Nullable
  public GroupMember getIt() {
    // Returns the last member passed to setIt, or null before any call.
    return mIt;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every inflate path ends in one call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id must match this class.
    return ViewDataBinding.<ItemGroupMemberBinding>inflateInternal(inflater, R.layout.item_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root is not attached to any ViewGroup.
    return ViewDataBinding.<ItemGroupMemberBinding>inflateInternal(inflater, R.layout.item_group_member, null, false, component);
  }

  public static ItemGroupMemberBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_group_member.
    return (ItemGroupMemberBinding)bind(component, view, R.layout.item_group_member);
  }
}
