/*
 * Declares the two views of one legend entry, a color swatch and a label, together with the
 * bindable outcome item behind them, plus static factories to inflate or bind that layout. A
 * concrete subclass supplies setItem and the code that pushes the item into the views. The inflate
 * and bind overloads without a component fetch DataBindingUtil's default component and forward to
 * the deprecated overloads that take one explicitly.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

public abstract class StandingsLegendItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendLabel;

  /**
   * Written by the subclass's setItem; getItem returns this field unchanged.
   */
  @Bindable
  protected CalcioStandingTeam.CalcioStandingOutcome mItem;

  /**
   * The views must be passed in this order, color swatch first and label second.
   */
  public StandingsLegendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View legendColor, TextView legendLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.legendColor = legendColor;
    this.legendLabel = legendLabel;
  }

  public abstract void setItem(@Nullable CalcioStandingTeam.CalcioStandingOutcome item);

  @Nullable
  public CalcioStandingTeam.CalcioStandingOutcome getItem() {
    return mItem;
  }

  @NonNull
  public static StandingsLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StandingsLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StandingsLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StandingsLegendItemBinding>inflateInternal(inflater, R.layout.standings_legend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StandingsLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StandingsLegendItemBinding>inflateInternal(inflater, R.layout.standings_legend_item, null, false, component);
  }

  public static StandingsLegendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StandingsLegendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from the legend item layout.
    return (StandingsLegendItemBinding)bind(component, view, R.layout.standings_legend_item);
  }
}
