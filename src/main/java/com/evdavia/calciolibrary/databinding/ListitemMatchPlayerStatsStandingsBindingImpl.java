/*
 * Copies one PlayerStatValue into the standings list item: its value label, and its player's name,
 * team and id, the id going to the picture through ImageBindingAdapterUtils.setPlayerImageId.
 * setItem and invalidateAll only set bits in mDirtyFlags and call requestRebind; executeBindings
 * later takes and clears those bits under the lock and, if either bit is set, rewrites all four
 * bound views. A null item or a null player leaves the matching strings null, so the views receive
 * null rather than keeping earlier values.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchPlayerStatsStandingsBindingImpl extends ListitemMatchPlayerStatsStandingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are located by resource id and given fixed slots after
        // the bound views: the guideline at 5 and the stat name label at 6, while slots 0 to 4
        // hold the root and the four bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_h, 5);
        sViewsWithIds.put(R.id.player_stat_name, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListitemMatchPlayerStatsStandingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of 7 slots, one per view this binding
        // knows, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListitemMatchPlayerStatsStandingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched; the slots are passed in
        // the order the base constructor expects, e.g. slot 1 becomes playerStatValue and slot 4
        // becomes playerTeam.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the four bound views get their tags reset to null; playerStatName and the
        // guideline are left as they are.
        this.mboundView0.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerStatValue.setTag(null);
        this.playerTeam.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can return this
        // same object.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if setItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; it leads to the same work as a changed item
                // because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable belongs to this layout; any other id is ignored and reported with
        // false.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceStandingsView.PlayerStatValue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceStandingsView.PlayerStatValue Item) {
        this.mItem = Item;
        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made while binding is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the item property are told first, then a rebind is scheduled; the views
        // change only when executeBindings runs.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setItem arriving during
            // the view updates sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerValueLabel = null;
        java.lang.String playerName = null;
        java.lang.String playerPictureId = null;
        com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceStandingsView.PlayerStatValue item = mItem;
        java.lang.String playerTeam = null;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the strings are
        // read from the item; with flags 0 nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.valueLabel
                    playerValueLabel = item.valueLabel;
                    // read item.player
                    itemPlayer = item.player;
                }


                if (itemPlayer != null) {
                    // read item.player.name
                    playerName = itemPlayer.name;
                    // read item.player.team
                    playerTeam = itemPlayer.team;
                    // read item.player.id
                    playerPictureId = itemPlayer.id;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written together whenever either bit is set; there is no check of
            // which value actually changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, playerName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, playerPictureId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerStatValue, playerValueLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerTeam, playerTeam);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
