/*
 * Exposes the four TextViews of the dialog_book_options layout: a title and delete, rename and
 * share entries. Instances come from the static inflate and bind methods, which pass that layout
 * id to ViewDataBinding. The short overloads supply DataBindingUtil's default component, and the
 * deprecated ones accept one explicitly.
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

import cn.norraria.pen.R;

public abstract class DialogBookOptionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView renameBtn;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final TextView title;

  /**
   * The four views are stored as given and never reassigned; the root and _localFieldCount go to
   * the base class.
   */
  protected DialogBookOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteBtn, TextView renameBtn, TextView shareBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.renameBtn = renameBtn;
    this.shareBtn = shareBtn;
    this.title = title;
  }

  @NonNull
  public static DialogBookOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the inflated view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBookOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBookOptionsBinding>inflateInternal(inflater, R.layout.dialog_book_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBookOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBookOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, as suits a view the caller places
    // itself.
    return ViewDataBinding.<DialogBookOptionsBinding>inflateInternal(inflater, R.layout.dialog_book_options, null, false, component);
  }

  public static DialogBookOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBookOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from the dialog_book_options layout.
    return (DialogBookOptionsBinding)bind(component, view, R.layout.dialog_book_options);
  }
}
