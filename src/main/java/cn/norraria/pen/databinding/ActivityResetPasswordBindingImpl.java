/*
 * Binds the reset-password screen's views to a ResetPasswordViewModel in both directions.
 * executeBindings reads five LiveData values from the view model (captcha, phone, password1,
 * password2, submitEnabled). It writes them into the edit texts and into the enabled state of the
 * text view in slot 6, and registers observers so later changes return through onFieldChange. Each
 * change sets one bit in mDirtyFlags and schedules a pass, and the pass updates only the views
 * whose bits are set. Edits in the four text fields flow back into the matching LiveData through
 * InverseBindingListener watchers, and the two click callbacks call vm.sendCaptcha() and
 * vm.submit().
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;
import cn.norraria.pen.generated.callback.OnClickListener;

/**
 * Implementing the click Listener lets both OnClickListener callbacks funnel into
 * _internalCallbackOnClick, which tells them apart by source id.
 */
public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * 13-slot bindings array; the private constructor reads slots 7 to 12 back by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.inputPhoneWrapper, 8);
        sViewsWithIds.put(R.id.inputCaptchaWrapper, 9);
        sViewsWithIds.put(R.id.inputPasswordWrapper1, 10);
        sViewsWithIds.put(R.id.inputPasswordWrapper2, 11);
        sViewsWithIds.put(R.id.hint, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 6: the text view whose enabled state follows vm.submitEnabled and whose click reaches
     * vm.submit().
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings walks the inflated tree once and fills a 13-slot array: slot 0 is the root
     * ConstraintLayout, slots 1 to 6 are the tagged bound views, and slots 7 to 12 come from
     * sViewsWithIds.
     */
    public ActivityResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching the LiveData ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (cn.norraria.pen.view.CountDownButton) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so the bound
        // views keep no tag.
        this.countDownBtn.setTag(null);
        this.inputPassword.setTag(null);
        this.inputPassword1.setTag(null);
        this.inputPassword2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.phone.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        // Both click listeners are built once, with the source ids 1 and 2 that
        // _internalCallbackOnClick switches on; they are attached to views only during a full
        // rebind.
        mCallback16 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit and every mask tested in executeBindings contains
                // it. This single bit therefore rereads all values, re-registers all five
                // observers and reattaches the listeners and watchers. It replaces the all-ones
                // start value of mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        // Schedules an executeBindings pass rather than binding at once, so several changes made
        // together collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags, and again after any
            // change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4, the id setVm announces, is accepted. Any other id returns false, so the
     * caller knows the variable does not belong to this layout. A value of another type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.ResetPasswordViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is part of every LiveData mask (0x61, 0x62, 0x64, 0x68, 0x70), e.g. 0x20 &
            // 0x64 = 0x20. A new view model therefore rereads all five values and moves the
            // observers from the old model's LiveData to the new one's.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of the bindable vm property that it changed, before the rebind runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration: 0 captcha, 1 phone, 2 password2,
     * 3 password1, 4 submitEnabled. The result says whether a rebind is needed, and an unknown id
     * gives false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCaptcha((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPassword2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmPassword1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSubmitEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change. It sets bit 0x1, which executeBindings tests with mask
     * 0x61.
     */
    private boolean onChangeVmCaptcha(androidx.lifecycle.MutableLiveData<java.lang.String> VmCaptcha, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x2, tested with mask 0x62.
     */
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x4, tested with mask 0x64; password2 holds local id 2 although it is
     * named after password1.
     */
    private boolean onChangeVmPassword2(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x8, tested with mask 0x68.
     */
    private boolean onChangeVmPassword1(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x10, tested with mask 0x70.
     */
    private boolean onChangeVmSubmitEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSubmitEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change arriving while this pass runs
        // sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCaptchaGetValue = null;
        java.lang.String vmPassword1GetValue = null;
        // vm is read once into a local, so every block of this pass uses the same view model even
        // if setVm runs meanwhile.
        cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;
        java.lang.String vmPhoneGetValue = null;
        java.lang.String vmPassword2GetValue = null;
        // These defaults are never written to a view when their block is skipped, because each
        // write below tests the same mask as its read block.
        boolean safeUnboxVmSubmitEnabledGetValue = false;

        // 0x7f covers all seven bits, so values are read whenever anything is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is the captcha bit 0x1, the vm bit 0x20 and the full bit 0x40. A captcha
            // change alone gives flags 0x1 and 0x1 & 0x61 = 0x1, so only this block and its
            // setText run; the other masks give 0.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read vm.captcha.getValue()
                    vmCaptchaGetValue = null;
                        // read vm.captcha
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmCaptcha = null;
                    if (vm != null) {
                        // read vm.captcha
                        vmCaptcha = vm.getCaptcha();
                    }
                    // Registration under local id 0 happens even when vmCaptcha is null. A null
                    // argument drops any earlier registration, so a replaced or missing view model
                    // stops sending changes. LiveData is only observed once a lifecycle owner is
                    // set on the binding.
                    updateLiveDataRegistration(0, vmCaptcha);


                    // A missing LiveData leaves the value null, which clears the bound text.
                    if (vmCaptcha != null) {
                        // read vm.captcha.getValue()
                        vmCaptchaGetValue = vmCaptcha.getValue();
                    }
            }
            // Mask 0x62: phone bit 0x2 plus the vm and full bits; observed under local id 1.
            if ((dirtyFlags & 0x62L) != 0) {
                    // read vm.phone.getValue()
                    vmPhoneGetValue = null;
                        // read vm.phone
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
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
            // Mask 0x64: password2 bit 0x4 plus the vm and full bits; observed under local id 2.
            if ((dirtyFlags & 0x64L) != 0) {
                    // read vm.password2.getValue()
                    vmPassword2GetValue = null;
                        // read vm.password2
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword2 = null;
                    if (vm != null) {
                        // read vm.password2
                        vmPassword2 = vm.getPassword2();
                    }
                    updateLiveDataRegistration(2, vmPassword2);


                    if (vmPassword2 != null) {
                        // read vm.password2.getValue()
                        vmPassword2GetValue = vmPassword2.getValue();
                    }
            }
            // Mask 0x68: password1 bit 0x8 plus the vm and full bits; observed under local id 3.
            if ((dirtyFlags & 0x68L) != 0) {
                    // read vm.password1.getValue()
                    vmPassword1GetValue = null;
                        // read vm.password1
                        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword1 = null;
                    if (vm != null) {
                        // read vm.password1
                        vmPassword1 = vm.getPassword1();
                    }
                    updateLiveDataRegistration(3, vmPassword1);


                    if (vmPassword1 != null) {
                        // read vm.password1.getValue()
                        vmPassword1GetValue = vmPassword1.getValue();
                    }
            }
            // Mask 0x70: submitEnabled bit 0x10 plus the vm and full bits; observed under local id
            // 4.
            if ((dirtyFlags & 0x70L) != 0) {
                        // read vm.submitEnabled
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubmitEnabled = null;
                        // read vm.submitEnabled.getValue()
                        java.lang.Boolean vmSubmitEnabledGetValue = null;
                    if (vm != null) {
                        // read vm.submitEnabled
                        vmSubmitEnabled = vm.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(4, vmSubmitEnabled);


                    if (vmSubmitEnabled != null) {
                        // read vm.submitEnabled.getValue()
                        vmSubmitEnabledGetValue = vmSubmitEnabled.getValue();
                    }
                    // safeUnbox turns a null Boolean into false. A missing vm, a missing LiveData
                    // or an unset value therefore disables the slot-6 view.
                    safeUnboxVmSubmitEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSubmitEnabledGetValue);
            }
        }
        // Listeners and watchers are attached only on a full rebind. They need no reattaching
        // after setVm, because they read mVm when they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            this.countDownBtn.setOnClickListener(mCallback15);
            // Only the after-change InverseBindingListener is passed; the three null callbacks add
            // no other hooks. This watcher feeds vm.captcha.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPassword1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPassword2androidTextAttrChanged);
            // Clicks on the slot-6 view go to source id 2, which calls vm.submit().
            this.mboundView6.setOnClickListener(mCallback16);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // inputPassword shows vm.captcha and writes back to it through its watcher. The
            // adapter's setText leaves the view alone when the text already matches, so a value
            // the watcher just wrote does not bounce back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmCaptchaGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword1, vmPassword1GetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword2, vmPassword2GetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Enabled only when vm.submitEnabled holds true; see the safeUnbox step above.
            this.mboundView6.setEnabled(safeUnboxVmSubmitEnabledGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, vmPhoneGetValue);
        }
    }
    // callback impls
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of inputPassword and copies its text into vm.captcha. If vm or its
        // captcha LiveData is null, the edit is dropped. Otherwise setValue reaches
        // onFieldChange(0), which sets bit 0x1 and schedules a pass that finds the text unchanged.
        @Override
        public void onChange() {
            // Inverse of vm.captcha.getValue()
            //         is vm.captcha.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.captcha != null
            boolean vmCaptchaJavaLangObjectNull = false;
            // vm
            cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;
            // vm.captcha
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCaptcha = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCaptcha = vm.getCaptcha();

                vmCaptchaJavaLangObjectNull = (vmCaptcha) != (null);
                if (vmCaptchaJavaLangObjectNull) {




                    // setValue has to run on the main thread, where text change callbacks are
                    // delivered.
                    vmCaptcha.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inputPassword1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies inputPassword1's text into vm.password1 after each edit, and drops it when vm or
        // the LiveData is null. The write comes back as bit 0x8.
        @Override
        public void onChange() {
            // Inverse of vm.password1.getValue()
            //         is vm.password1.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword1);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;
            // vm.password1
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword1 = null;
            // vm.password1 != null
            boolean vmPassword1JavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPassword1 = vm.getPassword1();

                vmPassword1JavaLangObjectNull = (vmPassword1) != (null);
                if (vmPassword1JavaLangObjectNull) {




                    vmPassword1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inputPassword2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies inputPassword2's text into vm.password2 after each edit, and drops it when vm or
        // the LiveData is null. The write comes back as bit 0x4.
        @Override
        public void onChange() {
            // Inverse of vm.password2.getValue()
            //         is vm.password2.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword2);
            // vm.password2 != null
            boolean vmPassword2JavaLangObjectNull = false;
            // vm
            cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;
            // vm.password2
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword2 = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPassword2 = vm.getPassword2();

                vmPassword2JavaLangObjectNull = (vmPassword2) != (null);
                if (vmPassword2JavaLangObjectNull) {




                    vmPassword2.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the phone field's text into vm.phone after each edit, and drops it when vm or the
        // LiveData is null. The write comes back as bit 0x2.
        @Override
        public void onChange() {
            // Inverse of vm.phone.getValue()
            //         is vm.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // vm
            cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.getPhone();

                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {




                    vmPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * sourceId is the id given to each OnClickListener in the constructor: 1 for countDownBtn, 2
     * for the slot-6 view. A click while vm is null does nothing, and any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // The count-down button asks the view model to send a captcha.
                    vm.sendCaptcha();
                }
                break;
            }
            case 2: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                cn.norraria.pen.viewmodel.ResetPasswordViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // While submitEnabled is false the slot-6 view is disabled, and Android does
                    // not deliver taps on a disabled view.
                    vm.submit();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback15;
    /**
     * Both listeners are final, assigned once in the constructor and shared by every full rebind.
     */
    private final View.OnClickListener mCallback16;
    /* flag mapping
        flag 0 (0x1L): vm.captcha
        flag 1 (0x2L): vm.phone
        flag 2 (0x4L): vm.password2
        flag 3 (0x8L): vm.password1
        flag 4 (0x10L): vm.submitEnabled
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
