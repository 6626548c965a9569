/*
 * Declares the base binding for the picked-player row of
 * listitem_match_player_stat_player_picked_item. It holds final references to the row's cancel
 * button, player container, name, picture, select button, select label and select panel, plus the
 * bindable CalcioPlayer item. The constructor stores the seven views in the order a concrete
 * binding passes them, and setItem is abstract. The static inflate and bind methods route through
 * the base ViewDataBinding helpers with this layout id.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemMatchPlayerStatPlayerPickedItemBinding extends ViewDataBinding {

    /**
     * Exposed as they are; this class sets no listener or visibility on these controls, so callers
     * attach their own.
     */
    @NonNull
    public final android.widget.ImageButton cancelButton;

    @NonNull
    public final android.widget.LinearLayout playerContainer;

    @NonNull
    public final android.widget.TextView playerName;

    @NonNull
    public final cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture;

    @NonNull
    public final com.google.android.material.button.MaterialButton selectButton;

    @NonNull
    public final android.widget.TextView selectLabel;

    @NonNull
    public final android.widget.LinearLayout selectPanel;
    /**
     * Stays null until a subclass's setItem stores a player.
     */
    @Bindable
    protected com.evdavia.calciolibrary.model.CalcioPlayer mItem;

    /**
     * Parameters must arrive in this order, which matches the field assignments; _localFieldCount
     * is the number of observable fields the subclass tracks.
     */
    public ListitemMatchPlayerStatPlayerPickedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton cancelButton
        , android.widget.LinearLayout playerContainer
        , android.widget.TextView playerName
        , cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture
        , com.google.android.material.button.MaterialButton selectButton
        , android.widget.TextView selectLabel
        , android.widget.LinearLayout selectPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.playerContainer = playerContainer;
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.selectButton = selectButton;
        this.selectLabel = selectLabel;
        this.selectPanel = selectPanel;
    }
    public abstract void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayer Item);
    @Nullable
    public com.evdavia.calciolibrary.model.CalcioPlayer getItem() {
        return mItem;
    }

    /**
     * Uses DataBindingUtil's default component; attachToRoot decides whether the row is added to
     * root or root only supplies layout parameters.
     */
    @NonNull
    public static ListitemMatchPlayerStatPlayerPickedItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListitemMatchPlayerStatPlayerPickedItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListitemMatchPlayerStatPlayerPickedItemBinding)ViewDataBinding.<ListitemMatchPlayerStatPlayerPickedItemBinding>inflateInternal(inflater, R.layout.listitem_match_player_stat_player_picked_item, root, attachToRoot, component);
    }
    /**
     * Creates the row with no parent and without attaching it.
     */
    @NonNull
    public static ListitemMatchPlayerStatPlayerPickedItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListitemMatchPlayerStatPlayerPickedItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListitemMatchPlayerStatPlayerPickedItemBinding)ViewDataBinding.<ListitemMatchPlayerStatPlayerPickedItemBinding>inflateInternal(inflater, R.layout.listitem_match_player_stat_player_picked_item, null, false, component);
    }
    /**
     * Expects a view inflated from this layout; the result is cast to this type.
     */
    public static ListitemMatchPlayerStatPlayerPickedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit binding component.
     */
    @Deprecated
    public static ListitemMatchPlayerStatPlayerPickedItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemMatchPlayerStatPlayerPickedItemBinding)bind(component, view, R.layout.listitem_match_player_stat_player_picked_item);
    }
}
