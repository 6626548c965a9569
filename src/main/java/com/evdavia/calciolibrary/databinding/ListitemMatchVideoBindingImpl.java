/*
 * Concrete binding for listitem_match_video that copies a CalcioVideo's title and imageURL into
 * the title text view and the thumbnail. Its only state is mDirtyFlags, a bit set guarded by
 * synchronized(this): setItem ORs in 0x1, invalidateAll replaces the set with 0x2, and both
 * request a rebind. executeBindings later takes and clears the flags and, if either bit was set,
 * reads the item and applies both values, passing null for each when the item is null. The
 * constructor maps six views, clears their tags and calls invalidateAll, so the first pass writes
 * the views.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemMatchVideoBindingImpl extends ListitemMatchVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array for views that are located by id.
        // Slots 1 and 2, the thumbnail and the title, are not listed; they are found by tag, and
        // the constructor later clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_play_button, 3);
        sViewsWithIds.put(R.id.video_badge, 4);
        sViewsWithIds.put(R.id.match_video_date, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListitemMatchVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array: the root at index 0 plus five views in slots 1 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemMatchVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable fields are watched, so onFieldChange reports no change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags used to find these views. setRootTag then records this binding on the
        // root so that a later bind on the same view can find it.
        this.matchVideoThumb.setTag(null);
        this.matchVideoTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first executeBindings fills the views even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1 bit. Nothing is lost,
                // because either bit alone runs the full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the field starts
            // with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id returns false and changes nothing. A value that is
        // not a CalcioVideo throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioVideo Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending invalidate bit. Observers of the item property are notified
            // before the rebind is queued.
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
            // The flags are read and reset under the lock, so a setItem that arrives during the
            // view update sets its bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemImageURL = null;
        com.evdavia.calciolibrary.model.CalcioVideo item = mItem;

        // 0x3 covers both bits. For example, after setItem alone dirtyFlags is 0x1, and 0x1 & 0x3
        // is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both locals stay null, and the adapters below receive null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.imageURL
                    itemImageURL = item.imageURL;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are updated together whenever either bit is set, even if only one value
            // changed.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageURL(this.matchVideoThumb, itemImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchVideoTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag mapping end*/
}
