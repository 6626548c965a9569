/*
 * Binds a Transfer item onto the competition transfer row, using a dirty-flag word to decide when
 * views are refreshed. Construction maps all fifteen view slots, clears their binding tags and
 * calls invalidateAll. setItem stores the item, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under a lock, reads player, team, date, type and
 * value data from the item with null checks at each level, then pushes them into the views through
 * the text and image adapters. Every field access is guarded, so a null item or null player or
 * team leaves the corresponding views set to null.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

public class ListitemCompetitionTransferBindingImpl extends ListitemCompetitionTransferBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without a binding tag are listed here, at slots 10 to 14; slots 0 to 9 are
        // the tagged views that receive bound values.
        sViewsWithIds.put(R.id.guideline_v, 10);
        sViewsWithIds.put(R.id.guideline_h, 11);
        sViewsWithIds.put(R.id.from_team_arrow, 12);
        sViewsWithIds.put(R.id.to_team_arrow, 13);
        sViewsWithIds.put(R.id.transfer_info_row, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ListitemCompetitionTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots in total: indices 0 to 9 for tagged views and 10 to 14 for the id-mapped
        // ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListitemCompetitionTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices are given in the parent constructor's parameter order, e.g. fromTeamArrow
        // comes from slot 12 and fromTeamIcon from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Clearing each tagged view's tag after mapping stops the tag from being found again as a
        // binding marker.
        this.fromTeamIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.toTeamIcon.setTag(null);
        this.transferDate.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "refresh everything"; it falls inside the 0x3 mask that
                // executeBindings checks, as does setItem's 0x1.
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
        // Only the item variable is accepted; any other id returns false so the caller knows it
        // was not applied.
        if (BR.item == variableId) {
            setItem((CalcioPlayerData.CalcioPlayerTransfers.Transfer) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CalcioPlayerData.CalcioPlayerTransfers.Transfer Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is set under the lock before the rebind request, so the scheduled
            // executeBindings sees the change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the item property before scheduling the view refresh.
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
            // Copying and clearing in one locked step means a setItem that arrives during binding
            // sets the flag again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one item even if setItem replaces the
        // field meanwhile.
        com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer item = mItem;
        java.lang.String itemPlayerName = null;
        java.lang.String itemToTeamId = null;
        java.lang.String itemFormattedDate = null;
        java.lang.String itemToTeamName = null;
        java.lang.String itemType = null;
        java.lang.String itemFromTeamId = null;
        java.lang.String itemPlayerId = null;
        boolean itemValueBoolean = false;
        java.lang.String itemFromTeamName = null;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemToTeam = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemFromTeam = null;
        long itemValue1 = 0;
        java.lang.String itemFormattedValue = null;
        int itemValueBooleanViewVISIBLEViewGONE = 0;

        // Bit 0x1 (item changed) or 0x2 (full invalidate) triggers a recompute; with neither set,
        // no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.player
                    itemPlayer = item.player;
                    // read item.formattedDate()
                    itemFormattedDate = item.formattedDate();
                    // read item.toTeam
                    itemToTeam = item.toTeam;
                    // read item.fromTeam
                    itemFromTeam = item.fromTeam;
                    // read item.formattedValue()
                    itemFormattedValue = item.formattedValue();
                    // read item.value
                    itemValue1 = item.value;
                    // read item.type
                    itemType = item.type;
                }


                // Nested objects are checked separately, so a transfer with a null player still
                // fills the team and date views.
                if (itemPlayer != null) {
                    // read item.player.id
                    itemPlayerId = itemPlayer.id;
                    // read item.player.name
                    itemPlayerName = itemPlayer.name;
                }
                if (itemToTeam != null) {
                    // read item.toTeam.name
                    itemToTeamName = itemToTeam.name;
                    // read item.toTeam.id
                    itemToTeamId = itemToTeam.id;
                }
                if (itemFromTeam != null) {
                    // read item.fromTeam.id
                    itemFromTeamId = itemFromTeam.id;
                    // read item.fromTeam.name
                    itemFromTeamName = itemFromTeam.name;
                }


                // read item.value > 0
                itemValueBoolean = (itemValue1) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemValueBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read item.value > 0 ? View.VISIBLE : View.GONE
                itemValueBooleanViewVISIBLEViewGONE = ((itemValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Team icons receive only the team id; the name argument is passed as null.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.fromTeamIcon, itemFromTeamId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemFromTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemToTeamName);
            com.evdavia.calciolibrary.databinding.adapters.TextBindingAdapterUtils.setTransferType(this.mboundView8, itemType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, itemFormattedValue);
            // Visibility is set right after the value text, so a zero or missing value hides
            // mboundView9 instead of showing an empty label.
            this.mboundView9.setVisibility(itemValueBooleanViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemPlayerName);
            // The player picture is keyed by the player id, which is null when the item or its
            // player is missing.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, itemPlayerId);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.toTeamIcon, itemToTeamId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferDate, itemFormattedDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
