/*
 * Declares the two text views of an odds-comparator cell and the factory methods that inflate or
 * attach it. Each shorter inflate or bind call fills in the default binding component and forwards
 * to a deprecated overload. That overload passes the fixed layout resource to the data binding
 * library, which builds the concrete object returned.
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
 * Binding for one odd cell of the odds comparator; the holder sets name and value.
 */
public abstract class ListitemMatchDetailsOddscomparatorOddvalueBinding extends ViewDataBinding {

    /**
     * Filled by the subclass from the mapped odd_name view; never null after construction.
     */
    @NonNull
    public final TextView oddName;

    /**
     * Filled from the mapped odd_value view; the binding writes no text to it, so the holder must
     * set it.
     */
    @NonNull
    public final TextView oddValue;

    /**
     * Views must arrive in this order, name first and then value, to match the subclass call.
     */
    public ListitemMatchDetailsOddscomparatorOddvalueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView oddName,
        TextView oddValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oddName = oddName;
        this.oddValue = oddValue;
    }

    @NonNull
    public static ListitemMatchDetailsOddscomparatorOddvalueBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must add the returned root to a
        // hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsOddscomparatorOddvalueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root gets no layout params from a container until it is added to
        // one.
        return ViewDataBinding.<ListitemMatchDetailsOddscomparatorOddvalueBinding>inflateInternal(inflater, R.layout.listitem_match_details_oddscomparator_oddvalue, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsOddscomparatorOddvalueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsOddscomparatorOddvalueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource is fixed here, so every inflate overload builds the same view tree.
        return ViewDataBinding.<ListitemMatchDetailsOddscomparatorOddvalueBinding>inflateInternal(inflater, R.layout.listitem_match_details_oddscomparator_oddvalue, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsOddscomparatorOddvalueBinding bind(@NonNull View view) {
        // The view must be the root of listitem_match_details_oddscomparator_oddvalue.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsOddscomparatorOddvalueBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already stored on the view when there is one, rather than building a
        // second; the layout id tells the library which binding to build otherwise.
        return (ListitemMatchDetailsOddscomparatorOddvalueBinding)bind(component, view, R.layout.listitem_match_details_oddscomparator_oddvalue);
    }
}
