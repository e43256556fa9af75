/*
 * Binds a bind-phone screen to a LoginRegisterViewModel. The phone and captcha text fields follow
 * the view model's phone and captcha LiveData in both directions, a text view's enabled state
 * follows bindPhoneEnabled, and two clicks call sendBindPhoneCaptcha and bindPhone. Setters and
 * LiveData observers only set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits in one locked step and touches only the views whose bits are set.
 * Edits in the views flow back through the two InverseBindingListener fields, which write the
 * typed text into the matching LiveData.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.norraria.pen.R;

/**
 * Click callbacks arrive through _internalCallbackOnClick, where the source id chooses which view
 * model action runs.
 */
public class FragmentBindPhoneBindingImpl extends FragmentBindPhoneBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views bound by no expression are mapped by layout id to slots 5–8 of the array that
        // mapBindings fills; slots 0–4 hold the root and the bound views used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.hint, 6);
        sViewsWithIds.put(R.id.inputPhoneWrapper, 7);
        sViewsWithIds.put(R.id.inputCaptchaWrapper, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Receives vm.phone and feeds edits back through mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    /**
     * Its enabled state follows vm.bindPhoneEnabled, and its click goes through mCallback3 to case
     * 2.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * mCallback2 is built with source id 1 and set on countDownBtn, and mCallback3 with id 2 on
     * mboundView4; these ids are the cases matched in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Fires on each text change of inputPassword and copies the text into vm.captcha with
     * setValue. It drops the edit when vm or its captcha LiveData is null. TextWatcher callbacks
     * run on the main thread, which LiveData.setValue requires.
     */
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.captcha.get()
            //         is vm.getCaptcha().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.captcha != null
            boolean vmCaptchaJavaLangObjectNull = false;
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCaptcha = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCaptcha = vm.getCaptcha();

                vmCaptchaJavaLangObjectNull = (vmCaptcha) != (null);
                if (vmCaptchaJavaLangObjectNull) {




                    // setValue notifies this binding's observer, which sets flag 0x2 and later
                    // writes the same text back. TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, so no edit loop forms.
                    vmCaptcha.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the captcha listener, but for mboundView1 and vm.phone; a null vm or phone LiveData
     * drops the edit.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone.get()
            //         is vm.getPhone().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;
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

    // Control Flags
    private long mDirtyFlags = -1L;
    // flag mapping
    //   flag 0 (0x1L): vm.bindPhoneEnabled
    //   flag 1 (0x2L): vm.captcha
    //   flag 2 (0x4L): vm.phone
    //   flag 3 (0x8L): vm
    //   flag 4 (0x10L): null

    public FragmentBindPhoneBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 9-slot array, using sViewsWithIds for slots 5–8; the
        // private constructor then takes the views out by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentBindPhoneBindingImpl(DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // 3 is the number of LiveData slots observed (0 bindPhoneEnabled, 1 captcha, 2 phone),
        // matching the cases in onFieldChange. Slots are read out of parameter order, e.g.
        // countDownBtn from bindings[3] and toolbar from bindings[5].
        super(bindingComponent, root, 3
                , (cn.norraria.pen.view.CountDownButton) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[5]
                );
        // Each bound view's tag is cleared once the view is held in a field.
        this.countDownBtn.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new cn.norraria.pen.generated.callback.OnClickListener(this, 2);
        mCallback2 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        // Replaces the -1L initial value with 0x10 and requests the first pass, which wires the
        // listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet every mask in executeBindings includes 0x10, so this one
                // bit forces all branches, including the one-time listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is taken as vm; any other id returns false. The cast throws ClassCastException
        // for a non-null object that is not a LoginRegisterViewModel.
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
        // The field is written before the flag; the next executeBindings reads mVm once at its
        // start.
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of all three masks 0x19, 0x1a and 0x1c, so a new view model makes every
            // LiveData be read again and registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration.
        // Returning true asks for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBindPhoneEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCaptcha((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBindPhoneEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmBindPhoneEnabled, int fieldId) {
        // Only a change reported with BR._all sets the bit; any other field id is ignored and
        // returns false.
        if (fieldId == cn.norraria.pen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaptcha(androidx.lifecycle.MutableLiveData<java.lang.String> VmCaptcha, int fieldId) {
        if (fieldId == cn.norraria.pen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == cn.norraria.pen.BR._all) {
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
        // Copying and clearing the flags in one locked step means a change that lands during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPhoneGet = null;
        // These defaults stand when vm, a LiveData or its value is null: both texts null and
        // enabled false.
        boolean vmBindPhoneEnabledGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmBindPhoneEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCaptcha = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        java.lang.String vmCaptchaGet = null;
        cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;

        // 0x1f covers every flag; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10|0x8|0x1, which means full invalidation, a new vm, or a bindPhoneEnabled
            // change. Example: a phone edit sets only 0x4, which fails this test and 0x1a, so only
            // the phone branch runs.
            if ((dirtyFlags & 0x19L) != 0) {



                    if (vm != null) {
                        // read vm.bindPhoneEnabled
                        vmBindPhoneEnabled = vm.getBindPhoneEnabled();
                    }
                    // Called even with null, so the LiveData held in slot 0 before stops being
                    // observed when vm changes or is cleared.
                    updateLiveDataRegistration(0, vmBindPhoneEnabled);


                    // safeUnbox turns a null Boolean into false, so the view stays disabled until
                    // the LiveData holds true.
                    if (vmBindPhoneEnabled != null) {
                        // read vm.bindPhoneEnabled.get()
                        vmBindPhoneEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(vmBindPhoneEnabled.getValue());
                    }
            }
            // 0x1a = 0x10|0x8|0x2, the captcha branch, which registers slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (vm != null) {
                        // read vm.captcha
                        vmCaptcha = vm.getCaptcha();
                    }
                    updateLiveDataRegistration(1, vmCaptcha);


                    if (vmCaptcha != null) {
                        // read vm.captcha.get()
                        vmCaptchaGet = vmCaptcha.getValue();
                    }
            }
            // 0x1c = 0x10|0x8|0x4, the phone branch, which registers slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (vm != null) {
                        // read vm.phone
                        vmPhone = vm.getPhone();
                    }
                    updateLiveDataRegistration(2, vmPhone);


                    if (vmPhone != null) {
                        // read vm.phone.get()
                        vmPhoneGet = vmPhone.getValue();
                    }
            }
        }
        // Runs only when 0x10 is set, as after the constructor's invalidateAll. A later setVm does
        // not attach the listeners again, and there is no need to, since they read mVm when fired.
        if ((dirtyFlags & 0x10L) != 0) {

            this.countDownBtn.setOnClickListener(mCallback2);
            // Only the inverse listener is passed, so every text change on inputPassword calls
            // inputPasswordandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback3);
        }
        // Same masks as the reads above, so a view is written only when its value was read in this
        // pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmCaptchaGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmPhoneGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView4.setEnabled(vmBindPhoneEnabledGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each callback was built with: 1 from countDownBtn, 2 from
        // mboundView4.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            // With no view model set, the click does nothing.
            if (vmJavaLangObjectNull) {
                // vm.sendBindPhoneCaptcha()
                vm.sendBindPhoneCaptcha();
            }
            break;
        }
        case 2: {
            // vm != null
            boolean vmJavaLangObjectNull = false;
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            // Likewise, a click with no view model set is ignored.
            if (vmJavaLangObjectNull) {


                // vm.bindPhone()
                vm.bindPhone();
            }
            break;
        }
        }
    }
}
