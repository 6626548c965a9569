/*
 * Fills a nearby-standing row from a TeamNearbyStandingTeam: the icon gets the team id, the points
 * text shows the points as given, and the position text gets a degree sign appended. The
 * constructor finds the four views through their binding tags, clears the tags and marks a full
 * rebind. setItem stores the item and sets flag 0x1. executeBindings takes and clears mDirtyFlags
 * under the lock, reads the item's three fields and writes them to the views. Either flag causes
 * all three views to be rewritten.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;

public class ListitemTeamNearbyStandingTeamBindingImpl extends ListitemTeamNearbyStandingTeamBinding  {

    /**
     * No included layouts and no plain-id lookups, so all four views are found by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ListitemTeamNearbyStandingTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root, 1 the icon, 2 the position text and 3 the points text. The super
        // call passes them in the order icon, points, position, so slot 3 comes before slot 2
        // there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemTeamNearbyStandingTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.evdavia.calciolibrary.views.components.OptionTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The tags used for slot lookup are cleared once each view sits in its field.
        this.teamIcon.setTag(null);
        this.teamPoints.setTag(null);
        this.teamPosition.setTag(null);
        setRootTag(root);
        // Schedules the first pass even without an item, which writes "null°" and a null team id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; it replaces any pending value but is still matched
                // by the 0x3 mask.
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
        // Only BR.item is handled; other ids return false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so a pending full rebind survives, for example 0x2 | 0x1 = 0x3.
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
            // Copied and cleared together under the lock, so a concurrent setItem raises a fresh
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam item = mItem;
        java.lang.String teamPositionItemPositionDeg = null;
        java.lang.String itemPosition = null;
        java.lang.String itemPoints = null;
        java.lang.String itemTeamId = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null.
                if (item != null) {
                    // read item.position
                    itemPosition = item.position;
                    // read item.points
                    itemPoints = item.points;
                    // read item.teamId
                    itemTeamId = item.teamId;
                }


                // read item.position + "°"
                teamPositionItemPositionDeg = itemPosition + "°";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the team id reaches the image adapter; the name argument is always null.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, itemTeamId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamPoints, itemPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamPosition, teamPositionItemPositionDeg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
