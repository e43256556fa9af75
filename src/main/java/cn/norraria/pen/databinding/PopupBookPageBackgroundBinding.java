/*
 * Binds popup_book_page_background and exposes its empty, lines and dots buttons as TextView
 * fields. getRoot narrows the root to LinearLayout. inflate and bind go through ViewDataBinding
 * with the default component, which returns the binding class registered for this layout.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for popup_book_page_background; the three buttons are the root's only children.
 */
public abstract class PopupBookPageBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final TextView dotsBtn;

  @NonNull
  public final TextView emptyBtn;

  @NonNull
  public final TextView linesBtn;

  /**
   * Buttons arrive in the order dots, empty, lines. Any subclass must pass its views in this same
   * order.
   */
  protected PopupBookPageBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dotsBtn, TextView emptyBtn, TextView linesBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsBtn = dotsBtn;
    this.emptyBtn = emptyBtn;
    this.linesBtn = linesBtn;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // The cast relies on the layout's root being a LinearLayout. Any other root type would throw
    // ClassCastException here.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static PopupBookPageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false still uses the parent's layout params but leaves the adding to the
    // caller, such as a popup that takes the view as content.
    return ViewDataBinding.<PopupBookPageBackgroundBinding>inflateInternal(inflater, R.layout.popup_book_page_background, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupBookPageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the root are not applied.
    return ViewDataBinding.<PopupBookPageBackgroundBinding>inflateInternal(inflater, R.layout.popup_book_page_background, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupBookPageBackgroundBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout. The cast holds only for such views.
    return (PopupBookPageBackgroundBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_book_page_background);
  }
}
