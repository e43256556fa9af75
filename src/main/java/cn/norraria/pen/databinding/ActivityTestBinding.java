/*
 * Describes the activity_test layout as four public final views: two Spinners, a Button and an
 * ImageView. Unlike the vm-based bindings in this document, it declares no bindable variable, so
 * only the views are exposed. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal with R.layout.activity_test, and the bind overloads wrap an
 * existing tree. In both cases the default DataBindingUtil component fills in when none is given.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for activity_test: two spinners, a render button and the image it renders into.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final Spinner bookIdSpinner;

  @NonNull
  public final Spinner bookPageSpinner;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView imageView;

  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner bookIdSpinner, Spinner bookPageSpinner, Button btn, ImageView imageView) {
    // Parent setup runs before the four final fields are set, and each field is assigned exactly
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookIdSpinner = bookIdSpinner;
    this.bookPageSpinner = bookPageSpinner;
    this.btn = btn;
    this.imageView = imageView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component along; attachToRoot true adds the new tree under root, and
    // false leaves it detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate forms reach inflateInternal with this layout's id, so they produce
    // the same binding type.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so it ends in inflateInternal with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_test tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, hence the cast to this class.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
