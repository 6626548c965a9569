/*
 * Holds typed references to the badge image and badge name of the game-user badge row, with no
 * bindable variables. The static inflate and bind overloads load or attach the
 * listitem_gameuser_badge layout through ViewDataBinding. Overloads without a component argument
 * pass DataBindingUtil's default component. Callers fill the two public views directly.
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

public abstract class ListitemGameuserBadgeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView badgeName;

    /**
     * Both views are final and fixed at construction by the concrete subclass.
     */
    public ListitemGameuserBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView badgeImage, TextView badgeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.badgeName = badgeName;
    }

    @NonNull
    public static ListitemGameuserBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, leaving placement of the root view to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemGameuserBadgeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The layout id selects which concrete binding inflateInternal builds.
        return ViewDataBinding.<ListitemGameuserBadgeBinding>inflateInternal(inflater, R.layout.listitem_gameuser_badge, null, false, component);
    }

    @NonNull
    public static ListitemGameuserBadgeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemGameuserBadgeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the new view is added to root as part of
        // inflation.
        return ViewDataBinding.<ListitemGameuserBadgeBinding>inflateInternal(inflater, R.layout.listitem_gameuser_badge, root, attachToRoot, component);
    }

    public static ListitemGameuserBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemGameuserBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from listitem_gameuser_badge for this cast to succeed.
        return (ListitemGameuserBadgeBinding)bind(component, view, R.layout.listitem_gameuser_badge);
    }
}
