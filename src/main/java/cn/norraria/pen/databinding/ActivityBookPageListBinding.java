/*
 * Exposes fourteen views of the activity_book_page_list layout as final fields, among them a
 * title, an edit bar with tag, delete and share actions, two ordering buttons, a RecyclerView and
 * a toolbar. A caller either inflates the layout or binds an existing root. Each overload without
 * a component supplies DataBindingUtil's default and delegates to an Object-typed overload, which
 * passes the layout id to ViewDataBinding. The implementation class builds the views from a
 * tag-and-id map and hands them to the protected constructor, whose parameter order both sides
 * must keep in step.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

/**
 * Holds only view references and no bindable variable, so screen state is set on these views by
 * hand.
 */
public abstract class ActivityBookPageListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addTagBtn;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatImageView connectBtn;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView editTitle;

  /**
   * editWrapper is the container for closeBtn, editTitle, addTagBtn, deleteBtn and shareBtn when
   * they sit inside it; its visibility is not managed here.
   */
  @NonNull
  public final LinearLayout editWrapper;

  @NonNull
  public final TextView offlineSyncing;

  @NonNull
  public final LinearLayout pageOrderBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView searchBtn;

  @NonNull
  public final AppCompatImageView shareBtn;

  @NonNull
  public final LinearLayout timeOrderBtn;

  @NonNull
  public final ToolbarWithBackIcon toolbar;

  /**
   * The parameters are in alphabetical order. ActivityBookPageListBindingImpl passes the views by
   * array slot in this same order, so adding or reordering a parameter must be mirrored there.
   */
  protected ActivityBookPageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addTagBtn, TextView bookName, AppCompatImageView closeBtn,
      AppCompatImageView connectBtn, TextView deleteBtn, TextView editTitle,
      LinearLayout editWrapper, TextView offlineSyncing, LinearLayout pageOrderBtn,
      RecyclerView recyclerView, AppCompatImageView searchBtn, AppCompatImageView shareBtn,
      LinearLayout timeOrderBtn, ToolbarWithBackIcon toolbar) {
    // The base class keeps the root view and component before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTagBtn = addTagBtn;
    this.bookName = bookName;
    this.closeBtn = closeBtn;
    this.connectBtn = connectBtn;
    this.deleteBtn = deleteBtn;
    this.editTitle = editTitle;
    this.editWrapper = editWrapper;
    this.offlineSyncing = offlineSyncing;
    this.pageOrderBtn = pageOrderBtn;
    this.recyclerView = recyclerView;
    this.searchBtn = searchBtn;
    this.shareBtn = shareBtn;
    this.timeOrderBtn = timeOrderBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBookPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot flag chooses between adding the tree to root and using root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library maps activity_book_page_list to ActivityBookPageListBindingImpl, whose public
    // constructor fills every field.
    return ViewDataBinding.<ActivityBookPageListBinding>inflateInternal(inflater, R.layout.activity_book_page_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving placement of getRoot() to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBookPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated detached; a null component is passed through.
    return ViewDataBinding.<ActivityBookPageListBinding>inflateInternal(inflater, R.layout.activity_book_page_list, null, false, component);
  }

  public static ActivityBookPageListBinding bind(@NonNull View view) {
    // Wraps an already inflated tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBookPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // This succeeds only for a root of activity_book_page_list; the cast narrows the base return
    // type.
    return (ActivityBookPageListBinding)bind(component, view, R.layout.activity_book_page_list);
  }
}
