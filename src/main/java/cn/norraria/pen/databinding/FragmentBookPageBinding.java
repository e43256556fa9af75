/*
 * Holds 22 final view references for the fragment_book_page layout and offers static ways to
 * inflate that layout or bind a view already inflated from it. A concrete subclass finds the views
 * and passes them to the constructor, which stores each one once. Every static method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_book_page. The overloads without
 * a component fill in DataBindingUtil.getDefaultComponent().
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.BadgeLayout;
import cn.norraria.pen.view.BookPageGestureWrapper;
import cn.norraria.pen.view.BookPageView;
import cn.norraria.pen.view.ToolbarWithBackIcon;

/**
 * Abstract, so the view lookup lives in FragmentBookPageBindingImpl; callers read the public
 * fields after inflate or bind.
 */
public abstract class FragmentBookPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout backgroundBtn;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final BookPageView bookPageViewDown;

  @NonNull
  public final BookPageView bookPageViewUp;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final AppCompatImageView closeEditImageBtn;

  @NonNull
  public final AppCompatImageView connectBtn;

  @NonNull
  public final AppCompatImageView deleteImageBtn;

  @NonNull
  public final AppCompatImageView editImageConfirmBtn;

  @NonNull
  public final LinearLayout editImageToolbar;

  @NonNull
  public final FrameLayout eraserBtn;

  @NonNull
  public final FrameLayout imageBtn;

  @NonNull
  public final FrameLayout markPenBtn;

  @NonNull
  public final AppCompatImageView menuBtn;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final BookPageGestureWrapper pageWrapper;

  @NonNull
  public final FrameLayout pencilBtn;

  @NonNull
  public final FrameLayout recordingBtn;

  @NonNull
  public final BadgeLayout recordingStartBtn;

  @NonNull
  public final LinearLayout recordingStopBtn;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * Parameters follow the alphabetical order of the fields, not the layout order.
   * _localFieldCount, the number of observable slots the subclass uses, goes straight to
   * ViewDataBinding.
   */
  protected FragmentBookPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backgroundBtn, TextView bookName, BookPageView bookPageViewDown,
      BookPageView bookPageViewUp, LinearLayout bottomWrapper, AppCompatImageView closeEditImageBtn,
      AppCompatImageView connectBtn, AppCompatImageView deleteImageBtn,
      AppCompatImageView editImageConfirmBtn, LinearLayout editImageToolbar,
      FrameLayout eraserBtn, FrameLayout imageBtn, FrameLayout markPenBtn,
      AppCompatImageView menuBtn, TextView pageNumber, BookPageGestureWrapper pageWrapper,
      FrameLayout pencilBtn, FrameLayout recordingBtn, BadgeLayout recordingStartBtn,
      LinearLayout recordingStopBtn, TextView recordingTime, ToolbarWithBackIcon toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBtn = backgroundBtn;
    this.bookName = bookName;
    this.bookPageViewDown = bookPageViewDown;
    this.bookPageViewUp = bookPageViewUp;
    this.bottomWrapper = bottomWrapper;
    this.closeEditImageBtn = closeEditImageBtn;
    this.connectBtn = connectBtn;
    this.deleteImageBtn = deleteImageBtn;
    this.editImageConfirmBtn = editImageConfirmBtn;
    this.editImageToolbar = editImageToolbar;
    this.eraserBtn = eraserBtn;
    this.imageBtn = imageBtn;
    this.markPenBtn = markPenBtn;
    this.menuBtn = menuBtn;
    this.pageNumber = pageNumber;
    this.pageWrapper = pageWrapper;
    this.pencilBtn = pencilBtn;
    this.recordingBtn = recordingBtn;
    this.recordingStartBtn = recordingStartBtn;
    this.recordingStopBtn = recordingStopBtn;
    this.recordingTime = recordingTime;
    this.toolbar = toolbar;
  }

  /**
   * root, when given, supplies layout parameters, and attachToRoot decides whether the new tree is
   * added to it.
   */
  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_book_page, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given component and returns its binding as this
    // type.
    return ViewDataBinding.<FragmentBookPageBinding>inflateInternal(inflater, R.layout.fragment_book_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached, so the caller must add getRoot() to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_book_page, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookPageBinding>inflateInternal(inflater, R.layout.fragment_book_page, null, false, component);
  }

  /**
   * For a view already inflated from fragment_book_page, such as a fragment's root view.
   */
  public static FragmentBookPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentBookPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_book_page.
    return (FragmentBookPageBinding)bind(component, view, R.layout.fragment_book_page);
  }
}
