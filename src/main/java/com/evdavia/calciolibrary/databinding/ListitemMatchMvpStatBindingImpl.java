/*
 * Shows one MVP stat as two texts: executeBindings copies the item's code into the first text and
 * its value into the second. State lives in mDirtyFlags, where setItem sets bit 0x1 and
 * invalidateAll sets 0x2, each followed by a rebind request. The pass snapshots and clears the
 * bits under the lock and writes both texts when either bit is set. A null item writes null to
 * both texts.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;

public class ListitemMatchMvpStatBindingImpl extends ListitemMatchMvpStatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Three slots: 0 is the root, and 1 and 2 are the two texts.
     */
    public ListitemMatchMvpStatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * No views go to the base class, so the root and both texts are held only in these private
     * fields.
     */
    private ListitemMatchMvpStatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass writes both texts even if no item is ever set, which
        // writes null to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 after storing the item, and notifies BR.item observers before requesting the
     * rebind.
     */
    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: a pending 0x3 is read and reset to 0, and since 0x3 & 0x3 is non-zero, code and
     * value are each read once and written once.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCode = null;
        java.lang.String itemValue = null;
        com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                    if (item != null) {
                        // read item.value
                        itemValue = item.value;
                        // read item.code
                        itemCode = item.code;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Code goes to slot 1 and value to slot 2; swapping these two calls swaps which text
            // shows which field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
