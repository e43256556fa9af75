/*
 * Fills the profile rows from the view model's user-profile LiveData. setVm and LiveData changes
 * each set a bit in mDirtyFlags (0x2 for the view model, 0x1 for the profile, 0x4 for
 * invalidate-all) and ask for a rebind. executeBindings then takes and clears the flags under the
 * lock, re-registers the LiveData observer, reads the current UserProfile and pushes six values
 * into the avatar image and five text views. A null view model, LiveData or profile sends null
 * into every view.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binds vm.userProfile into the profile rows: avatar, real name, masked phone, institution,
 * laboratory and introduction. The rows themselves are id-mapped for their click listeners.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The rows get slots 7 to 12, after the six value-bound views at 1 to 6. The rows feed the
        // parent's fields, while the lower slots feed mboundView1 to mboundView6.
        sViewsWithIds.put(R.id.avatarBtn, 7);
        sViewsWithIds.put(R.id.realNameBtn, 8);
        sViewsWithIds.put(R.id.phoneBtn, 9);
        sViewsWithIds.put(R.id.institutionBtn, 10);
        sViewsWithIds.put(R.id.laboratoryBtn, 11);
        sViewsWithIds.put(R.id.introduceBtn, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, six value-bound views and six rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData: vm.userProfile at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 to 6 hold the views that receive values in executeBindings, and each tag is
        // cleared once the view is mapped.
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // The first pass binds under flag 0x4 even though no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask in executeBindings, so invalidate-all re-reads the
                // profile and rewrites all six views.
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
        // 4 is the variable id for vm. Any other id returns false, meaning the variable was not
        // taken.
        if (4 == variableId) {
            setVm((cn.norraria.pen.viewmodel.UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.UserProfileViewModel Vm) {
        // Stored before the flag is raised, and executeBindings reads mVm only after taking the
        // flags under the same lock.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners that property 4, the view model, changed.
        notifyPropertyChanged(4);
        // Schedules executeBindings rather than running it at once, so setVm calls made before it
        // runs share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, matching the count of 1 given to the super
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserProfile((androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserProfile(androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile> VmUserProfile, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Returning true makes the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A change arriving during the pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norraria.pen.viewmodel.UserProfileViewModel vm = mVm;
        androidx.lifecycle.LiveData<cn.norraria.pen.model.UserProfile> vmUserProfile = null;
        cn.norraria.pen.model.UserProfile vmUserProfileGetValue = null;
        java.lang.String vmUserProfileAvatar = null;
        java.lang.String vmUserProfileRealName = null;
        java.lang.String vmUserProfileHiddenPhone = null;
        java.lang.String vmUserProfileInstitution = null;
        java.lang.String vmUserProfileLaboratory = null;
        java.lang.String vmUserProfileIntroduce = null;

        // 0x7 covers all three flags, so any of them re-reads everything. For example, setVm alone
        // leaves 0x2, and 0x2 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.userProfile
                    vmUserProfile = vm.getUserProfile();
                }
                // Runs even when vmUserProfile is null. It moves the slot-0 observer to the
                // current LiveData and drops the one from a previous view model.
                updateLiveDataRegistration(0, vmUserProfile);

                // getValue is null when the LiveData has never been set, which leaves all six
                // strings null.
                if (vmUserProfile != null) {
                    // read vm.userProfile.getValue()
                    vmUserProfileGetValue = vmUserProfile.getValue();
                }

                // All six values come from the same snapshot, so the views never mix two profiles.
                if (vmUserProfileGetValue != null) {
                    vmUserProfileAvatar = vmUserProfileGetValue.getAvatar();
                    vmUserProfileRealName = vmUserProfileGetValue.getRealName();
                    vmUserProfileHiddenPhone = vmUserProfileGetValue.getHiddenPhone();
                    vmUserProfileInstitution = vmUserProfileGetValue.getInstitution();
                    vmUserProfileLaboratory = vmUserProfileGetValue.getLaboratory();
                    vmUserProfileIntroduce = vmUserProfileGetValue.getIntroduce();
                }
        }
        // Same mask as the read block, so whatever was read is written, including nulls, and null
        // text empties a TextView.
        if ((dirtyFlags & 0x7L) != 0) {

            // The avatar string goes to the app's setImageUrl binding adapter for the
            // ShapeableImageView.
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setImageUrl(this.mboundView1, vmUserProfileAvatar);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmUserProfileRealName);
            // The phone row shows getHiddenPhone, not a raw number field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmUserProfileHiddenPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmUserProfileInstitution);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmUserProfileLaboratory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmUserProfileIntroduce);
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
