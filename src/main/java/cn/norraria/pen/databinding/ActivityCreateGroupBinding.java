/*
 * Binds the activity_create_group layout to a CreateGroupViewModel instead of exposing any views
 * as fields. The model is held in a protected @Bindable field that a concrete subclass sets
 * through the abstract setVm and that getVm reads back. Static factories inflate the layout or
 * bind an existing root, and overloads without a component supply DataBindingUtil's default.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.viewmodel.CreateGroupViewModel;

/**
 * It has no view fields, so the layout's views are reached through the view model's bindings or
 * through getRoot().
 */
public abstract class ActivityCreateGroupBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass's setVm stores a model, and getVm reads it directly.
   */
  @Bindable
  protected CreateGroupViewModel mVm;

  protected ActivityCreateGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because storing the model and scheduling a rebind belong to the concrete class.
   */
  public abstract void setVm(@Nullable CreateGroupViewModel vm);

  /**
   * Returns whatever setVm last stored, or null before any call.
   */
  @Nullable
  public CreateGroupViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot flag chooses between adding the view to root and using root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The activity_create_group id chooses the concrete binding, which implements setVm.
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated detached, and the component is forwarded as given.
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, null, false, component);
  }

  public static ActivityCreateGroupBinding bind(@NonNull View view) {
    // Wraps an existing tree; the view model is still unset afterward until setVm is called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for an activity_create_group root; the cast narrows the base return type.
    return (ActivityCreateGroupBinding)bind(component, view, R.layout.activity_create_group);
  }
}
