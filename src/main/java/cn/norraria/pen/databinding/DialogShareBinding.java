/*
 * Declares the typed binding for dialog_share, exposing two LinearLayout step containers and four
 * TextView buttons as final public fields. The protected constructor receives those views, already
 * found and cast by a subclass, and stores each one as given. The field a caller reads is
 * therefore whatever view the subclass passed at that position. Static inflate and bind create or
 * attach the binding through ViewDataBinding with the default DataBindingComponent and
 * R.layout.dialog_share.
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
 * Binding for dialog_share: step 1 picks image or PDF, step 2 share or save.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView imageBtn;

  @NonNull
  public final TextView pdfBtn;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  /**
   * Parameters run imageBtn, pdfBtn, saveBtn, shareBtn, step1, step2, and a subclass must pass
   * views in exactly that order.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageBtn, TextView pdfBtn, TextView saveBtn, TextView shareBtn, LinearLayout step1,
      LinearLayout step2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBtn = imageBtn;
    this.pdfBtn = pdfBtn;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.step1 = step1;
    this.step2 = step2;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View view) {
    return (DialogShareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_share);
  }
}
