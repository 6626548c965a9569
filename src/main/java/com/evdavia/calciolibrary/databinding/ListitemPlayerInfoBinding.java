/*
 * Holds typed references to the views of the player-info list row and to the CalcioPlayer shown in
 * it. It also offers static factories that either inflate R.layout.listitem_player_info or attach
 * to a view already built from that layout. The short inflate and bind overloads add
 * DataBindingUtil's default component and pass the call to the overloads that take a component,
 * and those call the ViewDataBinding machinery. The subclass ListitemPlayerInfoBindingImpl
 * implements setItem and copies the player's fields into these views.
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

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.views.components.OptionTextView;

/**
 * Abstract so that the layout-specific subclass can supply setItem. All view fields are final and
 * set once in the constructor, so a binding stays tied to one inflated view tree.
 */
public abstract class ListitemPlayerInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listitemSquad;

  @NonNull
  public final TextView playerBirthdate;

  @NonNull
  public final TextView playerBirthdateTitle;

  @NonNull
  public final TextView playerCountry;

  @NonNull
  public final ImageView playerCountryIcon;

  @NonNull
  public final TextView playerCountryLabel;

  @NonNull
  public final TextView playerHeight;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final ShapedImageView playerPicture;

  @NonNull
  public final OptionTextView playerRole;

  @NonNull
  public final TextView playerTeam;

  @NonNull
  public final ImageView playerTeamIcon;

  @NonNull
  public final TextView playerWeight;

  /**
   * The player currently bound. The subclass's setItem writes it and getItem returns it unchanged.
   * It is null until setItem runs.
   */
  @Bindable
  protected CalcioPlayer mItem;

  /**
   * The views arrive already located, in the order the subclass casts them from its slots.
   * _localFieldCount goes unchanged to ViewDataBinding, and the subclass passes 0.
   */
  public ListitemPlayerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listitemSquad, TextView playerBirthdate, TextView playerBirthdateTitle,
      TextView playerCountry, ImageView playerCountryIcon, TextView playerCountryLabel,
      TextView playerHeight, TextView playerName, ShapedImageView playerPicture,
      OptionTextView playerRole, TextView playerTeam, ImageView playerTeamIcon,
      TextView playerWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listitemSquad = listitemSquad;
    this.playerBirthdate = playerBirthdate;
    this.playerBirthdateTitle = playerBirthdateTitle;
    this.playerCountry = playerCountry;
    this.playerCountryIcon = playerCountryIcon;
    this.playerCountryLabel = playerCountryLabel;
    this.playerHeight = playerHeight;
    this.playerName = playerName;
    this.playerPicture = playerPicture;
    this.playerRole = playerRole;
    this.playerTeam = playerTeam;
    this.playerTeamIcon = playerTeamIcon;
    this.playerWeight = playerWeight;
  }

  /**
   * The subclass stores the player and schedules a rebind. A null item is accepted and leaves the
   * texts empty on the next pass.
   */
  public abstract void setItem(@Nullable CalcioPlayer item);

  @Nullable
  public CalcioPlayer getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the row to root. False only uses root for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload does the actual inflation for both non-deprecated inflate methods
    // above.
    return ViewDataBinding.<ListitemPlayerInfoBinding>inflateInternal(inflater, R.layout.listitem_player_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemPlayerInfoBinding>inflateInternal(inflater, R.layout.listitem_player_info, null, false, component);
  }

  public static ListitemPlayerInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemPlayerInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id, so the view should be the root of a listitem_player_info
    // layout.
    return (ListitemPlayerInfoBinding)bind(component, view, R.layout.listitem_player_info);
  }
}
