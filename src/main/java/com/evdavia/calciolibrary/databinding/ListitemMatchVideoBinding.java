/*
 * Holds typed references to the views of the listitem_match_video layout and a bindable
 * CalcioVideo item, and offers static factories that inflate that layout or attach to a view
 * already built from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and cast the result.
 * A subclass supplies setItem, which stores the item and pushes it into the views; this class only
 * keeps the item and returns it.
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
 * Abstract because setItem must be supplied by a subclass that marks the binding dirty and
 * schedules a rebind. The view fields are final and are fixed once construction ends.
 */
public abstract class ListitemMatchVideoBinding extends ViewDataBinding {

    @NonNull
    public final TextView matchVideoDate;
    @NonNull
    public final ShapeableImageView matchVideoThumb;
    @NonNull
    public final TextView matchVideoTitle;
    @NonNull
    public final TextView videoBadge;
    @NonNull
    public final ImageView videoPlayButton;

    @Bindable
    protected CalcioVideo mItem;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The view
     * arguments are stored as given, so the caller must pass the views taken from this layout, in
     * this order.
     */
    public ListitemMatchVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView matchVideoDate, ShapeableImageView matchVideoThumb, TextView matchVideoTitle, TextView videoBadge, ImageView videoPlayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.matchVideoDate = matchVideoDate;
        this.matchVideoThumb = matchVideoThumb;
        this.matchVideoTitle = matchVideoTitle;
        this.videoBadge = videoBadge;
        this.videoPlayButton = videoPlayButton;
    }

    public abstract void setItem(@Nullable CalcioVideo item);

    @Nullable
    public CalcioVideo getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemMatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Passes a null parent and false for attachToRoot, so the new row is not attached and gets
        // no layout params from a parent.
        return (ListitemMatchVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_video, null, false, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ListitemMatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root before the binding is
        // returned.
        return (ListitemMatchVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_video, root, attachToRoot, _bindingComponent);
    }

    public static ListitemMatchVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchVideoBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must be the root of a listitem_match_video layout, because the result is cast
        // to this type.
        return (ListitemMatchVideoBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_match_video);
    }
}
