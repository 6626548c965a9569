/*
 * Declares the views of one video row, a play button, a thumbnail, a title and a plain view,
 * together with the bindable video behind them, plus static factories to inflate or bind that
 * layout. A concrete subclass implements setVideo and pushes the video into these views. Overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads that take one explicitly.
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

public abstract class WebtvRowItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final View view;

  /**
   * Written by the subclass's setVideo and returned unchanged by getVideo.
   */
  @Bindable
  protected CalcioVideo mVideo;

  /**
   * The views arrive in alphabetical order of their field names, which fixes the order in which a
   * subclass must pass them.
   */
  public WebtvRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView videoPlayButton, ImageView videoThumb, TextView videoTitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayButton = videoPlayButton;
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
  public static WebtvRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebtvRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false, so the caller adds the row to its
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebtvRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebtvRowItemBinding>inflateInternal(inflater, R.layout.webtv_row_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebtvRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebtvRowItemBinding>inflateInternal(inflater, R.layout.webtv_row_item, null, false, component);
  }

  public static WebtvRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebtvRowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the video row layout.
    return (WebtvRowItemBinding)bind(component, view, R.layout.webtv_row_item);
  }
}
