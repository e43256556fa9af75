/*
 * Drives the new-phone step of a phone reset from a ResetPhoneViewModel. The new-phone field (slot
 * 1) and the captcha field inputPassword are bound both ways to newPhone and newCaptcha, and the
 * submit TextView's enabled state follows submitEnabled. The countdown button calls
 * sendNewCaptcha() and the submit view calls submit(). Changes from setVm or from the three
 * observed LiveData set bits in mDirtyFlags; executeBindings clears them and updates only the
 * views the set bits cover.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.generated.callback.OnClickListener;

/**
 * Also acts as the listener for its own click callbacks, which carry source ids 1 and 2.
 */
public class FragmentResetPhoneNewBindingImpl extends FragmentResetPhoneNewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, only the five views with binding expressions are given slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A plain EditText at slot 1 that holds the new phone number.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * The submit view at slot 4; it has no layout id and is reached only through this field.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes inputPassword's text into vm.newCaptcha; the edit is dropped when the view model
        // or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of Vm.newCaptcha.getValue()
            //         is Vm.newCaptcha.setValue((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // Vm != null
            boolean VmJavaLangObjectNull = false;
            // Vm.newCaptcha
            androidx.lifecycle.MutableLiveData<String> VmNewCaptcha = null;
            // Vm.newCaptcha != null
            boolean VmNewCaptchaNotNull = false;
            // Vm
            cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm = mVm;



            // Reads mVm once into a local so that a concurrent setVm cannot change it between the
            // null check and the call.
            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                VmNewCaptcha = Vm.getNewCaptcha();

                VmNewCaptchaNotNull = (VmNewCaptcha) != (null);
                if (VmNewCaptchaNotNull) {




                    // Triggers the slot-2 observer, which sets flag 0x4 and causes the field to be
                    // rebound from the same value.
                    VmNewCaptcha.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the slot-1 field's text into vm.newPhone under the same null rules.
        @Override
        public void onChange() {
            // Inverse of Vm.newPhone.getValue()
            //         is Vm.newPhone.setValue((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // Vm
            cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm = mVm;
            // Vm.newPhone != null
            boolean VmNewPhoneNotNull = false;
            // Vm != null
            boolean VmJavaLangObjectNull = false;
            // Vm.newPhone
            androidx.lifecycle.MutableLiveData<String> VmNewPhone = null;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                VmNewPhone = Vm.getNewPhone();

                VmNewPhoneNotNull = (VmNewPhone) != (null);
                if (VmNewPhoneNotNull) {




                    // setValue is only valid on the main thread, which is where text watchers run.
                    VmNewPhone.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    // End of Inverse Binding Event Handlers
    // Listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Source id 1 (mCallback10, the countdown button) calls sendNewCaptcha(). Source id 2
     * (mCallback11, the submit view) calls submit().
     */
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentResetPhoneNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 binding slots, numbered 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentResetPhoneNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData slots: 0 newPhone, 1 submitEnabled, 2 newCaptcha; the order differs
        // from the field order in the layout.
        super(bindingComponent, root, 3
            , (cn.norraria.pen.view.CountDownButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        this.countDownBtn.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Links the root view to this binding so that bind() on the same view returns it.
        setRootTag(root);
        // listeners
        mCallback11 = new cn.norraria.pen.generated.callback.OnClickListener(this, 2);
        mCallback10 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each of the masks 0x19, 0x1a and 0x1c includes 0x10, so this single bit
                // refreshes everything and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is vm; any other id returns false and changes nothing.
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.ResetPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 appears in all three masks, so a new view model re-reads every LiveData and
            // re-registers its observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration calls: 0 newPhone, 1
        // submitEnabled, 2 newCaptcha.
        switch (localFieldId) {
            case 0 :
                return onChangeVmNewPhone((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmSubmitEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmNewCaptcha((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNewPhone(androidx.lifecycle.MutableLiveData<String> VmNewPhone, int fieldId) {
        // Only field id 0 is treated as a value change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNewCaptcha(androidx.lifecycle.MutableLiveData<String> VmNewCaptcha, int fieldId) {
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
            // Taken and zeroed under the lock, so bits set during this pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmNewPhoneGetValue = null;
        String vmNewCaptchaGetValue = null;
        cn.norraria.pen.viewmodel.ResetPhoneViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<String> vmNewPhone = null;
        androidx.lifecycle.MutableLiveData<String> vmNewCaptcha = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubmitEnabled = null;
        java.lang.Boolean vmSubmitEnabledGetValue = null;
        boolean vmSubmitEnabledGetValueBoolean = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is newPhone (0x1), vm (0x8) and refresh (0x10). For example, a newCaptcha
            // change gives 0x4, and 0x4 & 0x19 = 0, so the phone field is left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.newPhone
                    vmNewPhone = vm.getNewPhone();
                }
                // Moves slot 0's observer to the current newPhone LiveData, or to none when vm is
                // null.
                updateLiveDataRegistration(0, vmNewPhone);


                if (vmNewPhone != null) {
                    // read vm.newPhone.getValue()
                    vmNewPhoneGetValue = vmNewPhone.getValue();
                }
            }
            // 0x1a is submitEnabled (0x2), vm (0x8) and refresh (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.submitEnabled
                    vmSubmitEnabled = vm.getSubmitEnabled();
                }
                updateLiveDataRegistration(1, vmSubmitEnabled);


                // A null vm, LiveData or value ends as false after safeUnbox, so the submit view
                // is disabled.
                if (vmSubmitEnabled != null) {
                    // read vm.submitEnabled.getValue()
                    vmSubmitEnabledGetValue = vmSubmitEnabled.getValue();
                }


                // read safeUnbox(vm.submitEnabled.getValue())
                vmSubmitEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmSubmitEnabledGetValue);
            }
            // 0x1c is newCaptcha (0x4), vm (0x8) and refresh (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.newCaptcha
                    vmNewCaptcha = vm.getNewCaptcha();
                }
                updateLiveDataRegistration(2, vmNewCaptcha);


                if (vmNewCaptcha != null) {
                    // read vm.newCaptcha.getValue()
                    vmNewCaptchaGetValue = vmNewCaptcha.getValue();
                }
            }
        }
        // Runs only on a pass started by invalidateAll, because no other path sets 0x10.
        if ((dirtyFlags & 0x10L) != 0) {

            this.countDownBtn.setOnClickListener(mCallback10);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback11);
        }
        // The view updates check the same masks as the reads above, so each view is written only
        // when its value was just read.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmNewCaptchaGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmNewPhoneGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setEnabled(vmSubmitEnabledGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mVm is read at click time; if it is null the click is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // Vm != null
                boolean VmJavaLangObjectNull1 = false;
                // Vm
                cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm1 = mVm;



                VmJavaLangObjectNull1 = (Vm1) != (null);
                if (VmJavaLangObjectNull1) {


                    Vm1.submit();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Vm != null
                boolean VmJavaLangObjectNull1 = false;
                // Vm
                cn.norraria.pen.viewmodel.ResetPhoneViewModel Vm1 = mVm;



                VmJavaLangObjectNull1 = (Vm1) != (null);
                if (VmJavaLangObjectNull1) {


                    Vm1.sendNewCaptcha();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.newPhone
        flag 1 (0x2L): vm.submitEnabled
        flag 2 (0x4L): vm.newCaptcha
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
