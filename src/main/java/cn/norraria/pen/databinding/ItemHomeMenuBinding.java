/*
 * Declares the binding type for the item_home_menu layout, exposing its icon and title as final
 * fields that a subclass constructor fills. The static inflate and bind methods go through
 * ViewDataBinding with the default binding component, and each returns an ItemHomeMenuBinding tied
 * to this layout.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for item_home_menu: an icon and a title.
 */
public abstract class ItemHomeMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is handed to ViewDataBinding. The view references are assigned only after
   * super returns, so they are set before the constructor finishes.
   */
  protected ItemHomeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated row and the
    // row is not added to it.
    return ViewDataBinding.<ItemHomeMenuBinding>inflateInternal(inflater, R.layout.item_home_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument form with no parent and no attaching, so no parent layout
    // parameters are applied.
    return ViewDataBinding.<ItemHomeMenuBinding>inflateInternal(inflater, R.layout.item_home_menu, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View view) {
    // The view must come from item_home_menu, and the cast relies on bind returning a binding for
    // that layout.
    return (ItemHomeMenuBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_menu);
  }
}
