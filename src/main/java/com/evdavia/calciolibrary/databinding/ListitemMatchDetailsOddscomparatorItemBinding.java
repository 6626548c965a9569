package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * This class holds all View Bindings to Views that have 'id' in R.layout.listitem_match_details_oddscomparator_item.xml.
 */
public abstract class ListitemMatchDetailsOddscomparatorItemBinding extends ViewDataBinding {
    /**
     * The View is found in the xml under the tag with id bet_source_icon.
     *
     */
    @NonNull
    public final android.widget.ImageView betSourceIcon;
    /**
     * The View is found in the xml under the tag with id match_odds_recycler_view.
     *
     */
    @NonNull
    public final android.widget.LinearLayout matchOddsRecyclerView;
    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsOddscomparatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsOddscomparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view to this class.
     *
     */
    public static ListitemMatchDetailsOddscomparatorItemBinding bind(@NonNull View view) {
        // The view must be the root of listitem_match_details_oddscomparator_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsOddscomparatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the root to the given parent.
        return ViewDataBinding.<ListitemMatchDetailsOddscomparatorItemBinding>inflateInternal(inflater, R.layout.listitem_match_details_oddscomparator_item, root, attachToRoot, component);
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsOddscomparatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as a null parent with attachToRoot false.
        return ViewDataBinding.<ListitemMatchDetailsOddscomparatorItemBinding>inflateInternal(inflater, R.layout.listitem_match_details_oddscomparator_item, null, false, component);
    }

    /**
     * Binds the given view to this class.
     *
     */
    @Deprecated
    public static ListitemMatchDetailsOddscomparatorItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns an existing binding for the view if one is attached.
        return (ListitemMatchDetailsOddscomparatorItemBinding)bind(component, view, R.layout.listitem_match_details_oddscomparator_item);
    }

    /**
     * No bindable variable is declared, so only views are held.
     */
    public ListitemMatchDetailsOddscomparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView betSourceIcon
        , android.widget.LinearLayout matchOddsRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.betSourceIcon = betSourceIcon;
        this.matchOddsRecyclerView = matchOddsRecyclerView;
    }
}
