/*
 * Binds one legend entry by coloring a swatch view and setting a label from an outcome item.
 * setItem stores the outcome and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * clears the flags under the lock and, if either bit was set, reads the color and label and
 * applies both. No field inside the outcome is observed, so a change to it shows only after
 * another setItem or invalidateAll.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class StandingsLegendItemBindingImpl extends StandingsLegendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StandingsLegendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the color swatch at 1 and the label at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StandingsLegendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.legendColor.setTag(null);
        this.legendLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value; 0x2 lies inside the 0x3 mask that
                // executeBindings checks.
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
            setItem((com.evdavia.calciolibrary.model.CalcioStandingTeam.CalcioStandingOutcome) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioStandingTeam.CalcioStandingOutcome Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a 0x2 from invalidateAll that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, since the local field count passed up is zero.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them inside the lock lets a setItem made during binding
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer itemColor = null;
        java.lang.String itemLabel = null;
        com.evdavia.calciolibrary.model.CalcioStandingTeam.CalcioStandingOutcome item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null outcome leaves both values null, so the swatch gets color 0, which is
                // fully transparent, and the label is set from null.
                if (item != null) {
                    // read item.color
                    itemColor = item.color;
                    // read item.label
                    itemLabel = item.label;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null color is unboxed to zero before it reaches the converter, as in the full
            // standings row.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.legendColor, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(itemColor)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.legendLabel, itemLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
