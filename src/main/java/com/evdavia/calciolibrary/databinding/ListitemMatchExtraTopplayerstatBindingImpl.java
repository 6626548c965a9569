/*
 * Binds one top-stat row. It takes a CalcioTopStatPlayers item, reads its stat name and only the
 * first entry of its playerStats list, and writes that player's name, team name, value and picture
 * id into the row's views. setItem or invalidateAll records a bit in mDirtyFlags and asks the base
 * class to rebind. executeBindings later reads and clears those bits under the object lock and,
 * when either bit is set, recomputes every text from the current item. A null or empty input
 * anywhere along the chain leaves the matching text null rather than throwing.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchExtraTopplayerstatBindingImpl extends ListitemMatchExtraTopplayerstatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps three view ids to slots 6 to 8 of the bindings array, so mapBindings stores the views
     * it finds by id there; slots 0 to 5 are filled from the binding tags of the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_h, 6);
        sViewsWithIds.put(R.id.player_stats, 7);
        sViewsWithIds.put(R.id.player_stats_button, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * mapBindings walks the inflated tree once into a 9-slot array, indices 0 to 8, and hands it
     * to the private constructor; the count must cover the highest slot used, 8.
     */
    public ListitemMatchExtraTopplayerstatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slot views to the base class in its parameter order and keeps the two views only
     * this class writes: the root layout in slot 0 and the value text in slot 2.
     */
    private ListitemMatchExtraTopplayerstatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags removes the binding markers from the views this class writes, so later
        // tag lookups do not pick them up again.
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerStatName.setTag(null);
        this.playerTeam.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root so bind and getBinding for that view can find it; the
        // following invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2, the flag for a full refresh, so the next executeBindings writes
     * every view even when no item has been set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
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
     * Routes the generic variable id to setItem; any other id returns false so callers can tell
     * this layout has no such variable. A non-null value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item before setting bit 0x1, then notifies BR.item listeners and schedules a
     * rebind; the views change only when executeBindings runs. Example: after the constructor the
     * flags are 0x2, setItem makes them 0x3, and a single pass clears them to 0.
     */
    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked (local field count 0), so field changes never mark this
     * binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock, so a setItem that arrives during the pass sets
     * a fresh bit and causes another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPlayerStatsAt0PlayerName = null;
        java.lang.String itemStatName = null;
        // Reads mItem once into a local so the whole pass works on one item even if setItem runs
        // meanwhile.
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers item = mItem;
        java.util.ArrayList<com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.TopStatPlayer> itemPlayerStats = null;
        java.lang.String itemPlayerStatsAt0Value = null;
        java.lang.String itemPlayerStatsAt0TeamName = null;
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.Stat itemStat = null;
        com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers.TopStatPlayer itemPlayerStatsAt0 = null;
        java.lang.String itemPlayerStatsAt0PlayerId = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemPlayerStatsAt0Team = null;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayerStatsAt0Player = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    if (item != null) {
                        // read item.playerStats
                        itemPlayerStats = item.playerStats;
                        // read item.stat
                        itemStat = item.stat;
                    }


                    // Only element 0 is shown. A null or empty list leaves the value, team name,
                    // player name and id null, while the stat name can still be filled. Example: a
                    // stat with a name and an empty playerStats gives a filled stat label and four
                    // null fields.
                    if (itemPlayerStats != null && !itemPlayerStats.isEmpty()) {
                        // read item.playerStats.get(0)
                        itemPlayerStatsAt0 = itemPlayerStats.get(0);
                    }
                    if (itemStat != null) {
                        // read item.stat.name
                        itemStatName = itemStat.name;
                    }


                    if (itemPlayerStatsAt0 != null) {
                        // read item.playerStats.get(0).value
                        itemPlayerStatsAt0Value = itemPlayerStatsAt0.value;
                        // read item.playerStats.get(0).team
                        itemPlayerStatsAt0Team = itemPlayerStatsAt0.team;
                        // read item.playerStats.get(0).player
                        itemPlayerStatsAt0Player = itemPlayerStatsAt0.player;
                    }


                    if (itemPlayerStatsAt0Team != null) {
                        // read item.playerStats.get(0).team.name
                        itemPlayerStatsAt0TeamName = itemPlayerStatsAt0Team.name;
                    }
                    if (itemPlayerStatsAt0Player != null) {
                        // read item.playerStats.get(0).player.name
                        itemPlayerStatsAt0PlayerName = itemPlayerStatsAt0Player.name;
                        // read item.playerStats.get(0).player.id
                        itemPlayerStatsAt0PlayerId = itemPlayerStatsAt0Player.id;
                    }
        }
        // Both bits share mask 0x3, so a new item and a full refresh lead to the same writes; null
        // values are passed to the adapters unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemPlayerStatsAt0Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemPlayerStatsAt0PlayerName);
            // The player id, which may be null, is handed to the project's image adapter for the
            // picture view.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, itemPlayerStatsAt0PlayerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerStatName, itemStatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerTeam, itemPlayerStatsAt0TeamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
