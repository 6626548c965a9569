/*
 * Holds typed references to the views of the player stats standings list item and the
 * PlayerStatValue item those views show. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind, both with
 * R.layout.listitem_match_player_stats_standings, so each factory yields a binding for that one
 * layout. Storing the item and filling the views is left to the concrete subclass through the
 * abstract setItem.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceStandingsView;

public abstract class ListitemMatchPlayerStatsStandingsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineH;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final ShapedImageView playerPicture;

  @NonNull
  public final TextView playerStatName;

  @NonNull
  public final TextView playerStatValue;

  @NonNull
  public final TextView playerTeam;

  /**
   * The last item handed to setItem, read back by getItem and by the subclass when it refreshes
   * the views; it stays null until an item is set.
   */
  @Bindable
  protected MatchPlayerPerformanceStandingsView.PlayerStatValue mItem;

  /**
   * The caller passes in views already found in the inflated layout; each is kept in a final
   * field, so these references never change after construction.
   */
  public ListitemMatchPlayerStatsStandingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineH, TextView playerName,
      ShapedImageView playerPicture, TextView playerStatName, TextView playerStatValue,
      TextView playerTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineH = guidelineH;
    this.playerName = playerName;
    this.playerPicture = playerPicture;
    this.playerStatName = playerStatName;
    this.playerStatValue = playerStatValue;
    this.playerTeam = playerTeam;
  }

  /**
   * Implemented by the subclass, which records the item and schedules a rebind instead of touching
   * the views at once.
   */
  public abstract void setItem(@Nullable MatchPlayerPerformanceStandingsView.PlayerStatValue item);

  @Nullable
  public MatchPlayerPerformanceStandingsView.PlayerStatValue getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMatchPlayerStatsStandingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default binding component and goes through the two-argument overload, which
    // inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchPlayerStatsStandingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchPlayerStatsStandingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the new view tree.
    return ViewDataBinding.<ListitemMatchPlayerStatsStandingsBinding>inflateInternal(inflater, R.layout.listitem_match_player_stats_standings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchPlayerStatsStandingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListitemMatchPlayerStatsStandingsBinding>inflateInternal(inflater, R.layout.listitem_match_player_stats_standings, null, false, component);
  }

  public static ListitemMatchPlayerStatsStandingsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchPlayerStatsStandingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast to this type.
    return (ListitemMatchPlayerStatsStandingsBinding)bind(component, view, R.layout.listitem_match_player_stats_standings);
  }
}
