/*
 * Holds the views of a nearby-standing list row (team icon, points and position) and the row's
 * bindable item, and gives the inflate and bind entry points that create the binding. Each inflate
 * overload ends in inflateInternal with the same layout resource. bind wraps a view that is
 * already inflated and casts the result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setItem, and getItem returns whatever
 * setItem last stored in mItem.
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
import com.evdavia.calciolibrary.views.components.OptionTextView;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

@SuppressWarnings("unchecked")
public abstract class ListitemTeamNearbyStandingTeamBinding extends ViewDataBinding {
    @NonNull
    public final ImageView teamIcon;
    @NonNull
    public final OptionTextView teamPoints;
    @NonNull
    public final TextView teamPosition;
    @Bindable
    protected TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam mItem;

    /**
     * The views arrive already located by the subclass; _localFieldCount is the number of
     * observable fields it tracks.
     */
    public ListitemTeamNearbyStandingTeamBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView teamIcon, OptionTextView teamPoints, TextView teamPosition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamIcon = teamIcon;
        this.teamPoints = teamPoints;
        this.teamPosition = teamPosition;
    }

    /**
     * Implementations store the item, mark it dirty and schedule a rebind.
     */
    public abstract void setItem(@Nullable TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam item);

    @Nullable
    public TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemTeamNearbyStandingTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamNearbyStandingTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent supplies only layout params; with true the row is
        // also added to root.
        return ViewDataBinding.<ListitemTeamNearbyStandingTeamBinding>inflateInternal(inflater, R.layout.listitem_team_nearby_standing_team, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemTeamNearbyStandingTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamNearbyStandingTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the row is neither attached nor given a container's layout
        // params.
        return ViewDataBinding.<ListitemTeamNearbyStandingTeamBinding>inflateInternal(inflater, R.layout.listitem_team_nearby_standing_team, null, false, component);
    }

    public static ListitemTeamNearbyStandingTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamNearbyStandingTeamBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the view; the result is
        // then cast to this type.
        return (ListitemTeamNearbyStandingTeamBinding)bind(component, view, R.layout.listitem_team_nearby_standing_team);
    }
}
