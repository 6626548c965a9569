/*
 * Binds one full standings row to a team item: position, icon, a name label with an optional start
 * suffix, played, won, tied, lost, goals for and against, points, and a promotion color strip.
 * setItem and invalidateAll only set dirty bits and request a rebind. executeBindings takes the
 * bits under the lock, reads every field at once, works out the suffix and the color fallback, and
 * sets all eleven views. No field inside the item is observed, so a change inside it needs another
 * setItem or invalidateAll.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class StandingsRowViewBindingImpl extends StandingsRowViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TableRow mboundView0;

    public StandingsRowViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: root 0, promotion color 1, position 2, icon 3, label 4, points 5, played
        // 6, won 7, tied 8, lost 9, goals for 10, goals against 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StandingsRowViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        this.mboundView0.setTag(null);
        this.standingGoalsAgainst.setTag(null);
        this.standingGoalsFor.setTag(null);
        this.standingLabel.setTag(null);
        this.standingLost.setTag(null);
        this.standingPlayed.setTag(null);
        this.standingPosition.setTag(null);
        this.standingPromotionColor.setTag(null);
        this.standingTied.setTag(null);
        this.standingValue.setTag(null);
        this.standingWon.setTag(null);
        this.teamIcon.setTag(null);
        setRootTag(root);
        // Links the root view to this binding, then queues the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x2, which is enough on its own to
                // refresh every view.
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
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioStandingTeam) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioStandingTeam Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 marks a new item; OR-ing keeps a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is zero, so no observable field ever reports here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags inside the lock means a setItem arriving mid-bind sets a fresh bit
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLabelWithStart = null;
        java.lang.String itemGoalsAgainst = null;
        java.lang.String itemGoalsFor = null;
        java.lang.String name = null;
        // start is a primitive int, so it stays 0 when the item is null and the label then gets no
        // suffix.
        int itemStart = 0;
        java.lang.String itemPlayed = null;
        java.lang.Integer itemPromotionColor = null;
        java.lang.String itemTied = null;
        java.lang.String id = null;
        java.lang.String position = null;
        java.lang.String itemLost = null;
        java.lang.String itemPoints = null;
        boolean itemStartNotZero = false;
        java.lang.String itemWon = null;
        com.evdavia.calciolibrary.model.CalcioStandingTeam item = mItem;
        java.lang.String itemStartSuffix = null;
        boolean itemPromotionColorNotNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.played
                    itemPlayed = item.played;
                    // read item.start
                    itemStart = item.start;
                    // read item.promotionColor
                    itemPromotionColor = item.promotionColor;
                    // read item.goalsFor
                    itemGoalsFor = item.goalsFor;
                    // read item.points
                    itemPoints = item.points;
                    // read item.name
                    name = item.name;
                    // read item.id
                    id = item.id;
                    // read item.lost
                    itemLost = item.lost;
                    // read item.goalsAgainst
                    itemGoalsAgainst = item.goalsAgainst;
                    // read item.tied
                    itemTied = item.tied;
                    // read item.won
                    itemWon = item.won;
                    // read item.position
                    position = item.position;
                }


                // read item.start != 0
                itemStartNotZero = itemStart != 0;
                // read item.promotionColor != null
                itemPromotionColorNotNull = itemPromotionColor != null;
            // Bit 0x20 marks a nonzero start and 0x10 a zero start. These extra bits live only in
            // the local copy and decide whether the suffix below is built.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemStartNotZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // In the same way, 0x8 marks a present promotion color and 0x4 a missing one. Of the
            // four extra bits, only 0x20 is read later.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemPromotionColorNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // a missing promotion color falls back to 0
                if (!itemPromotionColorNotNull) {
                        itemPromotionColor = 0;
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // For a start of 3 this yields " (3)", and for -2 it yields " (-2)".
                itemStartSuffix = " (" + itemStart + ")";
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // For name "Alpha", a start of 3 gives "Alpha (3)" and a start of 0 gives "Alpha",
                // since the suffix is left null in that case.
                itemLabelWithStart = name + (itemStartNotZero ? itemStartSuffix : "");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingGoalsAgainst, itemGoalsAgainst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingGoalsFor, itemGoalsFor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLabel, itemLabelWithStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLost, itemLost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPlayed, itemPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPosition, position);
            // Color 0 is fully transparent, so a team without a promotion color gets a strip with
            // no visible color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.standingPromotionColor, androidx.databinding.adapters.Converters.convertColorToDrawable(itemPromotionColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingTied, itemTied);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingValue, itemPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingWon, itemWon);
            // Passes both id and name, while the compact form row passes null as the name.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, id, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
