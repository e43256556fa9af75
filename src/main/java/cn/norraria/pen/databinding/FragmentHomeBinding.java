/*
 * Gives callers typed access to the pen button, pull button and list in fragment_home, and three
 * ways to get a binding: inflate with a parent, inflate without one, or bind a view already
 * inflated. Each route goes through ViewDataBinding with the default DataBindingComponent. The
 * resulting object fills the three final fields through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;

/**
 * Binding for fragment_home: the pen button, the pull button and the menu list.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView connectBtn;

  @NonNull
  public final TextView pullBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots with it;
   * FragmentHomeBindingImpl passes 0.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView connectBtn, TextView pullBtn, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectBtn = connectBtn;
    this.pullBtn = pullBtn;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and the new view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is detached and has no layout
    // params from a parent.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_home; the cast relies on the lookup being keyed
    // on that layout id.
    return (FragmentHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
