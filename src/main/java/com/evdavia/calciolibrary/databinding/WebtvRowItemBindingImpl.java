/*
 * Binds one CalcioVideo to a row layout: the video's image URL goes to the thumbnail ImageView and
 * its title goes to the TextView. setVideo stores the model, sets a dirty bit and requests a
 * rebind. The data binding framework later calls executeBindings, which copies and clears the
 * dirty bits under the object's lock, then writes to the views only when a bit inside 0x3 is set.
 * The constructor maps five views from the root and clears their binding tags. It ends with
 * invalidateAll, so the first binding pass runs even if no video is ever set.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioVideo;

public class WebtvRowItemBindingImpl extends WebtvRowItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions get fixed slots 3 and 4 in the bindings
        // array. Slot 0 is the root layout, and slots 1 and 2 are the bound image and text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.video_play_button, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WebtvRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: the root, two bound views and two id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebtvRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings used these tags to find the views, so they are cleared once the views are
        // captured.
        this.mboundView0.setTag(null);
        this.videoThumb.setTag(null);
        this.videoTitle.setTag(null);
        setRootTag(root);
        // Forces an initial executeBindings, so the views are written even when setVideo is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x2 falls inside the 0x3 mask. A full pass
                // therefore runs even with mVideo null, and both views then receive null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same monitor that setVideo and executeBindings use to change the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.video is recognised; any other id returns false. A non-CalcioVideo value throws
        // ClassCastException on the cast.
        if (BR.video == variableId) {
            setVideo((CalcioVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideo(@Nullable CalcioVideo Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Sets bit 0 (0x1). The rebind request below schedules executeBindings, which sees
            // this bit through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one lock means a setVideo that arrives during binding sets
            // a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoTitle = null;
        java.lang.String videoImageURL = null;
        com.evdavia.calciolibrary.model.CalcioVideo video = mVideo;

        if ((dirtyFlags & 0x3L) != 0) {



                // When video is null, both strings stay null, so the image loader gets a null URL
                // and the title text is cleared.
                if (video != null) {
                    // read video.title
                    videoTitle = video.title;
                    // read video.imageURL
                    videoImageURL = video.imageURL;
                }
        }
        // batch finished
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
