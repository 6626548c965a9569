/*
 * Fills the win-probability row from a Bet. setItem, or setVariable with BR.item, stores the bet,
 * sets bit 0x1 and requests a rebind. executeBindings later reads odds 0, 1 and 2 and writes each
 * value followed by a percent sign into three TextViews that carry no ids. Bit 0x2 stands for
 * invalidateAll. Either bit causes the same full refresh, and the flags are read and cleared under
 * the instance lock, so a change arriving during a rebind waits for the next pass.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

public class ListitemMatchDetailsWinprobabilitiesBindingImpl extends ListitemMatchDetailsWinprobabilitiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 belong to the id-less TextViews, so the container ids start at 4;
        // mapBindings is told there are 7 slots in all.
        sViewsWithIds.put(R.id.odd0, 4);
        sViewsWithIds.put(R.id.odd1, 5);
        sViewsWithIds.put(R.id.odd2, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ListitemMatchDetailsWinprobabilitiesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListitemMatchDetailsWinprobabilitiesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
        );
        // The root and the three text views each have their tag cleared as soon as they are
        // captured.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment drops a pending 0x1, which has no effect because executeBindings
            // treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.item returns false and changes nothing. A value that is not a Bet
        // fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((MatchDetailsViewModel.Bet) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MatchDetailsViewModel.Bet Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of the binding's item property; the
        // requestRebind that follows schedules the view update.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step; a setItem after this point sets
            // a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchDetailsViewModel.Bet item = mItem;
        String itemOdds1Value = null;
        String itemOdds2Value = null;
        String itemOdds0Value = null;
        String itemOdds0Percent = null;
        ArrayList<MatchDetailsViewModel.Odd> itemOdds = null;
        MatchDetailsViewModel.Odd itemOdds1 = null;
        String itemOdds1Percent = null;
        String itemOdds2Percent = null;
        MatchDetailsViewModel.Odd itemOdds2 = null;
        MatchDetailsViewModel.Odd itemOdds0 = null;

        // Bit 0x1 from setItem and bit 0x2 from invalidateAll both lead to the same refresh.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.odds
                    itemOdds = item.odds;
                }

                // A non-null odds list must hold at least three entries, or get(2) throws
                // IndexOutOfBoundsException.
                if (itemOdds != null) {
                    // read item.odds.get(1)
                    itemOdds1 = itemOdds.get(1);
                    // read item.odds.get(2)
                    itemOdds2 = itemOdds.get(2);
                    // read item.odds.get(0)
                    itemOdds0 = itemOdds.get(0);
                }

                // A null entry or a null item leaves its value null rather than stopping the other
                // reads.
                if (itemOdds1 != null) {
                    // read item.odds.get(1).value
                    itemOdds1Value = itemOdds1.value;
                }
                if (itemOdds2 != null) {
                    // read item.odds.get(2).value
                    itemOdds2Value = itemOdds2.value;
                }
                if (itemOdds0 != null) {
                    // read item.odds.get(0).value
                    itemOdds0Value = itemOdds0.value;
                }

            // String concatenation turns a null value into the text "null%"; a value of "45"
            // becomes "45%".
            itemOdds1Percent = itemOdds1Value + "%";

            itemOdds2Percent = itemOdds2Value + "%";

            itemOdds0Percent = itemOdds0Value + "%";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Odds index 0 goes to mboundView1, index 1 to mboundView2 and index 2 to mboundView3.
            TextViewBindingAdapter.setText(this.mboundView1, itemOdds0Percent);
            TextViewBindingAdapter.setText(this.mboundView2, itemOdds1Percent);
            TextViewBindingAdapter.setText(this.mboundView3, itemOdds2Percent);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
