/*
 * Concrete binding for listitem_matchday_extra_topstats that writes the collection's title into
 * featuredQuizText. The card and the stats container are only exposed as fields; nothing here
 * fills the container. setItem stores the item, ORs 0x1 into mDirtyFlags and requests a rebind.
 * invalidateAll sets 0x2 and requests one too. executeBindings clears the flags under the lock
 * and, if either bit was set, sets the text from item.title, or to null when the item is null.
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

public class ListitemMatchdayExtraTopstatsBindingImpl extends ListitemMatchdayExtraTopstatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Lists the card at slot 2 and the container at slot 3 by id. The text view at slot 1 is
        // located by tag instead.
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.stats_container, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ListitemMatchdayExtraTopstatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the FrameLayout root, the text view, the card and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemMatchdayExtraTopstatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base class's argument order, not in index order: card 2,
        // text 1, container 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only the text view and the root had tags to clear. The card and container were found by
        // id and keep whatever tag they have.
        this.featuredQuizText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the title is written on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the invalidate bit; this is enough to trigger the title
                // update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so a new binding reports pending work until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.item; the value must be a CalcioTopStatPlayersCollection or
        // null.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.CalcioTopStatPlayersCollection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.CalcioTopStatPlayersCollection Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock guards the flag against executeBindings, which reads and clears it
            // concurrently.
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
            // Resetting before the views are touched means a setItem that runs meanwhile schedules
            // a fresh pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.CalcioTopStatPlayersCollection item = mItem;

        // Either flag, 0x1 from setItem or 0x2 from invalidateAll, satisfies the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null itemTitle, from a null item or a null title, is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuredQuizText, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag mapping end*/
}
