/*
 * Holds typed references to the views of the team stats top players header: a title text, a
 * view-all button and a container layout, along with the CalcioTopStatPlayers item they describe.
 * The inflate overloads all reach ViewDataBinding.inflateInternal, and the bind overloads reach
 * ViewDataBinding.bind, each with R.layout.listitem_match_team_stats_top_players. The abstract
 * setItem is implemented by the concrete subclass, which stores the item in mItem and refreshes
 * the bound views from it.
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

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

public abstract class ListitemMatchTeamStatsTopPlayersBinding extends ViewDataBinding {
  @NonNull
  public final TextView featuredQuizText;

  @NonNull
  public final MaterialButton playerStatsViewall;

  /**
   * The container is only exposed here; the binding writes nothing into it, so any rows it holds
   * must be added by other code.
   */
  @NonNull
  public final LinearLayout statsContainer;

  /**
   * Item last given to setItem, returned by getItem; null until one is set.
   */
  @Bindable
  protected CalcioTopStatPlayers mItem;

  /**
   * The three views come from the inflated layout and are kept in final fields for the life of the
   * binding.
   */
  public ListitemMatchTeamStatsTopPlayersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView featuredQuizText, MaterialButton playerStatsViewall,
      LinearLayout statsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featuredQuizText = featuredQuizText;
    this.playerStatsViewall = playerStatsViewall;
    this.statsContainer = statsContainer;
  }

  public abstract void setItem(@Nullable CalcioTopStatPlayers item);

  @Nullable
  public CalcioTopStatPlayers getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMatchTeamStatsTopPlayersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes the default binding component on, inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchTeamStatsTopPlayersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchTeamStatsTopPlayersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A true attachToRoot adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ListitemMatchTeamStatsTopPlayersBinding>inflateInternal(inflater, R.layout.listitem_match_team_stats_top_players, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchTeamStatsTopPlayersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListitemMatchTeamStatsTopPlayersBinding>inflateInternal(inflater, R.layout.listitem_match_team_stats_top_players, null, false, component);
  }

  public static ListitemMatchTeamStatsTopPlayersBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchTeamStatsTopPlayersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class the library creates, and the result is cast to this
    // type.
    return (ListitemMatchTeamStatsTopPlayersBinding)bind(component, view, R.layout.listitem_match_team_stats_top_players);
  }
}
