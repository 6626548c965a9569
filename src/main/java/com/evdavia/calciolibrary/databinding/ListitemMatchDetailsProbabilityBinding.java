/*
 * Declares the three views of one probability cell: the outcome name, the percentage text and the
 * FrameLayout behind it. The inflate and bind factories for listitem_match_details_probability
 * come with them. Overloads without a component use the default one and forward to deprecated
 * overloads, which pass the layout resource to the data binding library to build the concrete
 * binding.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for one probability cell: the outcome name and the percentage over a background.
 */
public abstract class ListitemMatchDetailsProbabilityBinding extends ViewDataBinding {

    /**
     * Set from the mapped odd_name view of this layout; never null after construction.
     */
    @NonNull
    public final TextView oddName;

    @NonNull
    public final TextView oddValue;

    /**
     * The container around oddValue, set from the mapped odd_value_container view.
     */
    @NonNull
    public final FrameLayout oddValueContainer;

    /**
     * Parameter order is name, value, container; the subclass passes its array slots in this
     * order, not in slot order.
     */
    public ListitemMatchDetailsProbabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView oddName,
        TextView oddValue,
        FrameLayout oddValueContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oddName = oddName;
        this.oddValue = oddValue;
        this.oddValueContainer = oddValueContainer;
    }

    @NonNull
    public static ListitemMatchDetailsProbabilityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller adds the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsProbabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means no layout params come from a container.
        return ViewDataBinding.<ListitemMatchDetailsProbabilityBinding>inflateInternal(inflater, R.layout.listitem_match_details_probability, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsProbabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the root is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsProbabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here with the same layout resource.
        return ViewDataBinding.<ListitemMatchDetailsProbabilityBinding>inflateInternal(inflater, R.layout.listitem_match_details_probability, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsProbabilityBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsProbabilityBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a binding already stored on the view.
        return (ListitemMatchDetailsProbabilityBinding)bind(component, view, R.layout.listitem_match_details_probability);
    }
}
