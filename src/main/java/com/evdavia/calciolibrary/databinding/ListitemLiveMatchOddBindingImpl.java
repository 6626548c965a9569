/*
 * Binds a MatchOddValue to the odd row. setItem stores the value and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings copies item.name and item.value into oddName and
 * oddValue when either bit is set. mDirtyFlags is read and written under the instance lock.
 * executeBindings snapshots and clears the flags before it touches any view, so a setItem that
 * arrives during a pass sets a fresh bit for the next pass.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

/**
 * Binds item.name and item.value.
 */
public class ListitemLiveMatchOddBindingImpl extends ListitemLiveMatchOddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; mapBindings finds the root and the two text views through
        // their binding tags instead.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListitemLiveMatchOddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root LinearLayout at 0, oddName at 1 and oddValue at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemLiveMatchOddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that marked these views for mapBindings are cleared once the views have been
        // found.
        this.oddName.setTag(null);
        this.oddValue.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass write both texts, which are null if no item has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, which drops a pending 0x1. Since 0x2
                // alone passes the 0x3 test in executeBindings, both texts are still rewritten.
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
        // Only BR.item is accepted; any other id returns false and leaves mItem unchanged.
        if (BR.item == variableId) {
            // A variable that is not a MatchOddValue fails this cast with ClassCastException.
            setItem((com.evdavia.calciolibrary.model.MatchOddValue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.MatchOddValue Item) {
        // The field is written before the flag is raised, so the rebind sees the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind is requested.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so no flag set in between
            // is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local, so both texts come from the same object even if setItem
        // runs meanwhile.
        com.evdavia.calciolibrary.model.MatchOddValue item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemValue = null;

        // 0x3 covers both a new item and a full invalidation. For example, after setItem alone
        // dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves itemName and itemValue null, and setText then receives null
                // for both views.
                if (item != null) {
                    // read item.name
                    itemName = item.name;
                    // read item.value
                    itemValue = item.value;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oddName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oddValue, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
