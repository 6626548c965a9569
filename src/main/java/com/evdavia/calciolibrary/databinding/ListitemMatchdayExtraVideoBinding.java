/*
 * Holds typed references to the title text and thumbnail in listitem_matchday_extra_video, and a
 * bindable CalcioVideo item. The static factories either inflate that layout or wrap an existing
 * root view as a binding. Overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to the overloads that take one. The concrete subclass implements setItem and decides which
 * item fields reach the views.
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
 * setItem is abstract so that the subclass can mark the binding dirty and schedule a rebind.
 */
public abstract class ListitemMatchdayExtraVideoBinding extends ViewDataBinding {

    @NonNull
    public final TextView matchVideoTitle;
    @NonNull
    public final ImageView videoThumb;

    /**
     * Last item given to setItem, null until set; getItem returns it as is.
     */
    @Bindable
    protected CalcioVideo mItem;

    /**
     * The views are stored in argument order, title first, then thumbnail.
     */
    public ListitemMatchdayExtraVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView matchVideoTitle, ImageView videoThumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.matchVideoTitle = matchVideoTitle;
        this.videoThumb = videoThumb;
    }

    public abstract void setItem(@Nullable CalcioVideo item);

    @Nullable
    public CalcioVideo getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemMatchdayExtraVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMatchdayExtraVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent yet.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates unattached, with no parent.
        return (ListitemMatchdayExtraVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_video, null, false, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // With attachToRoot true the row is added to root.
        return (ListitemMatchdayExtraVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_video, root, attachToRoot, _bindingComponent);
    }

    public static ListitemMatchdayExtraVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchdayExtraVideoBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must hold listitem_matchday_extra_video, or the cast to this type fails.
        return (ListitemMatchdayExtraVideoBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_matchday_extra_video);
    }
}
