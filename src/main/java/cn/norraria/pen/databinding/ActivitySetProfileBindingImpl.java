/*
 * Keeps the profile form's five EditText fields, a counter TextView and a submit TextView in step
 * with a SetProfileViewModel in both directions. Edits flow from each EditText's text watcher into
 * the matching MutableLiveData, and LiveData changes come back through onFieldChange, which sets a
 * bit in mDirtyFlags and returns true so the base class schedules a rebind. executeBindings then
 * reads only the flagged values and pushes them into the views. mDirtyFlags is the shared state:
 * bits 0x1 to 0x40 stand for the seven observed LiveData values, 0x80 for a new view model and
 * 0x100 for a full refresh. A click on the submit view calls submit on whatever view model is set
 * at that moment.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norraria.pen.R;

/**
 * Implements the click callback interface so the single OnClickListener it creates can route
 * clicks back into _internalCallbackOnClick.
 */
public class ActivitySetProfileBindingImpl extends ActivitySetProfileBinding implements cn.norraria.pen.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so view lookup covers only this layout's own views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar is the one view found by resource id and goes to slot 8 of the bindings array;
     * slots 0 to 7 are filled from the views' binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 to 5 hold the EditTexts bound two-way to nickname, realName, institution, laboratory
     * and introduce, in that order.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Shows vm.introduceTextCount one-way only; it gets no text watcher.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * The submit view: its enabled state follows vm.submitEnabled and its clicks go through
     * mCallback17.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Created once in the constructor with source id 1 and attached only in the full-refresh pass
     * of executeBindings.
     */
    private final View.OnClickListener mCallback17;

    /**
     * Runs on each text change of the nickname EditText and copies the new text into vm.nickname;
     * when vm or its LiveData is null the edit is dropped. Writing the value makes the LiveData
     * notify this binding, which sets dirty bit 0x10 and later calls setText on the same view; the
     * text adapter leaves the view alone when the text is unchanged, which keeps this round trip
     * from looping.
     */
    private androidx.databinding.InverseBindingListener nicknameAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.nickname
            java.lang.String nicknameVmDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // vm
            cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
            // vm.nickname != null
            boolean vmNicknameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.nickname
            androidx.lifecycle.MutableLiveData<java.lang.String> vmNickname = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmNickname = vm.getNickname();

                vmNicknameJavaLangObjectNull = (vmNickname) != (null);
                if (vmNicknameJavaLangObjectNull) {

                    // setValue delivers the change synchronously and must run on the main thread,
                    // where the text watcher fires.
                    vmNickname.setValue(((java.lang.String) (nicknameVmDataValue)));
                }
            }
        }
    };
    /**
     * Same round trip as nicknameAttrChanged, for the realName EditText and dirty bit 0x20.
     */
    private androidx.databinding.InverseBindingListener realNameAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.realName
            java.lang.String realNameVmDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // vm
            cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
            // vm.realName != null
            boolean vmRealNameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.realName
            androidx.lifecycle.MutableLiveData<java.lang.String> vmRealName = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmRealName = vm.getRealName();

                vmRealNameJavaLangObjectNull = (vmRealName) != (null);
                if (vmRealNameJavaLangObjectNull) {

                    vmRealName.setValue(((java.lang.String) (realNameVmDataValue)));
                }
            }
        }
    };
    /**
     * Same round trip for the institution EditText and dirty bit 0x8.
     */
    private androidx.databinding.InverseBindingListener institutionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.institution
            java.lang.String institutionVmDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // vm
            cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
            // vm.institution != null
            boolean vmInstitutionJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.institution
            androidx.lifecycle.MutableLiveData<java.lang.String> vmInstitution = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmInstitution = vm.getInstitution();

                vmInstitutionJavaLangObjectNull = (vmInstitution) != (null);
                if (vmInstitutionJavaLangObjectNull) {

                    vmInstitution.setValue(((java.lang.String) (institutionVmDataValue)));
                }
            }
        }
    };
    /**
     * Same round trip for the laboratory EditText and dirty bit 0x1.
     */
    private androidx.databinding.InverseBindingListener laboratoryAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.laboratory
            java.lang.String laboratoryVmDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // vm
            cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
            // vm.laboratory != null
            boolean vmLaboratoryJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.laboratory
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLaboratory = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmLaboratory = vm.getLaboratory();

                vmLaboratoryJavaLangObjectNull = (vmLaboratory) != (null);
                if (vmLaboratoryJavaLangObjectNull) {

                    vmLaboratory.setValue(((java.lang.String) (laboratoryVmDataValue)));
                }
            }
        }
    };
    /**
     * Same round trip for the introduce EditText and dirty bit 0x2.
     */
    private androidx.databinding.InverseBindingListener introduceAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.introduce
            java.lang.String introduceVmDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // vm
            cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.introduce != null
            boolean vmIntroduceJavaLangObjectNull = false;
            // vm.introduce
            androidx.lifecycle.MutableLiveData<java.lang.String> vmIntroduce = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmIntroduce = vm.getIntroduce();

                vmIntroduceJavaLangObjectNull = (vmIntroduce) != (null);
                if (vmIntroduceJavaLangObjectNull) {

                    vmIntroduce.setValue(((java.lang.String) (introduceVmDataValue)));
                }
            }
        }
    };

    /**
     * Guarded by synchronized(this). It starts with all bits set, but the constructor's
     * invalidateAll narrows it to 0x100 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    public ActivitySetProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine view slots, 0 to 8, are collected from the inflated tree before the private
        // constructor copies them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySetProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots, matching local field ids 0 to 6 in
        // onFieldChange; slot 8 is handed to the base class as the toolbar.
        super(bindingComponent, root, 7
            , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that were used to locate bound views are cleared once each view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Marks the root as belonging to this binding, so a later lookup on that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which attaches the watchers and the click listener and
        // reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone is enough because every mask in
                // executeBindings includes it, so all sections run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do; there are no included
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted, the same id setVm announces; any other id returns false
        // and leaves this binding untouched.
        if (4 == variableId) {
            // The cast throws ClassCastException for a value of another type; null passes through
            // and clears the view model.
            setVm((cn.norraria.pen.viewmodel.SetProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.norraria.pen.viewmodel.SetProfileViewModel Vm) {
        // The field is written before the bit is set so the next pass reads the new model. Bit
        // 0x80 is in every section's mask, so each LiveData is fetched again from the new model
        // and re-registered, but the 0x100 work of attaching listeners is not repeated.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings, so these
        // cases must match those updateLiveDataRegistration calls: 0 laboratory, 1 introduce, 2
        // introduceTextCount, 3 institution, 4 nickname, 5 realName, 6 submitEnabled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLaboratory((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIntroduce((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIntroduceTextCount((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmInstitution((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmNickname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmRealName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmSubmitEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slot ids report no change, so no rebind is requested.
        return false;
    }
    /**
     * Each handler maps one slot to one dirty bit, slot n setting bit 1 << n: laboratory at slot 0
     * sets 0x1, and submitEnabled at slot 6 sets 0x40. Only fieldId 0, a change of the whole
     * value, counts; returning true asks the base class to rebind, and false leaves the flags
     * alone.
     */
    private boolean onChangeVmLaboratory(androidx.lifecycle.MutableLiveData<java.lang.String> VmLaboratory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIntroduce(androidx.lifecycle.MutableLiveData<java.lang.String> VmIntroduce, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * introduceTextCount is a MediatorLiveData but is observed in the same way, under bit 0x4.
     */
    private boolean onChangeVmIntroduceTextCount(androidx.lifecycle.MediatorLiveData<java.lang.String> VmIntroduceTextCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInstitution(androidx.lifecycle.MutableLiveData<java.lang.String> VmInstitution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNickname(androidx.lifecycle.MutableLiveData<java.lang.String> VmNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRealName(androidx.lifecycle.MutableLiveData<java.lang.String> VmRealName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change that arrives
        // while this pass runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmLaboratoryGetValue = null;
        java.lang.String vmIntroduceGetValue = null;
        java.lang.String vmIntroduceTextCountGetValue = null;
        java.lang.String vmInstitutionGetValue = null;
        java.lang.String vmNicknameGetValue = null;
        java.lang.String vmRealNameGetValue = null;
        // mVm is read once, so every section of this pass works against the same model reference.
        cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;
        androidx.lifecycle.MediatorLiveData<java.lang.String> vmIntroduceTextCount = null;
        java.lang.Boolean vmSubmitEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLaboratory = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIntroduce = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInstitution = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmNickname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmRealName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubmitEnabled = null;

        // 0x1ff covers all nine bits; when none is set, none of the view updates below match
        // either.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each section's mask is its own bit plus 0x80 (new model) and 0x100 (full refresh).
            // With only 0x10 pending after a nickname change, 0x10 & 0x181 is 0, so laboratory is
            // skipped. 0x10 & 0x190 is 0x10, so only nickname is re-read and only the first
            // EditText gets new text.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.laboratory
                        vmLaboratory = vm.getLaboratory();
                    }
                    // This is called even when vmLaboratory is null. Registering null drops the
                    // observer on a previous model's LiveData, and registering a different object
                    // moves it, so the binding listens only to the current model.
                    updateLiveDataRegistration(0, vmLaboratory);


                    // A null model or LiveData leaves the value null, which the text adapter shows
                    // as empty text.
                    if (vmLaboratory != null) {
                        // read vm.laboratory.getValue()
                        vmLaboratoryGetValue = vmLaboratory.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.introduce
                        vmIntroduce = vm.getIntroduce();
                    }
                    updateLiveDataRegistration(1, vmIntroduce);


                    if (vmIntroduce != null) {
                        // read vm.introduce.getValue()
                        vmIntroduceGetValue = vmIntroduce.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.introduceTextCount
                        vmIntroduceTextCount = vm.getIntroduceTextCount();
                    }
                    updateLiveDataRegistration(2, vmIntroduceTextCount);


                    if (vmIntroduceTextCount != null) {
                        // read vm.introduceTextCount.getValue()
                        vmIntroduceTextCountGetValue = vmIntroduceTextCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.institution
                        vmInstitution = vm.getInstitution();
                    }
                    updateLiveDataRegistration(3, vmInstitution);


                    if (vmInstitution != null) {
                        // read vm.institution.getValue()
                        vmInstitutionGetValue = vmInstitution.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.nickname
                        vmNickname = vm.getNickname();
                    }
                    updateLiveDataRegistration(4, vmNickname);


                    if (vmNickname != null) {
                        // read vm.nickname.getValue()
                        vmNicknameGetValue = vmNickname.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (vm != null) {
                        // read vm.realName
                        vmRealName = vm.getRealName();
                    }
                    updateLiveDataRegistration(5, vmRealName);


                    if (vmRealName != null) {
                        // read vm.realName.getValue()
                        vmRealNameGetValue = vmRealName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (vm != null) {
                        // read vm.submitEnabled
                        vmSubmitEnabled = vm.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(6, vmSubmitEnabled);


                    if (vmSubmitEnabled != null) {
                        // read vm.submitEnabled.getValue()
                        vmSubmitEnabledGetValue = vmSubmitEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.submitEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSubmitEnabledGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x190L) != 0) {
            // Runs for a nickname change, a new model or a full refresh; each setText below uses
            // the same mask as its matching read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmNicknameGetValue);
        }
        // This runs only on a full refresh (0x100) and attaches the text watchers that feed edits
        // back to the model, plus the click listener. A later model change need not repeat it,
        // because the listeners read mVm when they fire.
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nicknameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, realNameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, institutionAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, laboratoryAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, introduceAttrChanged);
            this.mboundView7.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmRealNameGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmInstitutionGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmLaboratoryGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmIntroduceGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmIntroduceTextCountGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Only the enabled state is driven here; the click listener was attached once in the
            // 0x100 block.
            this.mboundView7.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue);
        }
    }

    /**
     * sourceId is not checked, since mCallback17 is the only callback this binding creates. The
     * model is read at click time, and with no model set the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        cn.norraria.pen.viewmodel.SetProfileViewModel vm = mVm;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.submit();
        }
    }
}
