/*
 * Connects an invite screen's views to the InviteUserViewModel held in mVm through the dirty-flag
 * bitmask mDirtyFlags. The model's four LiveData values (user, inviteEnabled, phone,
 * searchEnabled) are registered as local fields 0–3. A change to one arrives in onFieldChange,
 * which sets that field's bit. The next executeBindings pass takes and clears the mask and updates
 * only the views whose group bits are set. Text typed into inputPassword is written back into
 * vm.phone, and clicks on two views are routed by source id to vm.search() or vm.invite(). After
 * construction, every read and write of mDirtyFlags takes the instance lock.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import cn.norraria.pen.R;

public class ActivityInviteBindingImpl extends ActivityInviteBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so no nested layouts are bound. sViewsWithIds gives the view with id
     * inputCaptchaWrapper slot 10 of the bindings array, and the constructor reads it from that
     * slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 10 follows slots 0–9 used by the tagged views, which makes the 11 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.inputCaptchaWrapper, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback6;
    /**
     * mCallback5 (source id 1, set on mboundView2) and mCallback6 (source id 2, set on
     * mboundView9) both call back into this binding's _internalCallbackOnClick with their id.
     */
    @NonNull
    private final View.OnClickListener mCallback5;

    // Writes the edited text back into vm.phone
    private InverseBindingListener inputPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change in inputPassword and reads the current text as a String.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            boolean vmJavaLangObjectNull = false;
            cn.norraria.pen.viewmodel.InviteUserViewModel vm = mVm;
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;

            // With no model, or a model whose phone LiveData is null, the edit is dropped.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmPhone = vm.getPhone();
                if (vmPhone != null) {
                    // Setting the value triggers onFieldChange for local field 2, which marks 0x4,
                    // so the next pass writes the same text back to inputPassword.
                    vmPhone.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills 11 slots: tagged views at their tag indices, and
     * inputCaptchaWrapper at slot 10.
     */
    public ActivityInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0–3. Slot 10 and slot 1 go to the base
        // class, and slot 1 is later used as inputPassword.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate each view.
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.imageview.ShapeableImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so binding that root again finds this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new cn.norraria.pen.generated.callback.OnClickListener(this, 2);
        mCallback5 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        // The first executeBindings after this fills every view, since 0x20 is part of each group
        // mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value. 0x20 alone is
                // enough because each of the masks 0x31, 0x32, 0x34 and 0x38 contains it.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a recorded change has not yet been taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the vm variable, the same id that setVm passes to notifyPropertyChanged.
        // Any other id leaves this binding unchanged and returns false.
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.InviteUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.InviteUserViewModel Vm) {
        // The field is written before the flag, so the pass triggered below reads the new model. A
        // null model makes every view get null text or false.
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in all four group masks, so a new model re-registers every LiveData and
            // refreshes every view. It is not 0x20, so the listeners are not attached again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and fieldId 0 means the
        // LiveData's value changed. Returning true makes the base class request a rebind. Unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUser((androidx.lifecycle.MutableLiveData<cn.norraria.pen.model.UserInvitation>) object, fieldId);
            case 1 :
                return onChangeVmInviteEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSearchEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUser(androidx.lifecycle.MutableLiveData<cn.norraria.pen.model.UserInvitation> VmUser, int fieldId) {
        // Example: vm.user gets a new value, so localFieldId 0 with fieldId 0 sets 0x1. The next
        // pass then runs only the blocks masked with 0x31.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInviteEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmInviteEnabled, int fieldId) {
        // Same pattern for inviteEnabled: bit 0x2, read only by the 0x32 blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        // Bit 0x4 for phone, read only by the 0x34 blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSearchEnabled, int fieldId) {
        // Bit 0x8 for searchEnabled, read only by the 0x38 blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so the whole pass uses one model even if setVm runs meanwhile.
        cn.norraria.pen.viewmodel.InviteUserViewModel vm = mVm;
        boolean vmUserNotNull = false;
        java.lang.String vmUserInvitedText = null;
        java.lang.String vmUserProfileMixedName = null;
        java.lang.String vmPhoneGetValue = null;
        java.lang.String vmUserInstitution = null;
        java.lang.String vmUserLaboratory = null;
        java.lang.String vmUserIntroduce = null;
        java.lang.String vmUserProfileAvatar = null;
        boolean vmSearchEnabledIsSafeUnbox = false;
        boolean vmInviteEnabledIsSafeUnbox = false;

        // 0x3f covers bits 0–5. Each inner block pairs one LiveData bit with 0x10 (new model) and
        // 0x20 (full rebind).
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.MutableLiveData<cn.norraria.pen.model.UserInvitation> vmUser = null;
                if (vm != null) {
                    vmUser = vm.getUser();
                }
                // Registering on each pass follows a replaced model or LiveData and drops the old
                // one. A null vmUser leaves field 0 unobserved.
                updateLiveDataRegistration(0, vmUser);
                cn.norraria.pen.model.UserInvitation vmUserValue = null;
                if (vmUser != null) {
                    vmUserValue = vmUser.getValue();
                }
                boolean vmUserInvited = false;
                cn.norraria.pen.model.UserProfile vmUserProfile = null;
                // With a null model, LiveData or value, every user text stays null, invited stays
                // false, and vmUserNotNull is false for both setViewVisibility calls.
                if (vmUserValue != null) {
                    vmUserInvited = vmUserValue.isInvited();
                    vmUserInstitution = vmUserValue.getInstitution();
                    vmUserLaboratory = vmUserValue.getLaboratory();
                    vmUserIntroduce = vmUserValue.getIntroduce();
                    vmUserProfile = vmUserValue.getProfile();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= vmUserInvited ? 0x80L : 0x40L;
                }
                vmUserNotNull = vmUserValue != null;
                // Picks one of two fixed labels for mboundView9, depending on invited.
                vmUserInvitedText = vmUserInvited ? "\u5df2\u9080\u8bf7" : "\u786e\u8ba4\u9080\u8bf7";
                // The profile can be null even when the user is present; the name and avatar then
                // stay null.
                if (vmUserProfile != null) {
                    vmUserProfileMixedName = vmUserProfile.getMixedName();
                    vmUserProfileAvatar = vmUserProfile.getAvatar();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmInviteEnabled = null;
                if (vm != null) {
                    vmInviteEnabled = vm.getInviteEnabled();
                }
                updateLiveDataRegistration(1, vmInviteEnabled);
                // safeUnbox turns a missing or null Boolean into false, so mboundView9 is
                // disabled.
                vmInviteEnabledIsSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmInviteEnabled != null ? vmInviteEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
                if (vm != null) {
                    vmPhone = vm.getPhone();
                }
                updateLiveDataRegistration(2, vmPhone);
                if (vmPhone != null) {
                    vmPhoneGetValue = vmPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSearchEnabled = null;
                if (vm != null) {
                    vmSearchEnabled = vm.getSearchEnabled();
                }
                updateLiveDataRegistration(3, vmSearchEnabled);
                // The same null-to-false rule applies here for mboundView2.
                vmSearchEnabledIsSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmSearchEnabled != null ? vmSearchEnabled.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when its contents already
            // match, so the echo from vm.phone after typing does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, vmPhoneGetValue);
        }
        // 0x20 comes only from invalidateAll or the initial all-ones value, so the watcher and
        // click listeners are attached once and not on later changes.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView2.setEnabled(vmSearchEnabledIsSafeUnbox);
        }
        // Every user-derived view is updated together from the values computed in the 0x31 block.
        if ((dirtyFlags & 0x31L) != 0) {
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setViewVisibility(this.mboundView3, vmUserNotNull);
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setImageUrl(this.mboundView4, vmUserProfileAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmUserProfileMixedName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmUserInstitution);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmUserLaboratory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmUserIntroduce);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmUserInvitedText);
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setViewVisibility(this.mboundView9, vmUserNotNull);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView9.setEnabled(vmInviteEnabledIsSafeUnbox);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from mBoundView2 and calls search, and source 2 comes from mboundView9
        // and calls invite. A null model makes the click do nothing, and other ids are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean vmJavaLangObjectNull = false;
                cn.norraria.pen.viewmodel.InviteUserViewModel vm = mVm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.search();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean vmJavaLangObjectNull = false;
                cn.norraria.pen.viewmodel.InviteUserViewModel vm = mVm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.invite();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.user
        flag 1 (0x2L): vm.inviteEnabled
        flag 2 (0x4L): vm.phone
        flag 3 (0x8L): vm.searchEnabled
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.user.getValue().isInvited() is false
        flag 7 (0x80L): vm.user.getValue().isInvited() is true
    flag mapping end*/
}
