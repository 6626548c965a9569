/*
 * Concrete binding that copies a CalcioMatchDay into the header views: competition name, logo,
 * country icon, country name, and a matchday line that reads "category - name" when the
 * competition has a category. setItem and invalidateAll record dirty bits under a lock and request
 * a rebind. executeBindings later takes and clears those bits, walks item to competition to
 * country with null checks, and writes the views. With no observed fields, only setItem or
 * invalidateAll cause updates.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioMatchDay;

public class CompetitionRichHeaderBindingImpl extends CompetitionRichHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed at fixed slots 6 and 7 of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_disclose, 6);
        sViewsWithIds.put(R.id.competition_logo_bg, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 0x1 means the item changed and 0x2 means full invalidation. Bits 0x4 and 0x8 are only
     * set inside executeBindings. Starting at -1 keeps every bit set until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CompetitionRichHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: 0 root, 1 country icon, 2 country name text, 3 logo,
        // 4 header, 5 matchday name, 6 disclose icon, 7 logo background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CompetitionRichHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ShapedImageView) bindings[3]
                , (ShapedImageView) bindings[7]
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
        );
        // The tags that mapBindings used to locate these views are cleared once the views are
        // found.
        this.competitionHeader.setTag(null);
        this.competitionLogo.setTag(null);
        this.countryIcon.setTag(null);
        this.matchdayName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x2 alone passes the 0x3 mask that gates every
            // view update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x2 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.item, so callers can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CalcioMatchDay) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CalcioMatchDay Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of the @Bindable item, and requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count of 0 means no fields are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setItem during binding sets new bits
        // and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCompetitionName = null;
        java.lang.String itemCompetitionCategoryName = null;
        com.evdavia.calciolibrary.model.CalcioCountry itemCompetitionCountry = null;
        java.lang.String itemName = null;
        java.lang.String itemCompetitionId = null;
        boolean itemCompetitionCategoryNameJavaLangObjectNull = false;
        com.evdavia.calciolibrary.model.CalcioCompetition itemCompetition = null;
        java.lang.String itemCompetitionCategoryNameStringItemName = null;
        // mItem is read once, so a single pass works on a single item.
        com.evdavia.calciolibrary.model.CalcioMatchDay item = mItem;
        java.lang.String itemCompetitionCountryIso = null;
        java.lang.String itemCompetitionCountryName = null;

        // For example, after setItem on a bound view dirtyFlags is 0x1. With a non-null category
        // it becomes 0x9, so both the 0xc and 0x8 checks pass and the joined text is built.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item or competition leaves every derived value null, and the views below are
            // then given null.
            if (item != null) {
                // read item.competition
                itemCompetition = item.competition;
            }
            if (itemCompetition != null) {
                // read item.competition.name
                itemCompetitionName = itemCompetition.name;
                // read item.competition.categoryName
                itemCompetitionCategoryName = itemCompetition.categoryName;
                // read item.competition.country
                itemCompetitionCountry = itemCompetition.country;
                // read item.competition.id
                itemCompetitionId = itemCompetition.id;
            }


            // True when categoryName is not null. It selects bit 0x8 (join category and name) or
            // bit 0x4 (name alone).
            itemCompetitionCategoryNameJavaLangObjectNull = (itemCompetitionCategoryName) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemCompetitionCategoryNameJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            if (itemCompetitionCountry != null) {
                // read item.competition.country.iso
                itemCompetitionCountryIso = itemCompetitionCountry.iso;
                // read item.competition.country.name
                itemCompetitionCountryName = itemCompetitionCountry.name;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            if (item != null) {
                // read item.name
                itemName = item.name;
            }
        }
        // For example, categoryName "Group A" and name "Round 2" give "Group A - Round 2".
        if ((dirtyFlags & 0x8L) != 0) {

            // read (item.competition.categoryName) + (" - ") + (item.name)
            itemCompetitionCategoryNameStringItemName = itemCompetitionCategoryName + " - " + itemName;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The joined text replaces itemName, so matchdayName shows it instead of the bare
            // name.
            if (itemCompetitionCategoryNameJavaLangObjectNull) {
                itemName = itemCompetitionCategoryNameStringItemName;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views are written together on any 0x1 or 0x2 pass, including with null
            // values.
            TextViewBindingAdapter.setText(this.competitionHeader, itemCompetitionName);
            ImageBindingAdapterUtils.setCompetitionLogoId(this.competitionLogo, itemCompetitionId);
            ImageBindingAdapterUtils.setCountryIso(this.countryIcon, itemCompetitionCountryIso);
            TextViewBindingAdapter.setText(this.matchdayName, itemName);
            TextViewBindingAdapter.setText(this.mboundView2, itemCompetitionCountryName);
        }
    }
}
