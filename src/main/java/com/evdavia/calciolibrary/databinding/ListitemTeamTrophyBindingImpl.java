/*
 * Fills a trophy cell from a CalcioTeamTrophyInfo: setItem stores the item and sets a dirty bit,
 * the base class schedules a rebind, and executeBindings passes the competition id to the logo
 * view and the count to the text view. Both views are private fields located in the constructor,
 * so callers reach the cell only through setItem and the root. One long of dirty flags, guarded by
 * synchronizing on the binding, is shared by invalidateAll, setItem, hasPendingBindings and
 * executeBindings; bit 0x1 marks a new item and 0x2 a full refresh.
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
 * Binds the logo of item.league and item.count.
 */
public class ListitemTeamTrophyBindingImpl extends ListitemTeamTrophyBinding {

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
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListitemTeamTrophyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped by layout tag: the root LinearLayout at 0, the logo at 1 and the
        // count at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemTeamTrophyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the superclass, because it declares no view fields.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Each tag is cleared once its view has been found; setRootTag then stores this binding on
        // the root so bind can return it.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x2, so the first executeBindings writes both
        // views even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting drops a pending 0x1 bit, but 0x2 already makes both views refresh.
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
        // Only BR.item is handled; other ids return false, and a value of another type fails the
        // cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo Item) {
        // Only the flag OR is locked; the item property is announced to listeners before the
        // rebind request.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes inside the trophy info are not seen until setItem
        // or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one step keeps a setItem made during this pass from
            // being lost.
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo item = mItem;
        com.evdavia.calciolibrary.model.CalcioCompetition itemLeague = null;
        java.lang.String itemLeagueId = null;
        java.lang.String itemCount = null;

        // Example: 0x1 after setItem or 0x2 after invalidateAll both give a non-zero mask with
        // 0x3, so the item is read either way.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.league
                    itemLeague = item.league;
                    // read item.count
                    itemCount = item.count;
                }
                // Checked on its own because the trophy may lack a league; then the logo gets a
                // null id while the count is still shown.
                if (itemLeague != null) {
                    // read item.league.id
                    itemLeagueId = itemLeague.id;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo is chosen from the competition id only; the league's other fields are not
            // read.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setCompetitionLogoId(this.mboundView1, itemLeagueId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
