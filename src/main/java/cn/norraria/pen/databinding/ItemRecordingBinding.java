/*
 * Declares the binding type for the item_recording layout. It exposes six views: the check box,
 * the name, the play and stop images, the frame holding them, and the time text. A subclass
 * constructor supplies the views, and the static inflate and bind methods obtain instances through
 * ViewDataBinding with the default binding component.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binding for item_recording: play/stop, name, duration and the edit-mode check box.
 */
public abstract class ItemRecordingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView playBtn;

  @NonNull
  public final FrameLayout playStopBtn;

  @NonNull
  public final AppCompatImageView stopBtn;

  @NonNull
  public final TextView timeText;

  /**
   * Parameters are alphabetical, not in layout order. A subclass has to pass its array slots in
   * exactly this sequence.
   */
  protected ItemRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView name, AppCompatImageView playBtn, FrameLayout playStopBtn,
      AppCompatImageView stopBtn, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.name = name;
    this.playBtn = playBtn;
    this.playStopBtn = playStopBtn;
    this.stopBtn = stopBtn;
    this.timeText = timeText;
  }

  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row becomes a child of root. When it is false, root
    // only provides layout parameters.
    return ViewDataBinding.<ItemRecordingBinding>inflateInternal(inflater, R.layout.item_recording, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout parameters are used.
    return ViewDataBinding.<ItemRecordingBinding>inflateInternal(inflater, R.layout.item_recording, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecordingBinding bind(@NonNull View view) {
    // The view must come from item_recording, since the cast assumes bind returns a binding for
    // that layout.
    return (ItemRecordingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recording);
  }
}
