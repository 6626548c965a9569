/*
 * Holds the views of a standings row laid out by standings_form_row_view: a form container, a
 * promotion colour strip, four text views and a team icon, plus a bindable team entry. It has the
 * same fields and factories as the points-row binding above but inflates its own layout. The entry
 * is read through getItem, and setItem is abstract, so a subclass decides how a new entry reaches
 * the views.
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

public abstract class StandingsFormRowViewBinding extends ViewDataBinding {
  /**
   * Protected so a subclass can assign it in setItem; it stays null until an entry is set.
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
   * A subclass passes the seven views in this parameter order, which need not match their slot
   * order in the layout.
   */
  public StandingsFormRowViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static StandingsFormRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root; when it is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StandingsFormRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StandingsFormRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StandingsFormRowViewBinding>inflateInternal(inflater, R.layout.standings_form_row_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StandingsFormRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned row is detached, so the caller must add
    // it to a container.
    return ViewDataBinding.<StandingsFormRowViewBinding>inflateInternal(inflater, R.layout.standings_form_row_view, null, false, component);
  }

  public static StandingsFormRowViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StandingsFormRowViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view whose layout is standings_form_row_view.
    return (StandingsFormRowViewBinding)bind(component, view, R.layout.standings_form_row_view);
  }

  @Nullable
  public CalcioStandingTeam getItem() {
    // Returns the entry exactly as last stored, with no copy.
    return mItem;
  }

  public abstract void setItem(@Nullable CalcioStandingTeam item);
}
