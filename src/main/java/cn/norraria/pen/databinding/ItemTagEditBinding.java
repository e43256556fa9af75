/*
 * Binds item_tag_edit and exposes its input EditText. The two inflate overloads and bind all use
 * the default binding component and R.layout.item_tag_edit, so each returns the binding class
 * registered for that layout. The cast in bind holds only for views inflated from it.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for item_tag_edit: the input for a new tag.
 */
public abstract class ItemTagEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  protected ItemTagEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }

  @NonNull
  public static ItemTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, while attachToRoot decides whether the view is also added
    // to it.
    return ViewDataBinding.<ItemTagEditBinding>inflateInternal(inflater, R.layout.item_tag_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are dropped.
    return ViewDataBinding.<ItemTagEditBinding>inflateInternal(inflater, R.layout.item_tag_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagEditBinding bind(@NonNull View view) {
    // Reuses an already inflated item_tag_edit view instead of inflating a new one.
    return (ItemTagEditBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_tag_edit);
  }
}
