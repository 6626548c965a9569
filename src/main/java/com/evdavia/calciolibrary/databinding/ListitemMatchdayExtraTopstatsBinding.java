/*
 * Holds typed references to the card, title text and stats container in
 * listitem_matchday_extra_topstats, and a bindable CalcioTopStatPlayersCollection item. The static
 * factories either inflate that layout or attach to an existing root view. The overloads without a
 * component forward to the ones that take one, using DataBindingUtil.getDefaultComponent(). A
 * concrete subclass implements setItem and writes the item into the views.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

/**
 * The three view fields are final and are set only through the constructor, which the concrete
 * subclass calls with the views it has located.
 */
public abstract class ListitemMatchdayExtraTopstatsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView featuredQuizText;
    @NonNull
    public final LinearLayout statsContainer;

    /**
     * Last value passed to setItem; getItem returns it, and it is null until setItem is called.
     */
    @Bindable
    protected CalcioTopStatPlayers.CalcioTopStatPlayersCollection mItem;

    /**
     * The views are assigned in argument order: card, text, container. A subclass that swaps them
     * would store the wrong view in each field.
     */
    public ListitemMatchdayExtraTopstatsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardView, TextView featuredQuizText, LinearLayout statsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.featuredQuizText = featuredQuizText;
        this.statsContainer = statsContainer;
    }

    public abstract void setItem(@Nullable CalcioTopStatPlayers.CalcioTopStatPlayersCollection item);

    @Nullable
    public CalcioTopStatPlayers.CalcioTopStatPlayersCollection getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemMatchdayExtraTopstatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that supplies the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMatchdayExtraTopstatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the returned root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraTopstatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The null root and false attachToRoot mean the layout params from the XML root are not
        // resolved against a parent.
        return (ListitemMatchdayExtraTopstatsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_topstats, null, false, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraTopstatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // With attachToRoot true, root must be non-null so the inflated layout can be added to it.
        return (ListitemMatchdayExtraTopstatsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_topstats, root, attachToRoot, _bindingComponent);
    }

    public static ListitemMatchdayExtraTopstatsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchdayExtraTopstatsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Looks up or creates the binding for a view that must already hold
        // listitem_matchday_extra_topstats, then casts it to this type.
        return (ListitemMatchdayExtraTopstatsBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_matchday_extra_topstats);
    }
}
