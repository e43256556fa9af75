/*
 * Gives a binding for the activity_reset_introduce layout that exposes no view fields. Its static
 * factories inflate that layout or attach to a view already inflated from it. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public abstract class ActivityResetIntroduceBinding extends ViewDataBinding {
    /**
     * Only the component, the root and the observed-field count reach the base class, because no
     * views are held here.
     */
    protected ActivityResetIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ActivityResetIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, a true attachToRoot adds the inflated layout to root.
        return ViewDataBinding.<ActivityResetIntroduceBinding>inflateInternal(inflater, R.layout.activity_reset_introduce, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityResetIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller adds the result.
        return ViewDataBinding.<ActivityResetIntroduceBinding>inflateInternal(inflater, R.layout.activity_reset_introduce, null, false, component);
    }
    public static ActivityResetIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_reset_introduce.
        return (ActivityResetIntroduceBinding)bind(component, view, R.layout.activity_reset_introduce);
    }
}
