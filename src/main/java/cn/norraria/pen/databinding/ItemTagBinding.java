/*
 * Binds item_tag and exposes its tag TextView. Both inflate methods and bind pass the default
 * binding component to ViewDataBinding, which returns the binding class registered for
 * R.layout.item_tag. The casts and generic types rely on that registration.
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
 * Binding for item_tag: one selectable tag.
 */
public abstract class ItemTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tag;

  protected ItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tag = tag;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent still supplies layout params for the inflated row, but
    // the row is not added to it.
    return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_tag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout params are not applied, so the caller must add the
    // view itself.
    return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_tag, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View view) {
    // bind wraps a view that is already inflated from item_tag. The cast holds only for views from
    // that layout.
    return (ItemTagBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_tag);
  }
}
