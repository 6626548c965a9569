/*
 * Binds one transfer row. It holds the latest transfer item, turns a change into a dirty flag and
 * a rebind request, and on rebind copies the player, both teams, the date text and the fee text
 * into eight bound views. setItem or invalidateAll must set a flag before executeBindings runs.
 * executeBindings clears the flags under the lock and writes views only when the item bit or the
 * full-refresh bit was set. The fee view is hidden unless the raw value is positive.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

/**
 * Binds the transfer's player, teams, date and fee; the fee is hidden when the value is not positive.
 */
public class ListitemCompetitionLatestTransfersBindingImpl extends ListitemCompetitionLatestTransfersBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array;
     * the arrow lands in slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transfer_arrow, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListitemCompetitionLatestTransfersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for ten slots: slot 0 is the root, slots 1 through 8 are the views carrying binding
        // tags, and slot 9 is the arrow found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListitemCompetitionLatestTransfersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields, which is why onFieldChange has nothing to handle; the
        // arrow from slot 9 goes first and is stored but never written in executeBindings.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing these tags removes the binding markers the layout placed on each bound view, so
        // the tag slots are free afterwards.
        this.mboundView0.setTag(null);
        this.transferDate.setTag(null);
        this.transferFromLogo.setTag(null);
        this.transferFromName.setTag(null);
        this.transferPlayerName.setTag(null);
        this.transferPlayerPhoto.setTag(null);
        this.transferToLogo.setTag(null);
        this.transferToName.setTag(null);
        this.transferValue.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind fills the views even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the full-refresh bit 0x2, which executeBindings
                // treats like an item change through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether item or full refresh, means the views are behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setItem((com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer Item) {
        // The field is written before the flag, so executeBindings, which reads mItem after taking
        // the flags, sees the new item.
        this.mItem = Item;
        synchronized(this) {
            // Ored in so a pending full-refresh bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset under the lock, so a setItem arriving during the view
            // writes sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer item = mItem;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemFromTeam = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemToTeam = null;
        java.lang.String itemPlayerId = null;
        java.lang.String itemPlayerName = null;
        java.lang.String itemFromTeamId = null;
        java.lang.String itemFromTeamName = null;
        java.lang.String itemToTeamId = null;
        java.lang.String itemToTeamName = null;
        java.lang.String itemFormattedDate = null;
        java.lang.String itemFormattedValue = null;
        // Stays 0 when item is null, which hides the fee view.
        long itemValue = 0;
        int itemValueInt0ViewVISIBLEViewGONE = 0;

        // 0x3 covers the item bit and the full-refresh bit; with neither set, nothing is read or
        // written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.player
                    itemPlayer = item.player;
                    // read item.fromTeam
                    itemFromTeam = item.fromTeam;
                    // read item.toTeam
                    itemToTeam = item.toTeam;
                    // read item.formattedDate()
                    itemFormattedDate = item.formattedDate();
                    // read item.formattedValue()
                    itemFormattedValue = item.formattedValue();
                    // read item.value
                    itemValue = item.value;
                }
                // A transfer without a player, or without a team on either side, leaves those ids
                // and names null, and the setters below then receive null.
                if (itemPlayer != null) {
                    // read item.player.id
                    itemPlayerId = itemPlayer.id;
                    // read item.player.name
                    itemPlayerName = itemPlayer.name;
                }
                if (itemFromTeam != null) {
                    // read item.fromTeam.id
                    itemFromTeamId = itemFromTeam.id;
                    // read item.fromTeam.name
                    itemFromTeamName = itemFromTeam.name;
                }
                if (itemToTeam != null) {
                    // read item.toTeam.id
                    itemToTeamId = itemToTeam.id;
                    // read item.toTeam.name
                    itemToTeamName = itemToTeam.name;
                }
                // read item.value > 0 ? View.VISIBLE : View.GONE
                itemValueInt0ViewVISIBLEViewGONE = ((itemValue) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo is loaded from the player id alone, while each team logo gets both the
            // team id and the team name.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.transferPlayerPhoto, itemPlayerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferPlayerName, itemPlayerName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.transferFromLogo, itemFromTeamId, itemFromTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferFromName, itemFromTeamName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.transferToLogo, itemToTeamId, itemToTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferToName, itemToTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferDate, itemFormattedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferValue, itemFormattedValue);
            this.transferValue.setVisibility(itemValueInt0ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
