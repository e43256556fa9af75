/*
 * Holds eleven final view references for the fragment_connect_second layout. They are two
 * RecyclerViews, four LinearLayout containers, a NestedScrollView, and the text views battery,
 * penMac, penBindBtn and penDisconnectBtn. Static factories inflate the layout or bind an existing
 * view, all through ViewDataBinding with R.layout.fragment_connect_second. When no component is
 * given, they use DataBindingUtil.getDefaultComponent(). Each field is set once in the constructor
 * and never reassigned.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;

public abstract class FragmentConnectSecondBinding extends ViewDataBinding {
  @NonNull
  public final TextView battery;

  /**
   * Each of the two RecyclerViews needs its own layout manager and adapter, set by the caller,
   * before it can show items.
   */
  @NonNull
  public final RecyclerView boundDeviceRecyclerView;

  @NonNull
  public final LinearLayout boundDeviceWrapper;

  @NonNull
  public final LinearLayout connectedDeviceWrapper;

  @NonNull
  public final NestedScrollView contentWrapper;

  @NonNull
  public final LinearLayout emptyWrapper;

  @NonNull
  public final RecyclerView newDeviceRecyclerView;

  @NonNull
  public final LinearLayout newDeviceWrapper;

  @NonNull
  public final TextView penBindBtn;

  @NonNull
  public final TextView penDisconnectBtn;

  @NonNull
  public final TextView penMac;

  /**
   * Parameters come in alphabetical order, matching the field list; a subclass supplies them
   * together with its observable-slot count.
   */
  protected FragmentConnectSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView battery, RecyclerView boundDeviceRecyclerView,
      LinearLayout boundDeviceWrapper, LinearLayout connectedDeviceWrapper,
      NestedScrollView contentWrapper, LinearLayout emptyWrapper,
      RecyclerView newDeviceRecyclerView, LinearLayout newDeviceWrapper, TextView penBindBtn,
      TextView penDisconnectBtn, TextView penMac) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.boundDeviceRecyclerView = boundDeviceRecyclerView;
    this.boundDeviceWrapper = boundDeviceWrapper;
    this.connectedDeviceWrapper = connectedDeviceWrapper;
    this.contentWrapper = contentWrapper;
    this.emptyWrapper = emptyWrapper;
    this.newDeviceRecyclerView = newDeviceRecyclerView;
    this.newDeviceWrapper = newDeviceWrapper;
    this.penBindBtn = penBindBtn;
    this.penDisconnectBtn = penDisconnectBtn;
    this.penMac = penMac;
  }

  /**
   * root, when given, supplies layout parameters, and attachToRoot decides whether the new tree is
   * added to it.
   */
  @NonNull
  public static FragmentConnectSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_connect_second, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConnectSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given component and returns its binding as this
    // type.
    return ViewDataBinding.<FragmentConnectSecondBinding>inflateInternal(inflater, R.layout.fragment_connect_second, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and nothing attached, so the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static FragmentConnectSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_connect_second, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConnectSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectSecondBinding>inflateInternal(inflater, R.layout.fragment_connect_second, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_connect_second.
   */
  public static FragmentConnectSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentConnectSecondBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_connect_second.
    return (FragmentConnectSecondBinding)bind(component, view, R.layout.fragment_connect_second);
  }
}
