/*
 * Implements the top-player row binding by finding the root and the seventeen views that carry ids
 * in one pass, then handing them to the parent's fields. No view in this layout depends on a bound
 * expression. The dirty flag therefore only records that a rebind was requested, and
 * executeBindings just clears it. The constructor ends with invalidateAll, so the first scheduled
 * rebind only resets that flag.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;

public class ListitemMatchDetailsTopPlayerBindingImpl extends ListitemMatchDetailsTopPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is held by the root, so the ids
     * use slots 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.top_player_title, 2);
        sViewsWithIds.put(R.id.guideline_center, 3);
        sViewsWithIds.put(R.id.home_player_container, 4);
        sViewsWithIds.put(R.id.home_player_picture, 5);
        sViewsWithIds.put(R.id.home_team_icon, 6);
        sViewsWithIds.put(R.id.home_player_name, 7);
        sViewsWithIds.put(R.id.away_player_container, 8);
        sViewsWithIds.put(R.id.away_player_picture, 9);
        sViewsWithIds.put(R.id.away_team_icon, 10);
        sViewsWithIds.put(R.id.away_player_name, 11);
        sViewsWithIds.put(R.id.barrier_bottom, 12);
        sViewsWithIds.put(R.id.stat_bar_container, 13);
        sViewsWithIds.put(R.id.home_stat_value, 14);
        sViewsWithIds.put(R.id.stat_indicator1, 15);
        sViewsWithIds.put(R.id.stat_indicator2, 16);
        sViewsWithIds.put(R.id.away_stat_value, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListitemMatchDetailsTopPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an 18-slot array from sViewsWithIds, so this size
        // and the map must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ListitemMatchDetailsTopPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the parent's parameter order; for example, awayPlayerContainer
        // takes slot 8 and topPlayerTitle takes slot 2. A wrong index yields a ClassCastException
        // or the wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (TextView) bindings[11]
            , (ShapedImageView) bindings[9]
            , (TextView) bindings[17]
            , (ImageView) bindings[10]
            , (Barrier) bindings[12]
            , (View) bindings[1]
            , (Guideline) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (ShapedImageView) bindings[5]
            , (TextView) bindings[14]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[13]
            , (View) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding in the root's tag so that DataBindingUtil can later retrieve it
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, meaning refresh everything, is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor finishes, the flag holds every bit from its initializer, and
            // it is zero after each executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Since no view reads a variable, clearing the flag is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
