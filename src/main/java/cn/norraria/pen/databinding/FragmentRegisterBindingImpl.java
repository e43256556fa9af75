/*
 * Keeps a registration screen in step with a LoginRegisterViewModel. The phone and captcha text
 * fields are bound both ways to the view model's MutableLiveData, the register button's enabled
 * state follows registerEnabled, and two click callbacks forward to register() and sendCaptcha().
 * Each change, whether from setVm or from an observed LiveData through onFieldChange, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views the set bits cover. Typed text flows back through the two
 * inverse listeners, which write it into the matching LiveData.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.generated.callback.OnClickListener;
import cn.norraria.pen.view.CountDownButton;
import cn.norraria.pen.view.ToolbarWithBackIcon;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Also serves as the target for its own generated click callbacks, which report source id 1 or 2
 * to _internalCallbackOnClick.
 */
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding expressions, so mapBindings places them at fixed
        // slots 5, 6 and 7, which the private constructor then reads back out of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.inputPhoneWrapper, 6);
        sViewsWithIds.put(R.id.inputCaptchaWrapper, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The phone field has no layout id and is reached only through binding slot 1.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when inputPassword's text changes and pushes that text into vm.captcha. If the view
        // model or its captcha LiveData is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of Vm.captcha.getValue()
            //         is Vm.captcha.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // Vm
            cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm = mVm;
            // Vm.captcha != null
            boolean VmCaptchaNotNull = false;
            // Vm != null
            boolean VmJavaLangObjectNull = false;
            // Vm.captcha
            androidx.lifecycle.MutableLiveData<java.lang.String> VmCaptcha = null;



            // mVm is read once into a local, so a concurrent setVm cannot turn it null between the
            // check and the use.
            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                VmCaptcha = Vm.getCaptcha();

                VmCaptchaNotNull = (VmCaptcha) != (null);
                if (VmCaptchaNotNull) {




                    // setValue fires the observer registered in slot 0, which marks flag 0x1, so
                    // the next executeBindings pass writes the same value back into the field.
                    VmCaptcha.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirror of the captcha listener for the phone field in slot 1, writing into vm.phone.
        @Override
        public void onChange() {
            // Inverse of Vm.phone.getValue()
            //         is Vm.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // Vm.phone != null
            boolean VmPhoneNotNull = false;
            // Vm
            cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm = mVm;
            // Vm.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone = null;
            // Vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                VmPhone = Vm.getPhone();

                VmPhoneNotNull = (VmPhone) != (null);
                if (VmPhoneNotNull) {




                    // MutableLiveData.setValue must run on the main thread; it is safe here
                    // because text watchers fire there.
                    VmPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End of Inverse Binding Event Handlers
    // Listeners
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Source id 1 (mCallback13, the send-captcha button) ends in sendCaptcha(). Source id 2
     * (mCallback14, the register button) ends in register().
     */
    private final android.view.View.OnClickListener mCallback13;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of binding slots (0 through 7) that mapBindings fills from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots: 0 captcha, 1 phone, 2 registerEnabled. These
        // must match the indices used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[7]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[4]
            , (CountDownButton) bindings[3]
            , (ToolbarWithBackIcon) bindings[5]
            );
        // Clears the tags that mapBindings used to locate the bound views, leaving the view tags
        // free.
        this.inputPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.registerBtn.setTag(null);
        this.sendCaptchaBtn.setTag(null);
        // Links the root view to this binding, so a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new cn.norraria.pen.generated.callback.OnClickListener(this, 2);
        mCallback13 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which also attaches the text watchers and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x10 bit on its own suffices: each of the masks 0x19, 0x1a and 0x1c contains
                // it, so every view is refreshed, and the 0x10-only block attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id for vm and the same id is passed to notifyPropertyChanged; any
        // other id is rejected with false.
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of all three field masks, so swapping the view model re-reads captcha,
            // phone and registerEnabled and re-points their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCaptcha((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmRegisterEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCaptcha(androidx.lifecycle.MutableLiveData<java.lang.String> VmCaptcha, int fieldId) {
        // Only field id 0 counts as a change; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRegisterEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmRegisterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshot and zeroed inside the lock, so a change that arrives during
            // this pass sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCaptchaGetValue = null;
        java.lang.String vmPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCaptcha = null;
        cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        java.lang.Boolean vmRegisterEnabledGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmRegisterEnabled = null;
        boolean vmRegisterEnabledGetValueBoolean = false;

        // 0x1f covers all five flags; if none are set, none of the LiveData reads run.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is captcha (0x1), vm (0x8) and full refresh (0x10). For example, after setVm
            // the flags are 0x8, 0x8 & 0x19 = 0x8, so captcha is re-read, while a phone-only
            // change (0x2) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.captcha
                    vmCaptcha = vm.getCaptcha();
                }
                // Points slot 0's observer at the current captcha LiveData, which is null when vm
                // is null, so later value changes reach onChangeVmCaptcha.
                updateLiveDataRegistration(0, vmCaptcha);


                if (vmCaptcha != null) {
                    // read vm.captcha.getValue()
                    vmCaptchaGetValue = vmCaptcha.getValue();
                }
            }
            // 0x1a is phone (0x2), vm (0x8) and full refresh (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.getPhone();
                }
                updateLiveDataRegistration(1, vmPhone);


                if (vmPhone != null) {
                    // read vm.phone.getValue()
                    vmPhoneGetValue = vmPhone.getValue();
                }
            }
            // 0x1c is registerEnabled (0x4), vm (0x8) and full refresh (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.registerEnabled
                    vmRegisterEnabled = vm.getRegisterEnabled();
                }
                updateLiveDataRegistration(2, vmRegisterEnabled);


                // If vm, the LiveData or its value is null, the Boolean stays null and safeUnbox
                // turns it into false, which disables the register button.
                if (vmRegisterEnabled != null) {
                    // read vm.registerEnabled.getValue()
                    vmRegisterEnabledGetValue = vmRegisterEnabled.getValue();
                }


                // read safeUnbox(vm.registerEnabled.getValue())
                vmRegisterEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmRegisterEnabledGetValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmCaptchaGetValue);
        }
        // Only a pass begun by invalidateAll attaches the watchers and click listeners; setVm and
        // LiveData changes never set 0x10.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.registerBtn.setOnClickListener(mCallback14);
            this.sendCaptchaBtn.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmPhoneGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.registerBtn.setEnabled(vmRegisterEnabledGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mVm is read at click time, so the current view model handles the click; with no view
        // model set, a click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // Vm != null
                boolean VmJavaLangObjectNull1 = false;
                // Vm
                cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm1 = mVm;



                VmJavaLangObjectNull1 = (Vm1) != (null);
                if (VmJavaLangObjectNull1) {


                    Vm1.register();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Vm != null
                boolean VmJavaLangObjectNull1 = false;
                // Vm
                cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm1 = mVm;



                VmJavaLangObjectNull1 = (Vm1) != (null);
                if (VmJavaLangObjectNull1) {


                    Vm1.sendCaptcha();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.captcha
        flag 1 (0x2L): vm.phone
        flag 2 (0x4L): vm.registerEnabled
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
