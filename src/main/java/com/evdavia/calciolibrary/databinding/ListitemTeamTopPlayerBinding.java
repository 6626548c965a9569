/*
 * Holds the views of a top-player list row (a horizontal guideline, the player's name, a shaped
 * picture and a stat value) and the row's bindable TeamTopPlayerModel item. Callers create it by
 * inflating listitem_team_top_player, with or without a parent, or by binding a view that is
 * already inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent()
 * to the overload that takes one. Subclasses implement setItem, and getItem returns the stored
 * mItem.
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

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

@SuppressWarnings("unchecked")
public abstract class ListitemTeamTopPlayerBinding extends ViewDataBinding {
    /**
     * The guideline is exposed like the other views so callers can reach it; it is a layout helper
     * rather than something that shows data.
     */
    @NonNull
    public final Guideline guidelineH;
    @NonNull
    public final TextView playerName;
    @NonNull
    public final ShapedImageView playerPicture;
    @NonNull
    public final TextView statValue;
    @Bindable
    protected TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel mItem;

    /**
     * The views arrive already located; _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    public ListitemTeamTopPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guidelineH, TextView playerName, ShapedImageView playerPicture, TextView statValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineH = guidelineH;
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.statValue = statValue;
    }

    /**
     * Implementations are expected to store the item in mItem and schedule a rebind.
     */
    public abstract void setItem(@Nullable TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel item);

    @Nullable
    public TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemTeamTopPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamTopPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; otherwise root only supplies layout
        // params.
        return ViewDataBinding.<ListitemTeamTopPlayerBinding>inflateInternal(inflater, R.layout.listitem_team_top_player, root, attachToRoot, component);
    }

    @NonNull
    public static ListitemTeamTopPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamTopPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the row is neither attached nor given a container's layout params.
        return ViewDataBinding.<ListitemTeamTopPlayerBinding>inflateInternal(inflater, R.layout.listitem_team_top_player, null, false, component);
    }

    public static ListitemTeamTopPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamTopPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class that the library builds for the view, and the
        // result is cast to this type.
        return (ListitemTeamTopPlayerBinding)bind(component, view, R.layout.listitem_team_top_player);
    }
}
