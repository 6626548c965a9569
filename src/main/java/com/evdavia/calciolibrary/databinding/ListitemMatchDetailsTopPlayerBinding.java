/*
 * Gives typed access to every view in the top-player row layout listitem_match_details_top_player.
 * Each view has one public final field, and a constructor stores views that a subclass has already
 * found. Static factories either inflate a new tree or wrap an existing one. Each short inflate or
 * bind form passes DataBindingUtil.getDefaultComponent() to its longer form, and the longer form
 * casts the library's result to this type. The class declares no bindable variable, so callers
 * fill the row by writing to the view fields directly.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;

public abstract class ListitemMatchDetailsTopPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout awayPlayerContainer;

  @NonNull
  public final TextView awayPlayerName;

  @NonNull
  public final ShapedImageView awayPlayerPicture;

  @NonNull
  public final TextView awayStatValue;

  @NonNull
  public final ImageView awayTeamIcon;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that only position other views and draw
   * nothing themselves.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final LinearLayout homePlayerContainer;

  @NonNull
  public final TextView homePlayerName;

  @NonNull
  public final ShapedImageView homePlayerPicture;

  @NonNull
  public final TextView homeStatValue;

  @NonNull
  public final ImageView homeTeamIcon;

  @NonNull
  public final LinearLayout statBarContainer;

  @NonNull
  public final View statIndicator1;

  @NonNull
  public final View statIndicator2;

  @NonNull
  public final TextView topPlayerTitle;

  /**
   * Parameters follow the alphabetical order of the fields, not the order of the views in the
   * layout. A subclass must pass views of matching types in exactly this sequence.
   * _localFieldCount tells the base class how many observable fields it should track.
   */
  public ListitemMatchDetailsTopPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout awayPlayerContainer, TextView awayPlayerName,
      ShapedImageView awayPlayerPicture, TextView awayStatValue, ImageView awayTeamIcon,
      Barrier barrierBottom, View divider, Guideline guidelineCenter,
      LinearLayout homePlayerContainer, TextView homePlayerName, ShapedImageView homePlayerPicture,
      TextView homeStatValue, ImageView homeTeamIcon, LinearLayout statBarContainer,
      View statIndicator1, View statIndicator2, TextView topPlayerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayPlayerContainer = awayPlayerContainer;
    this.awayPlayerName = awayPlayerName;
    this.awayPlayerPicture = awayPlayerPicture;
    this.awayStatValue = awayStatValue;
    this.awayTeamIcon = awayTeamIcon;
    this.barrierBottom = barrierBottom;
    this.divider = divider;
    this.guidelineCenter = guidelineCenter;
    this.homePlayerContainer = homePlayerContainer;
    this.homePlayerName = homePlayerName;
    this.homePlayerPicture = homePlayerPicture;
    this.homeStatValue = homeStatValue;
    this.homeTeamIcon = homeTeamIcon;
    this.statBarContainer = statBarContainer;
    this.statIndicator1 = statIndicator1;
    this.statIndicator2 = statIndicator2;
    this.topPlayerTitle = topPlayerTitle;
  }

  /**
   * The view must have been inflated from listitem_match_details_top_player, because the library
   * builds the binding for that layout id.
   */
  public static ListitemMatchDetailsTopPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: when it is true the new tree is added to root, and when
   * it is false root only supplies layout parameters.
   */
  @NonNull
  public static ListitemMatchDetailsTopPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchDetailsTopPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding created for the layout id passed here.
    return (ListitemMatchDetailsTopPlayerBinding)bind(component, view, R.layout.listitem_match_details_top_player);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchDetailsTopPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListitemMatchDetailsTopPlayerBinding)inflateInternal(inflater, R.layout.listitem_match_details_top_player, root, attachToRoot, component);
  }

  /**
   * Equivalent to the three-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  public static ListitemMatchDetailsTopPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchDetailsTopPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the layout parameters declared on the XML root
    // element.
    return (ListitemMatchDetailsTopPlayerBinding)inflateInternal(inflater, R.layout.listitem_match_details_top_player, null, false, component);
  }
}
