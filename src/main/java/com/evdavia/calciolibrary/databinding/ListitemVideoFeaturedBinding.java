/*
 * Abstract binding for the featured video list item: it keeps the layout's views as public final
 * fields and the bound CalcioVideo in mVideo, while the subclass implements setVideo and moves the
 * video's data into the views. The inflate overloads create the listitem_video_featured layout and
 * the bind overloads wrap a view that already exists. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which do the work through
 * ViewDataBinding.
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

/**
 * Binding for a featured video card. The layout-sw600dp variant has no plain view, so view is null there.
 */
public abstract class ListitemVideoFeaturedBinding extends ViewDataBinding {

    @NonNull
    public final ImageView videoPlayButton;

    @NonNull
    public final ImageView videoThumb;

    @NonNull
    public final TextView videoTitle;

    /**
     * Callers must check this for null, because a layout without this view passes null through the
     * constructor.
     */
    @Nullable
    public final View view;

    /**
     * Only setVideo in the subclass writes this; getVideo returns it as it is and does not trigger
     * a rebind.
     */
    @Bindable
    protected CalcioVideo mVideo;

    public ListitemVideoFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView videoPlayButton,
        ImageView videoThumb,
        TextView videoTitle,
        View view) {
        // Zero local fields are passed, so the base class watches no observable fields for this
        // binding.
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
    public static ListitemVideoFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemVideoFeaturedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the returned root is not added to any
        // view group and the caller must attach it.
        return ViewDataBinding.<ListitemVideoFeaturedBinding>inflateInternal(inflater, R.layout.listitem_video_featured, null, false, component);
    }

    @NonNull
    public static ListitemVideoFeaturedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemVideoFeaturedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root as it is created.
        return ViewDataBinding.<ListitemVideoFeaturedBinding>inflateInternal(inflater, R.layout.listitem_video_featured, root, attachToRoot, component);
    }

    public static ListitemVideoFeaturedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemVideoFeaturedBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding.bind returns for the listitem_video_featured
        // layout to this type.
        return (ListitemVideoFeaturedBinding)bind(component, view, R.layout.listitem_video_featured);
    }
}
