/*
 * Describes the activity_search layout as five public final views plus one bindable
 * PageSearchViewModel, whose setter is abstract. Callers obtain an instance through the static
 * inflate overloads, which end in ViewDataBinding.inflateInternal with R.layout.activity_search.
 * They can also use the bind overloads, which attach to a view tree that already exists. The forms
 * without a component argument fill in DataBindingUtil's default component before delegating.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.viewmodel.PageSearchViewModel;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_search: the keyword input is bound to the vm variable.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @Bindable
  protected PageSearchViewModel mVm;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final RecyclerView pagesRecyclerView;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final LinearLayout tagsWrapper;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, TextInputEditText input, RecyclerView pagesRecyclerView,
      RecyclerView tagsRecyclerView, LinearLayout tagsWrapper) {
    // The parent is initialised first, and then each final view field is assigned once from its
    // argument.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.input = input;
    this.pagesRecyclerView = pagesRecyclerView;
    this.tagsRecyclerView = tagsRecyclerView;
    this.tagsWrapper = tagsWrapper;
  }

  /**
   * Abstract, so a concrete subclass decides how vm is stored; null is accepted.
   */
  public abstract void setVm(@Nullable PageSearchViewModel vm);

  @Nullable
  public PageSearchViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated tree is
    // added to root or only measured against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument twin, both of which pass
    // R.layout.activity_search to inflateInternal.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent in this form, so it resolves to inflateInternal with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated activity_search tree; the default
    // component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding returned by ViewDataBinding.bind is cast to this class.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
