/*
 * Holds typed references to the dismissable message row's bottom button, dismiss icon and main
 * text, with no bindable variables. The static inflate and bind overloads load or attach the
 * listitem_dismissable_message layout through ViewDataBinding. Overloads without a component
 * argument fall back to DataBindingUtil's default component. Callers reach the views through the
 * public fields and set text or click handling on them directly.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;

public abstract class ListitemDismissableMessageBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton bottomButton;

    @NonNull
    public final ImageView dismissButton;

    @NonNull
    public final TextView mainText;

    /**
     * The three views are final and assigned once here from the subclass's bindings array.
     */
    public ListitemDismissableMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton bottomButton, ImageView dismissButton, TextView mainText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButton = bottomButton;
        this.dismissButton = dismissButton;
        this.mainText = mainText;
    }

    @NonNull
    public static ListitemDismissableMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller must add the returned root to
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemDismissableMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The generic type argument returns this binding type without a cast at the call site.
        return ViewDataBinding.<ListitemDismissableMessageBinding>inflateInternal(inflater, R.layout.listitem_dismissable_message, null, false, component);
    }

    @NonNull
    public static ListitemDismissableMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemDismissableMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing the parent with attachToRoot false gives correct layout parameters while leaving
        // attachment to the caller.
        return ViewDataBinding.<ListitemDismissableMessageBinding>inflateInternal(inflater, R.layout.listitem_dismissable_message, root, attachToRoot, component);
    }

    public static ListitemDismissableMessageBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemDismissableMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from listitem_dismissable_message.
        return (ListitemDismissableMessageBinding)bind(component, view, R.layout.listitem_dismissable_message);
    }
}
