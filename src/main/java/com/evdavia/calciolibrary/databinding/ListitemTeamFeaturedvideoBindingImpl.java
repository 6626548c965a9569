/*
 * Concrete featured-video binding. It pulls the item's views out of the inflated layout and tracks
 * pending changes in a bit mask, mDirtyFlags. On each rebind it copies the video's title and image
 * URL into the title text and the thumbnail. setVideo and invalidateAll mark bits and request a
 * rebind; executeBindings later takes and clears the bits under the object lock and applies the
 * values. The lock guards the mask between the setters and the rebind.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemTeamFeaturedvideoBindingImpl extends ListitemTeamFeaturedvideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the plain view with id view is looked up by id, at slot 3; slots 0 to 2 (root,
    // thumbnail, title) are found by their view tags, which the constructor clears once they are
    // mapped.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListitemTeamFeaturedvideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 views indexed by binding slot, and the private constructor
    // reads slots 0 to 3 from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListitemTeamFeaturedvideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.videoThumb.setTag(null);
    this.videoTitle.setTag(null);
    // Stores this binding on the root view so that a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x2 alone; executeBindings tests the mask 0x3, so this by
        // itself forces every view to refresh.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any id other than BR.video, so the caller learns that this layout has no
    // such variable; a non-CalcioVideo value for BR.video fails at the cast.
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
      // Bit 0x1 marks the video as changed, and OR keeps any other pending bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.video);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so this never triggers a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and zeroes the mask inside the lock, so a setter that runs during this pass sets
      // its bit again for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String videoTitle = null;
    com.evdavia.calciolibrary.model.CalcioVideo video = mVideo;
    java.lang.String videoImageURL = null;

    // Mask 0x3 covers both the video bit and the invalidate-all bit; after setVideo the mask is
    // 0x1, and 0x1 & 0x3 is nonzero, so the values are read.
    if ((dirtyFlags & 0x3L) != 0) {



                // For a null video both locals stay null, and the adapters below receive a null
                // URL and a null title.
                if (video != null) {
                    // read video.title
                    videoTitle = video.title;
                    // read video.imageURL
                    videoImageURL = video.imageURL;
                }
    }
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
