/*
 * Finds the views of item_bottom_loading_status, passes five to the parent and keeps the root
 * FrameLayout and an inner TextView. setMessage, or setVariable with id 2, stores the string, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the flags under a
 * lock, then writes the message into doneWrapper, errorWrapper and the inner TextView, and sets
 * that TextView's visibility from whether the message is non-null. invalidateAll sets bit 0x2,
 * which passes the same 0x3 mask, so the views are written even if setMessage was never called.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

public class ItemBottomLoadingStatusBindingImpl extends ItemBottomLoadingStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only three ids; slots 1 to 3 hold mboundView1, doneWrapper and errorWrapper, which
     * mapBindings fills without an entry here, as the constructor's casts show.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingWrapper, 4);
        sViewsWithIds.put(R.id.commonProgressBar, 5);
        sViewsWithIds.put(R.id.smallProgressBar, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemBottomLoadingStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, the three bound text views 1 to 3, and the three id-only views 4 to
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBottomLoadingStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order; commonProgressBar is first but comes from slot
        // 5, while doneWrapper and errorWrapper come from slots 2 and 3.
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            );
        // Tags are cleared on each view that receives a value in executeBindings, and on the root
        // before setRootTag records this binding there.
        this.doneWrapper.setTag(null);
        this.errorWrapper.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings tests the mask 0x3, so either
                // this bit or the message bit triggers the view writes.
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
        // Id 2 is the message variable, the same id passed to notifyPropertyChanged in setMessage.
        if (2 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id; the value
            // is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable java.lang.String Message) {
        // The field is written before the flag is set, so any rebind that sees bit 0x1 also reads
        // the new value.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2, then schedules executeBindings so the views show the
        // new text.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so a setMessage arriving during the
            // view writes sets a fresh bit and is picked up by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;
        // Computed only when a relevant bit is set; for flags 0x1 with message "x" it is true,
        // with a null message it is false, and with flags 0 it stays false and is unused.
        boolean hasMessage = (dirtyFlags & 0x3L) != 0 ? (message) != (null) : false;

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doneWrapper, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorWrapper, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, message);
            // The same null test drives mboundView1's visibility, so a null message both clears
            // its text and passes false here.
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setViewVisibility(this.mboundView1, hasMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
