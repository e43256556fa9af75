/*
 * Gives typed access to four text views of the activity_about layout and builds that access either
 * by inflating the layout or by wrapping a view tree that is already inflated. Each overload that
 * takes no component fills in DataBindingUtil's default component and forwards to its Object-typed
 * twin, which hands the layout id to ViewDataBinding. The library then returns a concrete
 * subclass, which fills the final fields once through the protected constructor.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Abstract, so callers obtain instances only through the inflate and bind factories below.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement;

  @NonNull
  public final AppCompatTextView clientSupport;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final TextView versionName;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The four views come
   * from the inflated tree and are stored as given.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreement, AppCompatTextView clientSupport, AppCompatTextView email,
      TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.clientSupport = clientSupport;
    this.email = email;
    this.versionName = versionName;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params to the new view. With true, the
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is accepted and passed through unchanged.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view gets no container layout params, so it suits a later
    // setContentView call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag mean the inflated tree stays unattached.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_about tree. The base bind returns a plain
    // ViewDataBinding, hence the cast.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
