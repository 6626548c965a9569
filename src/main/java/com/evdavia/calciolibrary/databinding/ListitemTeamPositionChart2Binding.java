/*
 * Holds the LineChart of a team-position chart row and gives the ways to create the binding:
 * inflating the layout listitem_team_position_chart2 with or without a parent, or binding a view
 * that is already inflated. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. The binding has no
 * bindable variable, so the chart is configured directly through the public field.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.evdavia.calciolibrary.R;

@SuppressWarnings("unchecked")
public abstract class ListitemTeamPositionChart2Binding extends ViewDataBinding {
    /**
     * Public so callers can set data and styling on the chart themselves; no binding expression
     * writes to it.
     */
    @NonNull
    public final LineChart teamPositionsChart;

    public ListitemTeamPositionChart2Binding(Object _bindingComponent, View _root, int _localFieldCount, LineChart teamPositionsChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamPositionsChart = teamPositionsChart;
    }

    @NonNull
    public static ListitemTeamPositionChart2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamPositionChart2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<ListitemTeamPositionChart2Binding>inflateInternal(inflater, R.layout.listitem_team_position_chart2, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemTeamPositionChart2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamPositionChart2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the row is neither attached nor given a container's layout params.
        return ViewDataBinding.<ListitemTeamPositionChart2Binding>inflateInternal(inflater, R.layout.listitem_team_position_chart2, null, false, component);
    }

    public static ListitemTeamPositionChart2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamPositionChart2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class that the library builds for the view, and the
        // result is cast to this type.
        return (ListitemTeamPositionChart2Binding)bind(component, view, R.layout.listitem_team_position_chart2);
    }
}
