/*
 * Declares the abstract binding for a featured video list item, made of a thumbnail, a play button
 * image, a title and one plain view, bound to a CalcioVideo. Static inflate and bind overloads
 * create or attach a binding for the listitem_live_featured_video layout. The shorter overloads
 * fill in DataBindingUtil's default component and delegate to the longer ones. A concrete subclass
 * supplies setVideo and fills the views from the stored video.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioVideo;

public abstract class ListitemLiveFeaturedVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final View view;

  /**
   * Written through the subclass's setVideo, and getVideo returns it unchanged.
   */
  @Bindable
  protected CalcioVideo mVideo;

  /**
   * The views arrive in the order play button, thumbnail, title, plain view, so each argument must
   * line up with its field.
   */
  public ListitemLiveFeaturedVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView videoPlayButton, ImageView videoThumb, TextView videoTitle,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayButton = videoPlayButton;
    this.videoThumb = videoThumb;
    this.videoTitle = videoTitle;
    this.view = view;
  }

  /**
   * The concrete subclass stores the video and is expected to schedule a rebind; the parameter
   * allows null.
   */
  public abstract void setVideo(@Nullable CalcioVideo video);

  @Nullable
  public CalcioVideo getVideo() {
    return mVideo;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, which may be null.
   */
  @NonNull
  public static ListitemLiveFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLiveFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflation always targets the listitem_live_featured_video layout resource.
    return ViewDataBinding.<ListitemLiveFeaturedVideoBinding>inflateInternal(inflater, R.layout.listitem_live_featured_video, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ListitemLiveFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLiveFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListitemLiveFeaturedVideoBinding>inflateInternal(inflater, R.layout.listitem_live_featured_video, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ListitemLiveFeaturedVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLiveFeaturedVideoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from listitem_live_featured_video.
    return (ListitemLiveFeaturedVideoBinding)bind(bindingComponent, view, R.layout.listitem_live_featured_video);
  }
}
