/*
 * Declares the typed binding for dialog_loading, holding two bindable values: a message String and
 * a status Integer. The setters are abstract and left to a subclass, while the getters return the
 * protected fields, which stay null until something assigns them. The static inflate and bind
 * methods go through ViewDataBinding with the default DataBindingComponent and
 * R.layout.dialog_loading, and return this type.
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

/**
 * Binding for dialog_loading; status 0 shows the progress bar, 1 the success icon, and message the text.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  @Bindable
  protected String mMessage;

  /**
   * Nullable, so a status that was never set reads back as null rather than 0.
   */
  @Bindable
  protected Integer mStatus;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setStatus(@Nullable Integer status);

  @Nullable
  public Integer getStatus() {
    return mStatus;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View view) {
    return (DialogLoadingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_loading);
  }
}
