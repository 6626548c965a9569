/*
 * Binds the four child views of an inflated list-item row and holds one nullable MatchEvent item.
 * The constructor fills a five-slot array from the id table through mapBindings, passes the
 * children to the superclass, tags the root and calls invalidateAll to request a rebind.
 * executeBindings only clears the dirty flags, so the item updates no view.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchDetailsMatcheventAwayBindingImpl extends ListitemMatchDetailsMatcheventAwayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root layout, so the four child ids take slots 1 to
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_minute, 1);
        sViewsWithIds.put(R.id.event_icon, 2);
        sViewsWithIds.put(R.id.event_label, 3);
        sViewsWithIds.put(R.id.event_sublabel, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ListitemMatchDetailsMatcheventAwayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemMatchDetailsMatcheventAwayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: event_icon from slot 2
        // comes first, and event_minute from slot 1 comes third.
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
                // Bit 1 replaces the all-ones initial value, and any non-zero value keeps
                // hasPendingBindings true until executeBindings runs.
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
        // Any id other than BR.item returns false, and a non-null variable of another type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent Item) {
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
