/*
 * Declares the typed binding for the set-profile layout: a toolbar view, a bindable
 * SetProfileViewModel variable and static factories that inflate or bind the layout. getVm returns
 * mVm as last assigned, null until a setVm implementation stores a model.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySetProfileBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected cn.norraria.pen.viewmodel.SetProfileViewModel mVm;

    /**
     * Stores the toolbar found while the layout was mapped; localFieldCount is the number of
     * observed fields passed to the base class.
     */
    protected ActivitySetProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, cn.norraria.pen.view.ToolbarWithBackIcon toolbar
 ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Left to the concrete binding, which decides how a new view model updates the views.
     */
    public abstract void setVm(@Nullable cn.norraria.pen.viewmodel.SetProfileViewModel Vm);

    @Nullable
    public cn.norraria.pen.viewmodel.SetProfileViewModel getVm() {
        return mVm;
    }


    @NonNull
    public final cn.norraria.pen.view.ToolbarWithBackIcon toolbar;


    @NonNull
    public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the activity_set_profile layout and builds its binding in one step, attaching
        // to root only when attachToRoot is true.
        return ViewDataBinding.<ActivitySetProfileBinding>inflateInternal(inflater, cn.norraria.pen.R.layout.activity_set_profile, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<ActivitySetProfileBinding>inflateInternal(inflater, cn.norraria.pen.R.layout.activity_set_profile, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivitySetProfileBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySetProfileBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySetProfileBinding)bind(component, view, cn.norraria.pen.R.layout.activity_set_profile);
    }
}
