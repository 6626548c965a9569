/*
 * Binds one featured-video list row: the constructor locates the row's views, clears their lookup
 * tags and schedules a first bind. setVideo stores a video and marks it dirty, and executeBindings
 * later copies the video's title and image URL into the title and thumbnail views. A 64-bit
 * dirty-flag word records what changed between a rebind request and the bind pass that uses it,
 * and every access to it synchronizes on the instance. Bit 0x1 tracks the video and bit 0x2 asks
 * for everything to be rebound.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class ListitemVideoFeaturedBindingSw600dpImpl extends ListitemVideoFeaturedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the play button is located by id, at slot 3 of the bindings array; slots 0 to 2
        // hold the root, thumbnail and title, the views that carry bound expressions.
        sViewsWithIds.put(com.evdavia.calciolibrary.R.id.video_play_button, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemVideoFeaturedBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array that mapBindings fills, one slot per view this binding
        // refers to, so every index used in sViewsWithIds and in the constructor below must stay
        // under it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemVideoFeaturedBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            // this layout variant has no view for the last binding field
            , null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapping is done, the tags used to locate the bound views are cleared, which leaves
        // those views free for other code to tag.
        this.mboundView0.setTag(null);
        this.videoThumb.setTag(null);
        this.videoTitle.setTag(null);
        setRootTag(root);
        // Setting the rebind-all bit means the first bind pass fills the views even if setVideo is
        // never called, in which case both views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than OR because the 0x3 mask in
                // executeBindings treats 0x2 alone as "rebind all", so any pending 0x1 bit adds
                // nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind pass is still owed, and that includes the all-ones start
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.video == variableId) {
            setVideo((com.evdavia.calciolibrary.model.CalcioVideo) variable);
        } else {
            // An id other than BR.video returns false and stores nothing; a value of the wrong
            // type for BR.video throws ClassCastException at the cast above.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.evdavia.calciolibrary.model.CalcioVideo Video) {
        this.mVideo = Video;
        synchronized(this) {
            // OR keeps a pending rebind-all bit: flags of 0x2 after construction become 0x3 here,
            // and the next executeBindings acts on both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.video);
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
            // The flags are copied and zeroed under one lock, so a bit that setVideo sets after
            // this copy survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoImageURL = null;
        com.evdavia.calciolibrary.model.CalcioVideo video = mVideo;
        java.lang.String videoTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null video both strings stay null, and the adapters below are still
                // called with null rather than being skipped.
                if (video != null) {
                    // read video.title
                    videoTitle = video.title;
                    // read video.imageURL
                    videoImageURL = video.imageURL;
                }
        }
        // This is the same 0x3 mask as above: either a new video or a rebind-all request rewrites
        // both views, while flags of 0 leave them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setImageURL(this.videoThumb, videoImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoTitle, videoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}
