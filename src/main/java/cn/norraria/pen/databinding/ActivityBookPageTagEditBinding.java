/*
 * Wraps the activity_book_page_tag_edit layout, exposing its RecyclerView and its save button text
 * view as final fields. Instances come from static factories that either inflate the layout or
 * bind to an existing root. Overloads without a component fill in DataBindingUtil's default and
 * call the deprecated Object-typed overloads, which pass the layout id to ViewDataBinding.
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

import cn.norraria.pen.R;

/**
 * Carries only view references; the adapter and click handling are set up by the caller.
 */
public abstract class ActivityBookPageTagEditBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveBtn;

  protected ActivityBookPageTagEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.saveBtn = saveBtn;
  }

  @NonNull
  public static ActivityBookPageTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root gives only layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPageTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The activity_book_page_tag_edit id chooses the binding that the library builds.
    return ViewDataBinding.<ActivityBookPageTagEditBinding>inflateInternal(inflater, R.layout.activity_book_page_tag_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookPageTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPageTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated detached, and the component is forwarded unchanged.
    return ViewDataBinding.<ActivityBookPageTagEditBinding>inflateInternal(inflater, R.layout.activity_book_page_tag_edit, null, false, component);
  }

  public static ActivityBookPageTagEditBinding bind(@NonNull View view) {
    // Binds to views that were already inflated and does not inflate again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBookPageTagEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Requires a root of activity_book_page_tag_edit. The cast narrows the base class's return
    // type.
    return (ActivityBookPageTagEditBinding)bind(component, view, R.layout.activity_book_page_tag_edit);
  }
}
