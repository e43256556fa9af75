/*
 * Declares the binding type for the item_request layout. It exposes the accept, reject and brief
 * TextViews and holds the GroupInvitation being shown in mIt. Subclasses implement setIt to store
 * the invitation and schedule a rebind, while getIt returns whatever was last stored. The static
 * inflate and bind methods go through ViewDataBinding with the default binding component.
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
import cn.norraria.pen.model.GroupInvitation;

/**
 * Binding for item_request; the GroupInvitation fills the title, group, status and brief.
 */
public abstract class ItemRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptBtn;

  @NonNull
  public final TextView brief;

  @NonNull
  public final TextView rejectBtn;

  /**
   * This is null until setIt runs, and the subclass reads it during each binding pass.
   */
  @Bindable
  protected GroupInvitation mIt;

  /**
   * The parameters run acceptBtn, brief, rejectBtn, so a subclass must pass its array slots in
   * this order.
   */
  protected ItemRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acceptBtn, TextView brief, TextView rejectBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptBtn = acceptBtn;
    this.brief = brief;
    this.rejectBtn = rejectBtn;
  }

  /**
   * Implementations are expected to store the value in mIt and request a rebind, and null is
   * allowed.
   */
  public abstract void setIt(@Nullable GroupInvitation it);

  @Nullable
  public GroupInvitation getIt() {
    return mIt;
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the row is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemRequestBinding>inflateInternal(inflater, R.layout.item_request, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRequestBinding>inflateInternal(inflater, R.layout.item_request, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRequestBinding bind(@NonNull View view) {
    // The view must have been inflated from item_request for the cast to succeed.
    return (ItemRequestBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_request);
  }
}
