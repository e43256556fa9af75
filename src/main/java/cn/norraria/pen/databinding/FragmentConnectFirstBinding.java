/*
 * Holds four final TextView references for the fragment_connect_first layout, nextBtn and tv1 to
 * tv3. Static factories inflate that layout or bind an existing view through ViewDataBinding with
 * R.layout.fragment_connect_first. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentConnectFirstBinding extends ViewDataBinding {
  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * A subclass passes the views it found in the layout and its observable-slot count; the
   * constructor only stores them.
   */
  protected FragmentConnectFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nextBtn, TextView tv1, TextView tv2, TextView tv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  /**
   * root, when given, supplies layout parameters, and attachToRoot decides whether the new tree is
   * added to it.
   */
  @NonNull
  public static FragmentConnectFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_connect_first, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConnectFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding as this type.
    return ViewDataBinding.<FragmentConnectFirstBinding>inflateInternal(inflater, R.layout.fragment_connect_first, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and nothing attached; the caller adds getRoot() to a view tree.
   */
  @NonNull
  public static FragmentConnectFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_connect_first, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConnectFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectFirstBinding>inflateInternal(inflater, R.layout.fragment_connect_first, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_connect_first.
   */
  public static FragmentConnectFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentConnectFirstBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_connect_first.
    return (FragmentConnectFirstBinding)bind(component, view, R.layout.fragment_connect_first);
  }
}
