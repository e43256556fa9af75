/*
 * Declares the binding type for the item_my_device layout. It holds six TextViews for one pen's
 * name, battery, offline state and its connect, disconnect and unbind actions. A subclass
 * constructor supplies the views, and the static inflate and bind methods obtain an instance
 * through ViewDataBinding with the default component.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for item_my_device: one bound pen with its state and actions.
 */
public abstract class ItemMyDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView battery;

  @NonNull
  public final TextView connectBtn;

  @NonNull
  public final TextView disconnectBtn;

  @NonNull
  public final TextView offline;

  @NonNull
  public final TextView penName;

  @NonNull
  public final TextView unbindBtn;

  /**
   * The views arrive in alphabetical parameter order, not their on-screen order. A subclass must
   * pass its array slots in this same order or the fields will point at the wrong views.
   */
  protected ItemMyDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView battery, TextView connectBtn, TextView disconnectBtn, TextView offline,
      TextView penName, TextView unbindBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.connectBtn = connectBtn;
    this.disconnectBtn = disconnectBtn;
    this.offline = offline;
    this.penName = penName;
    this.unbindBtn = unbindBtn;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root. When it is false, root only
    // provides layout parameters.
    return ViewDataBinding.<ItemMyDeviceBinding>inflateInternal(inflater, R.layout.item_my_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated without parent layout parameters and stays
    // detached.
    return ViewDataBinding.<ItemMyDeviceBinding>inflateInternal(inflater, R.layout.item_my_device, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View view) {
    // The view must come from item_my_device, and the cast depends on bind producing a binding for
    // that layout.
    return (ItemMyDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_my_device);
  }
}
