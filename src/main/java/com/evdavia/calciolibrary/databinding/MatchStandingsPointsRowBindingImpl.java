/*
 * Binds a standings table row: setItem stores a team entry and marks it dirty, and executeBindings
 * copies the entry's name, played count, position, points and id into four text views and the team
 * icon. The promotion colour strip and the form container are exposed but get no data. A
 * synchronized 64-bit dirty-flag word links the two steps: bit 0x1 records a new entry and bit 0x2
 * asks for a full rebind, and the constructor sets 0x2.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class MatchStandingsPointsRowBindingImpl extends MatchStandingsPointsRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The promotion colour strip and form container have no bound expression and are found by
        // id at slots 6 and 7. Slots 0 to 5 hold the root row and the five views that receive
        // data, which is why mapBindings is sized 8.
        sViewsWithIds.put(com.evdavia.calciolibrary.R.id.standing_promotion_color, 6);
        sViewsWithIds.put(com.evdavia.calciolibrary.R.id.standing_form, 7);
    }
    // views
    @NonNull
    private final android.widget.TableRow mboundView0;

    public MatchStandingsPointsRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MatchStandingsPointsRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example
        // standingLabel is the second argument but comes from slot 3, and teamIcon comes last but
        // from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        // The lookup tags of the root and the five bound views are cleared here, while the two
        // views found by id keep theirs.
        this.mboundView0.setTag(null);
        this.standingLabel.setTag(null);
        this.standingPlayed.setTag(null);
        this.standingPosition.setTag(null);
        this.standingValue.setTag(null);
        this.teamIcon.setTag(null);
        setRootTag(root);
        // Setting the rebind-all bit means the first bind pass writes all five views even if
        // setItem is never called, in which case each view receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because the 0x3 mask treats 0x2 alone as "rebind
                // all".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind pass is still owed, including the all-ones start value.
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
        } else {
            // An id other than BR.item returns false; a value of the wrong type for BR.item throws
            // ClassCastException at the cast above.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioStandingTeam Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending rebind-all bit, so flags of 0x2 become 0x3 and the next pass acts
            // on both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under one lock, so a bit that setItem sets after
            // this copy is left for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemId = null;
        java.lang.String itemPlayed = null;
        com.evdavia.calciolibrary.model.CalcioStandingTeam item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemPosition = null;
        java.lang.String itemPoints = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all five locals stay null, and the adapters below still run and
                // receive null rather than the previous entry's values.
                if (item != null) {
                    // read item.played
                    itemPlayed = item.played;
                    // read item.name
                    itemName = item.name;
                    // read item.id
                    itemId = item.id;
                    // read item.position
                    itemPosition = item.position;
                    // read item.points
                    itemPoints = item.points;
                }
        }
        // Either a new item or a rebind-all request rewrites all five views. The strings are shown
        // exactly as stored in the entry, and the team icon gets the entry's id with null as its
        // third argument.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLabel, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPlayed, itemPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPosition, itemPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingValue, itemPoints);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, itemId, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
