/*
 * Binds one transfer record to its list row: the origin and destination team badges, the
 * destination team name, the date, the value text and the transfer type. setItem and invalidateAll
 * each set a bit in mDirtyFlags and schedule a rebind. executeBindings then takes and clears the
 * mask, reads the needed fields from the current item and writes the row's views in one pass. When
 * the origin team has no id, the origin badge and the arrow become INVISIBLE, so they keep their
 * space in the layout.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class ListitemPlayerTransferBindingImpl extends ListitemPlayerTransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id, so mapBindings fills all eight slots from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView7 is an unnamed text view that shows the transfer type through
     * TextBindingAdapterUtils.setTransferType. mboundView0 above is the root ConstraintLayout.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    public ListitemPlayerTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListitemPlayerTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 origin badge, 2 arrow, 3 destination badge, 4 value, 5 team name, 6 date.
        // Slot 0 is the root and slot 7 is the type text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags now that every view is held in a field.
        this.fromTeamImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.teamArrow.setTag(null);
        this.teamImage.setTag(null);
        this.teamName.setTag(null);
        this.transferDate.setTag(null);
        this.transferValue.setTag(null);
        setRootTag(root);
        // The first full pass runs with a null item, which leaves the texts empty and makes the
        // origin badge and arrow INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass, and 0x1 is the item bit set by setItem. executeBindings
                // reacts to either through mask 0x3.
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
     * Only BR.item is accepted. Any other id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is raised, so the scheduled pass reads the new transfer.
     */
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits inside the same Transfer object reach the views only
        // through setItem or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change after this point raises a bit
        // again and starts another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers.Transfer item = mItem;
        java.lang.String itemTransferDate = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemFromTeam = null;
        java.lang.String itemFormattedValue = null;
        java.lang.String itemType = null;
        com.evdavia.calciolibrary.model.CalcioTeam itemToTeam = null;
        java.lang.String itemFromTeamId = null;
        int itemFromTeamBooleanVISIBLEINVISIBLE = 0;
        java.lang.String itemToTeamId = null;
        java.lang.String itemToTeamName = null;
        boolean itemFromTeamBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every value stays null. formattedValue() is called once on every
            // full pass.
            if (item != null) {
                // read item.transferDate
                itemTransferDate = item.transferDate;
                // read item.formattedValue()
                itemFormattedValue = item.formattedValue();
                // read item.type
                itemType = item.type;
                // read item.toTeam
                itemToTeam = item.toTeam;
                // read item.fromTeam
                itemFromTeam = item.fromTeam;
            }




                // read item.toTeam.id
                itemToTeamId = (itemToTeam) == null ? null : itemToTeam.id;

            // A missing destination team gives a null badge id and a null name. A team with a null
            // name leaves teamName empty.
            if (itemToTeam != null) {
                // read item.toTeam.name
                itemToTeamName = itemToTeam.name;
            }


                // read item.fromTeam.id
                itemFromTeamId = (itemFromTeam) == null ? null : itemFromTeam.id;
                // read item.fromTeam.id != null
                itemFromTeamBoolean = (itemFromTeamId) != (null);

            if((dirtyFlags & 0x3L) != 0) {
                if(itemFromTeamBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.fromTeam.id != null ? View.VISIBLE : View.INVISIBLE
                itemFromTeamBooleanVISIBLEINVISIBLE = (itemFromTeamBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);

        }

        // Visibility depends on the origin team's id, not on the team object. A fromTeam whose id
        // is null hides the badge and arrow just as a missing fromTeam does.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fromTeamImage.setVisibility(itemFromTeamBooleanVISIBLEINVISIBLE);
            // The origin badge image is still set while the badge is INVISIBLE; in that case it
            // receives a null id.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.fromTeamImage, itemFromTeamId, null);
            com.evdavia.calciolibrary.databinding.adapters.TextBindingAdapterUtils.setTransferType(this.mboundView7, itemType);
            this.teamArrow.setVisibility(itemFromTeamBooleanVISIBLEINVISIBLE);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamImage, itemToTeamId, null);
            // Only the destination team's name appears as text. The origin team is shown only as a
            // badge.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, itemToTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferDate, itemTransferDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferValue, itemFormattedValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.fromTeam.id != null is false
        flag 3 (0x8L): item.fromTeam.id != null is true
    flag mapping end*/
}
