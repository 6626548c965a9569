package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * This class holds all View Bindings to Views that have 'id' in R.layout.listitem_match_details_matchinfo.xml.
 */
public abstract class ListitemMatchDetailsMatchinfoBinding extends ViewDataBinding {
    /**
     * The View is found in the xml under the tag with id button_addtocalendar.
     *
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonAddtocalendar;
    /**
     * The View is found in the xml under the tag with id container_referee.
     *
     */
    @NonNull
    public final android.widget.LinearLayout containerReferee;
    /**
     * The View is found in the xml under the tag with id container_stadium.
     *
     */
    @NonNull
    public final android.widget.LinearLayout containerStadium;
    /**
     * The View is found in the xml under the tag with id container_starttime.
     *
     */
    @NonNull
    public final android.widget.LinearLayout containerStarttime;
    /**
     * The View is found in the xml under the tag with id container_tv.
     *
     */
    @NonNull
    public final android.widget.LinearLayout containerTv;
    /**
     * The View is found in the xml under the tag with id label_referee.
     *
     */
    @NonNull
    public final android.widget.TextView labelReferee;
    /**
     * The View is found in the xml under the tag with id label_stadium.
     *
     */
    @NonNull
    public final android.widget.TextView labelStadium;
    /**
     * The View is found in the xml under the tag with id label_starttime.
     *
     */
    @NonNull
    public final android.widget.TextView labelStarttime;
    /**
     * The View is found in the xml under the tag with id label_tv.
     *
     */
    @NonNull
    public final android.widget.TextView labelTv;
    /**
     * The View is found in the xml under the tag with id match_tv_calltoaction.
     *
     */
    @NonNull
    public final android.widget.TextView matchTvCalltoaction;
    /**
     * The View is found in the xml under the tag with id referee_stats_button.
     *
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton refereeStatsButton;
    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsMatchinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component shared by the process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsMatchinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Result has no parent; the caller attaches the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view to this class.
     *
     */
    public static ListitemMatchDetailsMatchinfoBinding bind(@NonNull View view) {
        // The view must be the root of listitem_match_details_matchinfo.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsMatchinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the root is added to the given parent.
        return ViewDataBinding.<ListitemMatchDetailsMatchinfoBinding>inflateInternal(inflater, R.layout.listitem_match_details_matchinfo, root, attachToRoot, component);
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsMatchinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to a null parent with attachToRoot false.
        return ViewDataBinding.<ListitemMatchDetailsMatchinfoBinding>inflateInternal(inflater, R.layout.listitem_match_details_matchinfo, null, false, component);
    }

    /**
     * Binds the given view to this class.
     *
     */
    @Deprecated
    public static ListitemMatchDetailsMatchinfoBinding bind(@NonNull View view, @Nullable Object component) {
        // A binding already tied to this view is returned instead of a new one.
        return (ListitemMatchDetailsMatchinfoBinding)bind(component, view, R.layout.listitem_match_details_matchinfo);
    }

    /**
     * Eleven views in alphabetical field order, which differs from their index order in the layout
     * mapping; callers must pass them in this order.
     */
    public ListitemMatchDetailsMatchinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonAddtocalendar
        , android.widget.LinearLayout containerReferee
        , android.widget.LinearLayout containerStadium
        , android.widget.LinearLayout containerStarttime
        , android.widget.LinearLayout containerTv
        , android.widget.TextView labelReferee
        , android.widget.TextView labelStadium
        , android.widget.TextView labelStarttime
        , android.widget.TextView labelTv
        , android.widget.TextView matchTvCalltoaction
        , com.google.android.material.button.MaterialButton refereeStatsButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddtocalendar = buttonAddtocalendar;
        this.containerReferee = containerReferee;
        this.containerStadium = containerStadium;
        this.containerStarttime = containerStarttime;
        this.containerTv = containerTv;
        this.labelReferee = labelReferee;
        this.labelStadium = labelStadium;
        this.labelStarttime = labelStarttime;
        this.labelTv = labelTv;
        this.matchTvCalltoaction = matchTvCalltoaction;
        this.refereeStatsButton = refereeStatsButton;
    }
    /**
     * Implementations choose whether setting the info triggers a rebind.
     */
    public abstract void setItem(@Nullable com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo Item);

    @Nullable
    public com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo getItem() {
        return mItem;
    }

    /**
     * Bindable so setVariable can dispatch BR.item to setItem.
     */
    @Bindable
    protected com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo mItem;
}
