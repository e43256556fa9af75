/*
 * Gives typed access to three views of the activity_my_pen layout: the TextView emptyWrapper, a
 * RecyclerView and a ToolbarWithBackIcon. Static factories inflate that layout or attach to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default one
 * to the deprecated overloads, which delegate to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivityMyPenBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyWrapper;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarWithBackIcon toolbar;

    /**
     * The three views are supplied already found by the subclass. _localFieldCount is passed on as
     * the number of fields the base class may observe.
     */
    protected ActivityMyPenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyWrapper,
            RecyclerView recyclerView, ToolbarWithBackIcon toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyWrapper = emptyWrapper;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root, as with LayoutInflater.
        return ViewDataBinding.<ActivityMyPenBinding>inflateInternal(inflater, R.layout.activity_my_pen, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller places the returned root.
        return ViewDataBinding.<ActivityMyPenBinding>inflateInternal(inflater, R.layout.activity_my_pen, null, false, component);
    }
    public static ActivityMyPenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyPenBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a view that is the root of an activity_my_pen layout, as the cast shows.
        return (ActivityMyPenBinding)bind(component, view, R.layout.activity_my_pen);
    }
}
