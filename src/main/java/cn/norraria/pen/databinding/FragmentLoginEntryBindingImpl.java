/*
 * Keeps the login-entry views and a LoginRegisterViewModel in step through one dirty-flag word.
 * setVm and onFieldChange set bits, and requestRebind asks for executeBindings. That pass
 * snapshots and clears the bits, then re-reads only the LiveData whose masks match, registering
 * each one in a numbered observer slot so that later changes return through onFieldChange. Edits
 * flow the other way through the text watchers and the check-box listener, which write straight
 * into the view model's LiveData. Clicks arrive through five OnClickListener objects whose source
 * ids _internalCallbackOnClick turns into view-model calls.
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
 * Binds the login entry to a LoginRegisterViewModel: phone, password and captcha are two-way, the captcha button
 * calls sendLoginCaptcha and the two login buttons login(false)/login(true) following vm.loginEnabled; the WeChat
 * and QQ buttons call loginByWX and loginByQQ and follow their enabled flags, and the check box is two-way with
 * vm.agreement.
 */
public class FragmentLoginEntryBindingImpl extends FragmentLoginEntryBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only agreement and registerBtn are found by id, at slots 10 and 11. Slots 0 to 9 are
        // filled by mapBindings from the views themselves, and the constructor then clears each
        // one's tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreement, 10);
        sViewsWithIds.put(R.id.registerBtn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot roles, as traced through executeBindings and the click switch: 1 and 2 are the
     * loginByWX and loginByQQ buttons, 3 is the agreement check box, 4, 5 and 6 are the phone,
     * password and captcha fields, and 8 and 9 are the login(false) and login(true) buttons. Slot
     * 7 is the inherited countDownBtn.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.agreement.getValue()
            //         is vm.agreement.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView3.isChecked();
            // mVm is read at change time, so the current model gets the value. With no vm, or a
            // null agreement LiveData, the change is dropped.
            cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm = mVm;
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmAgreement = null;

            if ((Vm) != (null)) {
                VmAgreement = Vm.getAgreement();
                if ((VmAgreement) != (null)) {
                    VmAgreement.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Phone, password and captcha share one factory; the number passed is the slot of the EditText
     * whose text is written back.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = textOf(4);
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = textOf(5);
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = textOf(6);

    /** Inverse of vm.phone (4), vm.password (5) and vm.loginCaptcha (6): the field's text goes into the LiveData. */
    private androidx.databinding.InverseBindingListener textOf(int view) {
        // The lambda reads mVm on every text change and returns at once while no model is set.
        return () -> {
            cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm = mVm;
            if (Vm == null) return;
            // Any number other than 4 or 5 selects the captcha field and vm.loginCaptcha, as
            // textOf(6) does.
            android.widget.EditText field = view == 4 ? mboundView4 : view == 5 ? mboundView5 : mboundView6;
            androidx.lifecycle.MutableLiveData<java.lang.String> value = view == 4 ? Vm.getPhone() : view == 5 ? Vm.getPassword() : Vm.getLoginCaptcha();
            // setValue must run on the main thread, which holds here because text watchers fire
            // there.
            value.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(field));
        };
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * mCallback8 to mCallback12 get source ids 1 to 5 in the constructor; those ids, not the field
     * names, pick the branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;

    public FragmentLoginEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 to 11: the root, nine tagged views in slots 1 to 9, and the
        // two id-mapped views at 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observed LiveData: agreement at 0, loginByWXEnabled at 1, loginByQQEnabled at 2, phone at 3, password at 4,
        // loginCaptcha at 5, loginEnabled at 6.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[10]
            , (cn.norraria.pen.view.CountDownButton) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        // Each view has its tag cleared once it is stored, starting with the LinearLayout root in
        // slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        // The base constructor already stored countDownBtn from slot 7, so only its tag is cleared
        // here.
        this.countDownBtn.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new cn.norraria.pen.generated.callback.OnClickListener(this, 1);
        mCallback9 = new cn.norraria.pen.generated.callback.OnClickListener(this, 2);
        mCallback10 = new cn.norraria.pen.generated.callback.OnClickListener(this, 3);
        mCallback11 = new cn.norraria.pen.generated.callback.OnClickListener(this, 4);
        mCallback12 = new cn.norraria.pen.generated.callback.OnClickListener(this, 5);
        // The callbacks above and the inverse listeners, which are field initialisers, must exist
        // before this call, because the first pass installs them; invalidateAll sets 0x10 so that
        // pass runs the listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet every data mask in executeBindings includes 0x10, so each
                // block still runs once. For example, 0x10 & 0x38 is nonzero, so the phone text is
                // set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setVm, onFieldChange or invalidateAll, counts as pending
            // until executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the vm variable, the same id setVm reports through notifyPropertyChanged. A
        // value that is not a LoginRegisterViewModel throws ClassCastException, and any other id
        // returns false with nothing changed.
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
        // The field is written before the bit is set, so the pass that 0x8 triggers reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in every data mask (0x19, 0x1a, 0x1c, 0x38, 0x58, 0x98, 0x118), so a new
            // model re-reads all seven LiveData but skips the listener block at 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a fieldId of 0 marks anything dirty; any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // localFieldId is the slot given to updateLiveDataRegistration. The bits skip 0x8 and
            // 0x10, which belong to vm and invalidate-all, so phone at slot 3 maps to 0x20, not
            // 0x8.
            switch (localFieldId) {
                case 0 :
                    mDirtyFlags |= 0x1L;
                    return true;
                case 1 :
                    mDirtyFlags |= 0x2L;
                    return true;
                case 2 :
                    mDirtyFlags |= 0x4L;
                    return true;
                case 3 :
                    mDirtyFlags |= 0x20L;
                    return true;
                case 4 :
                    mDirtyFlags |= 0x40L;
                    return true;
                case 5 :
                    mDirtyFlags |= 0x80L;
                    return true;
                case 6 :
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        // An unknown slot returns false and marks nothing dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear, under one lock: a change reported while this pass runs is ORed
            // into the fresh zero instead of being wiped by a late clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every read below uses this local copy, so a setVm during the pass takes effect only
        // through the 0x8 it sets for the next one.
        cn.norraria.pen.viewmodel.LoginRegisterViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAgreement = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLoginByWXEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLoginByQQEnabled = null;
        // These defaults stay false when their block is skipped, but each is applied only under
        // the same mask it was read under, so a skipped default is never shown.
        boolean vmAgreementGetValue = false;
        boolean vmLoginByWXEnabledGetValue = false;
        boolean vmLoginByQQEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLoginCaptcha = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLoginEnabled = null;
        boolean vmLoginEnabledGetValue = false;

        // Masks: 0x19 agreement, 0x1a loginByWXEnabled, 0x1c loginByQQEnabled (each with vm and
        // invalidate-all).
        if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    vmAgreement = vm.getAgreement();
                }
                // With no vm this passes null and drops slot 0's observation. Otherwise the slot
                // watches the current agreement LiveData, so its changes return as localFieldId 0.
                updateLiveDataRegistration(0, vmAgreement);
                // safeUnbox turns a null LiveData or a null value into false, so the box shows
                // unchecked until agreement holds true.
                vmAgreementGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAgreement != null ? vmAgreement.getValue() : null);
        }
        // For example, a loginByWXEnabled change sets 0x2. 0x2 & 0x1a is nonzero while 0x2 & 0x19
        // and 0x2 & 0x1c are zero, so only this block and the setEnabled under 0x1a run.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    vmLoginByWXEnabled = vm.getLoginByWXEnabled();
                }
                updateLiveDataRegistration(1, vmLoginByWXEnabled);
                vmLoginByWXEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLoginByWXEnabled != null ? vmLoginByWXEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    vmLoginByQQEnabled = vm.getLoginByQQEnabled();
                }
                updateLiveDataRegistration(2, vmLoginByQQEnabled);
                vmLoginByQQEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLoginByQQEnabled != null ? vmLoginByQQEnabled.getValue() : null);
        }
        // Masks: 0x38 phone, 0x58 password, 0x98 loginCaptcha, 0x118 loginEnabled.
        if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    vmPhone = vm.getPhone();
                }
                updateLiveDataRegistration(3, vmPhone);
                // setText receives null when there is no vm or no value. The text adapter skips
                // equal content, so a value that came from the field's own watcher is not written
                // back again.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmPhone != null ? vmPhone.getValue() : null);
        }
        if ((dirtyFlags & 0x58L) != 0) {
                if (vm != null) {
                    vmPassword = vm.getPassword();
                }
                updateLiveDataRegistration(4, vmPassword);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmPassword != null ? vmPassword.getValue() : null);
        }
        if ((dirtyFlags & 0x98L) != 0) {
                if (vm != null) {
                    vmLoginCaptcha = vm.getLoginCaptcha();
                }
                updateLiveDataRegistration(5, vmLoginCaptcha);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmLoginCaptcha != null ? vmLoginCaptcha.getValue() : null);
        }
        if ((dirtyFlags & 0x118L) != 0) {
                if (vm != null) {
                    vmLoginEnabled = vm.getLoginEnabled();
                }
                // Slot 6 watches loginEnabled; both login buttons take the one unboxed value, so a
                // null or false value disables both.
                updateLiveDataRegistration(6, vmLoginEnabled);
                vmLoginEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLoginEnabled != null ? vmLoginEnabled.getValue() : null);
                this.mboundView8.setEnabled(vmLoginEnabledGetValue);
                this.mboundView9.setEnabled(vmLoginEnabledGetValue);
        }
        // Listeners never depend on vm, so they are installed only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            // Each watcher is given only its inverse listener; the before, on and after hooks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            // Source ids: countDownBtn is 3 (sendLoginCaptcha), slot 8 is 4 (login(false)), slot 9
            // is 5 (login(true)), slot 1 is 1 (loginByWX) and slot 2 is 2 (loginByQQ).
            this.countDownBtn.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback11);
            this.mboundView9.setOnClickListener(mCallback12);
            this.mboundView1.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
            // No plain change listener is passed; only the inverse listener, which pushes the
            // checked state into vm.agreement.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
        }
        // On a first pass these setters run after the listeners are installed; the values they
        // apply were read under the same masks above.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setEnabled(vmLoginByWXEnabledGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView2.setEnabled(vmLoginByQQEnabledGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // If this changes the box state, the inverse listener installed above fires and writes
            // the same value back into vm.agreement.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, vmAgreementGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mVm is read at click time; with no model, every click is ignored.
        cn.norraria.pen.viewmodel.LoginRegisterViewModel Vm1 = mVm;
        if ((Vm1) == (null)) {
            return;
        }
        // Source ids outside 1 to 5 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                Vm1.loginByWX();
                break;
            }
            case 2: {
                Vm1.loginByQQ();
                break;
            }
            case 3: {
                Vm1.sendLoginCaptcha();
                break;
            }
            case 4: {
                // login(false) is bound to slot 8 and login(true) to slot 9; what the flag selects
                // is decided inside the view model.
                Vm1.login(false);
                break;
            }
            case 5: {
                Vm1.login(true);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.agreement
        flag 1 (0x2L): vm.loginByWXEnabled
        flag 2 (0x4L): vm.loginByQQEnabled
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.phone
        flag 6 (0x40L): vm.password
        flag 7 (0x80L): vm.loginCaptcha
        flag 8 (0x100L): vm.loginEnabled
    flag mapping end*/
}
