/*
 * Concrete binding for fragment_book_page that only finds views: it fills the 22 public fields of
 * FragmentBookPageBinding and binds no variables or observables. mapBindings supplies a 23-slot
 * array, where slot 0 is the root ConstraintLayout and slots 1–22 come from the ids in
 * sViewsWithIds. The private constructor hands those views to the superclass. The single dirty
 * flag only drives the rebind cycle, and executeBindings just clears it.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.norraria.pen.R;

public class FragmentBookPageBindingImpl extends FragmentBookPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no includes to resolve.
        sIncludes = null;
        // Each layout id is paired with the slot its view lands in. These numbers must match the
        // indexes read in the private constructor, e.g. R.id.pageNumber → 22 → pageNumber.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bookName, 2);
        sViewsWithIds.put(R.id.connectBtn, 3);
        sViewsWithIds.put(R.id.menuBtn, 4);
        sViewsWithIds.put(R.id.editImageToolbar, 5);
        sViewsWithIds.put(R.id.closeEditImageBtn, 6);
        sViewsWithIds.put(R.id.deleteImageBtn, 7);
        sViewsWithIds.put(R.id.editImageConfirmBtn, 8);
        sViewsWithIds.put(R.id.pageWrapper, 9);
        sViewsWithIds.put(R.id.bookPageViewDown, 10);
        sViewsWithIds.put(R.id.bookPageViewUp, 11);
        sViewsWithIds.put(R.id.bottomWrapper, 12);
        sViewsWithIds.put(R.id.recordingBtn, 13);
        sViewsWithIds.put(R.id.recordingStartBtn, 14);
        sViewsWithIds.put(R.id.recordingStopBtn, 15);
        sViewsWithIds.put(R.id.recordingTime, 16);
        sViewsWithIds.put(R.id.pencilBtn, 17);
        sViewsWithIds.put(R.id.markPenBtn, 18);
        sViewsWithIds.put(R.id.eraserBtn, 19);
        sViewsWithIds.put(R.id.backgroundBtn, 20);
        sViewsWithIds.put(R.id.imageBtn, 21);
        sViewsWithIds.put(R.id.pageNumber, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Control Flags
    private long mDirtyFlags = -1L;
    // flag mapping
    //   flag 0 (0x1L): null

    public FragmentBookPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: slot 0 for the root plus the 22 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentBookPageBindingImpl(DataBindingComponent bindingComponent,
                                        View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange never has work. Arguments follow the superclass
        // parameter order, so slots are picked out of order: backgroundBtn is bindings[20] and
        // toolbar is bindings[1].
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.TextView) bindings[2]
                , (cn.norraria.pen.view.BookPageView) bindings[10]
                , (cn.norraria.pen.view.BookPageView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.FrameLayout) bindings[18]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[22]
                , (cn.norraria.pen.view.BookPageGestureWrapper) bindings[9]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[13]
                , (cn.norraria.pen.view.BadgeLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (cn.norraria.pen.view.ToolbarWithBackIcon) bindings[1]
                );
        // Slot 0 is the root; its tag is cleared once it is held in a field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the binding to root so it can be found from that view.
        setRootTag(root);
        // Sets flag 0x1 so a first pass runs, even though that pass binds nothing.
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
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever passed to updateLiveDataRegistration, so no slot can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, because no view depends on a
        // variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
