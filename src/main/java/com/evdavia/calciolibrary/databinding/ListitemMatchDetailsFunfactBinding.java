/*
 * Exposes the single fact TextView of the listitem_match_details_funfact layout as a final field
 * set in the constructor. It binds no variable, so its text is written through that field. The
 * inflate overloads inflate the layout and the bind overloads wrap an already inflated view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated variants.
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
 * Binding for a match fact row; the holder sets the fact text.
 */
public abstract class ListitemMatchDetailsFunfactBinding extends ViewDataBinding {

    @NonNull
    public final TextView funfactLabel;

    /**
     * funfactLabel is filled from slot 1 of the Impl's bindings array.
     */
    public ListitemMatchDetailsFunfactBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView funfactLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.funfactLabel = funfactLabel;
    }

    @NonNull
    public static ListitemMatchDetailsFunfactBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component and no parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsFunfactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchDetailsFunfactBinding>inflateInternal(inflater, R.layout.listitem_match_details_funfact, null, false, component);
    }

    @NonNull
    public static ListitemMatchDetailsFunfactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Give the eventual parent with attachToRoot false to get its layout params without adding
        // the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemMatchDetailsFunfactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemMatchDetailsFunfactBinding>inflateInternal(inflater, R.layout.listitem_match_details_funfact, root, attachToRoot, component);
    }

    public static ListitemMatchDetailsFunfactBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchDetailsFunfactBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if view came from listitem_match_details_funfact.
        return (ListitemMatchDetailsFunfactBinding)bind(component, view, R.layout.listitem_match_details_funfact);
    }
}
