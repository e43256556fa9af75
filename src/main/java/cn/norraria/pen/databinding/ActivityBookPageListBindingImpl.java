/*
 * Builds the concrete activity_book_page_list binding by collecting views into a 15-slot array and
 * passing them to the parent constructor. A static table maps each view id to its slot, and slot 0
 * is the LinearLayout root. The binding has no variables or observed fields, so its dirty-flag
 * logic only marks work as pending and then clears it.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norraria.pen.R;

/**
 * Created by the library for activity_book_page_list, through the public constructor.
 */
public class ActivityBookPageListBindingImpl extends ActivityBookPageListBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives mapBindings the slot where each found view id is stored.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 are taken here and slot 0 is kept for the root, which is why mapBindings
        // is asked for 15 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with R.id.toolbar lands in bindings[1], which the constructor
        // casts to ToolbarWithBackIcon as the last argument.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bookName, 2);
        sViewsWithIds.put(R.id.offlineSyncing, 3);
        sViewsWithIds.put(R.id.connectBtn, 4);
        sViewsWithIds.put(R.id.searchBtn, 5);
        sViewsWithIds.put(R.id.editWrapper, 6);
        sViewsWithIds.put(R.id.closeBtn, 7);
        sViewsWithIds.put(R.id.editTitle, 8);
        sViewsWithIds.put(R.id.addTagBtn, 9);
        sViewsWithIds.put(R.id.deleteBtn, 10);
        sViewsWithIds.put(R.id.shareBtn, 11);
        sViewsWithIds.put(R.id.pageOrderBtn, 12);
        sViewsWithIds.put(R.id.timeOrderBtn, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
    }
    /**
     * The root LinearLayout found in slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Uses 15 slots, one for the root plus the 14 ids in sViewsWithIds; a new id needs a larger
     * count.
     */
    public ActivityBookPageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The array comes from mapBindings, so each slot holds the view registered at that index.
     */
    private ActivityBookPageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are watched. The casts follow the parent's
        // alphabetical parameter order, which is why slot 9 (addTagBtn) comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[1]
            );
        // Slot 0 is the root because mapBindings always places the root there.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that marked this view for mapBindings, so the tag is free for other
        // use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Marks the binding dirty once so the first pass runs.
        invalidateAll();
    }

    /**
     * With no variables, only bit 0x1 is ever set, which forces a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes happen under the lock, so a check from another thread sees either the old
                // value or the new one.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it in place.
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings first clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores nothing, and reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Called for no field, since the constructor registered zero local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, the pass only resets the flags, after which hasPendingBindings returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
