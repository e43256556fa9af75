/*
 * Binds the settings screen's layout, which has no variables or expressions. Its LinearLayout root
 * holds a ToolbarWithBackIcon, four LinearLayout entries, a SwitchCompat for cloudSyncBtn and a
 * logout TextView. The public constructor gathers those views into an eight-slot array via
 * mapBindings and sViewsWithIds. The private constructor casts them into the superclass fields.
 * invalidateAll sets a single dirty bit and asks for a rebind; executeBindings just clears it, so
 * the binding cycle never touches the views.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norraria.pen.R;

public class ActivtySettingsBindingImpl extends ActivtySettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven ids take slots 1 to 7, so the array needs 8 with the root at 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.changePasswordBtn, 2);
        sViewsWithIds.put(R.id.cloudSyncBtn, 3);
        sViewsWithIds.put(R.id.agreementBtn, 4);
        sViewsWithIds.put(R.id.privacyBtn, 5);
        sViewsWithIds.put(R.id.aboutBtn, 6);
        sViewsWithIds.put(R.id.logoutBtn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivtySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivtySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, starting with slot 6 and ending with
        // the toolbar from slot 1. Swapping two indices of the same LinearLayout type would still
        // compile and silently bind the wrong entry.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[1]
            );
        // Slot 0 always holds the root; its tag is cleared before setRootTag records this binding
        // on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
