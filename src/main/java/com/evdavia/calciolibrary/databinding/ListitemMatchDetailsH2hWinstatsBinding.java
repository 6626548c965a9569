/*
 * Exposes fifteen views of the listitem_match_details_h2h_winstats layout as final fields set in
 * the constructor. They are text values for home, draw and away wins and for goals, bar Views for
 * wins (home, draw, away) and goals (home, away), a goals container and label, a subtitle, and two
 * ImageViews. No variable is bound, so every view is filled by the code that holds the binding.
 * The static inflate and bind overloads use the listitem_match_details_h2h_winstats layout id and
 * fill in DataBindingUtil.getDefaultComponent() when no component is passed.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for the head-to-head wins and goals summary; the holder fills every view.
 */
public abstract class ListitemMatchDetailsH2hWinstatsBinding extends ViewDataBinding {

    @NonNull
    public final TextView awayGoalsValue;

    /**
     * Typed ImageView despite the field name, so it takes a drawable and has no setText.
     */
    @NonNull
    public final ImageView awayName;

    @NonNull
    public final TextView awayValue;

    @NonNull
    public final TextView drawValue;

    /**
     * A plain View with no text; nothing in this class sizes or styles it.
     */
    @NonNull
    public final View goalsBarAway;

    @NonNull
    public final View goalsBarHome;

    /**
     * Typed LinearLayout, so its layout methods are available without a cast.
     */
    @NonNull
    public final LinearLayout goalsContainer;

    @NonNull
    public final TextView goalsLabel;

    @NonNull
    public final TextView h2hSubtitle;

    @NonNull
    public final TextView homeGoalsValue;

    /**
     * An ImageView like awayName, not a TextView.
     */
    @NonNull
    public final ImageView homeName;

    @NonNull
    public final TextView homeValue;

    @NonNull
    public final View winsBarAway;

    @NonNull
    public final View winsBarDraw;

    @NonNull
    public final View winsBarHome;

    /**
     * The fifteen view arguments follow the alphabetical order of the field names. Swapping two of
     * the seven TextViews or five bar Views still compiles, so callers must keep this exact order.
     */
    public ListitemMatchDetailsH2hWinstatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView awayGoalsValue,
        ImageView awayName,
        TextView awayValue,
        TextView drawValue,
        View goalsBarAway,
        View goalsBarHome,
        LinearLayout goalsContainer,
        TextView goalsLabel,
        TextView h2hSubtitle,
        TextView homeGoalsValue,
        ImageView homeName,
        TextView homeValue,
        View winsBarAway,
        View winsBarDraw,
        View winsBarHome) {
        // _localFieldCount is passed to the base class unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.awayGoalsValue = awayGoalsValue;
        this.awayName = awayName;
        this.awayValue = awayValue;
        this.drawValue = drawValue;
        this.goalsBarAway = goalsBarAway;
        this.goalsBarHome = goalsBarHome;
        this.goalsContainer = goalsContainer;
        this.goalsLabel = goalsLabel;
        this.h2hSubtitle = h2hSubtitle;
        this.homeGoalsValue = homeGoalsValue;
        this.homeName = homeName;
        this.homeValue = homeValue;
        this.winsBarAway = winsBarAway;
        this.winsBarDraw = winsBarDraw;
        this.winsBarHome = winsBarHome;
    }

    @NonNull
    public static ListitemMatchDetailsH2hWinstatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component and no parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsH2hWinstatsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The layout id fixes which layout is inflated for this binding.
        return ViewDataBinding.<ListitemMatchDetailsH2hWinstatsBinding>inflateInternal(inflater, R.layout.listitem_match_details_h2h_winstats, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsH2hWinstatsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies the layout params, and attachToRoot decides whether the view is
        // also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsH2hWinstatsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchDetailsH2hWinstatsBinding>inflateInternal(inflater, R.layout.listitem_match_details_h2h_winstats, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsH2hWinstatsBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsH2hWinstatsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if view was inflated from listitem_match_details_h2h_winstats.
        return (ListitemMatchDetailsH2hWinstatsBinding)bind(component, view, R.layout.listitem_match_details_h2h_winstats);
    }
}
