/*
 * Fills the MVP row from a TeamTopPlayerModel. executeBindings reads item.player and writes its
 * name, team text and id into the name text, the team text and the picture view. Only those three
 * views and the root are written here; the guideline, icon, stats container, stats text and button
 * are only located by id and exposed through the base class for other code. Changes flow through
 * mDirtyFlags: setItem and invalidateAll set bits and request a rebind, and executeBindings takes
 * and clears the bits under the lock before writing.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchMvpBindingImpl extends ListitemMatchMvpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends the five layout ids to slots 4 to 8; slots 0 to 3 come from binding tags in the
     * layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_h, 4);
        sViewsWithIds.put(R.id.mvp_icon, 5);
        sViewsWithIds.put(R.id.mvp_stats_container, 6);
        sViewsWithIds.put(R.id.player_stats, 7);
        sViewsWithIds.put(R.id.player_stats_button, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Nine slots cover indices 0 through 8, which mapBindings fills.
     */
    public ListitemMatchMvpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order differs from the top-stat row: here the picture is slot 1, the name slot 2
     * and the team slot 3.
     */
    private ListitemMatchMvpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on the views this class writes; the views found by id are left as
        // they are.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerTeam.setTag(null);
        // Stores this binding on the root view, then invalidateAll sets flag 0x2 so the first pass
        // fills all three views.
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

    /**
     * Any id other than BR.item returns false and leaves mItem untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mItem is written outside the lock and only the dirty bit inside it. executeBindings reads
     * mItem after taking the bits, so it sees this item or a later one.
     */
    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * No observable local fields exist, so this never reports a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and zeroes them in one locked step; bits set afterwards start
     * a new pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPlayerPlayerId = null;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;
        com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel item = mItem;
        java.lang.String itemPlayerPlayerName = null;
        java.lang.String itemPlayerTeam = null;

        // Example: flags of 0x1 after setItem give 0x1 & 0x3 = 1, so the values are read and
        // written. Flags of 0 skip both blocks and leave the views as they were.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null item or null player leaves the name, team and id null, so the views
                    // are cleared instead of throwing.
                    if (item != null) {
                        // read item.player
                        itemPlayer = item.player;
                    }


                    if (itemPlayer != null) {
                        // read item.player.name
                        itemPlayerPlayerName = itemPlayer.name;
                        // read item.player.id
                        itemPlayerPlayerId = itemPlayer.id;
                        // read item.player.team
                        itemPlayerTeam = itemPlayer.team;
                    }
        }
        // A null name or team is written through as null text; the id, possibly null, goes to the
        // project's image adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemPlayerPlayerName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, itemPlayerPlayerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerTeam, itemPlayerTeam);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
