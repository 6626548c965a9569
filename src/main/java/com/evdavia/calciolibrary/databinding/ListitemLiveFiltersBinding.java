/*
 * Gives typed access to eight views of the listitem_live_filters layout: seven Chip fields and one
 * ChipGroup, all final and set once in the constructor. The static inflate overloads inflate that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * ListitemLiveFiltersBindingImpl, in the same package, locates the views and passes them up to
 * this constructor.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.evdavia.calciolibrary.R;

/**
 * Binding for the live filter chips; the fragment checks the chips and listens to them.
 */
public abstract class ListitemLiveFiltersBinding extends ViewDataBinding {

    @NonNull
    public final Chip liveSettingShowall;

    @NonNull
    public final Chip liveSettingShowended;

    @NonNull
    public final Chip liveSettingShowfavorites;

    @NonNull
    public final Chip liveSettingShowmedia;

    @NonNull
    public final Chip liveSettingShowodds;

    @NonNull
    public final Chip liveSettingShowpending;

    @NonNull
    public final Chip liveSettingShowrunning;

    /**
     * The only field here that is a ChipGroup rather than a Chip.
     */
    @NonNull
    public final ChipGroup showMediaGroup;

    /**
     * The view arguments follow the alphabetical order of the field names, not the order of the
     * views in the layout. The Impl maps its bindings array slots onto them, so adding a view
     * means changing both classes together.
     */
    public ListitemLiveFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Chip liveSettingShowall,
        Chip liveSettingShowended,
        Chip liveSettingShowfavorites,
        Chip liveSettingShowmedia,
        Chip liveSettingShowodds,
        Chip liveSettingShowpending,
        Chip liveSettingShowrunning,
        ChipGroup showMediaGroup) {
        // The last argument is the count of observed fields, and the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.liveSettingShowall = liveSettingShowall;
        this.liveSettingShowended = liveSettingShowended;
        this.liveSettingShowfavorites = liveSettingShowfavorites;
        this.liveSettingShowmedia = liveSettingShowmedia;
        this.liveSettingShowodds = liveSettingShowodds;
        this.liveSettingShowpending = liveSettingShowpending;
        this.liveSettingShowrunning = liveSettingShowrunning;
        this.showMediaGroup = showMediaGroup;
    }

    @NonNull
    public static ListitemLiveFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the root's XML layout
        // params are not resolved against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveFiltersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemLiveFiltersBinding>inflateInternal(inflater, R.layout.listitem_live_filters, null, false, component);
    }

    @NonNull
    public static ListitemLiveFiltersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies the layout params for the new view, and when attachToRoot is
        // true the view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemLiveFiltersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemLiveFiltersBinding>inflateInternal(inflater, R.layout.listitem_live_filters, root, attachToRoot, component);
    }

    public static ListitemLiveFiltersBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemLiveFiltersBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is keyed by the layout id, so the cast only holds if view was inflated
        // from listitem_live_filters.
        return (ListitemLiveFiltersBinding)bind(component, view, R.layout.listitem_live_filters);
    }
}
