/*
 * Connects the set-password screen's views to a LoginRegisterViewModel held in mVm. It tracks five
 * dirty bits: setPasswordEnabled, password2, password, the model itself, and the first full pass.
 * LiveData changes and setVm only set bits under a lock and ask for a rebind. executeBindings
 * later clears the bits and, for each one set, re-reads and re-registers the matching LiveData and
 * updates the views. The two password fields are two-way: inverse listeners write typed text into
 * vm.password and vm.password2. A click on loginBtn calls vm.setPassword().
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import cn.norraria.pen.R;

/**
 * Implementing OnClickListener.Listener lets mCallback7 send loginBtn clicks back to
 * _internalCallbackOnClick.
 */
public class FragmentSetPasswordBindingImpl extends FragmentSetPasswordBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views with no binding expressions are found by id and placed in slots 4 to 7.
        // Slots 0 to 3 hold the bound views found by tag, which gives the 8 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.inputPasswordWrapper1, 5);
        sViewsWithIds.put(R.id.inputPasswordWrapper2, 6);
        sViewsWithIds.put(R.id.hint, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback7;

    public FragmentSetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields (ids 0 to 2). The base constructor gets,
        // in order, slot 7 hint, 1 and 2 the inputs, 5 and 6 the wrappers, 3 loginBtn and 4
        // toolbar.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[4]
            );
        // Only the tag-located views have their tags cleared; views found by id are left as they
        // are.
        this.inputPassword1.setTag(null);
        this.inputPassword2.setTag(null);
        this.loginBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings (0x19, 0x1a, 0x1c), so this single bit
                // makes the next pass read everything and attach the watchers and click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is handled; other ids return false. A value of the wrong type under id 4 fails
        // the cast.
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
            // 0x8 meets 0x19, 0x1a and 0x1c, so all three LiveData are fetched again from the new
            // model and their observers moved. 0x8 & 0x10 = 0, so the listeners are not attached
            // twice. A null model clears the registrations and leaves the views with false or
            // null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match updateLiveDataRegistration: 0 is setPasswordEnabled, 1 is password2 and
        // 2 is password. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSetPasswordEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmPassword2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSetPasswordEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSetPasswordEnabled, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword2(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock keeps a change made during the pass as a new bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        boolean setPasswordEnabledGetValue = false;
        cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword2 = null;
        java.lang.String vmPassword2GetValue = null;
        java.lang.String vmPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSetPasswordEnabled = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = setPasswordEnabled (0x1) | vm (0x8) | initial (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.setPasswordEnabled
                        vmSetPasswordEnabled = vm.getSetPasswordEnabled();
                    }
                    // Registering even with null drops the observer left from an earlier model.
                    updateLiveDataRegistration(0, vmSetPasswordEnabled);


                    if (vmSetPasswordEnabled != null) {
                        // read vm.setPasswordEnabled.getValue()
                        setPasswordEnabledGetValue = safeUnbox(vmSetPasswordEnabled.getValue());
                    }
            }
            // 0x1a = password2 (0x2) | vm | initial.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.password2
                        vmPassword2 = vm.getPassword2();
                    }
                    updateLiveDataRegistration(1, vmPassword2);


                    if (vmPassword2 != null) {
                        // read vm.password2.getValue()
                        vmPassword2GetValue = vmPassword2.getValue();
                    }
            }
            // 0x1c = password (0x4) | vm | initial.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(2, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.getValue()
                        vmPasswordGetValue = vmPassword.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // On the first pass this text is set before the watchers below are attached, so the
            // model's starting value does not run back through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword1, vmPasswordGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on the initial pass; each watcher copies edits into its LiveData
            // through the inverse listener fields, which are set when the object is built.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPassword1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPassword2androidTextAttrChanged);
            // Example: password2 changes, so onChangeVmPassword2 sets 0x2; 0x2 & 0x1a is nonzero
            // and only inputPassword2's text is refreshed, while 0x2 & 0x19 = 0 leaves loginBtn's
            // enabled state alone.
            this.loginBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword2, vmPassword2GetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.loginBtn.setEnabled(setPasswordEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;



        // The local copy of mVm keeps the check and the call on the same model; with no model the
        // click is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.setPassword();
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener inputPassword1androidTextAttrChanged = new InverseBindingListener() {
        // Copies inputPassword1's text into vm.password, and does nothing when vm or password is
        // null. That change sets bit 0x4 through onFieldChange.
        @Override
        public void onChange() {
            // Inverse of vm.password.getValue()
            //         is vm.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword1);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;
            // vm.password.setValue((java.lang.String) callbackArg_0)
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
            // vm
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmPassword = vm.getPassword();

                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    vmPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener inputPassword2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for inputPassword2 and vm.password2. Neither listener compares the two
        // passwords; any check of that kind is left to the model.
        @Override
        public void onChange() {
            // Inverse of vm.password2.getValue()
            //         is vm.password2.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword2);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.password2 != null
            boolean vmPassword2JavaLangObjectNull = false;
            // vm.password2.setValue((java.lang.String) callbackArg_0)
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword2 = null;
            // vm
            cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;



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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.setPasswordEnabled
        flag 1 (0x2L): vm.password2
        flag 2 (0x4L): vm.password
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
