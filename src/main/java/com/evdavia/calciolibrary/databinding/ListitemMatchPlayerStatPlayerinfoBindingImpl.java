/*
 * Fills the player info list item from a CalcioPlayer. It sets the text fields, the picture, the
 * team icon from the team id, the country icon from the country's iso code, and the visibility of
 * the age, height and weight containers. The constructor maps fifteen slots, hands twelve of them
 * to the superclass, keeps the three containers privately and marks the binding invalid. setItem
 * records the player and sets a bit in mDirtyFlags. executeBindings later takes the bits under the
 * lock, reads each player field once, derives the three visibilities and writes all views in one
 * block whenever either flag bit is set.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchPlayerStatPlayerinfoBindingImpl extends ListitemMatchPlayerStatPlayerinfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The role view and the profile button are found by id at slots 13 and 14; slots 0 to 12
        // hold the bound views, with the root list item at 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_role, 13);
        sViewsWithIds.put(R.id.profile_button, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout ageContainer;
    @NonNull
    private final android.widget.LinearLayout heightContainer;
    @NonNull
    private final android.widget.LinearLayout weightContainer;

    public ListitemMatchPlayerStatPlayerinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers slot indexes 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListitemMatchPlayerStatPlayerinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (com.evdavia.calciolibrary.views.components.OptionTextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            );
        // The three containers are not superclass fields, and only their visibility changes, so
        // they are kept here.
        this.ageContainer = (android.widget.LinearLayout) bindings[10];
        this.ageContainer.setTag(null);
        this.heightContainer = (android.widget.LinearLayout) bindings[5];
        this.heightContainer.setTag(null);
        // Clears the lookup tags on every bound view, root included; the role view and the profile
        // button were found by id and are skipped.
        this.listitemSquad.setTag(null);
        this.playerBirthdate.setTag(null);
        this.playerBirthdateTitle.setTag(null);
        this.playerCountry.setTag(null);
        this.playerCountryIcon.setTag(null);
        this.playerHeight.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerTeamIcon.setTag(null);
        this.playerWeight.setTag(null);
        this.weightContainer = (android.widget.LinearLayout) bindings[7];
        this.weightContainer.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, so the queued pass finds them all ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2, which the 0x3 mask in
                // executeBindings treats as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means views still need updating.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id but item is refused with false; the player is cast unchecked, so a value
        // of the wrong type throws.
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
            // Example: a new binding has 0x2 pending, setItem makes it 0x3, and one
            // executeBindings handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable change forces a rebind; only setItem and
        // invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setItem during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTeamId = null;
        java.lang.String itemHeight = null;
        java.lang.String itemWeight = null;
        java.lang.String itemAge = null;
        java.lang.String itemBirthDate = null;
        com.evdavia.calciolibrary.model.CalcioCountry itemCountry = null;
        java.lang.String itemName = null;
        com.evdavia.calciolibrary.model.CalcioPlayer item = this.mItem;
        java.lang.String itemNumber = null;
        java.lang.String itemCountryIso = null;
        int ageContainerVisibility = 0;
        int heightContainerVisibility = 0;
        int weightContainerVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the player is null every field stays null, which hides all three containers
                // and passes null to every text and image adapter.
                if (item != null) {
                    // read item.teamId
                    itemTeamId = item.teamId;
                    // read item.height
                    itemHeight = item.height;
                    // read item.weight
                    itemWeight = item.weight;
                    // read item.age
                    itemAge = item.age;
                    // read item.birthDate
                    itemBirthDate = item.birthDate;
                    // read item.country
                    itemCountry = item.country;
                    // read item.name
                    itemName = item.name;
                    // read item.number
                    itemNumber = item.number;
                }

                // The iso code is read only when a country is present; a null country passes null
                // to setCountryIso.
                if (itemCountry != null) {
                    // read item.country.iso
                    itemCountryIso = itemCountry.iso;
                }

                // each container is shown only when its value is not empty
                ageContainerVisibility =
                        ((itemAge != null && itemAge.length() > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Example: a height of "" has length 0 and yields GONE, a null height also yields
                // GONE, and "180" yields VISIBLE; age and weight follow the same test.
                heightContainerVisibility =
                        ((itemHeight != null && itemHeight.length() > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                weightContainerVisibility =
                        ((itemWeight != null && itemWeight.length() > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ageContainer.setVisibility(ageContainerVisibility);
            this.heightContainer.setVisibility(heightContainerVisibility);
            this.weightContainer.setVisibility(weightContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerBirthdate, itemAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerBirthdateTitle, itemBirthDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerCountry, itemNumber);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setCountryIso(this.playerCountryIcon, itemCountryIso);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerHeight, itemHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemName);
            // The whole player goes to the picture adapter, and it is null when no player is set.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageInfo(this.playerPicture, item);
            // The team name argument is the literal null, so only the team id drives the icon.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.playerTeamIcon, itemTeamId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerWeight, itemWeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
