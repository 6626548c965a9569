/*
 * Gives typed access to a top-stat player row built from listitem_match_extra_topplayerstat: seven
 * public view fields, one bindable CalcioTopStatPlayers item and the usual factories. The
 * constructor only stores views a subclass has already found. setItem is abstract, so the subclass
 * decides how the item reaches the views, and getItem returns the stored item or null. Each short
 * inflate or bind form delegates to its longer form with DataBindingUtil.getDefaultComponent(),
 * and the longer forms cast the library's result to this type.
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

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

public abstract class ListitemMatchExtraTopplayerstatBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout helper that only positions other views and draws nothing.
   */
  @NonNull
  public final Guideline guidelineH;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final ShapedImageView playerPicture;

  @NonNull
  public final TextView playerStatName;

  @NonNull
  public final TextView playerStats;

  @NonNull
  public final MaterialButton playerStatsButton;

  @NonNull
  public final TextView playerTeam;

  /**
   * Stays null until setItem assigns it. It is protected so the subclass can write it directly.
   */
  @Bindable
  protected CalcioTopStatPlayers mItem;

  /**
   * Views must be passed in this alphabetical parameter order with matching types.
   */
  public ListitemMatchExtraTopplayerstatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineH, TextView playerName,
      ShapedImageView playerPicture, TextView playerStatName, TextView playerStats,
      MaterialButton playerStatsButton, TextView playerTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineH = guidelineH;
    this.playerName = playerName;
    this.playerPicture = playerPicture;
    this.playerStatName = playerStatName;
    this.playerStats = playerStats;
    this.playerStatsButton = playerStatsButton;
    this.playerTeam = playerTeam;
  }

  /**
   * getItem returns mItem, so an implementation must store item there; null is allowed.
   */
  public abstract void setItem(@Nullable CalcioTopStatPlayers item);

  @Nullable
  public CalcioTopStatPlayers getItem() {
    return mItem;
  }

  /**
   * The view must have been inflated from listitem_match_extra_topplayerstat.
   */
  public static ListitemMatchExtraTopplayerstatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchExtraTopplayerstatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchExtraTopplayerstatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library building a binding for this row's layout id.
    return (ListitemMatchExtraTopplayerstatBinding)bind(component, view, R.layout.listitem_match_extra_topplayerstat);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchExtraTopplayerstatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListitemMatchExtraTopplayerstatBinding)inflateInternal(inflater, R.layout.listitem_match_extra_topplayerstat, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMatchExtraTopplayerstatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchExtraTopplayerstatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores layout parameters declared on the XML root
    // element.
    return (ListitemMatchExtraTopplayerstatBinding)inflateInternal(inflater, R.layout.listitem_match_extra_topplayerstat, null, false, component);
  }
}
