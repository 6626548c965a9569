/*
 * Declares the base binding for the MVP player row. It holds final references to the eight views
 * of listitem_match_mvp, the bindable TeamTopPlayerModel item, and the static inflate and bind
 * entry points. The view references are set once by the constructor, which the concrete binding
 * calls with the views it pulled from the inflated tree. setItem is abstract, so that subclass
 * decides how the item reaches the views. Every factory ends in the base ViewDataBinding helpers
 * with this layout's resource id.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemMatchMvpBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineH;

    @NonNull
    public final android.widget.ImageView mvpIcon;

    @NonNull
    public final android.widget.LinearLayout mvpStatsContainer;

    @NonNull
    public final android.widget.TextView playerName;

    @NonNull
    public final cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture;

    @NonNull
    public final android.widget.TextView playerStats;

    @NonNull
    public final com.google.android.material.button.MaterialButton playerStatsButton;

    @NonNull
    public final android.widget.TextView playerTeam;
    /**
     * Read through getItem; it is protected and the constructor leaves it null, so only a
     * subclass's setItem assigns it.
     */
    @Bindable
    protected com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel mItem;

    /**
     * Takes the views in a fixed order that subclasses must match; _localFieldCount is the number
     * of observable fields the subclass tracks.
     */
    public ListitemMatchMvpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guidelineH
        , android.widget.ImageView mvpIcon
        , android.widget.LinearLayout mvpStatsContainer
        , android.widget.TextView playerName
        , cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture
        , android.widget.TextView playerStats
        , com.google.android.material.button.MaterialButton playerStatsButton
        , android.widget.TextView playerTeam
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineH = guidelineH;
        this.mvpIcon = mvpIcon;
        this.mvpStatsContainer = mvpStatsContainer;
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.playerStats = playerStats;
        this.playerStatsButton = playerStatsButton;
        this.playerTeam = playerTeam;
    }
    /**
     * ListitemMatchMvpBindingImpl stores the item, marks it dirty and schedules a rebind; null is
     * accepted and leads to null texts on the next pass.
     */
    public abstract void setItem(@Nullable com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel Item);
    @Nullable
    public com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel getItem() {
        return mItem;
    }

    /**
     * Uses the default component set on DataBindingUtil, which may be null. With attachToRoot true
     * the row is added to root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static ListitemMatchMvpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; lets the caller pass its own binding component instead of the default.
     */
    @Deprecated
    @NonNull
    public static ListitemMatchMvpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListitemMatchMvpBinding)ViewDataBinding.<ListitemMatchMvpBinding>inflateInternal(inflater, R.layout.listitem_match_mvp, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the row gets no layout parameters from a
     * container until it is added to one.
     */
    @NonNull
    public static ListitemMatchMvpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListitemMatchMvpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListitemMatchMvpBinding)ViewDataBinding.<ListitemMatchMvpBinding>inflateInternal(inflater, R.layout.listitem_match_mvp, null, false, component);
    }
    /**
     * Binds a view that is already inflated; the cast assumes the view came from
     * listitem_match_mvp.
     */
    public static ListitemMatchMvpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListitemMatchMvpBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemMatchMvpBinding)bind(component, view, R.layout.listitem_match_mvp);
    }
}
