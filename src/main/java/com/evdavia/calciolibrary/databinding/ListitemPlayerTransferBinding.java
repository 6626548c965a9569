/*
 * Gives typed access to the views of the player-transfer list row and to the transfer record it
 * shows. Static factories either inflate R.layout.listitem_player_transfer or attach to an
 * existing view of that layout. The short overloads add DataBindingUtil's default component and
 * pass the call to the component-taking ones, which call ViewDataBinding.
 * ListitemPlayerTransferBindingImpl implements setItem and fills the views.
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
import com.evdavia.calciolibrary.model.CalcioPlayerData;

/**
 * Six view references fixed at construction. The bound item is the nested Transfer type of
 * CalcioPlayerData.CalcioPlayerTransfers.
 */
public abstract class ListitemPlayerTransferBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fromTeamImage;

  @NonNull
  public final ImageView teamArrow;

  @NonNull
  public final ImageView teamImage;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView transferDate;

  @NonNull
  public final TextView transferValue;

  /**
   * The transfer currently shown. It is null until setItem runs, and getItem returns it as stored.
   */
  @Bindable
  protected CalcioPlayerData.CalcioPlayerTransfers.Transfer mItem;

  /**
   * The subclass passes the views in this parameter order after casting them from its slots.
   */
  public ListitemPlayerTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fromTeamImage, ImageView teamArrow, ImageView teamImage, TextView teamName,
      TextView transferDate, TextView transferValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromTeamImage = fromTeamImage;
    this.teamArrow = teamArrow;
    this.teamImage = teamImage;
    this.teamName = teamName;
    this.transferDate = transferDate;
    this.transferValue = transferValue;
  }

  public abstract void setItem(
      @Nullable CalcioPlayerData.CalcioPlayerTransfers.Transfer item);

  @Nullable
  public CalcioPlayerData.CalcioPlayerTransfers.Transfer getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemPlayerTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, LayoutInflater only uses root for layout params
    // and does not add the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemPlayerTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload performs the inflation for the non-deprecated methods above.
    return ViewDataBinding.<ListitemPlayerTransferBinding>inflateInternal(inflater, R.layout.listitem_player_transfer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemPlayerTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemPlayerTransferBinding>inflateInternal(inflater, R.layout.listitem_player_transfer, null, false, component);
  }

  public static ListitemPlayerTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemPlayerTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id, so the view should be the root of a
    // listitem_player_transfer layout.
    return (ListitemPlayerTransferBinding)bind(component, view, R.layout.listitem_player_transfer);
  }
}
