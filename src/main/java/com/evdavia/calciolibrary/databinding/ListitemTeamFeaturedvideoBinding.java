/*
 * Declares the data binding for the featured-video list item layout. It exposes the layout's
 * thumbnail image, title text and a further plain view, and holds the bindable video the item
 * shows. Callers get an instance from a static inflate or bind factory, each of which ends in
 * ViewDataBinding with the listitem_team_featuredvideo layout id. They then pass a video to
 * setVideo, which a subclass implements to push the video's data into the views.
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

public abstract class ListitemTeamFeaturedvideoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final View view;

  /**
   * Holds the video last given to setVideo, and getVideo returns it as is, so it stays null until
   * a video is set.
   */
  @Bindable
  protected CalcioVideo mVideo;

  public ListitemTeamFeaturedvideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView videoThumb, TextView videoTitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoThumb = videoThumb;
    this.videoTitle = videoTitle;
    this.view = view;
  }

  public abstract void setVideo(@Nullable CalcioVideo video);

  @Nullable
  public CalcioVideo getVideo() {
    return mVideo;
  }

  @NonNull
  public static ListitemTeamFeaturedvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component, so this overload and the two below
    // behave like the component-taking overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamFeaturedvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamFeaturedvideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemTeamFeaturedvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; when attachToRoot is false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_team_featuredvideo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamFeaturedvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the new view is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ListitemTeamFeaturedvideoBinding>inflateInternal(inflater, R.layout.listitem_team_featuredvideo, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamFeaturedvideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for the listitem_team_featuredvideo layout id to this
    // type.
    return (ListitemTeamFeaturedvideoBinding)bind(component, view, R.layout.listitem_team_featuredvideo);
  }
}
