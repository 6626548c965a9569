/*
 * Declares the data binding for the team header list item layout. It exposes the team icon and
 * team name views and holds the bindable team shown. Each static inflate or bind factory ends in
 * ViewDataBinding with the listitem_team_header layout id. setItem, which a subclass implements,
 * is the entry point for pushing a team into the views.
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
import com.evdavia.calciolibrary.model.CalcioTeam;

public abstract class ListitemTeamHeaderBinding extends ViewDataBinding {

  @NonNull
  public final ImageView teamIcon;

  @NonNull
  public final TextView teamName;

  /**
   * Holds the team last given to setItem; getItem returns it unchanged, so it is null until a team
   * is set.
   */
  @Bindable
  protected CalcioTeam mItem;

  public ListitemTeamHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView teamIcon, TextView teamName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamIcon = teamIcon;
    this.teamName = teamName;
  }

  public abstract void setItem(@Nullable CalcioTeam item);

  @Nullable
  public CalcioTeam getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemTeamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component, so this overload and the two below
    // behave like the component-taking versions.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemTeamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_team_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot leave the inflated header detached.
    return ViewDataBinding.<ListitemTeamHeaderBinding>inflateInternal(inflater, R.layout.listitem_team_header, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for the listitem_team_header layout id to this type.
    return (ListitemTeamHeaderBinding)bind(component, view, R.layout.listitem_team_header);
  }
}
