/*
 * Gives typed access to the header button, icon and label of the listitem_live_section_header
 * layout, each set once in the constructor and final afterwards. No bound variable is declared, so
 * callers write to these views directly. The static factories either inflate that layout or wrap a
 * view already inflated from it. Variants without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for a live section header with icon, label and button; the list adapter fills them.
 */
public abstract class ListitemLiveSectionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final Button headerButton;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerLabel;

    /**
     * Arguments follow alphabetical field order, so the Impl passes slot 3 (header_button) first,
     * then slots 1 and 2.
     */
    public ListitemLiveSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button headerButton,
        ImageView headerIcon,
        TextView headerLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerButton = headerButton;
        this.headerIcon = headerIcon;
        this.headerLabel = headerLabel;
    }

    @NonNull
    public static ListitemLiveSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the layout is inflated with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root's XML layout params are not resolved against any container.
        return ViewDataBinding.<ListitemLiveSectionHeaderBinding>inflateInternal(inflater, R.layout.listitem_live_section_header, null, false, component);
    }

    @NonNull
    public static ListitemLiveSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false gives the root its layout params without adding
        // it to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemLiveSectionHeaderBinding>inflateInternal(inflater, R.layout.listitem_live_section_header, root, attachToRoot, component);
    }

    public static ListitemLiveSectionHeaderBinding bind(@NonNull View view) {
        // Uses an already inflated view instead of inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemLiveSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if view's layout is listitem_live_section_header.
        return (ListitemLiveSectionHeaderBinding)bind(component, view, R.layout.listitem_live_section_header);
    }
}
