/*
 * Gives typed access to the reset-phone layout, whose only exposed view is a
 * FragmentContainerView. Static factories inflate that layout or attach to an already inflated
 * copy. There are no bindable variables, so callers only reach the container.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityResetPhoneBinding extends ViewDataBinding {

    /**
     * Stores the container view found while the layout was mapped; localFieldCount is the number
     * of observed fields passed to the base class.
     */
    protected ActivityResetPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.fragment.app.FragmentContainerView fragmentContainer
 ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }


    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;


    /**
     * Uses the default DataBindingComponent, and so does every overload without a component
     * argument.
     */
    @NonNull
    public static ActivityResetPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the activity_reset_phone layout and builds its binding in one step, attaching
        // to root only when attachToRoot is true.
        return ViewDataBinding.<ActivityResetPhoneBinding>inflateInternal(inflater, cn.norraria.pen.R.layout.activity_reset_phone, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityResetPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<ActivityResetPhoneBinding>inflateInternal(inflater, cn.norraria.pen.R.layout.activity_reset_phone, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityResetPhoneBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityResetPhoneBinding)bind(component, view, cn.norraria.pen.R.layout.activity_reset_phone);
    }
}
