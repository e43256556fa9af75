/*
 * Fills the account screen from UserAccountViewModel's userProfile LiveData. The avatar URL goes
 * to the image view through the project's setImageUrl adapter. The nickname, hiddenPhone,
 * institution and introduction with prefix go to four text views. Two events mark work: setVm sets
 * bit 0x2 when the model is replaced, and onFieldChange sets bit 0x1 when the observed LiveData
 * reports a change. executeBindings treats every bit alike: it re-reads the whole profile,
 * refreshes all five views and re-registers the LiveData in local slot 0, so the observer follows
 * the current model.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norraria.pen.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no bound expression get slots 6 to 12, after the tagged views in
        // slots 0 to 5, which is why mapBindings is asked for 13 entries.
        sViewsWithIds.put(R.id.userWrapper, 6);
        sViewsWithIds.put(R.id.tv1, 7);
        sViewsWithIds.put(R.id.icRight, 8);
        sViewsWithIds.put(R.id.myDeviceBtn, 9);
        sViewsWithIds.put(R.id.groupBtn, 10);
        sViewsWithIds.put(R.id.badgeView, 11);
        sViewsWithIds.put(R.id.settingsBtn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is for vm.userProfile. The casts pick each view from its slot,
        // for example avatar from 1, nickname from 2 and phone from 3.
        super(bindingComponent, root, 1
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nickname.setTag(null);
        this.phone.setTag(null);
        setRootTag(root);
        // This schedules the first pass, so the views are filled or cleared even before setVm is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so it alone forces a full re-read.
                mDirtyFlags = 0x4L;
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
        // 4: vm
        if (4 == variableId) {
            // An object that is not a UserAccountViewModel makes this cast throw; null is accepted
            // and detaches the model.
            setVm((cn.norraria.pen.viewmodel.UserAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.UserAccountViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the userProfile LiveData registered in executeBindings; there are no other
        // slots, so any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserProfile((androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserProfile(androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile> VmUserProfile, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            // Field id 0 means any property changed; bit 0x1 records the change, and returning
            // true tells the base class a rebind is needed.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving mid-pass sets a new
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norraria.pen.viewmodel.UserAccountViewModel vm = mVm;
        java.lang.String vmUserProfileIntroduceWithPrefix = null;
        java.lang.String vmUserProfileNickname = null;
        java.lang.String vmUserProfileAvatar = null;
        java.lang.String vmUserProfileInstitution = null;
        androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile> vmUserProfile = null;
        cn.norraria.pen.model.UserProfile vmUserProfileGetValue = null;
        java.lang.String vmUserProfileHiddenPhone = null;

        // 0x7 covers all three bits, so a new model, a LiveData change and invalidate-all each
        // lead to the same full refresh.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.userProfile
                    vmUserProfile = vm.getUserProfile();
                }
                // This runs even when vmUserProfile is null, which drops the observer on a
                // previous model's LiveData; with a new LiveData it starts observing that one
                // instead. LiveData observation only takes effect once the binding has a lifecycle
                // owner.
                updateLiveDataRegistration(0, vmUserProfile);


                if (vmUserProfile != null) {
                    // read vm.userProfile.getValue()
                    vmUserProfileGetValue = vmUserProfile.getValue();
                }


                // With no model, no LiveData or no current profile, every string stays null, so
                // the text views get null and setImageUrl receives a null URL.
                if (vmUserProfileGetValue != null) {
                    // read vm.userProfile.getValue().avatar
                    vmUserProfileAvatar = vmUserProfileGetValue.getAvatar();
                    // read vm.userProfile.getValue().hiddenPhone
                    vmUserProfileHiddenPhone = vmUserProfileGetValue.getHiddenPhone();
                    // read vm.userProfile.getValue().nickname
                    vmUserProfileNickname = vmUserProfileGetValue.getNickname();
                    // read vm.userProfile.getValue().institution
                    vmUserProfileInstitution = vmUserProfileGetValue.getInstitution();
                    // read vm.userProfile.getValue().getIntroduceWithPrefix()
                    vmUserProfileIntroduceWithPrefix = vmUserProfileGetValue.getIntroduceWithPrefix();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            cn.norraria.pen.adapter.DataBindingAdaptersKt.setImageUrl(this.avatar, vmUserProfileAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmUserProfileInstitution);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmUserProfileIntroduceWithPrefix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, vmUserProfileNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, vmUserProfileHiddenPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userProfile
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
