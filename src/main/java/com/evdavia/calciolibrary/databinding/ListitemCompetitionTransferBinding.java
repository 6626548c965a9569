/*
 * Holds typed references to every view of the competition transfer row and a nullable Transfer
 * item. The views are player picture and name, from/to team icons and arrows, date text, an info
 * row and two guidelines. The inflate overloads load the listitem_competition_transfer layout
 * through ViewDataBinding.inflateInternal and bind attaches to an existing view. Overloads without
 * a component argument pass DataBindingUtil's default component. The concrete subclass fills the
 * fields from its bindings array and turns setItem into a view refresh.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

public abstract class ListitemCompetitionTransferBinding extends ViewDataBinding {

    @NonNull
    public final ImageView fromTeamArrow;

    @NonNull
    public final ImageView fromTeamIcon;

    @NonNull
    public final Guideline guidelineH;

    @NonNull
    public final Guideline guidelineV;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final ShapedImageView playerPicture;

    @NonNull
    public final ImageView toTeamArrow;

    @NonNull
    public final ImageView toTeamIcon;

    @NonNull
    public final TextView transferDate;

    @NonNull
    public final LinearLayout transferInfoRow;

    /**
     * Current transfer shown by the row; the concrete setItem writes it and its executeBindings
     * reads it, treating null as "nothing to show".
     */
    @Bindable
    protected CalcioPlayerData.CalcioPlayerTransfers.Transfer mItem;

    /**
     * Every view reference is final, so it is fixed at construction; the subclass passes them in
     * from its bindings array in this parameter order.
     */
    public ListitemCompetitionTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView fromTeamArrow, ImageView fromTeamIcon, Guideline guidelineH, Guideline guidelineV,
        TextView playerName, ShapedImageView playerPicture, ImageView toTeamArrow, ImageView toTeamIcon,
        TextView transferDate, LinearLayout transferInfoRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromTeamArrow = fromTeamArrow;
        this.fromTeamIcon = fromTeamIcon;
        this.guidelineH = guidelineH;
        this.guidelineV = guidelineV;
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.toTeamArrow = toTeamArrow;
        this.toTeamIcon = toTeamIcon;
        this.transferDate = transferDate;
        this.transferInfoRow = transferInfoRow;
    }

    /**
     * Abstract so the concrete class can mark the item dirty and request a rebind after storing
     * it.
     */
    public abstract void setItem(@Nullable CalcioPlayerData.CalcioPlayerTransfers.Transfer item);

    @Nullable
    public CalcioPlayerData.CalcioPlayerTransfers.Transfer getItem() {
        return mItem;
    }

    /**
     * Uses a null parent and no attachment; the caller is responsible for adding the root view to
     * its container.
     */
    @NonNull
    public static ListitemCompetitionTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionTransferBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The layout id decides which concrete binding inflateInternal builds and returns.
        return ViewDataBinding.<ListitemCompetitionTransferBinding>inflateInternal(inflater, R.layout.listitem_competition_transfer, null, false, component);
    }

    @NonNull
    public static ListitemCompetitionTransferBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Use this overload for list rows so the parent supplies layout parameters while the list
        // attaches the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionTransferBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root immediately.
        return ViewDataBinding.<ListitemCompetitionTransferBinding>inflateInternal(inflater, R.layout.listitem_competition_transfer, root, attachToRoot, component);
    }

    public static ListitemCompetitionTransferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemCompetitionTransferBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the listitem_competition_transfer layout for this cast to hold.
        return (ListitemCompetitionTransferBinding)bind(component, view, R.layout.listitem_competition_transfer);
    }
}
