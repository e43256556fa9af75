/*
 * Exposes five views of the activity_book_list layout as final fields: a connect image button, a
 * loading bar, a RecyclerView, a search container and the app's ToolbarWithBackIcon. Static
 * factories either inflate the layout or bind to a tree that is already inflated. The overloads
 * without a component look up DataBindingUtil's default and call the Object-typed overloads, which
 * give the layout id to ViewDataBinding. The concrete binding the library returns sets the fields
 * exactly once through the constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

/**
 * Holds no bindable variables, only view references, so callers drive these views directly.
 */
public abstract class ActivityBookListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView connectBtn;

  /**
   * A ContentLoadingProgressBar can delay showing and hiding, so a very short load may never
   * display it.
   */
  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * Parameters follow the field order, and each view is stored without a null check.
   */
  protected ActivityBookListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView connectBtn, ContentLoadingProgressBar loading, RecyclerView recyclerView,
      LinearLayout searchBtn, ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectBtn = connectBtn;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.searchBtn = searchBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot flag decides whether the new tree joins root or only borrows its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id activity_book_list selects the binding class the library builds.
    return ViewDataBinding.<ActivityBookListBinding>inflateInternal(inflater, R.layout.activity_book_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view stays unattached until the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false keeps the inflated tree out of any hierarchy.
    return ViewDataBinding.<ActivityBookListBinding>inflateInternal(inflater, R.layout.activity_book_list, null, false, component);
  }

  public static ActivityBookListBinding bind(@NonNull View view) {
    // Use this when the view tree was inflated elsewhere, for example by a fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBookListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to activity_book_list; the returned ViewDataBinding is cast down to
    // this type.
    return (ActivityBookListBinding)bind(component, view, R.layout.activity_book_list);
  }
}
