/*
 * Holds typed references to the views of the team stats top player list item, including the team
 * badge image, and the TopStatPlayer item those views show. The inflate overloads all reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, both with
 * R.layout.listitem_match_team_stats_top_player, so every factory returns a binding for that
 * layout. Keeping the item and updating the views is done by the concrete subclass through the
 * abstract setItem.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

public abstract class ListitemMatchTeamStatsTopPlayerBinding extends ViewDataBinding {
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

  @NonNull
  public final ImageView teamImage;

  /**
   * Item last passed to setItem, returned by getItem and read by the subclass when it refreshes
   * the views; null until the first setItem.
   */
  @Bindable
  protected CalcioTopStatPlayers.TopStatPlayer mItem;

  /**
   * Each view found in the inflated layout is stored once in a final field, so the references stay
   * fixed for the life of the binding.
   */
  public ListitemMatchTeamStatsTopPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineH, TextView playerName,
      ShapedImageView playerPicture, TextView playerStatName, TextView playerStatValue,
      TextView playerTeam, ImageView teamImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineH = guidelineH;
    this.playerName = playerName;
    this.playerPicture = playerPicture;
    this.playerStatName = playerStatName;
    this.playerStatValue = playerStatValue;
    this.playerTeam = playerTeam;
    this.teamImage = teamImage;
  }

  /**
   * The subclass implements this by storing the item and scheduling a rebind rather than updating
   * views immediately.
   */
  public abstract void setItem(@Nullable CalcioTopStatPlayers.TopStatPlayer item);

  @Nullable
  public CalcioTopStatPlayers.TopStatPlayer getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMatchTeamStatsTopPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes the default binding component to the two-argument overload, which inflates without a
    // parent and with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchTeamStatsTopPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchTeamStatsTopPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the new layout is added to root; when false, root only provides
    // layout parameters.
    return ViewDataBinding.<ListitemMatchTeamStatsTopPlayerBinding>inflateInternal(inflater, R.layout.listitem_match_team_stats_top_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchTeamStatsTopPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListitemMatchTeamStatsTopPlayerBinding>inflateInternal(inflater, R.layout.listitem_match_team_stats_top_player, null, false, component);
  }

  public static ListitemMatchTeamStatsTopPlayerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchTeamStatsTopPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class the library creates for the view, and the result
    // is cast to this type.
    return (ListitemMatchTeamStatsTopPlayerBinding)bind(component, view, R.layout.listitem_match_team_stats_top_player);
  }
}
