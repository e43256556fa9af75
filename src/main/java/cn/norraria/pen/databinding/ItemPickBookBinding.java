/*
 * Declares the binding type for the item_pick_book layout, holding a CheckBox and a name TextView
 * that a subclass constructor supplies. The static inflate overloads and bind all go through
 * ViewDataBinding with the default component and return a binding tied to this layout.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for item_pick_book: a book name with its check box.
 */
public abstract class ItemPickBookBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView name;

  /**
   * Parameters run checkbox then name. A subclass must pass its array slots in this order.
   */
  protected ItemPickBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.name = name;
  }

  @NonNull
  public static ItemPickBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the row is added to root. Otherwise root only lends layout
    // parameters.
    return ViewDataBinding.<ItemPickBookBinding>inflateInternal(inflater, R.layout.item_pick_book, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPickBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so parent layout parameters are not applied.
    return ViewDataBinding.<ItemPickBookBinding>inflateInternal(inflater, R.layout.item_pick_book, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPickBookBinding bind(@NonNull View view) {
    // The view must have been inflated from item_pick_book for the cast to hold.
    return (ItemPickBookBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pick_book);
  }
}
