/*
 * Binds an IBindableItemsCollection to a MaterialCardView card. executeBindings reads
 * item.getTitle(), sets it as the title text, and shows the title only when it is non-null;
 * itemsContainer is left for other code to fill. setItem sets dirty bit 0x1 and invalidateAll sets
 * 0x2, each requesting a rebind, and executeBindings takes and clears the flags under the lock and
 * redraws the title when either bit is set.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

/**
 * Binds the collection title; a null title hides the title view.
 */
public class ListitemCardBindableLinearlayoutBindingImpl extends ListitemCardBindableLinearlayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // items_container has an id but no binding expression, so it is registered here under
        // index 2 for mapBindings to find; the card and the title take 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.items_container, 2);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public ListitemCardBindableLinearlayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots, one per view, matching the 3 indexes used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemCardBindableLinearlayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than OR-ing them loses no work, since the title step
                // tests 0x3 and so runs for either bit.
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
        // Any id other than BR.item is refused with false, and a value that is not an
        // IBindableItemsCollection fails the cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.adapters.viewholders.BaseItemsHolderDelegate.IBindableItemsCollection) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.adapters.viewholders.BaseItemsHolderDelegate.IBindableItemsCollection Item) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.adapters.viewholders.BaseItemsHolderDelegate.IBindableItemsCollection item = mItem;
        java.lang.String itemTitle = null;
        // For example, a title of "Squads" gives VISIBLE with that text, while a null item or a
        // null title gives GONE with null text; an empty title still counts as non-null and stays
        // VISIBLE.
        int itemTitleJavaLangObjectNullViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
                // read item.title == null ? View.GONE : View.VISIBLE
                itemTitleJavaLangObjectNullViewGONEViewVISIBLE = ((itemTitle) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            this.title.setVisibility(itemTitleJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
