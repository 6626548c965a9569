/*
 * Declares the item variable for the listitem_team_trophy layout and gives static inflate and bind
 * entry points that pass that layout id to ViewDataBinding, which builds the concrete subclass. No
 * view handles are exposed; the subclass keeps the logo and count views private. The overloads
 * without a component forward to the deprecated ones with DataBindingUtil.getDefaultComponent(),
 * and callers then give a CalcioTeamTrophyInfo to setItem.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo;

/**
 * Binding for one trophy cell: the competition logo and how many times it was won.
 */
public abstract class ListitemTeamTrophyBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setItem and read back unchanged by getItem; null is allowed.
     */
    @Bindable
    protected CalcioTeamTrophyInfo mItem;

    /**
     * Takes no views, since none of the layout's views are public on this binding.
     */
    public ListitemTeamTrophyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable CalcioTeamTrophyInfo item);

    @Nullable
    public CalcioTeamTrophyInfo getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemTeamTrophyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamTrophyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the cell is not added to any container
        // here.
        return ViewDataBinding.<ListitemTeamTrophyBinding>inflateInternal(inflater, R.layout.listitem_team_trophy, null, false, component);
    }

    @NonNull
    public static ListitemTeamTrophyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamTrophyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the cell is added to root during inflation, so it must not be
        // added again.
        return ViewDataBinding.<ListitemTeamTrophyBinding>inflateInternal(inflater, R.layout.listitem_team_trophy, root, attachToRoot, component);
    }

    public static ListitemTeamTrophyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamTrophyBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view inflated from listitem_team_trophy; the cast relies on the base bind
        // building a binding for that layout id.
        return (ListitemTeamTrophyBinding)bind(component, view, R.layout.listitem_team_trophy);
    }
}
