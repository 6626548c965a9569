/*
 * Exposes the four views of the listitem_match_details_extra_player layout: a title TextView, home
 * and away value TextViews, and a plain View named divider. All four are final fields fixed in the
 * constructor. With no bound variable, the texts are written by whoever holds the binding. The
 * inflate overloads inflate that layout id and the bind overloads attach to an already inflated
 * view. Each pair routes to a deprecated variant that takes an explicit component, with
 * DataBindingUtil.getDefaultComponent() as the default.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for an extra player info row: a title with a home and an away value.
 */
public abstract class ListitemMatchDetailsExtraPlayerBinding extends ViewDataBinding {

    @NonNull
    public final TextView awayPlayerExtra;

    /**
     * Typed as View, not TextView, so only generic View methods such as setVisibility are
     * available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView extraPlayerTitle;

    @NonNull
    public final TextView homePlayerExtra;

    /**
     * Arguments follow alphabetical field order; the Impl fills them from slots 3, 4, 1 and 2.
     */
    public ListitemMatchDetailsExtraPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView awayPlayerExtra,
        View divider,
        TextView extraPlayerTitle,
        TextView homePlayerExtra) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayPlayerExtra = awayPlayerExtra;
        this.divider = divider;
        this.extraPlayerTitle = extraPlayerTitle;
        this.homePlayerExtra = homePlayerExtra;
    }

    @NonNull
    public static ListitemMatchDetailsExtraPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent, so the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsExtraPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchDetailsExtraPlayerBinding>inflateInternal(inflater, R.layout.listitem_match_details_extra_player, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsExtraPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies the layout params, and attachToRoot decides whether the view is
        // also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsExtraPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchDetailsExtraPlayerBinding>inflateInternal(inflater, R.layout.listitem_match_details_extra_player, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsExtraPlayerBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsExtraPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if view was inflated from listitem_match_details_extra_player.
        return (ListitemMatchDetailsExtraPlayerBinding)bind(component, view, R.layout.listitem_match_details_extra_player);
    }
}
