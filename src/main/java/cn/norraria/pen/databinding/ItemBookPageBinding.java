/*
 * Holds direct references to the six views of the item_book_page layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * matching overload that takes one. The inflate overloads then hand R.layout.item_book_page to
 * ViewDataBinding.inflateInternal, and bind hands it to ViewDataBinding.bind. The constructor only
 * stores the views it receives, so the subclass that calls it decides which found view fills each
 * field.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.SyncStatusView;

public abstract class ItemBookPageBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final SyncStatusView syncStatus;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView updateTime;

  /**
   * Stores the views exactly as passed; _localFieldCount goes to the base class, which uses it to
   * size its tracking of observable fields.
   */
  protected ItemBookPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, AppCompatImageView imageView, TextView pageNumber,
      SyncStatusView syncStatus, TextView tags, TextView updateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.pageNumber = pageNumber;
    this.syncStatus = syncStatus;
    this.tags = tags;
    this.updateTime = updateTime;
  }

  @NonNull
  public static ItemBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the component overload so both paths end in one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id here must stay the one this class
    // describes.
    return ViewDataBinding.<ItemBookPageBinding>inflateInternal(inflater, R.layout.item_book_page, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached to
    // any ViewGroup.
    return ViewDataBinding.<ItemBookPageBinding>inflateInternal(inflater, R.layout.item_book_page, null, false, component);
  }

  public static ItemBookPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base class produces for item_book_page, so the view passed in
    // must be the root of that layout.
    return (ItemBookPageBinding)bind(component, view, R.layout.item_book_page);
  }
}
