/*
 * Declares the eleven views of a full standings row, from position and team icon to goals for and
 * against, plus the promotion color strip, along with the bindable team item behind them. A
 * concrete subclass implements setItem and fills these views from the item. The static factories
 * inflate or bind the standings row layout. Overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads that accept one.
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
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

public abstract class StandingsRowViewBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView standingGoalsAgainst;

  @NonNull
  public final TextView standingGoalsFor;

  @NonNull
  public final TextView standingLabel;

  @NonNull
  public final TextView standingLost;

  @NonNull
  public final TextView standingPlayed;

  @NonNull
  public final TextView standingPosition;

  /**
   * A plain View rather than a TextView, because it shows a color as its background.
   */
  @NonNull
  public final View standingPromotionColor;

  @NonNull
  public final TextView standingTied;

  @NonNull
  public final TextView standingValue;

  @NonNull
  public final TextView standingWon;

  @NonNull
  public final ImageView teamIcon;

  /**
   * Set by the subclass's setItem and returned as is by getItem.
   */
  @Bindable
  protected CalcioStandingTeam mItem;

  /**
   * The views arrive in alphabetical order of their field names, and the subclass must pass them
   * in exactly that order; swapping two TextViews still compiles but shows a value in the wrong
   * column.
   */
  public StandingsRowViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView standingGoalsAgainst, TextView standingGoalsFor, TextView standingLabel,
      TextView standingLost, TextView standingPlayed, TextView standingPosition,
      View standingPromotionColor, TextView standingTied, TextView standingValue,
      TextView standingWon, ImageView teamIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standingGoalsAgainst = standingGoalsAgainst;
    this.standingGoalsFor = standingGoalsFor;
    this.standingLabel = standingLabel;
    this.standingLost = standingLost;
    this.standingPlayed = standingPlayed;
    this.standingPosition = standingPosition;
    this.standingPromotionColor = standingPromotionColor;
    this.standingTied = standingTied;
    this.standingValue = standingValue;
    this.standingWon = standingWon;
    this.teamIcon = teamIcon;
  }

  public abstract void setItem(@Nullable CalcioStandingTeam item);

  @Nullable
  public CalcioStandingTeam getItem() {
    return mItem;
  }

  @NonNull
  public static StandingsRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StandingsRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the row is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StandingsRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StandingsRowViewBinding>inflateInternal(inflater, R.layout.standings_row_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StandingsRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StandingsRowViewBinding>inflateInternal(inflater, R.layout.standings_row_view, null, false, component);
  }

  public static StandingsRowViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StandingsRowViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the standings row layout.
    return (StandingsRowViewBinding)bind(component, view, R.layout.standings_row_view);
  }
}
