/*
 * Fills an invitation row from a GroupInvitation: the title, group name and status go into three
 * TextViews, and the brief goes into the brief view. setIt stores the invitation, raises flag 0x1
 * and asks for a rebind, while invalidateAll raises flag 0x2. executeBindings takes and clears the
 * flags under the lock, reads the four values when either flag is set, and writes them to the
 * views, with null clearing the text. The accept and reject buttons are only found by id and
 * receive no data here.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binds a GroupInvitation's title, group name, status and brief; the two buttons are id-mapped.
 */
public class ItemRequestBindingImpl extends ItemRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two buttons go through the id table. brief and slots 1 to 3 are found by their
        // binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.rejectBtn, 5);
        sViewsWithIds.put(R.id.acceptBtn, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, title 1, group name 2, status 3, brief 4, reject 5, accept 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go in as 6, 4, 5 because the base takes acceptBtn, brief, rejectBtn in that
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.brief.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag, separate from 0x1, which tracks the invitation.
                // The first pass therefore runs even if setIt was never called.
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
        // Only id 1 is accepted, and its value is cast to GroupInvitation, so another type throws
        // ClassCastException. Other ids leave everything untouched and return false.
        if (1 == variableId) {
            setIt((cn.norraria.pen.model.GroupInvitation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIt(@Nullable cn.norraria.pen.model.GroupInvitation It) {
        // The invitation is stored before the flag goes up, so a pass that sees 0x1 already finds
        // the new value.
        this.mIt = It;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the id setVariable accepts, so callbacks observing this binding learn
        // the invitation changed.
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
            // The flags are read and reset in one locked step. If setIt arrives during the pass,
            // its flag survives and triggers a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norraria.pen.model.GroupInvitation it = mIt;
        android.text.SpannedString itTitle = null;
        java.lang.String itGroupName = null;
        java.lang.String itStatusName = null;
        java.lang.String itBrief = null;

        // The 0x3 mask catches both flags. After construction the flags are 0x2 and 0x2 & 0x3 =
        // 0x2, so the views are set from a null invitation, which leaves them empty. After setIt,
        // 0x1 & 0x3 = 0x1 and the new values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null invitation leaves all four values null, so every text view is cleared.
                if (it != null) {
                    // read it.title
                    itTitle = it.getTitle();
                    // read it.groupName
                    itGroupName = it.getGroupName();
                    // read it.statusName
                    itStatusName = it.getStatusName();
                    // read it.brief
                    itBrief = it.getBrief();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brief, itBrief);
            // The title is a SpannedString handed over as a CharSequence, so its styling is kept
            // in the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itStatusName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): it
        flag 1 (0x2L): null
    flag mapping end*/
}
