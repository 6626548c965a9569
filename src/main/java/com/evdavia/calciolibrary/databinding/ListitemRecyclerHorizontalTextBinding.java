/*
 * Exposes the single TextView of listitem_recycler_horizontal_text and offers factories that
 * inflate or bind that layout. No variable is declared, so the text is set by the code that holds
 * the binding. Every overload reaches inflateInternal or bind with the same layout id; those
 * without a component argument use DataBindingUtil.getDefaultComponent().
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
 * Binding for a text item of a horizontal list; the holder sets the text.
 */
public abstract class ListitemRecyclerHorizontalTextBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of the subclass's mapped views; no binding expression writes to it.
     */
    @NonNull
    public final TextView textView;

    /**
     * _localFieldCount is passed as 0 by the subclass, which observes no fields.
     */
    public ListitemRecyclerHorizontalTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ListitemRecyclerHorizontalTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemRecyclerHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemRecyclerHorizontalTextBinding>inflateInternal(inflater, R.layout.listitem_recycler_horizontal_text, null, false, component);
    }

    /**
     * A parent with attachToRoot false supplies layout params while the list attaches the view
     * itself.
     */
    @NonNull
    public static ListitemRecyclerHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemRecyclerHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemRecyclerHorizontalTextBinding>inflateInternal(inflater, R.layout.listitem_recycler_horizontal_text, root, attachToRoot, component);
    }

    /**
     * The view must be a root inflated from listitem_recycler_horizontal_text, since the binding
     * is found by that layout id.
     */
    public static ListitemRecyclerHorizontalTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemRecyclerHorizontalTextBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemRecyclerHorizontalTextBinding)bind(component, view, R.layout.listitem_recycler_horizontal_text);
    }
}
