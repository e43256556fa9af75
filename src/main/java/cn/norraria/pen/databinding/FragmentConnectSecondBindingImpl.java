/*
 * Wraps a view tree inflated from the connect-second layout, whose content sits under a
 * FrameLayout root. The static id table maps eleven ids to slots, mapBindings gathers the views
 * into an array, and the private constructor casts each slot to its widget type and passes it to
 * the base class. Nothing is observed, so the flag word only records whether the one empty pass is
 * still due.
 */
package cn.norraria.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.R;

/**
 * Maps the device lists and the connected pen views; no variables.
 */
public class FragmentConnectSecondBindingImpl extends FragmentConnectSecondBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 11, with the root at 0, which is why mapBindings is asked for 12
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentWrapper, 1);
        sViewsWithIds.put(R.id.connectedDeviceWrapper, 2);
        sViewsWithIds.put(R.id.penMac, 3);
        sViewsWithIds.put(R.id.battery, 4);
        sViewsWithIds.put(R.id.penBindBtn, 5);
        sViewsWithIds.put(R.id.penDisconnectBtn, 6);
        sViewsWithIds.put(R.id.boundDeviceWrapper, 7);
        sViewsWithIds.put(R.id.boundDeviceRecyclerView, 8);
        sViewsWithIds.put(R.id.newDeviceWrapper, 9);
        sViewsWithIds.put(R.id.newDeviceRecyclerView, 10);
        sViewsWithIds.put(R.id.emptyWrapper, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentConnectSecondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentConnectSecondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, which is alphabetical by id and not
        // by slot. For example, battery from slot 4 goes first, and penMac from slot 3 goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit makes hasPendingBindings return true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed; it starts as all ones and drops to 0x1 once the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and reported as set, though no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since no view here takes its value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
