/*
 * Declares the data binding for the last-match form list item. It exposes a single OptionTextView
 * for the match score and holds the bindable match shown. Each static factory inflates or binds
 * the listitem_team_lastmatch_form layout through ViewDataBinding. setItem, which a subclass
 * implements, is how a match is pushed into the view.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.components.OptionTextView;

public abstract class ListitemTeamLastmatchFormBinding extends ViewDataBinding {

  /**
   * The score view is the library's OptionTextView rather than a plain TextView, so a subclass
   * binds the match to that component type.
   */
  @NonNull
  public final OptionTextView matchScore;

  /**
   * Holds the match last given to setItem; getItem returns it as is, and it is null until a match
   * is set.
   */
  @Bindable
  protected CalcioMatch mItem;

  public ListitemTeamLastmatchFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OptionTextView matchScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchScore = matchScore;
  }

  public abstract void setItem(@Nullable CalcioMatch item);

  @Nullable
  public CalcioMatch getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemTeamLastmatchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component; the other two short overloads do the
    // same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamLastmatchFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemTeamLastmatchFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemTeamLastmatchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the view is not added
    // to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_team_lastmatch_form, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamLastmatchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot leave the inflated item detached, so the caller must
    // add it to a parent.
    return ViewDataBinding.<ListitemTeamLastmatchFormBinding>inflateInternal(inflater, R.layout.listitem_team_lastmatch_form, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListitemTeamLastmatchFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for the listitem_team_lastmatch_form layout id to this
    // type.
    return (ListitemTeamLastmatchFormBinding)bind(component, view, R.layout.listitem_team_lastmatch_form);
  }
}
