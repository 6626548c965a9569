/*
 * Abstract binding for the listitem_competition_latest_transfers layout. It holds the nine views
 * of one transfer card and the Transfer item, and leaves setItem to a subclass. The constructor
 * stores each view as passed. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or the base bind with that layout id, forwarding
 * DataBindingUtil.getDefaultComponent() when no component is given. What each view shows is
 * decided by the subclass's bindings, not by this class.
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

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

/**
 * Binding for one transfer card of the latest transfers strip: player, both teams, date and fee.
 */
public abstract class ListitemCompetitionLatestTransfersBinding extends ViewDataBinding {

    @NonNull
    public final ImageView transferArrow;

    @NonNull
    public final TextView transferDate;

    @NonNull
    public final ImageView transferFromLogo;

    @NonNull
    public final TextView transferFromName;

    @NonNull
    public final TextView transferPlayerName;

    @NonNull
    public final ShapedImageView transferPlayerPhoto;

    @NonNull
    public final ImageView transferToLogo;

    @NonNull
    public final TextView transferToName;

    @NonNull
    public final TextView transferValue;

    @Bindable
    protected CalcioPlayerData.CalcioPlayerTransfers.Transfer mItem;

    /**
     * The views come in alphabetical order of their field names, and each is stored unchanged in
     * the field of the same name. Callers must pass them in this order, because several share a
     * type and a swapped pair would still compile.
     */
    public ListitemCompetitionLatestTransfersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView transferArrow,
        TextView transferDate,
        ImageView transferFromLogo,
        TextView transferFromName,
        TextView transferPlayerName,
        ShapedImageView transferPlayerPhoto,
        ImageView transferToLogo,
        TextView transferToName,
        TextView transferValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transferArrow = transferArrow;
        this.transferDate = transferDate;
        this.transferFromLogo = transferFromLogo;
        this.transferFromName = transferFromName;
        this.transferPlayerName = transferPlayerName;
        this.transferPlayerPhoto = transferPlayerPhoto;
        this.transferToLogo = transferToLogo;
        this.transferToName = transferToName;
        this.transferValue = transferValue;
    }

    /**
     * Abstract, so the subclass decides how a new Transfer is stored and when the views refresh.
     */
    public abstract void setItem(@Nullable CalcioPlayerData.CalcioPlayerTransfers.Transfer item);

    @Nullable
    public CalcioPlayerData.CalcioPlayerTransfers.Transfer getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemCompetitionLatestTransfersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionLatestTransfersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the card is inflated detached, and its root
        // gets no layout params from a parent until it is added to one.
        return ViewDataBinding.<ListitemCompetitionLatestTransfersBinding>inflateInternal(inflater, R.layout.listitem_competition_latest_transfers, null, false, component);
    }

    @NonNull
    public static ListitemCompetitionLatestTransfersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionLatestTransfersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemCompetitionLatestTransfersBinding>inflateInternal(inflater, R.layout.listitem_competition_latest_transfers, root, attachToRoot, component);
    }

    /**
     * Uses the default component; the cast in the overload below assumes the view is the root of a
     * listitem_competition_latest_transfers layout.
     */
    public static ListitemCompetitionLatestTransfersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemCompetitionLatestTransfersBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemCompetitionLatestTransfersBinding)bind(component, view, R.layout.listitem_competition_latest_transfers);
    }
}
