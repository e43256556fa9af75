/*
 * Gives callers typed access to the list and its swipe-refresh container in fragment_joined_group.
 * It offers inflate with or without a parent, and bind for a view already inflated, each through
 * ViewDataBinding with the default component. The resulting object stores both views through the
 * protected constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.norraria.pen.R;

/**
 * Binding for fragment_joined_group: a refreshable list of groups.
 */
public abstract class FragmentJoinedGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * _localFieldCount goes on to ViewDataBinding to size its observer slots;
   * FragmentJoinedGroupBindingImpl passes 0.
   */
  protected FragmentJoinedGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentJoinedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and the view is attached to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentJoinedGroupBinding>inflateInternal(inflater, R.layout.fragment_joined_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJoinedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<FragmentJoinedGroupBinding>inflateInternal(inflater, R.layout.fragment_joined_group, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJoinedGroupBinding bind(@NonNull View view) {
    // Works on a view already inflated from fragment_joined_group; the cast holds because the
    // lookup is keyed on that layout id.
    return (FragmentJoinedGroupBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_joined_group);
  }
}
