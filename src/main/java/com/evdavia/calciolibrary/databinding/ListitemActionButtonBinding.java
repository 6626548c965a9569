/*
 * Abstract binding for the listitem_action_button layout. It holds the Button view and the
 * CalcioAction item and leaves setItem to the implementation class. Every inflate and bind factory
 * ends in ViewDataBinding.inflateInternal or the base bind with that layout id; the overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioAction;

/**
 * Binding for a single button row; the button shows the action label and runs the action when tapped.
 */
public abstract class ListitemActionButtonBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    /**
     * Read by getItem; the implementation's setItem writes it and marks it dirty.
     */
    @Bindable
    protected CalcioAction mItem;

    /**
     * The implementation passes 0 as _localFieldCount, since it observes no fields, and hands over
     * the button it mapped.
     */
    public ListitemActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setItem(@Nullable CalcioAction item);

    @Nullable
    public CalcioAction getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the row is inflated detached, and its root
        // gets no layout params from a parent until it is added to one.
        return ViewDataBinding.<ListitemActionButtonBinding>inflateInternal(inflater, R.layout.listitem_action_button, null, false, component);
    }

    @NonNull
    public static ListitemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemActionButtonBinding>inflateInternal(inflater, R.layout.listitem_action_button, root, attachToRoot, component);
    }

    /**
     * The cast in the overload below assumes the view is the root of a listitem_action_button
     * layout, the layout id handed to the base bind.
     */
    public static ListitemActionButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemActionButtonBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemActionButtonBinding)bind(component, view, R.layout.listitem_action_button);
    }
}
