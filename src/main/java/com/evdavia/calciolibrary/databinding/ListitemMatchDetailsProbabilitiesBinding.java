/*
 * Declares a bet row's name text and the LinearLayout that holds its probability cells, with the
 * inflate and bind factories for listitem_match_details_probabilities. Shorter overloads supply
 * the default binding component and forward to deprecated ones. Those hand the layout resource to
 * the data binding library, which returns the concrete binding built from that layout.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for a bet row: the bet name and the container its probability cells are added to.
 */
public abstract class ListitemMatchDetailsProbabilitiesBinding extends ViewDataBinding {

    /**
     * Set from the mapped bet_name view; never null after construction.
     */
    @NonNull
    public final TextView betName;

    /**
     * The binding adds no children to it, so anything shown inside must be added by the caller.
     */
    @NonNull
    public final LinearLayout probabilitiesContainer;

    public ListitemMatchDetailsProbabilitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView betName,
        LinearLayout probabilitiesContainer) {
        // Order is name then container, matching the subclass call.
        super(_bindingComponent, _root, _localFieldCount);
        this.betName = betName;
        this.probabilitiesContainer = probabilitiesContainer;
    }

    @NonNull
    public static ListitemMatchDetailsProbabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller adds the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsProbabilitiesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root gets no layout params until it is added somewhere.
        return ViewDataBinding.<ListitemMatchDetailsProbabilitiesBinding>inflateInternal(inflater, R.layout.listitem_match_details_probabilities, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsProbabilitiesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the root is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsProbabilitiesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the same fixed layout resource.
        return ViewDataBinding.<ListitemMatchDetailsProbabilitiesBinding>inflateInternal(inflater, R.layout.listitem_match_details_probabilities, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsProbabilitiesBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsProbabilitiesBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already on the view when one exists.
        return (ListitemMatchDetailsProbabilitiesBinding)bind(component, view, R.layout.listitem_match_details_probabilities);
    }
}
