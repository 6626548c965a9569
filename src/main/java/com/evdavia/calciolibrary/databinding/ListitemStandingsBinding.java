/*
 * Declares the five view handles and the item variable for the listitem_standings layout, plus
 * static inflate and bind entry points that pass that layout id to ViewDataBinding so the concrete
 * subclass is built. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or the base bind. A
 * caller inflates or binds a row, then passes a CalcioStandingTeam to setItem, which the subclass
 * implements; getItem just returns the stored field.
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
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

/**
 * Binding for a compact standings row: position, team icon and name, played matches and points.
 */
public abstract class ListitemStandingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView standingLabel;

    @NonNull
    public final TextView standingPlayed;

    @NonNull
    public final TextView standingPosition;

    @NonNull
    public final TextView standingValue;

    @NonNull
    public final ImageView teamIcon;

    /**
     * Written only by the subclass's setItem; the value may be null, in which case the row is
     * bound with null values.
     */
    @Bindable
    protected CalcioStandingTeam mItem;

    /**
     * The views are found and passed in by the subclass, then held in final fields, so a binding
     * always refers to the same five views.
     */
    public ListitemStandingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView standingLabel,
        TextView standingPlayed,
        TextView standingPosition,
        TextView standingValue,
        ImageView teamIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.standingLabel = standingLabel;
        this.standingPlayed = standingPlayed;
        this.standingPosition = standingPosition;
        this.standingValue = standingValue;
        this.teamIcon = teamIcon;
    }

    public abstract void setItem(@Nullable CalcioStandingTeam item);

    @Nullable
    public CalcioStandingTeam getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemStandingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemStandingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The row is inflated without a parent and not attached, so it is not placed in any
        // container by this call.
        return ViewDataBinding.<ListitemStandingsBinding>inflateInternal(inflater, R.layout.listitem_standings, null, false, component);
    }

    @NonNull
    public static ListitemStandingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemStandingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row joins root during inflation; the caller must not add it
        // again.
        return ViewDataBinding.<ListitemStandingsBinding>inflateInternal(inflater, R.layout.listitem_standings, root, attachToRoot, component);
    }

    public static ListitemStandingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemStandingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from listitem_standings, because the cast depends on the base
        // bind building a binding for that layout id.
        return (ListitemStandingsBinding)bind(component, view, R.layout.listitem_standings);
    }
}
