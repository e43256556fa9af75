/*
 * Declares the bound views and view-model field for the old-phone step of a phone reset screen:
 * the countdown button, the captcha field inputPassword and the next button. Static inflate and
 * bind helpers load or attach the fragment_reset_phone_old layout; the overloads without a
 * component pass DataBindingUtil's default one. Subclasses provide setVm and perform the view
 * updates.
 */
package cn.norraria.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.view.CountDownButton;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentResetPhoneOldBinding extends ViewDataBinding {
    @NonNull
    public final CountDownButton countDownBtn;
    @NonNull
    public final TextInputEditText inputPassword;
    @NonNull
    public final TextView nextBtn;
    /**
     * Shares the ResetPhoneViewModel type with the new-phone binding; setVm writes this field and
     * getVm returns it, possibly null.
     */
    @Bindable
    protected cn.norraria.pen.viewmodel.ResetPhoneViewModel mVm;

    /**
     * _localFieldCount is the number of observed LiveData slots declared by the subclass.
     */
    protected FragmentResetPhoneOldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CountDownButton countDownBtn, TextInputEditText inputPassword, TextView nextBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownBtn = countDownBtn;
        this.inputPassword = inputPassword;
        this.nextBtn = nextBtn;
    }
    public abstract void setVm(@Nullable cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm);
    @Nullable
    public cn.norraria.pen.viewmodel.ResetPhoneViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static FragmentResetPhoneOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by id; attachToRoot decides whether the result joins root.
        return ViewDataBinding.<FragmentResetPhoneOldBinding>inflateInternal(inflater, R.layout.fragment_reset_phone_old, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResetPhoneOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches.
        return ViewDataBinding.<FragmentResetPhoneOldBinding>inflateInternal(inflater, R.layout.fragment_reset_phone_old, null, false, component);
    }
    @NonNull
    public static FragmentResetPhoneOldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPhoneOldBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view that already contains this layout, creating it if needed.
        return (FragmentResetPhoneOldBinding)bind(component, view, R.layout.fragment_reset_phone_old);
    }
}
