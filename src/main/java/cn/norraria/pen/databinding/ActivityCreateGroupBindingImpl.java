/*
 * Binds the create-group layout, made of a root LinearLayout, an EditText and a TextView, to a
 * CreateGroupViewModel. The EditText text is bound both ways with the view model's groupName
 * LiveData. The TextView is enabled from createBtnEnabled, and clicking it calls create() on the
 * view model. Changes are recorded as bits in mDirtyFlags: 0x1 for createBtnEnabled, 0x2 for
 * groupName, 0x4 for a new view model and 0x8 for a full invalidation. executeBindings then reads
 * and clears those bits and updates only the views they affect.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

/**
 * Implementing the generated click Listener lets the OnClickListener built in the constructor
 * route clicks back into _internalCallbackOnClick.
 */
public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings collects just the three
        // tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the EditText text changes and copies the current text into vm.groupName. If
        // the view model or its LiveData is null, nothing is written.
        @Override
        public void onChange() {
            // Inverse of vm.groupName.getValue()
            //         is vm.getGroupName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            cn.norraria.pen.viewmodel.CreateGroupViewModel vm = mVm;
            // The field is copied to a local first, so a concurrent setVm cannot swap the view
            // model between the null check and its use.
            androidx.lifecycle.MutableLiveData<java.lang.String> vmGroupName = null;

            if (vm != null) {
                vmGroupName = vm.getGroupName();
                if (vmGroupName != null) {
                    // Setting the LiveData makes onChangeVmGroupName set bit 0x2, which schedules
                    // a rebind of the EditText text.
                    vmGroupName.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags;

    public ActivityCreateGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array, so the views land at indexes 0 to 2 and the
        // private constructor casts them by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two LiveData slots, 0 and 1, that are registered
        // in executeBindings.
        super(bindingComponent, root, 2
            );
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with 0x8.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags after mapping leaves the views untagged; only the root keeps
        // its binding through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. 0x8 alone still matches both the 0xd and
                // 0xe masks, so every view is rebound and the listeners are attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 4 is the id used for the vm variable. For any other id the method returns false,
        // which tells the caller this layout has no such variable.
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.CreateGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.CreateGroupViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls inside both the 0xd and 0xe masks, so a new view model refreshes the
            // enabled state and the text, and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is createBtnEnabled and
        // 1 is groupName. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCreateBtnEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmGroupName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCreateBtnEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCreateBtnEnabled, int fieldId) {
        // Only fieldId 0 counts as a change here. Any other id returns false and sets no dirty
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGroupName(androidx.lifecycle.MutableLiveData<java.lang.String> VmGroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means a change that arrives during binding
        // sets fresh bits, which the next pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmCreateBtnEnabledGetValue = null;
        boolean vmCreateBtnEnabledGetValueBooleanValueOfVmCreateBtnEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCreateBtnEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmGroupName = null;
        java.lang.String vmGroupNameGetValue = null;
        cn.norraria.pen.viewmodel.CreateGroupViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1, 0x4 and 0x8 together, so the enabled state is recomputed when its
                // LiveData changes, when the view model is replaced, or on a full invalidation.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.createBtnEnabled
                            vmCreateBtnEnabled = vm.getCreateBtnEnabled();
                        }
                        // This observes the current LiveData in slot 0 and drops any earlier one.
                        // When vm is null it registers null, which leaves the slot unobserved.
                        updateLiveDataRegistration(0, vmCreateBtnEnabled);


                        if (vmCreateBtnEnabled != null) {
                            // read vm.createBtnEnabled.getValue()
                            vmCreateBtnEnabledGetValue = vmCreateBtnEnabled.getValue();
                        }

                        // safeUnbox turns a null Boolean into false. For example, with no view
                        // model the value stays null, so the TextView ends up disabled.
                        vmCreateBtnEnabledGetValueBooleanValueOfVmCreateBtnEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCreateBtnEnabledGetValue);
                }
                // 0xe is 0x2, 0x4 and 0x8 together, the triggers for rereading groupName.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.groupName
                            vmGroupName = vm.getGroupName();
                        }
                        updateLiveDataRegistration(1, vmGroupName);


                        if (vmGroupName != null) {
                            // read vm.groupName.getValue()
                            vmGroupNameGetValue = vmGroupName.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // When there is no view model or no value, vmGroupNameGetValue stays null and null is
            // passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmGroupNameGetValue);
        }
        // Bit 0x8 is only set by invalidateAll, so the text watcher and the click listener are
        // attached on a full invalidation, not on each view model swap.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is supplied. The three nulls mean no before-, on- or
            // after-change callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setEnabled(vmCreateBtnEnabledGetValueBooleanValueOfVmCreateBtnEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        cn.norraria.pen.viewmodel.CreateGroupViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        // A click with no view model set does nothing. The source id is not checked.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.create();
        }
    }
}
