/*
 * Copies one TopStatPlayer into the top player list item: the player's name and id, the stat
 * value, and the team's name and id. The player id reaches the picture through setPlayerImageId,
 * and the team id reaches the badge through setTeamImageIdAndName with a null name argument.
 * setItem and invalidateAll only set bits in mDirtyFlags and call requestRebind, and
 * executeBindings later takes and clears those bits under the lock. When either bit is set all
 * five bound views are rewritten, and a null item, player or team leaves its strings null, which
 * are then passed on to the views as null.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchTeamStatsTopPlayerBindingImpl extends ListitemMatchTeamStatsTopPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by resource id and put after the bound
        // views: the guideline at slot 6 and the stat name label at slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_h, 6);
        sViewsWithIds.put(R.id.player_stat_name, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListitemMatchTeamStatsTopPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots from the root view: the root at 0, the five bound
        // views at 1 to 5 and the two id-only views at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListitemMatchTeamStatsTopPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the base constructor's order, e.g. slot 1 becomes teamImage and
        // slot 2 becomes playerStatValue; a local field count of 0 means nothing observable is
        // watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and each of the five bound views get their tag reset to null; the guideline and
        // playerStatName keep theirs.
        this.mboundView0.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerStatValue.setTag(null);
        this.playerTeam.setTag(null);
        this.teamImage.setTag(null);
        // Stores this binding on the root view so a later bind on that view returns this same
        // object.
        setRootTag(root);
        // Forces a first full binding so the views are filled even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full refresh; executeBindings tests 0x3, so this bit and the
                // item bit lead to the same updates.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is pending.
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
            setItem((com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.TopStatPlayer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.TopStatPlayer Item) {
        this.mItem = Item;
        // Setting the bit under the lock that executeBindings uses keeps a change that lands
        // during binding for the following pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the new item before the rebind is scheduled; the views
        // themselves change later in executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setItem during the update sets
            // a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.TopStatPlayer item = mItem;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;
        java.lang.String itemValue = null;
        java.lang.String itemPlayerName = null;
        java.lang.String itemTeamId = null;
        java.lang.String itemTeamName = null;
        java.lang.String itemPlayerId = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemTeam = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Player, team and value are read separately, so an item with a null team still
                // shows its player's name, picture and value, while the team name and badge get
                // null.
                if (item != null) {
                    // read item.player
                    itemPlayer = item.player;
                    // read item.value
                    itemValue = item.value;
                    // read item.team
                    itemTeam = item.team;
                }


                if (itemPlayer != null) {
                    // read item.player.name
                    itemPlayerName = itemPlayer.name;
                    // read item.player.id
                    itemPlayerId = itemPlayer.id;
                }


                if (itemTeam != null) {
                    // read item.team.id
                    itemTeamId = itemTeam.id;
                    // read item.team.name
                    itemTeamName = itemTeam.name;
                }
        }
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so all five
        // views are written, even if the item is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemPlayerName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, itemPlayerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerStatValue, itemValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerTeam, itemTeamName);
            // Only the team id is given to the badge adapter; its name argument is always null
            // here.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamImage, itemTeamId, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
