/*
 * Gives typed access to seven views of the activity_recording_list layout: a close image, delete
 * and edit TextViews, an edit title, the editWrapper LinearLayout, a RecyclerView and a
 * ToolbarWithBackIcon. Static factories inflate that layout or attach to an existing root of it.
 * Each overload without a component supplies DataBindingUtil's default component and forwards to
 * the deprecated overload, which calls ViewDataBinding.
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

public abstract class ActivityRecordingListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeBtn;
    @NonNull
    public final TextView deleteBtn;
    @NonNull
    public final TextView editBtn;
    @NonNull
    public final TextView editTitle;
    @NonNull
    public final LinearLayout editWrapper;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarWithBackIcon toolbar;

    /**
     * Each view parameter is stored in the field of the same name. The caller must pass them in
     * this order, since several share the type TextView.
     */
    protected ActivityRecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView closeBtn, TextView deleteBtn, TextView editBtn, TextView editTitle,
            LinearLayout editWrapper, RecyclerView recyclerView, ToolbarWithBackIcon toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.deleteBtn = deleteBtn;
        this.editBtn = editBtn;
        this.editTitle = editTitle;
        this.editWrapper = editWrapper;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityRecordingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; the layout is added to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRecordingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRecordingListBinding>inflateInternal(inflater, R.layout.activity_recording_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRecordingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so adding the returned view is left to the
        // caller.
        return ViewDataBinding.<ActivityRecordingListBinding>inflateInternal(inflater, R.layout.activity_recording_list, null, false, component);
    }
    public static ActivityRecordingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRecordingListBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast assumes it came from activity_recording_list.
        return (ActivityRecordingListBinding)bind(component, view, R.layout.activity_recording_list);
    }
}
