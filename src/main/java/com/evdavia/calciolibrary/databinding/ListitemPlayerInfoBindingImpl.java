/*
 * Binds one CalcioPlayer to the player-info row. It keeps a bitmask of pending changes and, in
 * executeBindings, copies the player's fields into texts, images and visibilities. setItem stores
 * the player and sets bit 0x1, invalidateAll sets bit 0x2, and both then schedule a rebind. The
 * later executeBindings takes and clears the mask under the lock before reading mItem. Inside that
 * pass, further bits are set only in a local copy to record which null checks held, so length
 * checks and the country-name read run only on non-null values. A null or empty height, weight or
 * age hides its container, and a missing country hides the country label.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemPlayerInfoBindingImpl extends ListitemPlayerInfoBinding {

    /**
     * The row includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots for views that are found by id rather than by a binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only player_role is found by id; it lands in slot 15, the last of the 16 slots.
        sViewsWithIds.put(R.id.player_role, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * mboundView12 wraps the age row and has no id of its own. mboundView7 follows the height
     * value and mboundView9 follows the weight value in the same way.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public ListitemPlayerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and collects the views into a 16-slot array,
        // which the private constructor then distributes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListitemPlayerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 13 becomes playerBirthdate and slot 1 the
        // picture, for example. The local field count is 0 because no observable fields are
        // tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (cn.gavinliu.android.lib.shapedimageview.ShapedImageView) bindings[1]
            , (com.evdavia.calciolibrary.views.components.OptionTextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the lookup tags now that each view is held in a field. playerRole is not cleared
        // here because it is reached through sViewsWithIds.
        this.listitemSquad.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.playerBirthdate.setTag(null);
        this.playerBirthdateTitle.setTag(null);
        this.playerCountry.setTag(null);
        this.playerCountryIcon.setTag(null);
        this.playerCountryLabel.setTag(null);
        this.playerHeight.setTag(null);
        this.playerName.setTag(null);
        this.playerPicture.setTag(null);
        this.playerTeam.setTag(null);
        this.playerTeamIcon.setTag(null);
        this.playerWeight.setTag(null);
        // Attaches this binding to the root view so that a later bind on the same view returns it.
        setRootTag(root);
        // Forces a first full pass while mItem is still null. That pass empties the texts and
        // hides the height, weight and age containers and the country label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "everything" bit. executeBindings tests mask 0x3, so either this bit
                // or the item bit 0x1 triggers a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change that executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR ids. Any id other than BR.item returns false and changes
     * nothing. For BR.item, a non-CalcioPlayer object fails at the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the bit is raised, so a rebind that runs right afterwards
     * already sees the new player.
     */
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayer Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells BR.item listeners about the change, then schedules executeBindings instead of
        // updating the views synchronously.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the player's fields are not observed. Changing a field on the same
        // CalcioPlayer object reaches the views only through setItem or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // raises a bit again and schedules a new pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioPlayer item = mItem;
        java.lang.String itemHeight = null;
        java.lang.String itemWeight = null;
        java.lang.String itemAge = null;
        java.lang.String itemTeam = null;
        java.lang.String itemNumber = null;
        java.lang.String itemTeamId = null;
        java.lang.String itemBirthDate = null;
        com.evdavia.calciolibrary.model.CalcioCountry itemCountry = null;
        java.lang.String itemName = null;
        java.lang.String itemCountryIso = null;
        int itemCountryVISIBLEGONE = 0;
        int itemHeightLengthVISIBLEGONE = 0;
        int itemWeightLengthVISIBLEGONE = 0;
        int itemAgeLengthVISIBLEGONE = 0;
        java.lang.String itemCountryName = null;
        java.lang.String javaLangStringItemCountryName = null;
        boolean itemHeightBoolean = false;
        boolean itemWeightBoolean = false;
        boolean itemAgeBoolean = false;
        boolean itemHeightLengthBoolean0 = false;
        boolean itemWeightLengthBoolean0 = false;
        boolean itemAgeLengthBoolean0 = false;
        boolean itemCountryBoolean = false;
        boolean itemCountryBoolean1 = false;

        // Runs on a new item or after invalidateAll. With a null item, every local stays null and
        // the null checks below come out false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.height
                itemHeight = item.height;
                // read item.weight
                itemWeight = item.weight;
                // read item.age
                itemAge = item.age;
                // read item.team
                itemTeam = item.team;
                // read item.number
                itemNumber = item.number;
                // read item.teamId
                itemTeamId = item.teamId;
                // read item.birthDate
                itemBirthDate = item.birthDate;
                // read item.country
                itemCountry = item.country;
                // read item.name
                itemName = item.name;
            }


            // read item.height != null
            itemHeightBoolean = (itemHeight) != (null);
            // read item.weight != null
            itemWeightBoolean = (itemWeight) != (null);
            // read item.age != null
            itemAgeBoolean = (itemAge) != (null);
            // read item.country == null
            itemCountryBoolean = (itemCountry) == (null);
            // read item.country != null
            itemCountryBoolean1 = (itemCountry) != (null);
            // The branch bits go only into the local dirtyFlags, never back into mDirtyFlags. For
            // example, height "180" sets 0x200 so its length is read below, while a null height
            // sets 0x100 and skips that read.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHeightBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemWeightBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAgeBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCountryBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCountryBoolean1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read item.country.iso
            itemCountryIso = (itemCountry) == null ? null : itemCountry.iso;


            // read item.country == null ? View.GONE : View.VISIBLE
            itemCountryVISIBLEGONE = (itemCountryBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // The length is read only for a non-null height. "" gives false, so an empty height hides
        // its row just as a null one does.
        if ((dirtyFlags & 0x200L) != 0) {

                // read item.height.length() > 0
                itemHeightLengthBoolean0 = ((itemHeight) == null ? 0 : itemHeight.length()) > 0;
        }
        // Same as height: an empty age string hides the age container mboundView12.
        if ((dirtyFlags & 0x20L) != 0) {

                // read item.age.length() > 0
                itemAgeLengthBoolean0 = ((itemAge) == null ? 0 : itemAge.length()) > 0;
        }
        // The country name is read only when a country object exists. Otherwise the label gets ""
        // further down.
        if (((dirtyFlags & 0x800L) != 0) && (itemCountry != null)) {

                    // read item.country.name
                    itemCountryName = itemCountry.name;
        }
        // The weight length is read only when 0x8 (weight non-null) was set above.
        if ((dirtyFlags & 0x8L) != 0) {

                // read item.weight.length() > 0
                itemWeightLengthBoolean0 = ((itemWeight) == null ? 0 : itemWeight.length()) > 0;
        }

        // Combines each null check with its length test, so a null weight, age or height always
        // ends up false here.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.weight != null ? item.weight.length() > 0 : false
                itemWeightLengthBoolean0 = (itemWeightBoolean) ? (itemWeightLengthBoolean0) : (false);
                // read item.age != null ? item.age.length() > 0 : false
                itemAgeLengthBoolean0 = (itemAgeBoolean) ? (itemAgeLengthBoolean0) : (false);
                // read item.height != null ? item.height.length() > 0 : false
                itemHeightLengthBoolean0 = (itemHeightBoolean) ? (itemHeightLengthBoolean0) : (false);
                // read item.country != null ? item.country.name : ""
                javaLangStringItemCountryName = ((itemCountryBoolean1) ? itemCountryName : "");
            if((dirtyFlags & 0x3L) != 0) {
                if(itemWeightLengthBoolean0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAgeLengthBoolean0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read item.height.length() > 0 ? View.VISIBLE : View.GONE
                itemHeightLengthVISIBLEGONE = (itemHeightLengthBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read item.age.length() > 0 ? View.VISIBLE : View.GONE
                itemAgeLengthVISIBLEGONE = (itemAgeLengthBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read item.weight.length() > 0 ? View.VISIBLE : View.GONE
                itemWeightLengthVISIBLEGONE = (itemWeightLengthBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHeightLengthBoolean0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Every view is rewritten on each full pass, whether or not its value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView12.setVisibility(itemAgeLengthVISIBLEGONE);
            this.mboundView7.setVisibility(itemHeightLengthVISIBLEGONE);
            this.mboundView9.setVisibility(itemWeightLengthVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerBirthdate, itemAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerBirthdateTitle, itemBirthDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerCountry, itemNumber);
            // The flag image comes from the ISO code, which is null when the player has no
            // country.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setCountryIso(this.playerCountryIcon, itemCountryIso);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerCountryLabel, javaLangStringItemCountryName);
            // The label is GONE only when the country is null. A country with a null name keeps
            // the label visible but empty.
            this.playerCountryLabel.setVisibility(itemCountryVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerHeight, itemHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerName, itemName);
            // The picture adapter receives the whole player, which may be null.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageInfo(this.playerPicture, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerTeam, itemTeam);
            // The team badge is chosen from teamId alone, with null passed as the name argument.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.playerTeamIcon, itemTeamId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerWeight, itemWeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.weight == null
        flag 3 (0x8L): item.weight != null
        flag 4 (0x10L): item.age == null
        flag 5 (0x20L): item.age != null
        flag 6 (0x40L): item.age.length() > 0 is false
        flag 7 (0x80L): item.age.length() > 0 is true
        flag 8 (0x100L): item.height == null
        flag 9 (0x200L): item.height != null
        flag 10 (0x400L): item.country == null
        flag 11 (0x800L): item.country != null
        flag 12 (0x1000L): item.height.length() > 0 is false
        flag 13 (0x2000L): item.height.length() > 0 is true
        flag 14 (0x4000L): item.country == null is false
        flag 15 (0x8000L): item.country == null is true
        flag 16 (0x10000L): item.weight.length() > 0 is false
        flag 17 (0x20000L): item.weight.length() > 0 is true
    flag mapping end*/
}
