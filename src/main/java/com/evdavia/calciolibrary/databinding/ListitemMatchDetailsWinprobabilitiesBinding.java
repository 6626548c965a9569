/*
 * Gives typed access to the win-probability row: three LinearLayout containers plus one bindable
 * MatchDetailsViewModel.Bet whose odds the layout shows. setItem is abstract, so a subclass stores
 * the value and schedules the rebind, while getItem returns the stored field, which may be null.
 * Each short inflate or bind form supplies DataBindingUtil.getDefaultComponent(), and the long
 * forms cast the library's result for listitem_match_details_winprobabilities.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

public abstract class ListitemMatchDetailsWinprobabilitiesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout odd0;

  @NonNull
  public final LinearLayout odd1;

  @NonNull
  public final LinearLayout odd2;

  @Bindable
  protected MatchDetailsViewModel.Bet mItem;

  public ListitemMatchDetailsWinprobabilitiesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout odd0, LinearLayout odd1, LinearLayout odd2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.odd0 = odd0;
    this.odd1 = odd1;
    this.odd2 = odd2;
  }

  /**
   * getItem reads mItem, so an implementation must assign it here; null is accepted.
   */
  public abstract void setItem(@Nullable MatchDetailsViewModel.Bet item);

  @Nullable
  public MatchDetailsViewModel.Bet getItem() {
    return mItem;
  }

  /**
   * The view must come from listitem_match_details_winprobabilities.
   */
  public static ListitemMatchDetailsWinprobabilitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchDetailsWinprobabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root, and false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMatchDetailsWinprobabilitiesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemMatchDetailsWinprobabilitiesBinding)bind(component, view, R.layout.listitem_match_details_winprobabilities);
  }

  @Deprecated
  @NonNull
  public static ListitemMatchDetailsWinprobabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListitemMatchDetailsWinprobabilitiesBinding)inflateInternal(inflater, R.layout.listitem_match_details_winprobabilities, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMatchDetailsWinprobabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemMatchDetailsWinprobabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout parameters on the XML root element are not applied.
    return (ListitemMatchDetailsWinprobabilitiesBinding)inflateInternal(inflater, R.layout.listitem_match_details_winprobabilities, null, false, component);
  }
}
