/*
 * Declares the competition header row: its logo and name views, the bindable competition item, and
 * static ways to inflate or bind the layout. Inflation and binding go through the data binding
 * runtime with this layout's resource id. The concrete subclass that the runtime returns
 * implements setItem. Overloads without a component argument pass the default component.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioCompetition;

/**
 * Binding for a competition header row with the competition logo and name.
 */
public abstract class ListitemHeaderCompetitionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leagueLogo;

    @NonNull
    public final TextView leagueName;

    /**
     * Holds the last item given to setItem; getItem returns null until one is set.
     */
    @Bindable
    protected CalcioCompetition mItem;

    /**
     * The subclass passes in the views it located, so these final fields are fixed at
     * construction.
     */
    public ListitemHeaderCompetitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leagueLogo,
        TextView leagueName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leagueLogo = leagueLogo;
        this.leagueName = leagueName;
    }

    public abstract void setItem(@Nullable CalcioCompetition item);

    @Nullable
    public CalcioCompetition getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemHeaderCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderCompetitionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemHeaderCompetitionBinding>inflateInternal(inflater, R.layout.listitem_header_competition, null, false, component);
    }

    @NonNull
    public static ListitemHeaderCompetitionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemHeaderCompetitionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the row is added to root as soon as it is inflated.
        return ViewDataBinding.<ListitemHeaderCompetitionBinding>inflateInternal(inflater, R.layout.listitem_header_competition, root, attachToRoot, component);
    }

    public static ListitemHeaderCompetitionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemHeaderCompetitionBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated view of this layout and narrows it to this
        // type.
        return (ListitemHeaderCompetitionBinding)bind(component, view, R.layout.listitem_header_competition);
    }
}
