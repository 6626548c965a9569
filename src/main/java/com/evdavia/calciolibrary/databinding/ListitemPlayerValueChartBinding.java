/*
 * Gives typed access to the single LineChartView in the player value-chart row and provides
 * factories that inflate R.layout.listitem_player_value_chart or bind an existing view of it. No
 * item variable or setItem is declared, so the chart's content has to be set by code holding this
 * binding, through playerValueChart.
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

public abstract class ListitemPlayerValueChartBinding extends ViewDataBinding {
  @NonNull
  public final LineChartView playerValueChart;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding. The chart view arrives already
   * located.
   */
  public ListitemPlayerValueChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineChartView playerValueChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerValueChart = playerValueChart;
  }

  @NonNull
  public static ListitemPlayerValueChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemPlayerValueChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerValueChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload performs the inflation for the non-deprecated inflate methods
    // above.
    return ViewDataBinding.<ListitemPlayerValueChartBinding>inflateInternal(inflater, R.layout.listitem_player_value_chart, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerValueChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemPlayerValueChartBinding>inflateInternal(inflater, R.layout.listitem_player_value_chart, null, false, component);
  }

  public static ListitemPlayerValueChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemPlayerValueChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding by layout id, so the view should be the root of a
    // listitem_player_value_chart layout.
    return (ListitemPlayerValueChartBinding)bind(component, view, R.layout.listitem_player_value_chart);
  }
}
