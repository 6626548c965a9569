/*
 * Binds the eleven identified views of an inflated match-info list item and holds one nullable
 * MatchInfo item. These are four LinearLayout containers, five TextViews and two MaterialButtons
 * under a LinearLayout root. mapBindings fills a twelve-slot array from sViewsWithIds, and the
 * constructor casts each slot to its view type, passes them to the superclass, tags the root and
 * calls invalidateAll. The item is only stored, and executeBindings just clears the dirty flags.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchDetailsMatchinfoBindingImpl extends ListitemMatchDetailsMatchinfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 11 to the view ids, and slot 0 belongs to the root, which is why
        // mapBindings gets a size of 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_starttime, 1);
        sViewsWithIds.put(R.id.label_starttime, 2);
        sViewsWithIds.put(R.id.button_addtocalendar, 3);
        sViewsWithIds.put(R.id.container_stadium, 4);
        sViewsWithIds.put(R.id.label_stadium, 5);
        sViewsWithIds.put(R.id.container_referee, 6);
        sViewsWithIds.put(R.id.label_referee, 7);
        sViewsWithIds.put(R.id.referee_stats_button, 8);
        sViewsWithIds.put(R.id.container_tv, 9);
        sViewsWithIds.put(R.id.label_tv, 10);
        sViewsWithIds.put(R.id.match_tv_calltoaction, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ListitemMatchDetailsMatchinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListitemMatchDetailsMatchinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass parameter order, so the numbers jump:
        // button_addtocalendar comes from slot 3, then container_referee from slot 6. A view of
        // the wrong type in any slot fails the cast with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, then requestRebind schedules executeBindings, and the
                // synchronized block guards mDirtyFlags against concurrent reads in
                // hasPendingBindings.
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
        // Only BR.item is handled, and any other id returns false and leaves mItem unchanged.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo Item) {
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flags to zero makes hasPendingBindings return false, and no view is written.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
