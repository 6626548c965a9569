/*
 * Gives typed access to the five views of the listitem_news_video layout and holds the CalcioVideo
 * bound to it. The subclass's setVideo stores mVideo and schedules a rebind that writes the title
 * and the thumbnail; the badge, date and play icon are only exposed here. Every inflate and bind
 * overload resolves to inflateInternal or bind with the listitem_news_video layout id. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.imageview.ShapeableImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioVideo;

/**
 * Binding for a video row of the news list: thumbnail, title, badge, date and play icon.
 */
public abstract class ListitemNewsVideoBinding extends ViewDataBinding {

    /**
     * Badge, date and play button below are found by id and have no binding expression, so their
     * content comes from the code holding the binding.
     */
    @NonNull
    public final TextView videoBadge;

    @NonNull
    public final TextView videoDate;

    @NonNull
    public final ImageView videoPlayButton;

    /**
     * The subclass loads video.imageURL into this view through
     * ImageBindingAdapterUtils.setImageURL.
     */
    @NonNull
    public final ShapeableImageView videoThumb;

    @NonNull
    public final TextView videoTitle;

    /**
     * May be null; in that case the subclass passes null for both the title and the image URL.
     */
    @Bindable
    protected CalcioVideo mVideo;

    /**
     * Argument order badge, date, play button, thumb, title matches slots 4, 5, 3, 1 and 2 in the
     * subclass.
     */
    public ListitemNewsVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView videoBadge,
        TextView videoDate,
        ImageView videoPlayButton,
        ShapeableImageView videoThumb,
        TextView videoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoBadge = videoBadge;
        this.videoDate = videoDate;
        this.videoPlayButton = videoPlayButton;
        this.videoThumb = videoThumb;
        this.videoTitle = videoTitle;
    }

    /**
     * The implementation stores the video, marks it dirty and schedules a rebind; the views update
     * only when that rebind runs.
     */
    public abstract void setVideo(@Nullable CalcioVideo video);

    @Nullable
    public CalcioVideo getVideo() {
        return mVideo;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ListitemNewsVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemNewsVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemNewsVideoBinding>inflateInternal(inflater, R.layout.listitem_news_video, null, false, component);
    }

    /**
     * attachToRoot false keeps the view detached while applying the parent's layout params.
     */
    @NonNull
    public static ListitemNewsVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemNewsVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemNewsVideoBinding>inflateInternal(inflater, R.layout.listitem_news_video, root, attachToRoot, component);
    }

    /**
     * The view must be a root of listitem_news_video, since the binding is found by that layout
     * id.
     */
    public static ListitemNewsVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemNewsVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemNewsVideoBinding)bind(component, view, R.layout.listitem_news_video);
    }
}
