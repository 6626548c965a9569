/*
 * Binds a CalcioPlayer to a list item that shows the player's name and picture. The select panel,
 * label, button, player container and cancel button are only looked up by id. The constructor maps
 * the layout into an eight-slot view array, hands the slots to the superclass fields and marks the
 * binding invalid. setItem or setVariable stores the player and sets a dirty bit. executeBindings
 * later takes and clears the bits under the lock and pushes the name and picture into the views.
 * mDirtyFlags is the state these calls share, and every access to it synchronizes on this.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchPlayerStatPlayerPickedItemBindingImpl extends ListitemMatchPlayerStatPlayerPickedItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 7 of the bindings array so mapBindings can find those views
        // by id; slots 0 to 2 hold the root, the picture and the name.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_panel, 3);
        sViewsWithIds.put(R.id.select_label, 4);
        sViewsWithIds.put(R.id.select_button, 5);
        sViewsWithIds.put(R.id.player_container, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListitemMatchPlayerStatPlayerPickedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the highest slot index used, 7 for the cancel button, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListitemMatchPlayerStatPlayerPickedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags mapBindings used to locate the bound views, leaving them without binding
        // markers.
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the invalidate bit set so the first executeBindings fills the views even if
        // no player is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier value, including the all-ones start,
                // becomes the single bit 0x2; the 0x3 mask in executeBindings still catches it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is pending, so a new or invalidated binding reports
            // true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known; any other id returns false, and a value for item that
        // is not a CalcioPlayer fails the cast.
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
            // Sets bit 0x1 so the next pass rereads the player; for example, with 0x2 already
            // pending the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count passed up is 0, so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setItem that arrives during
            // binding sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.evdavia.calciolibrary.model.CalcioPlayer item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null player leaves itemName null, so the name view gets null text and the
                // picture adapter receives null.
                if (item != null) {
                    // read item.name
                    itemName = item.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemName);
            // Passes the whole player rather than a single field to the picture adapter.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageInfo(this.playerPicture, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
