/*
 * Holds the views of one standings table row together with a bindable team entry. Its static
 * factories inflate match_standings_points_row or bind an existing view, and they route through
 * the default binding component just as the other row bindings here do. The entry lives in mItem,
 * which getItem returns. setItem is abstract, so the subclass decides how a new entry reaches the
 * seven views exposed here.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

public abstract class MatchStandingsPointsRowBinding extends ViewDataBinding {
  /**
   * Protected so the subclass can assign it in setItem; it is null until an entry is set.
   */
  @Bindable
  protected CalcioStandingTeam mItem;

  @NonNull
  public final LinearLayout standingForm;

  @NonNull
  public final TextView standingLabel;

  @NonNull
  public final TextView standingPlayed;

  @NonNull
  public final TextView standingPosition;

  @NonNull
  public final View standingPromotionColor;

  @NonNull
  public final TextView standingValue;

  @NonNull
  public final ImageView teamIcon;

  /**
   * A subclass passes the seven views in this parameter order, which need not match the order of
   * their slots in the layout.
   */
  public MatchStandingsPointsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout standingForm, TextView standingLabel, TextView standingPlayed,
      TextView standingPosition, View standingPromotionColor, TextView standingValue,
      ImageView teamIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standingForm = standingForm;
    this.standingLabel = standingLabel;
    this.standingPlayed = standingPlayed;
    this.standingPosition = standingPosition;
    this.standingPromotionColor = standingPromotionColor;
    this.standingValue = standingValue;
    this.teamIcon = teamIcon;
  }

  @NonNull
  public static MatchStandingsPointsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root; when it is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MatchStandingsPointsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchStandingsPointsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchStandingsPointsRowBinding>inflateInternal(inflater, R.layout.match_standings_points_row, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MatchStandingsPointsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned row is detached, so the caller must add
    // it to a container.
    return ViewDataBinding.<MatchStandingsPointsRowBinding>inflateInternal(inflater, R.layout.match_standings_points_row, null, false, component);
  }

  public static MatchStandingsPointsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchStandingsPointsRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view whose layout is match_standings_points_row.
    return (MatchStandingsPointsRowBinding)bind(component, view, R.layout.match_standings_points_row);
  }

  @Nullable
  public CalcioStandingTeam getItem() {
    // Returns the entry exactly as last stored, with no copy.
    return mItem;
  }

  public abstract void setItem(@Nullable CalcioStandingTeam item);
}
