/*
 * Connects the reset-phone screen's views to a ResetPhoneViewModel held in mVm. The model's
 * nextBtnEnabled, oldPhone and oldCaptcha LiveData each get a dirty bit; vm and the first full
 * pass get one more. A LiveData change or setVm only sets bits under a lock and asks for a rebind.
 * executeBindings later takes and clears the bits, reads only the values whose bits are set,
 * re-registers observers and writes to the views. Text typed in inputPassword is copied back into
 * vm.oldCaptcha by an inverse listener, and a click on countDownBtn calls vm.sendOldCaptcha().
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

/**
 * Implementing OnClickListener.Listener lets the single mCallback1 instance send clicks back to
 * _internalCallbackOnClick.
 */
public class FragmentResetPhoneOldBindingImpl extends FragmentResetPhoneOldBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-slot map, and all
     * five slots come from the layout's bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;

    public FragmentResetPhoneOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array; slots 0 to 4 are each cast once in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentResetPhoneOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, matching local ids 0 to 2 in
        // onFieldChange; slots 3, 2 and 4 go to the base constructor in that order.
        super(bindingComponent, root, 3
            , (cn.norraria.pen.view.CountDownButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find each bound view, once the view is stored in a
        // field.
        this.countDownBtn.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.nextBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, so the views are filled even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing loses nothing, because every mask used in
                // executeBindings (0x19, 0x1a, 0x1c) contains 0x10; for example 0x10 & 0x19 =
                // 0x10, so all reads run and the listeners are attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings.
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
        // Bit 0x8 meets all three read masks (0x8 & 0x19, 0x1a and 0x1c are all nonzero), so the
        // next pass fetches every LiveData from the new model and moves the observers. 0x8 & 0x10
        // = 0, so the listeners are not attached again. A null vm is accepted: reads are skipped,
        // registrations are dropped, and the views get false or null.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmNextBtnEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmOldPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmOldCaptcha((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNextBtnEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> VmNextBtnEnabled, int fieldId) {
        // Only fieldId 0, a change of the LiveData's own value, sets the bit; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOldPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmOldPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOldCaptcha(androidx.lifecycle.MutableLiveData<java.lang.String> VmOldCaptcha, int fieldId) {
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
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the pass sets a new bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nextBtnEnabledGetValue = false;
        cn.norraria.pen.viewmodel.ResetPhoneViewModel vm = mVm;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> vmNextBtnEnabled = null;
        java.lang.String vmOldPhoneGetValue = null;
        java.lang.String vmOldCaptchaGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmOldPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmOldCaptcha = null;

        // 0x1f covers all five bits; when none is set, every read is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = nextBtnEnabled (0x1) | vm (0x8) | initial pass (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.nextBtnEnabled
                        vmNextBtnEnabled = vm.getNextBtnEnabled();
                    }
                    // Registers before reading, even with null, so a replaced or missing LiveData
                    // drops the observer for id 0.
                    updateLiveDataRegistration(0, vmNextBtnEnabled);


                    if (vmNextBtnEnabled != null) {
                        // read vm.nextBtnEnabled.getValue()
                        nextBtnEnabledGetValue = safeUnbox(vmNextBtnEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.oldPhone
                        vmOldPhone = vm.getOldPhone();
                    }
                    updateLiveDataRegistration(1, vmOldPhone);


                    if (vmOldPhone != null) {
                        // read vm.oldPhone.getValue()
                        vmOldPhoneGetValue = vmOldPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.oldCaptcha
                        vmOldCaptcha = vm.getOldCaptcha();
                    }
                    updateLiveDataRegistration(2, vmOldCaptcha);


                    if (vmOldCaptcha != null) {
                        // read vm.oldCaptcha.getValue()
                        vmOldCaptchaGetValue = vmOldCaptcha.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            this.countDownBtn.setOnClickListener(mCallback1);
            // Done only on the initial pass; the watcher sends each edit to
            // inputPasswordandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: typing in inputPassword makes the inverse listener set oldCaptcha;
            // onChangeVmOldCaptcha then sets 0x4, and 0x4 & 0x1c is nonzero, so this line runs.
            // 0x4 & 0x1a = 0, so the phone field is not touched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmOldCaptchaGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // One-way only: mboundView1 gets no text watcher, so edits there never reach oldPhone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmOldPhoneGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.nextBtn.setEnabled(nextBtnEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        cn.norraria.pen.viewmodel.ResetPhoneViewModel vm = mVm;



        // mVm is read once into a local, so the null check and the call see the same model; with
        // no model a click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.sendOldCaptcha();
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener inputPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Copies inputPassword's current text into vm.oldCaptcha, and does nothing if vm or its
        // oldCaptcha is null. The resulting LiveData change sets bit 0x4 through onFieldChange.
        @Override
        public void onChange() {
            // Inverse of vm.oldCaptcha.getValue()
            //         is vm.oldCaptcha.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.oldCaptcha != null
            boolean vmOldCaptchaJavaLangObjectNull = false;
            // vm.oldCaptcha.setValue((java.lang.String) callbackArg_0)
            androidx.lifecycle.MutableLiveData<java.lang.String> vmOldCaptcha = null;
            // vm
            cn.norraria.pen.viewmodel.ResetPhoneViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmOldCaptcha = vm.getOldCaptcha();

                vmOldCaptchaJavaLangObjectNull = (vmOldCaptcha) != (null);
                if (vmOldCaptchaJavaLangObjectNull) {




                    vmOldCaptcha.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.nextBtnEnabled
        flag 1 (0x2L): vm.oldPhone
        flag 2 (0x4L): vm.oldCaptcha
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
