/*
 * Fills a standings row from a CalcioStandingTeam: setItem stores the team and sets a dirty bit,
 * the base class schedules a rebind, and executeBindings writes name, played, position and points
 * into the text views and gives the icon the team id and name. A single long of dirty flags,
 * guarded by synchronizing on the binding, is shared by invalidateAll, setItem, hasPendingBindings
 * and executeBindings. Bit 0x1 marks a new item and bit 0x2 a full refresh, and either one causes
 * every view to be rewritten.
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
 * Binds the team's position, icon, name, played matches and points.
 */
public class ListitemStandingsBindingImpl extends ListitemStandingsBinding {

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

    public ListitemStandingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, the root LinearLayout at index 0 and the five bound views at 1 to
        // 5, each found by its layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemStandingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the layout's tag order: label 3, played 4, position 1, points value 5 and
        // icon 2, so a layout change that renumbers tags must be mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.standingLabel.setTag(null);
        this.standingPlayed.setTag(null);
        this.standingPosition.setTag(null);
        this.standingValue.setTag(null);
        // Clears the tag each view carried in the layout once it has been located; setRootTag then
        // lets bind find this binding from the root view.
        this.teamIcon.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones value with 0x2 and
        // ensures a first full bind even with no item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing; a lost 0x1 bit does not matter because 0x2 already
                // covers every view.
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
        // Any id other than BR.item returns false and leaves the binding unchanged; a value that
        // is not a CalcioStandingTeam throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioStandingTeam) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioStandingTeam Item) {
        // Only the flag change is inside the lock; listeners of the item property are notified
        // before the rebind request is made.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setItem racing with this
            // pass leaves its own bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioStandingTeam item = mItem;
        java.lang.String itemPosition = null;
        java.lang.String itemId = null;
        java.lang.String itemName = null;
        java.lang.String itemPlayed = null;
        java.lang.String itemPoints = null;

        // Example: flags 0x1 after setItem give 0x1 & 0x3 = 1 and the team's fields are read; a
        // team with position "3" and points "40" puts those strings in standingPosition and
        // standingValue. A null item leaves all five locals null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.position
                    itemPosition = item.position;
                    // read item.id
                    itemId = item.id;
                    // read item.name
                    itemName = item.name;
                    // read item.played
                    itemPlayed = item.played;
                    // read item.points
                    itemPoints = item.points;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLabel, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPlayed, itemPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPosition, itemPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingValue, itemPoints);
            // The icon receives the team's id together with its name, read from the same item as
            // the label.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, itemId, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
