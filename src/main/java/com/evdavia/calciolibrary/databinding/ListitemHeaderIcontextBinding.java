/*
 * Declares a header row with one icon view and one text view and no bindable item, plus static
 * ways to inflate or bind its layout through the data binding runtime. The views are exposed as
 * final fields so the code that shows the row can set the icon and the text directly. Overloads
 * without a component argument forward to the default component.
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

import com.evdavia.calciolibrary.R;

/**
 * Binding for a header row with an icon and a text; the holder fills both views.
 */
public abstract class ListitemHeaderIcontextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerText;

    /**
     * Stores the two views the implementation located; the field count passed up is zero from the
     * implementation, so no observable is tracked.
     */
    public ListitemHeaderIcontextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView headerIcon,
        TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIcon = headerIcon;
        this.headerText = headerText;
    }

    @NonNull
    public static ListitemHeaderIcontextBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row is inflated detached and the caller must add it to a view
        // group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderIcontextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemHeaderIcontextBinding>inflateInternal(inflater, R.layout.listitem_header_icontext, null, false, component);
    }

    @NonNull
    public static ListitemHeaderIcontextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderIcontextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths reach the runtime with this layout id, either here or in the
        // parentless variant.
        return ViewDataBinding.<ListitemHeaderIcontextBinding>inflateInternal(inflater, R.layout.listitem_header_icontext, root, attachToRoot, component);
    }

    public static ListitemHeaderIcontextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemHeaderIcontextBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the binding found for an existing view of this layout to this type.
        return (ListitemHeaderIcontextBinding)bind(component, view, R.layout.listitem_header_icontext);
    }
}
