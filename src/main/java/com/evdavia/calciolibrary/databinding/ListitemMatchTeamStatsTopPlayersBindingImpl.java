/*
 * Fills the top players header from a CalcioTopStatPlayers item: the title becomes "Top " followed
 * by the stat name, and the stat code is stored as the tag of the view-all button. setItem and
 * invalidateAll only set bits in mDirtyFlags and call requestRebind; executeBindings later takes
 * and clears the flags under the lock and, if either bit is set, writes both views. The stats
 * container is found by id and never written here.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchTeamStatsTopPlayersBindingImpl extends ListitemMatchTeamStatsTopPlayersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The stats container has no binding expression, so it is located by resource id and given
        // slot 3, after the root at 0 and the title and button at 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stats_container, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListitemMatchTeamStatsTopPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots from the root view before the private constructor unpacks
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemMatchTeamStatsTopPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched by this binding.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The title, root and button get their tags reset to null; the container is left
        // untouched.
        this.featuredQuizText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerStatsViewall.setTag(null);
        // Stores this binding on the root view so a later bind on that view returns this same
        // object.
        setRootTag(root);
        // Forces a first full binding, so the title and button tag are set even before any item
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full refresh; executeBindings tests 0x3, so it leads to the
                // same updates as a new item.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable exists in this layout; other ids return false and change nothing.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers Item) {
        this.mItem = Item;
        // The bit is set under the lock executeBindings uses, so a change made during binding is
        // kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the new item first; the views update later, when executeBindings runs.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step lets a setItem during the update
            // schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String playerStatsViewallJavaLangObjectStatCode = null;
        java.lang.String stringConcatenationFeaturedQuizTextAndItemStat = null;
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers item = mItem;
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.Stat itemStat = null;
        java.lang.String itemStatName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.stat
                    itemStat = item.stat;
                }


                if (itemStat != null) {
                    // read item.stat.code
                    playerStatsViewallJavaLangObjectStatCode = itemStat.code;
                    // read item.stat.name
                    itemStatName = itemStat.name;
                }
                // read ("Top ") + (item.stat.name)
                stringConcatenationFeaturedQuizTextAndItemStat = "Top " + itemStatName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuredQuizText, stringConcatenationFeaturedQuizTextAndItemStat);
            // The button's tag carries the stat code, so code reading the tag from the button gets
            // the code of the stat this header shows.
            this.playerStatsViewall.setTag(playerStatsViewallJavaLangObjectStatCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
