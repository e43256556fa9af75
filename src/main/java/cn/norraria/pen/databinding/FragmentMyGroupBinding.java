/*
 * Exposes the my-group layout's three id-bearing views as final fields: the create button, the
 * list and the pull-to-refresh container. It also offers inflate and bind entry points that go
 * through ViewDataBinding with the default component. The fields are fixed at construction, and
 * the layout declares no variables, so callers work on these views directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.norraria.pen.R;

/**
 * Binding for fragment_my_group: a refreshable list of groups and the create button.
 */
public abstract class FragmentMyGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView createBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Views are passed positionally in the order button, list, refresh layout, and each subclass
   * cast must follow that order.
   */
  protected FragmentMyGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createBtn, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createBtn = createBtn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentMyGroupBinding>inflateInternal(inflater, R.layout.fragment_my_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root itself.
    return ViewDataBinding.<FragmentMyGroupBinding>inflateInternal(inflater, R.layout.fragment_my_group, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyGroupBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_my_group instead of inflating a new one.
    return (FragmentMyGroupBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_my_group);
  }
}
