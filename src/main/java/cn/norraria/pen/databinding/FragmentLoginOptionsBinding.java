/*
 * Gives typed entry points for the fragment_login_options layout. Both inflate overloads and bind
 * resolve through ViewDataBinding with the default binding component, so a component set globally
 * in DataBindingUtil applies on every path. The class holds no view fields and no variables.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for fragment_login_options; it exposes no views and no variables.
 */
public abstract class FragmentLoginOptionsBinding extends ViewDataBinding {
  protected FragmentLoginOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentLoginOptionsBinding>inflateInternal(inflater, R.layout.fragment_login_options, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the view is not attached,
    // so the caller must add it.
    return ViewDataBinding.<FragmentLoginOptionsBinding>inflateInternal(inflater, R.layout.fragment_login_options, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginOptionsBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_login_options instead of inflating a new
    // one.
    return (FragmentLoginOptionsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_options);
  }
}
