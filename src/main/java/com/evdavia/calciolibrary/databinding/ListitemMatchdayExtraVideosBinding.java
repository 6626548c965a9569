/*
 * Gives typed access to the views of the listitem_matchday_extra_videos layout and holds the
 * MatchdayVideos item bound to it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, so the concrete subclass registered
 * for the layout is what the caller gets back. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The subclass's setItem stores the item in mItem and
 * schedules a rebind, and getItem only reads that field back.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.home.matchday.viewmodel.MatchdayViewModel;

/**
 * Binding for the matchday videos card: a title and the container the video rows are added to.
 */
public abstract class ListitemMatchdayExtraVideosBinding extends ViewDataBinding {

    /**
     * Card view found by its id and filled from slot 2 of the mapped view array; no binding
     * expression touches it.
     */
    @NonNull
    public final MaterialCardView cardView;

    /**
     * Text view that the subclass fills with item.getTitle() and sets to GONE whenever that title
     * is null.
     */
    @NonNull
    public final TextView featuredQuizText;

    /**
     * Found by id with no binding expression, so whatever it holds is managed by the code that
     * owns the binding.
     */
    @NonNull
    public final LinearLayout videosContainer;

    /**
     * Last value passed to setItem; may be null, in which case the next rebind hides the title
     * view.
     */
    @Bindable
    protected MatchdayViewModel.MatchdayExtraData.MatchdayVideos mItem;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the concrete class
     * passes 0 because it observes none.
     */
    public ListitemMatchdayExtraVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialCardView cardView,
        TextView featuredQuizText,
        LinearLayout videosContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.featuredQuizText = featuredQuizText;
        this.videosContainer = videosContainer;
    }

    /**
     * The implementation stores the item, marks it dirty and schedules a rebind, so the views
     * change only when executeBindings later runs.
     */
    public abstract void setItem(@Nullable MatchdayViewModel.MatchdayExtraData.MatchdayVideos item);

    @Nullable
    public MatchdayViewModel.MatchdayExtraData.MatchdayVideos getItem() {
        return mItem;
    }

    /**
     * Inflates with no parent, so no layout params from a parent are applied.
     */
    @NonNull
    public static ListitemMatchdayExtraVideosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null root and attachToRoot false to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ListitemMatchdayExtraVideosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchdayExtraVideosBinding>inflateInternal(inflater, R.layout.listitem_matchday_extra_videos, null, false, component);
    }

    /**
     * Passing a parent with attachToRoot false gives the view that parent's layout params without
     * adding it, as a list adapter needs.
     */
    @NonNull
    public static ListitemMatchdayExtraVideosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchdayExtraVideosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchdayExtraVideosBinding>inflateInternal(inflater, R.layout.listitem_matchday_extra_videos, root, attachToRoot, component);
    }

    /**
     * The view must be a root inflated from listitem_matchday_extra_videos, because the binding is
     * looked up by that layout id.
     */
    public static ListitemMatchdayExtraVideosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchdayExtraVideosBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemMatchdayExtraVideosBinding)bind(component, view, R.layout.listitem_matchday_extra_videos);
    }
}
