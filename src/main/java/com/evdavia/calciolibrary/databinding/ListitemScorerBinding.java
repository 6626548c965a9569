/*
 * Declares the view handles and the item variable for the listitem_scorer layout, and gives static
 * inflate and bind entry points that pass that layout id to ViewDataBinding, which builds the
 * concrete subclass. The overloads without a component argument forward to the deprecated ones
 * using DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or the base
 * bind. After inflating, callers hand a CalcioStandingScorer to setItem, which a subclass must
 * implement; getItem only reads the stored field back.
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
import com.evdavia.calciolibrary.model.CalcioStandingScorer;

/**
 * Binding for a top scorer row: position, team icon, player name and goals.
 */
public abstract class ListitemScorerBinding extends ViewDataBinding {

    @NonNull
    public final TextView standingLabel;

    @NonNull
    public final TextView standingPosition;

    @NonNull
    public final TextView standingValue;

    @NonNull
    public final ImageView teamIcon;

    /**
     * Written only by the subclass's setItem; getItem returns whatever was last stored, which may
     * be null.
     */
    @Bindable
    protected CalcioStandingScorer mItem;

    /**
     * The four views arrive already located by the subclass and are kept in final fields, so they
     * stay the same for the life of the binding.
     */
    public ListitemScorerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView standingLabel,
        TextView standingPosition,
        TextView standingValue,
        ImageView teamIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.standingLabel = standingLabel;
        this.standingPosition = standingPosition;
        this.standingValue = standingValue;
        this.teamIcon = teamIcon;
    }

    public abstract void setItem(@Nullable CalcioStandingScorer item);

    @Nullable
    public CalcioStandingScorer getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemScorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false means the row is inflated standalone and not added
        // to any container; use the three-argument overload when a parent should be known.
        return ViewDataBinding.<ListitemScorerBinding>inflateInternal(inflater, R.layout.listitem_scorer, null, false, component);
    }

    @NonNull
    public static ListitemScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the row is added to root during inflation, so the caller must
        // not add it a second time.
        return ViewDataBinding.<ListitemScorerBinding>inflateInternal(inflater, R.layout.listitem_scorer, root, attachToRoot, component);
    }

    public static ListitemScorerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemScorerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from listitem_scorer; the cast relies on the base bind
        // building a binding for that same layout id.
        return (ListitemScorerBinding)bind(component, view, R.layout.listitem_scorer);
    }
}
