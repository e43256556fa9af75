/*
 * Gives typed access to the RecyclerView and ToolbarWithBackIcon of the activity_member_book_list
 * layout. Static factories either inflate that layout or attach to a view already inflated from
 * it. The plain overloads pass DataBindingUtil's default component to the deprecated overloads,
 * which do the work through ViewDataBinding.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norraria.pen.R;
import cn.norraria.pen.view.ToolbarWithBackIcon;

public abstract class ActivityMemberBookListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarWithBackIcon toolbar;

    /**
     * The views arrive already located by the subclass that calls this. _localFieldCount sizes the
     * base class's table of observed fields.
     */
    protected ActivityMemberBookListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, ToolbarWithBackIcon toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ActivityMemberBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMemberBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot works as it does in LayoutInflater: when true, the inflated layout is added
        // to root, which may be null.
        return ViewDataBinding.<ActivityMemberBookListBinding>inflateInternal(inflater, R.layout.activity_member_book_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMemberBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMemberBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the caller must add the returned root view itself.
        return ViewDataBinding.<ActivityMemberBookListBinding>inflateInternal(inflater, R.layout.activity_member_book_list, null, false, component);
    }
    public static ActivityMemberBookListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMemberBookListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_member_book_list.
        return (ActivityMemberBookListBinding)bind(component, view, R.layout.activity_member_book_list);
    }
}
