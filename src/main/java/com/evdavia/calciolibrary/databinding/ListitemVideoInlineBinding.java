/*
 * Holds the views of the inline-video list row, the container and the title, as final fields. Its
 * static factories either inflate the listitem_video_inline layout or bind a view that is already
 * inflated. The plain overloads only add the default binding component and delegate to the
 * deprecated ones, which pass the layout resource to ViewDataBinding.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemVideoInlineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout inlineVideoContainer;

  @NonNull
  public final TextView inlineVideoTitle;

  /**
   * A subclass passes in the views it has located; _localFieldCount is the number of observable
   * fields that subclass tracks.
   */
  public ListitemVideoInlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout inlineVideoContainer, TextView inlineVideoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inlineVideoContainer = inlineVideoContainer;
    this.inlineVideoTitle = inlineVideoTitle;
  }

  @NonNull
  public static ListitemVideoInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemVideoInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemVideoInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemVideoInlineBinding>inflateInternal(inflater, R.layout.listitem_video_inline, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemVideoInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned row is detached, so the caller must add
    // it to a container.
    return ViewDataBinding.<ListitemVideoInlineBinding>inflateInternal(inflater, R.layout.listitem_video_inline, null, false, component);
  }

  public static ListitemVideoInlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemVideoInlineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view whose layout is listitem_video_inline.
    return (ListitemVideoInlineBinding)bind(component, view, R.layout.listitem_video_inline);
  }
}
