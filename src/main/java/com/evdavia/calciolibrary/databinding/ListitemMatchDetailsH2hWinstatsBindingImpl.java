/*
 * Locates the fifteen id'd views of the head-to-head win-stats row and hands them to the parent
 * binding, with no layout variables to bind. The static table maps each view id to a slot in the
 * array that mapBindings fills, and the private constructor casts those slots into the parent's
 * fields. The dirty flag only records that a pass is pending, and executeBindings clears it
 * without touching any view.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * No variables: only the views are located.
 */
public class ListitemMatchDetailsH2hWinstatsBindingImpl extends ListitemMatchDetailsH2hWinstatsBinding {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the
        // fifteen ids take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h2h_subtitle, 1);
        sViewsWithIds.put(R.id.home_name, 2);
        sViewsWithIds.put(R.id.home_value, 3);
        sViewsWithIds.put(R.id.draw_value, 4);
        sViewsWithIds.put(R.id.away_value, 5);
        sViewsWithIds.put(R.id.away_name, 6);
        sViewsWithIds.put(R.id.wins_bar_home, 7);
        sViewsWithIds.put(R.id.wins_bar_draw, 8);
        sViewsWithIds.put(R.id.wins_bar_away, 9);
        sViewsWithIds.put(R.id.goals_container, 10);
        sViewsWithIds.put(R.id.goals_label, 11);
        sViewsWithIds.put(R.id.home_goals_value, 12);
        sViewsWithIds.put(R.id.away_goals_value, 13);
        sViewsWithIds.put(R.id.goals_bar_home, 14);
        sViewsWithIds.put(R.id.goals_bar_away, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListitemMatchDetailsH2hWinstatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 16 is the root slot plus the fifteen mapped ids; it must grow if a slot
        // number above 15 is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListitemMatchDetailsH2hWinstatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The slots go in the order of the parent constructor's
        // parameters, not in slot order, so slot 13 comes first and slot 7 last. Each cast must
        // match the widget type in the layout; slots 2 and 6 are ImageViews.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the inflated layout put on the root. setRootTag then stores this binding
        // on the root, so a later bind on the same view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so executeBindings runs once for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, which also drops the all-ones start value; 0x1 is
                // the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since the field starts at all
            // ones and invalidateAll sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, as the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is written, so views keep whatever the layout or the
            // caller set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
