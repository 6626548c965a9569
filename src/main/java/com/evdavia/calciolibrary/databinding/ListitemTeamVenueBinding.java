/*
 * Declares the three text view handles and the item variable for the listitem_team_venue layout,
 * plus static inflate and bind entry points that pass that layout id to ViewDataBinding so the
 * concrete subclass is built. The venue picture is not exposed here; the subclass keeps it
 * private. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), and callers then give a CalcioVenue to setItem.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioVenue;

/**
 * Binding for the team venue row: venue picture, name, city and capacity.
 */
public abstract class ListitemTeamVenueBinding extends ViewDataBinding {

    @NonNull
    public final TextView venueCapacity;

    @NonNull
    public final TextView venueCity;

    @NonNull
    public final TextView venueName;

    /**
     * Written only by the subclass's setItem and returned as is by getItem; it may be null, which
     * binds every view with null.
     */
    @Bindable
    protected CalcioVenue mItem;

    /**
     * Only the capacity, city and name views are passed in and kept in final fields; the image
     * view stays in the subclass.
     */
    public ListitemTeamVenueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView venueCapacity,
        TextView venueCity,
        TextView venueName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.venueCapacity = venueCapacity;
        this.venueCity = venueCity;
        this.venueName = venueName;
    }

    public abstract void setItem(@Nullable CalcioVenue item);

    @Nullable
    public CalcioVenue getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemTeamVenueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamVenueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the row is not placed in any
        // container by this call.
        return ViewDataBinding.<ListitemTeamVenueBinding>inflateInternal(inflater, R.layout.listitem_team_venue, null, false, component);
    }

    @NonNull
    public static ListitemTeamVenueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemTeamVenueBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the row is added to root during inflation, so the caller must
        // not add it again.
        return ViewDataBinding.<ListitemTeamVenueBinding>inflateInternal(inflater, R.layout.listitem_team_venue, root, attachToRoot, component);
    }

    public static ListitemTeamVenueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemTeamVenueBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from listitem_team_venue, since the cast depends on the base
        // bind building a binding for that layout id.
        return (ListitemTeamVenueBinding)bind(component, view, R.layout.listitem_team_venue);
    }
}
