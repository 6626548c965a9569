/*
 * Declares the data binding for the team info list item. It exposes the team logo, country icon,
 * three shirt images, and the founded and coach rows. It holds a bindable TeamInfoModel taken from
 * TeamProfileViewModel. Each static factory inflates or binds the listitem_team_info layout
 * through ViewDataBinding with the default or a given component. setTeamInfo, which a subclass
 * implements, is the single entry point for pushing a model into the views.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

public abstract class ListitemTeamInfoBinding extends ViewDataBinding {

  /**
   * The shirt images are exposed for callers to use directly; the model setter does not carry any
   * shirt data.
   */
  @NonNull
  public final ImageView shirtAway;

  @NonNull
  public final ImageView shirtHome;

  @NonNull
  public final ImageView shirtThird;

  /**
   * teamCoach and teamFounded are whole rows, typed LinearLayout, so a subclass can hide a row
   * rather than only its text.
   */
  @NonNull
  public final LinearLayout teamCoach;

  @NonNull
  public final ImageView teamCountryIcon;

  @NonNull
  public final LinearLayout teamFounded;

  @NonNull
  public final ImageView teamLogo;

  /**
   * Holds the model last given to setTeamInfo; getTeamInfo returns it unchanged, and it is null
   * until one is set.
   */
  @Bindable
  protected TeamProfileViewModel.TeamInfoModel mTeamInfo;

  public ListitemTeamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shirtAway, ImageView shirtHome, ImageView shirtThird, LinearLayout teamCoach,
      ImageView teamCountryIcon, LinearLayout teamFounded, ImageView teamLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shirtAway = shirtAway;
    this.shirtHome = shirtHome;
    this.shirtThird = shirtThird;
    this.teamCoach = teamCoach;
    this.teamCountryIcon = teamCountryIcon;
    this.teamFounded = teamFounded;
    this.teamLogo = teamLogo;
  }

  public abstract void setTeamInfo(@Nullable TeamProfileViewModel.TeamInfoModel teamInfo);

  @Nullable
  public TeamProfileViewModel.TeamInfoModel getTeamInfo() {
    return mTeamInfo;
  }

  @NonNull
  public static ListitemTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, as do the two overloads that follow.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_team_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false attachToRoot, the inflated view is detached.
    return ViewDataBinding.<ListitemTeamInfoBinding>inflateInternal(inflater, R.layout.listitem_team_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for the listitem_team_info layout id to this type.
    return (ListitemTeamInfoBinding)bind(component, view, R.layout.listitem_team_info);
  }
}
