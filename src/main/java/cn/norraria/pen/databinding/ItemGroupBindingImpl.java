/*
 * Finds the views of item_group, passes name, brief and icRight to the parent and keeps the root
 * ConstraintLayout. setIt, or setVariable with id 1, stores the group, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under a lock, reads the
 * group's name and brief when the group is non-null, and writes both into the name and brief
 * views. invalidateAll sets bit 0x2, which passes the same 0x3 mask, so a full refresh also writes
 * both views.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public class ItemGroupBindingImpl extends ItemGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only icRight is found by id, in slot 3; slots 1 and 2 hold name and brief, which
        // mapBindings fills without an entry here.
        sViewsWithIds.put(R.id.icRight, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, name 1, brief 2, icRight 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the constructor, not slots: brief from slot 2, icRight from 3, name from
        // 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on the two text views that receive values, and on the root before
        // setRootTag records this binding there.
        this.brief.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and falls inside the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the it variable, matching notifyPropertyChanged(1) in setIt; any other id
        // returns false and is ignored.
        if (1 == variableId) {
            setIt((cn.norraria.pen.model.Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIt(@Nullable cn.norraria.pen.model.Group It) {
        // Storing the group before setting the flag means any pass that sees bit 0x1 reads the new
        // group.
        this.mIt = It;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1 before scheduling the rebind that updates the views.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a setIt arriving during the update sets a
            // fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norraria.pen.model.Group it = mIt;
        // Both texts default to null, so a null group clears the name and brief views rather than
        // leaving old text.
        java.lang.String itBrief = null;
        java.lang.String itName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Guards the getter calls; with a null group neither getName nor getBrief runs.
                if (it != null) {
                    // read it.name
                    itName = it.getName();
                    // read it.brief
                    itBrief = it.getBrief();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either dirty bit, writing the values read above, or null when the group is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brief, itBrief);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): it
        flag 1 (0x2L): null
    flag mapping end*/
}
