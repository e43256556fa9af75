/*
 * Fills a group-member row with data from a GroupMember. The member's user avatar goes through
 * setImageUrl, the user name goes into the second TextView, and the member's brief goes into
 * bookCount. setIt stores the member, raises flag 0x1 and requests a rebind, while invalidateAll
 * raises flag 0x2. executeBindings copies and clears the flags under the lock, reads the member
 * and its user null-safely, and writes the values to the views when either flag is set. The
 * icRight image is only located by id and never receives a value here.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Binds a GroupMember's avatar, name and book count into the row; icRight is only id-mapped.
 */
public class ItemGroupMemberBindingImpl extends ItemGroupMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only icRight goes through the id table. The avatar, the name view and bookCount are
        // collected by their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.icRight, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemGroupMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, avatar 1, name 2, bookCount 3 and icRight 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.avatar.setTag(null);
        this.bookCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag, kept apart from 0x1, which belongs to the member.
                // The initial pass therefore binds even if setIt was never called.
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
        // Id 1 is the only variable. Its value is cast to GroupMember, so an object of another
        // type throws ClassCastException. Any other id returns false and stores nothing.
        if (1 == variableId) {
            setIt((cn.norraria.pen.model.GroupMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIt(@Nullable cn.norraria.pen.model.GroupMember It) {
        // The field is written before the flag is raised, so a pass that sees 0x1 reads the new
        // member.
        this.mIt = It;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This uses property id 1, the same id setVariable accepts, so property-change callbacks
        // registered on this binding are told the member changed.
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
            // The flags are copied and reset inside one lock. A setIt that arrives while the views
            // are being filled therefore raises a fresh flag and gets its own pass instead of
            // being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norraria.pen.model.GroupMember it = mIt;
        cn.norraria.pen.model.User itUser = null;
        java.lang.String itUserAvatar = null;
        java.lang.String itUserName = null;
        java.lang.String itBrief = null;

        // The 0x3 mask covers both flags. After construction the flags are 0x2, and 0x2 & 0x3 =
        // 0x2, so the member is read even when it is still null. After setIt, 0x1 & 0x3 = 0x1 and
        // the member is read again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (it != null) {
                    // read it.user
                    itUser = it.getUser();
                    // read it.brief
                    itBrief = it.getBrief();
                }
                // A null member leaves itUser null, so the avatar, name and brief all stay null. A
                // member whose user is null still supplies its brief.
                if (itUser != null) {
                    // read it.user.avatar
                    itUserAvatar = itUser.getAvatar();
                    // read it.user.name
                    itUserName = itUser.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Null values are passed through unchanged, so a missing member or user clears the two
            // texts. Whatever setImageUrl does with a null URL is decided inside that adapter.
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setImageUrl(this.avatar, itUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCount, itBrief);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): it
        flag 1 (0x2L): null
    flag mapping end*/
}
