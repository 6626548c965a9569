/*
 * Concrete binding for listitem_matchday_extra_transfers that locates a FrameLayout root, a text
 * view and a RecyclerView, but writes nothing into them. mDirtyFlags is still kept under
 * synchronized(this). invalidateAll sets 0x2 and requests a rebind, and executeBindings only
 * resets the flags to 0. setItem stores the item without touching the flags, so filling the
 * RecyclerView is left to the caller.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchdayExtraTransfersBindingImpl extends ListitemMatchdayExtraTransfersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both child views are found by id, in slots 1 and 2, so only the root tag needs clearing
        // in the constructor.
        sViewsWithIds.put(R.id.featured_quiz_text, 1);
        sViewsWithIds.put(R.id.recycler_horizontal, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ListitemMatchdayExtraTransfersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemMatchdayExtraTransfersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind whose only effect is clearing the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate bit, which makes hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because the field begins with every bit set; only executeBindings brings
            // it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles only BR.item; other ids return false, and a value of the wrong type fails the
        // cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The item is not bound to any view, so no rebind is requested
    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers Item) {
        // No flag is set and notifyPropertyChanged is not called either, so observers of BR.item
        // get no notice.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to a view, so clearing the flags is the whole update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag mapping end*/
}
