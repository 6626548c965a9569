/*
 * Binds a CalcioPlayer to the picker list item, filling the name text, the player picture and the
 * team icon from the player's team id. The role view is only looked up by id and is never written
 * here. The constructor maps the layout into five slots, passes them to the superclass and marks
 * the binding invalid so the first pass runs. setItem and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears those bits in one
 * locked step, then reads the player and updates all three views together.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchPlayerStatPlayerPickerItemBindingImpl extends ListitemMatchPlayerStatPlayerPickerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only player_role is found by id, at slot 4; slots 0 to 3 hold the root, team icon,
        // picture and name.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_role, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListitemMatchPlayerStatPlayerPickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is one more than the highest slot index, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemMatchPlayerStatPlayerPickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the lookup tags on the bound views and the root once they are mapped.
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teamIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 alone; executeBindings tests 0x3, so this bit
                // forces a full pass just as 0x1 does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each setItem
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than item, so the caller knows the value was not
        // applied.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayer Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item as changed; notifyPropertyChanged then informs listeners on BR.item
            // before the rebind is queued.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is no field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a concurrent setItem from having
            // its bit wiped without a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.evdavia.calciolibrary.model.CalcioPlayer item = this.mItem;
        java.lang.String itemTeamId = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no player, the name and team id stay null, and null reaches every adapter
                // call below.
                if (item != null) {
                    // read item.name
                    itemName = item.name;
                    // read item.teamId
                    itemTeamId = item.teamId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemName);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageInfo(this.playerPicture, item);
            // The second argument is the literal null, so only the team id drives the icon.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, itemTeamId, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
