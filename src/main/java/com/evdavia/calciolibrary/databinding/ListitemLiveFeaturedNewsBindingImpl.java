/*
 * Fills a featured news row from a CalcioNews. setVideo stores it, sets dirty bit 0x1 and requests
 * a rebind, and invalidateAll sets bit 0x2. executeBindings reads the title into the text view and
 * hands the whole news object to the image adapter for the thumbnail. The flags are read and
 * cleared under the object's lock, so an update arriving during a pass is kept for the next pass.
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
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioNews;

public class ListitemLiveFeaturedNewsBindingImpl extends ListitemLiveFeaturedNewsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no ids registered, every view is found by its binding tag: slot 0 is the ConstraintLayout
   * root, slot 1 the thumbnail and slot 2 the title.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Kept here because the base class exposes no field for the root.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ListitemLiveFeaturedNewsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListitemLiveFeaturedNewsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.videoThumb.setTag(null);
    this.videoTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1, but the 0x3 mask below covers both
        // bits, so the news item is still read.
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
    // Only BR.video is accepted; any other id returns false and changes nothing.
    if (BR.video == variableId) {
      setVideo((CalcioNews) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVideo(@Nullable CalcioNews Video) {
    this.mVideo = Video;
    synchronized(this) {
      // ORs bit 0x1 so a pending full-refresh bit 0x2 survives until the next pass.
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
      // Snapshots and clears the flags together so a concurrent setVideo is not lost between the
      // read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CalcioNews video = mVideo;
    java.lang.String videoTitle = null;

    // For example, after setVideo the flags are 0x1, and 0x1 & 0x3 = 1, so the title is read; a
    // null item leaves it null.
    if ((dirtyFlags & 0x3L) != 0) {
        // read video
        if (video != null) {
          // read video.title
          videoTitle = video.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The whole news object is passed, not a URL field, so the adapter receives null when no
      // item is set.
      ImageBindingAdapterUtils.setNewsImageURL(this.videoThumb, video);
      TextViewBindingAdapter.setText(this.videoTitle, videoTitle);
    }
  }
}
