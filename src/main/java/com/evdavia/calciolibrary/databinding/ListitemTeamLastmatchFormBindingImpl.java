/*
 * Binds one finished match to a list row: the score label shows the home score, a dash and the
 * away score, and each of the two images gets the id of its team. The public constructor finds the
 * four views through mapBindings, clears their tags and marks the whole binding dirty. setItem
 * stores the match and sets flag 0x1. executeBindings later takes and clears mDirtyFlags, computes
 * the text and ids, and pushes them to the views. Every read and write of mDirtyFlags happens
 * inside synchronized(this).
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.BR;

public class ListitemTeamLastmatchFormBindingImpl extends ListitemTeamLastmatchFormBinding  {

    /**
     * Both lookup tables are null: there are no included layouts, and no view is found by plain
     * id, so every view reaches the slot array through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView homeTeamImage;
    @NonNull
    private final android.widget.ImageView awayTeamImage;

    public ListitemTeamLastmatchFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the slot array that mapBindings fills: slot 0 is the root
        // RelativeLayout, 1 the score text, and 2 and 3 the home and away images, matching the
        // indices read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemTeamLastmatchFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evdavia.calciolibrary.views.components.OptionTextView) bindings[1]
            );
        // Each view's tag is cleared once mapBindings has used it to place the view in its slot.
        this.matchScore.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homeTeamImage = (android.widget.ImageView) bindings[2];
        this.homeTeamImage.setTag(null);
        this.awayTeamImage = (android.widget.ImageView) bindings[3];
        this.awayTeamImage.setTag(null);
        setRootTag(root);
        // Marking everything dirty here means the first pass pushes values even if setItem is
        // never called; with no item the label reads "null-null" and both images get a null id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the full-rebind flag, and the 0x3 check in
                // executeBindings still covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Counts as pending while any flag is set, including the all-ones start value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id leaves the binding untouched and returns false. A
        // value that is not a CalcioMatch throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioMatch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioMatch Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a full rebind that is already pending, for example 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super call passes a local field count of 0), so a
        // field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // this pass sets a new flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeScoreDash = null;
        java.lang.String awayId = null;
        java.lang.String homeId = null;
        java.lang.String awayScore = null;
        java.lang.String scoreText = null;
        java.lang.String homeScore = null;
        com.evdavia.calciolibrary.model.CalcioMatch item = mItem;

        // Either flag triggers a recompute; after only setItem, 0x1 & 0x3 = 0x1, which is not
        // zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value stays null, so the concatenations below still run
                // without throwing.
                if (item != null) {
                    // read item.awayScore
                    awayScore = item.awayScore;
                    // read item.homeTeam
                    com.evdavia.calciolibrary.model.CalcioTeam homeTeam = item.homeTeam;
                    // read item.awayTeam
                    com.evdavia.calciolibrary.model.CalcioTeam awayTeam = item.awayTeam;
                    // read item.homeScore
                    homeScore = item.homeScore;


                    // read item.homeTeam.id
                    homeId = homeTeam != null ? homeTeam.id : null;
                    // read item.awayTeam.id
                    awayId = awayTeam != null ? awayTeam.id : null;
                }


                // read (item.homeScore) + ("-")
                homeScoreDash = homeScore + "-";


                // read ((item.homeScore) + ("-")) + (item.awayScore)
                scoreText = homeScoreDash + awayScore;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchScore, scoreText);
            // The name argument is always null here; each image is set from the team id alone.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.homeTeamImage, homeId, null);
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.awayTeamImage, awayId, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
