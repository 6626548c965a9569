/*
 * Fills a team top-player row from a TeamTopPlayerModel nested in TeamProfileViewModel: setItem
 * stores the model and sets a dirty bit, the base class schedules a rebind, and executeBindings
 * reads the nested player for its id and name plus the model's stat value. The player id goes to
 * the picture through ImageBindingAdapterUtils.setPlayerImageId and the two strings go to text
 * views. One long of dirty flags, guarded by synchronizing on the binding, is shared by
 * invalidateAll, setItem, hasPendingBindings and executeBindings; bit 0x1 marks a new item and 0x2
 * a full refresh.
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
 * Binds the player's picture and name and the stat value.
 */
public class ListitemTeamTopPlayerBindingImpl extends ListitemTeamTopPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // guideline_h has an id but no binding expression, so it is located by id and given index
        // 4 in the bindings array, after the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_h, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListitemTeamTopPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root RelativeLayout at 0, the three tagged views at 1 to 3 and the
        // guideline at 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemTeamTopPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order: guideline 4, player name 2, picture 1 and stat value 3; the guideline is stored
        // but never bound.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        // The guideline's tag is not cleared because it was found by id rather than by a layout
        // tag.
        this.statValue.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so hasPendingBindings reports true until
        // the first executeBindings draws all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1 bit, which is covered because 0x2 makes
                // executeBindings rewrite every view anyway.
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
        // Returns true only for BR.item; other ids return false untouched, and an object of
        // another type fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel Item) {
        // The model field is set outside the lock; only the flag OR is synchronized, and listeners
        // of the item property hear of it before the rebind request.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, changes inside the model or player are not tracked; only
        // a new setItem or invalidateAll refreshes the row.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together means a setItem during this pass marks a new
            // bit and leads to another pass.
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel item = mItem;
        com.evdavia.calciolibrary.model.CalcioPlayer itemPlayer = null;
        java.lang.String itemPlayerId = null;
        java.lang.String itemPlayerName = null;
        java.lang.String itemStatValue = null;

        // Either flag gives a non-zero mask: 0x1 & 0x3 is 1 and 0x2 & 0x3 is 2, so both paths read
        // the model.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.player
                    itemPlayer = item.player;
                    // read item.statValue
                    itemStatValue = item.statValue;
                }
                // Checked apart from the item test because the model may hold a null player; then
                // id and name stay null while the stat value is still shown.
                if (itemPlayer != null) {
                    // read item.player.id
                    itemPlayerId = itemPlayer.id;
                    // read item.player.name
                    itemPlayerName = itemPlayer.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemPlayerName);
            // The picture is chosen from the player id alone; a null id is passed through as it
            // is.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(this.playerPicture, itemPlayerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statValue, itemStatValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
