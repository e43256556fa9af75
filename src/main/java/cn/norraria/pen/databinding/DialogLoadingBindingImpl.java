/*
 * Keeps a loading dialog's message string and Integer status and pushes them into four views. Each
 * setter stores its value, sets one bit of mDirtyFlags (status 0x1, message 0x2), notifies
 * property observers and requests a rebind. invalidateAll sets 0x4 instead, which every check
 * treats as a change to both inputs. executeBindings snapshots and clears the mask under a lock.
 * It then passes status == 0 and status == 1 as visibility flags for the progress bar and the
 * image through the project's setViewVisibility adapter, and sets the message as the text.
 */
package cn.norraria.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogLoadingBindingImpl extends DialogLoadingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public DialogLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns four views, indexed as the casts below read them: 0
        // the LinearLayout root, 1 the progress bar, 2 the image, 3 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: message and status are plain values, not observables, so
        // onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.ContentLoadingProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set, but no pass runs until a rebind is requested;
        // this schedules the first one, so the views get their state even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not ORed, because 0x4 alone already satisfies both the 0x5
                // and 0x6 checks.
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
        // 2: message
        if (2 == variableId) {
            setMessage((String) variable);
        }
        // 3: status
        else if (3 == variableId) {
            // A non-Integer value makes this cast throw ClassCastException; null passes through
            // and later unboxes to 0.
            setStatus((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the same lock the setters use, so a change arriving
        // during this pass sets a fresh bit and triggers its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;
        java.lang.Integer status = mStatus;
        boolean safeUnboxStatusInt0BooleanTrueBooleanFalse = false;
        int safeUnboxStatus = 0;
        boolean safeUnboxStatusInt1 = false;
        boolean safeUnboxStatusInt0 = false;
        // 0x5 is the status bit plus invalidate-all. safeUnbox maps a null status to 0, so a null
        // status gives the progress flag true and the image flag false. A status of 2 gives false
        // for both.
        if ((dirtyFlags & 0x5L) != 0) {

                // read status.getValue()
                safeUnboxStatus = androidx.databinding.ViewDataBinding.safeUnbox(status);
                // read status.getValue() == 0
                safeUnboxStatusInt0 = ((safeUnboxStatus) == (0));
                // read status.getValue() == 1
                safeUnboxStatusInt1 = ((safeUnboxStatus) == (1));
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read status.getValue() == 0 ? true : false
                safeUnboxStatusInt0BooleanTrueBooleanFalse = safeUnboxStatusInt0 ? true : false;
                // read status.getValue() == 1 ? true : false
                safeUnboxStatusInt1 = safeUnboxStatusInt1 ? true : false;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            cn.norraria.pen.adapter.DataBindingAdaptersKt.setViewVisibility(this.mboundView1, safeUnboxStatusInt0BooleanTrueBooleanFalse);
            cn.norraria.pen.adapter.DataBindingAdaptersKt.setViewVisibility(this.mboundView2, safeUnboxStatusInt1);
        }
        // 0x6 is the message bit plus invalidate-all, so a change to status alone leaves the text
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): message
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
