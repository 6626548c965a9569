/*
 * Holds the LineChartView of a team-position chart row and gives the ways to create the binding:
 * inflating the layout listitem_team_position_chart with or without a parent, or binding a view
 * that is already inflated. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. With no bindable variable,
 * the chart is configured directly through the public field.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

import lecho.lib.hellocharts.view.LineChartView;

@SuppressWarnings("unchecked")
public abstract class ListitemTeamPositionChartBinding extends ViewDataBinding {
    /**
     * Public so callers can supply chart data and styling themselves; no binding expression writes
     * to it.
     */
    @NonNull
    public final LineChartView teamPositionsChart;

    public ListitemTeamPositionChartBinding(Object _bindingComponent, View _root, int _localFieldCount, LineChartView teamPositionsChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamPositionsChart = teamPositionsChart;
    }

    @NonNull
    public static ListitemTeamPositionChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamPositionChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<ListitemTeamPositionChartBinding>inflateInternal(inflater, R.layout.listitem_team_position_chart, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemTeamPositionChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamPositionChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the row is neither attached nor given a container's layout params.
        return ViewDataBinding.<ListitemTeamPositionChartBinding>inflateInternal(inflater, R.layout.listitem_team_position_chart, null, false, component);
    }

    public static ListitemTeamPositionChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamPositionChartBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class that the library builds for the view, and the
        // result is cast to this type.
        return (ListitemTeamPositionChartBinding)bind(component, view, R.layout.listitem_team_position_chart);
    }
}
