/*
 * Keeps the title text and the thumbnail of a news video row in step with the bound CalcioVideo.
 * setVideo sets dirty bit 0x1 and invalidateAll sets 0x2, each followed by requestRebind.
 * executeBindings then takes and clears the bits under the lock and, if either was set, reads the
 * video's title and imageURL fields and writes both views. The two views are always written
 * together, so a new video with the same image URL still passes that URL to setImageURL again.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

/**
 * Binds video.title and video.imageURL; the holder sets badge, date, play icon and border.
 */
public class ListitemNewsVideoBindingImpl extends ListitemNewsVideoBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the views without a binding expression are found by id: play button 3, badge 4,
        // date 5. The root, thumbnail and title are found by their binding tags in slots 0, 1 and
        // 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_play_button, 3);
        sViewsWithIds.put(R.id.video_badge, 4);
        sViewsWithIds.put(R.id.video_date, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemNewsVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListitemNewsVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the two bound views once mapping has found them.
        this.videoThumb.setTag(null);
        this.videoTitle.setTag(null);
        // Stores this binding on the root so bind(view) can return it.
        setRootTag(root);
        // Forces a first pass even if setVideo is never called, which sends null to both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 instead of OR-ing; either bit passes the 0x3 mask,
                // so the next pass rewrites both views.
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
        // Only BR.video is accepted, and any other id returns false. A non-CalcioVideo value for
        // BR.video throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.video == variableId) {
            setVideo((com.evdavia.calciolibrary.model.CalcioVideo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.evdavia.calciolibrary.model.CalcioVideo Video) {
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners that video changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Take-and-clear under the lock: a setVideo during this pass sets a new bit and schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioVideo video = mVideo;
        java.lang.String videoImageURL = null;
        java.lang.String videoTitle = null;

        // Example: setVideo(v) with v.title set and v.imageURL null leaves flags 0x1, and 0x1 &
        // 0x3 is 1. The title is then set and setImageURL receives null. With a null video both
        // values stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (video != null) {
                    // read video.title
                    videoTitle = video.title;
                    // read video.imageURL
                    videoImageURL = video.imageURL;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive whatever was read, including null.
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
