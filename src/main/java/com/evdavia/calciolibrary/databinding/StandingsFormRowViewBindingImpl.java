/*
 * Binds one compact standings row, a table row showing a team's position, icon, name, games played
 * and points, to a single team item. setItem stores the item, sets a dirty bit and asks for a
 * rebind. executeBindings later takes the dirty bits under the lock, reads every shown field of
 * the item in one pass and pushes the values into the views. No field inside the item is observed,
 * so the row refreshes only when setItem or invalidateAll is called again.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class StandingsFormRowViewBindingImpl extends StandingsFormRowViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by their id rather than by a binding tag, each with its slot in the bindings
     * array: the promotion color strip goes to slot 6 and the form container to slot 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.standing_promotion_color, 6);
        sViewsWithIds.put(R.id.standing_form, 7);
    }
    // views
    @NonNull
    private final android.widget.TableRow mboundView0;

    public StandingsFormRowViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in all: the root row at 0, the five bound views at 1 to 5, and the two
        // id-only views at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StandingsFormRowViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Slots 6 and 7 come from sViewsWithIds and are not reset below; only the root and the
        // five tagged views have the tags that mapBindings used to find them cleared.
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        this.mboundView0.setTag(null);
        this.standingLabel.setTag(null);
        this.standingPlayed.setTag(null);
        this.standingPosition.setTag(null);
        this.standingValue.setTag(null);
        this.teamIcon.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view, and
        // invalidateAll then queues the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything". It replaces the all-ones start value, and
                // either of the low two bits is enough for executeBindings to refresh every view.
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
            // Bit 0x1 records a new item, and OR-ing it keeps a 0x2 that invalidateAll may already
            // have set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is zero, so no observable fields are registered and
        // there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setItem arriving while views are
        // being set raises a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPlayed = null;
        java.lang.String name = null;
        java.lang.String id = null;
        java.lang.String position = null;
        java.lang.String points = null;
        com.evdavia.calciolibrary.model.CalcioStandingTeam item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value stays null, and each view is then set from null.
                if (item != null) {
                    // read item.played
                    itemPlayed = item.played;
                    // read item.name
                    name = item.name;
                    // read item.id
                    id = item.id;
                    // read item.position
                    position = item.position;
                    // read item.points
                    points = item.points;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLabel, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPlayed, itemPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPosition, position);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingValue, points);
            // Only the team id is passed, with null as the name, while the full standings row
            // passes the team name as well.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, id, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
