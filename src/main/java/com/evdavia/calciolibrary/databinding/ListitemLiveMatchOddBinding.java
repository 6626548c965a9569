/*
 * Holds the two TextViews of the listitem_live_match_odd layout and the MatchOddValue shown in
 * them. setItem is abstract: ListitemLiveMatchOddBindingImpl stores the value in mItem, marks it
 * dirty and schedules a rebind. getItem returns the value last set, or null before any call. The
 * inflate and bind overloads work like those of the other bindings in this package and fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.MatchOddValue;

/**
 * Binding for one odd of a live match: the outcome name and its value.
 */
public abstract class ListitemLiveMatchOddBinding extends ViewDataBinding {

    @NonNull
    public final TextView oddName;

    @NonNull
    public final TextView oddValue;

    @Bindable
    protected MatchOddValue mItem;

    /**
     * oddName and oddValue come from slots 1 and 2 of the Impl's bindings array.
     */
    public ListitemLiveMatchOddBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView oddName,
        TextView oddValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oddName = oddName;
        this.oddValue = oddValue;
    }

    /**
     * The texts change only when the scheduled rebind runs, not during this call.
     */
    public abstract void setItem(@Nullable MatchOddValue item);

    @Nullable
    public MatchOddValue getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemLiveMatchOddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveMatchOddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached.
        return ViewDataBinding.<ListitemLiveMatchOddBinding>inflateInternal(inflater, R.layout.listitem_live_match_odd, null, false, component);
    }

    @NonNull
    public static ListitemLiveMatchOddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Pass the eventual parent with attachToRoot false to give the root its layout params
        // without adding it to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveMatchOddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemLiveMatchOddBinding>inflateInternal(inflater, R.layout.listitem_live_match_odd, root, attachToRoot, component);
    }

    public static ListitemLiveMatchOddBinding bind(@NonNull View view) {
        // Wraps an already inflated view rather than creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemLiveMatchOddBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if view was inflated from listitem_live_match_odd.
        return (ListitemLiveMatchOddBinding)bind(component, view, R.layout.listitem_live_match_odd);
    }
}
