/*
 * Looks up the four child views of an inflated list-item row by id, hands them to the superclass
 * and stores one nullable MatchEvent item. mapBindings fills a five-slot array from sViewsWithIds.
 * The constructor then clears the root layout's tag, records the binding on the root and calls
 * invalidateAll, which sets a dirty bit and requests a rebind. executeBindings only resets the
 * dirty flags to zero.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchDetailsMatcheventHomeBindingImpl extends ListitemMatchDetailsMatcheventHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_minute, 1);
        sViewsWithIds.put(R.id.event_icon, 2);
        sViewsWithIds.put(R.id.event_label, 3);
        sViewsWithIds.put(R.id.event_sublabel, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ListitemMatchDetailsMatcheventHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array length: slot 0 holds the root RelativeLayout and slots 1 to 4 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemMatchDetailsMatcheventHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields, while event_label comes from slot 3
        // and event_sublabel from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            setItem((com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent Item) {
        // Only stores the item: no dirty bit is set and no rebind is requested, so the views stay
        // unchanged.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
