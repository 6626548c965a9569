/*
 * Binds a CalcioAction to a LinearLayout row holding one Button. executeBindings sets the button
 * text from the label resource id and, on a full invalidation, attaches the single click listener.
 * That listener reads mItem at click time and calls perform() on its actionable when both are
 * non-null. setItem sets dirty bit 0x1 and invalidateAll sets 0x2, each followed by requestRebind,
 * and executeBindings takes and clears the flags under the lock.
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
 * Sets the label resource on the button and routes its clicks to item.actionable.perform().
 */
public class ListitemActionButtonBindingImpl extends ListitemActionButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ListitemActionButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the root LinearLayout and index 1 the button,
        // as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListitemActionButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The listener is created once and reports source id 1. Because the callback reads mItem
        // when tapped, a later setItem changes what a tap runs without the listener being attached
        // again.
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View callbackArg_0) {
                _internalCallbackOnClick(1, callbackArg_0);
            }
        };
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 attaches the click listener, so setItem alone never touches it. A
                // pending item bit is dropped here, which the shared 0x3 mask makes harmless for
                // the label.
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
            setItem((com.evdavia.calciolibrary.model.CalcioAction) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioAction Item) {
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
        com.evdavia.calciolibrary.model.CalcioAction item = mItem;
        // 0 stands for no label: with a null item, as with an item whose label is 0, setText is
        // skipped and the button keeps its previous text.
        int itemLabel = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.label
                    itemLabel = item.label;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // a label of 0 is no string resource, so the text is only set for a real one
            if (itemLabel != 0) {
                this.actionButton.setText(itemLabel);
            }
        }
        // Runs only on bit 0x2, which the constructor's invalidateAll sets for the first pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A tap with no item, or with an item that has no actionable, does nothing.
        com.evdavia.calciolibrary.model.CalcioAction item = mItem;
        com.evdavia.calciolibrary.model.CalcioAction.ICalcioActionable itemActionable = null;

        if (item != null) {
            // read item.actionable
            itemActionable = item.actionable;
            if (itemActionable != null) {
                // item.actionable.perform()
                itemActionable.perform();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
