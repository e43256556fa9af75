/*
 * Exposes the ViewPager2 of the activity_book_pages layout as its only field. The layout is
 * reached by inflating it or by binding an existing root. The overloads without a component fetch
 * DataBindingUtil's default and delegate to the Object-typed overloads, which give the layout id
 * to ViewDataBinding.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.norraria.pen.R;

/**
 * Stores no bindable variables, so the pager's adapter and position are set by the caller.
 */
public abstract class ActivityBookPagesBinding extends ViewDataBinding {
  /**
   * ViewPager2 draws its pages through an adapter, and none is set here.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The pager is stored once and never reassigned afterward.
   */
  protected ActivityBookPagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBookPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root receives the inflated view or only lends its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id activity_book_pages picks the binding returned.
    return ViewDataBinding.<ActivityBookPagesBinding>inflateInternal(inflater, R.layout.activity_book_pages, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must place getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false keep the tree detached.
    return ViewDataBinding.<ActivityBookPagesBinding>inflateInternal(inflater, R.layout.activity_book_pages, null, false, component);
  }

  public static ActivityBookPagesBinding bind(@NonNull View view) {
    // Wraps an existing tree instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBookPagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_book_pages for the cast to succeed.
    return (ActivityBookPagesBinding)bind(component, view, R.layout.activity_book_pages);
  }
}
