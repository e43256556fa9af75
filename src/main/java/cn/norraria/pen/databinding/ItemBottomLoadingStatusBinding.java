/*
 * Exposes the progress bars, wrapper views and loading container of the item_bottom_loading_status
 * layout, plus one bindable string, mMessage. Callers change the string through the abstract
 * setMessage, whose implementation stores the value and schedules a rebind of the views;
 * getMessage just reads the stored field. The static inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the overloads that take one, which
 * call ViewDataBinding with R.layout.item_bottom_loading_status.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public abstract class ItemBottomLoadingStatusBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar commonProgressBar;

  @NonNull
  public final TextView doneWrapper;

  @NonNull
  public final TextView errorWrapper;

  @NonNull
  public final LinearLayout loadingWrapper;

  @NonNull
  public final ContentLoadingProgressBar smallProgressBar;

  /**
   * Written only by setMessage in the subclass and read both by getMessage and while the views are
   * rebound; null is allowed.
   */
  @Bindable
  protected String mMessage;

  /**
   * Stores the five views in the order passed; the subclass decides which found view fills each
   * parameter.
   */
  protected ItemBottomLoadingStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar commonProgressBar, TextView doneWrapper,
      TextView errorWrapper, LinearLayout loadingWrapper,
      ContentLoadingProgressBar smallProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonProgressBar = commonProgressBar;
    this.doneWrapper = doneWrapper;
    this.errorWrapper = errorWrapper;
    this.loadingWrapper = loadingWrapper;
    this.smallProgressBar = smallProgressBar;
  }

  /**
   * Left abstract so the subclass can mark the binding dirty and notify observers along with
   * storing the value.
   */
  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    // Returns the last value given to setMessage, or null if it was never called.
    return mMessage;
  }

  @NonNull
  public static ItemBottomLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id here must match this class.
    return ViewDataBinding.<ItemBottomLoadingStatusBinding>inflateInternal(inflater, R.layout.item_bottom_loading_status, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomLoadingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the inflated root comes back detached.
    return ViewDataBinding.<ItemBottomLoadingStatusBinding>inflateInternal(inflater, R.layout.item_bottom_loading_status, null, false, component);
  }

  public static ItemBottomLoadingStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomLoadingStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_bottom_loading_status.
    return (ItemBottomLoadingStatusBinding)bind(component, view, R.layout.item_bottom_loading_status);
  }
}
