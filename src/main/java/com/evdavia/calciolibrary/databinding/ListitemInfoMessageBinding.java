/*
 * Declares an info message row that exposes one text view and no variable, with static inflate and
 * bind entry points tied to its layout. Code that shows the message writes to messageLabel
 * directly. The concrete binding is created by the data binding runtime when the layout is
 * inflated or bound.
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
 * Binding for an info message row; the holder sets the message text.
 */
public abstract class ListitemInfoMessageBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageLabel;

    /**
     * The located label is stored once in a final, non-null field.
     */
    public ListitemInfoMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView messageLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageLabel = messageLabel;
    }

    @NonNull
    public static ListitemInfoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemInfoMessageBinding>inflateInternal(inflater, R.layout.listitem_info_message, null, false, component);
    }

    @NonNull
    public static ListitemInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the row to root at once; false only uses root for layout params.
        return ViewDataBinding.<ListitemInfoMessageBinding>inflateInternal(inflater, R.layout.listitem_info_message, root, attachToRoot, component);
    }

    public static ListitemInfoMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemInfoMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view of this layout and narrows it to this type.
        return (ListitemInfoMessageBinding)bind(component, view, R.layout.listitem_info_message);
    }
}
