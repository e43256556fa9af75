/*
 * Declares the bound views and view-model field for the new-phone step of a phone reset screen,
 * along with static helpers that inflate or bind the fragment_reset_phone_new layout. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads that take one. Concrete subclasses implement setVm and do the actual
 * view updates.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.CountDownButton;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentResetPhoneNewBinding extends ViewDataBinding {
    @NonNull
    public final CountDownButton countDownBtn;
    @NonNull
    public final TextInputEditText inputPassword;
    /**
     * Holds the view model that setVm writes and getVm returns; it may be null until one is set.
     */
    @Bindable
    protected cn.norraria.pen.viewmodel.ResetPhoneViewModel mVm;

    /**
     * _localFieldCount is the number of observed LiveData slots that the subclass passes up to
     * ViewDataBinding.
     */
    protected FragmentResetPhoneNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CountDownButton countDownBtn, TextInputEditText inputPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownBtn = countDownBtn;
        this.inputPassword = inputPassword;
    }
    public abstract void setVm(@Nullable cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm);
    @Nullable
    public cn.norraria.pen.viewmodel.ResetPhoneViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static FragmentResetPhoneNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns the binding created for it;
        // attachToRoot controls whether the result is added to root.
        return ViewDataBinding.<FragmentResetPhoneNewBinding>inflateInternal(inflater, R.layout.fragment_reset_phone_new, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResetPhoneNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and never attaches.
        return ViewDataBinding.<FragmentResetPhoneNewBinding>inflateInternal(inflater, R.layout.fragment_reset_phone_new, null, false, component);
    }
    @NonNull
    public static FragmentResetPhoneNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view that already holds this layout.
        return (FragmentResetPhoneNewBinding)bind(component, view, R.layout.fragment_reset_phone_new);
    }
}
