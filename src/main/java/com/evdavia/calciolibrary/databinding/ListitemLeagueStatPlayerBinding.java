/*
 * Declares the abstract binding for a scorer-standing row showing one LeagueStatPlayer. It holds
 * views for position, a position sizer, label, value and team icon. Static inflate and bind
 * overloads create or attach a binding for the listitem_league_stat_player layout. The shorter
 * overloads fill in DataBindingUtil's default component and delegate to the longer ones. The
 * subclass supplies setItem and turns the item's fields into view content during its rebind.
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
import com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel.ScorerStandingViewModel;

public abstract class ListitemLeagueStatPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView standingLabel;

  @NonNull
  public final TextView standingPosition;

  /**
   * This view is mapped by id but receives no bound value in the rebind.
   */
  @NonNull
  public final TextView standingPositionSizer;

  @NonNull
  public final TextView standingValue;

  @NonNull
  public final ImageView teamIcon;

  /**
   * Written only through the subclass's setItem, which also schedules the rebind; getItem returns
   * it as is.
   */
  @Bindable
  protected ScorerStandingViewModel.LeagueStatPlayer mItem;

  /**
   * The subclass passes views in the order label, position, sizer, value, icon, and each slot must
   * match its field.
   */
  public ListitemLeagueStatPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView standingLabel, TextView standingPosition,
      TextView standingPositionSizer, TextView standingValue, ImageView teamIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standingLabel = standingLabel;
    this.standingPosition = standingPosition;
    this.standingPositionSizer = standingPositionSizer;
    this.standingValue = standingValue;
    this.teamIcon = teamIcon;
  }

  /**
   * The concrete subclass stores the item, sets its dirty bit and requests a rebind; a null item
   * is accepted.
   */
  public abstract void setItem(@Nullable ScorerStandingViewModel.LeagueStatPlayer item);

  @Nullable
  public ScorerStandingViewModel.LeagueStatPlayer getItem() {
    return mItem;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, which may be null.
   */
  @NonNull
  public static ListitemLeagueStatPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLeagueStatPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflation always targets the listitem_league_stat_player layout resource.
    return ViewDataBinding.<ListitemLeagueStatPlayerBinding>inflateInternal(inflater, R.layout.listitem_league_stat_player, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ListitemLeagueStatPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLeagueStatPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListitemLeagueStatPlayerBinding>inflateInternal(inflater, R.layout.listitem_league_stat_player, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ListitemLeagueStatPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLeagueStatPlayerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from listitem_league_stat_player.
    return (ListitemLeagueStatPlayerBinding)bind(bindingComponent, view, R.layout.listitem_league_stat_player);
  }
}
