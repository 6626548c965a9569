/*
 * Declares the header of the scorers list, a layout with no exposed views and no variable. It
 * offers the static inflate and bind entry points that return its concrete binding. The deprecated
 * overloads take an explicit component, and the others pass the default one.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for the static header of the scorers list; the layout has no ids and no variables.
 */
public abstract class ListitemHeaderScorerBinding extends ViewDataBinding {

    /**
     * There are no view fields to store, so only the root and the field count go to the base
     * class.
     */
    public ListitemHeaderScorerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListitemHeaderScorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent, so the caller must attach the view.
        return ViewDataBinding.<ListitemHeaderScorerBinding>inflateInternal(inflater, R.layout.listitem_header_scorer, null, false, component);
    }

    @NonNull
    public static ListitemHeaderScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderScorerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated row is added to root immediately.
        return ViewDataBinding.<ListitemHeaderScorerBinding>inflateInternal(inflater, R.layout.listitem_header_scorer, root, attachToRoot, component);
    }

    public static ListitemHeaderScorerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemHeaderScorerBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout.
        return (ListitemHeaderScorerBinding)bind(component, view, R.layout.listitem_header_scorer);
    }
}
