/*
 * Declares the abstract binding for a featured news list item, made of a thumbnail image and a
 * title text view, bound to a CalcioNews held in a variable called video. Static inflate and bind
 * overloads create or attach a binding for the listitem_live_featured_news layout. The shorter
 * overloads fill in DataBindingUtil's default component. The concrete subclass implements setVideo
 * and pushes the news title and image into the views during a rebind.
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
import com.evdavia.calciolibrary.model.CalcioNews;

public abstract class ListitemLiveFeaturedNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final TextView videoTitle;

  /**
   * Holds a CalcioNews despite its name. It is written only through setVideo, and getVideo returns
   * it unchanged.
   */
  @Bindable
  protected CalcioNews mVideo;

  /**
   * The subclass passes the thumbnail first and the title second, matching these parameters.
   */
  public ListitemLiveFeaturedNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView videoThumb, TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoThumb = videoThumb;
    this.videoTitle = videoTitle;
  }

  /**
   * The concrete subclass stores the news item, sets its dirty bit and requests a rebind; null is
   * accepted.
   */
  public abstract void setVideo(@Nullable CalcioNews video);

  @Nullable
  public CalcioNews getVideo() {
    return mVideo;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, which may be null.
   */
  @NonNull
  public static ListitemLiveFeaturedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLiveFeaturedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflation always targets the listitem_live_featured_news layout resource.
    return ViewDataBinding.<ListitemLiveFeaturedNewsBinding>inflateInternal(inflater, R.layout.listitem_live_featured_news, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ListitemLiveFeaturedNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLiveFeaturedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListitemLiveFeaturedNewsBinding>inflateInternal(inflater, R.layout.listitem_live_featured_news, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ListitemLiveFeaturedNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLiveFeaturedNewsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from listitem_live_featured_news.
    return (ListitemLiveFeaturedNewsBinding)bind(bindingComponent, view, R.layout.listitem_live_featured_news);
  }
}
