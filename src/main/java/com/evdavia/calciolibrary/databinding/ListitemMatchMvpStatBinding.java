/*
 * Declares the base binding for one MVP stat row of listitem_match_mvp_stat; it exposes no view
 * fields and holds only the bindable MvpPlayerStat item. The constructor only forwards the
 * component, root and field count. setItem is abstract for the concrete binding, and the static
 * inflate and bind methods resolve the binding through the base ViewDataBinding helpers with this
 * layout id.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemMatchMvpStatBinding extends ViewDataBinding {

    /**
     * Protected, so only a subclass sets it; getItem returns whatever was last stored, which is
     * null before any setItem.
     */
    @Bindable
    protected com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat mItem;

    /**
     * No view references are passed here; the concrete binding keeps its own private references to
     * the row's views.
     */
    public ListitemMatchMvpStatBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat Item);
    @Nullable
    public com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer.MvpPlayerStat getItem() {
        return mItem;
    }

    /**
     * With attachToRoot true the inflated row is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ListitemMatchMvpStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListitemMatchMvpStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListitemMatchMvpStatBinding)ViewDataBinding.<ListitemMatchMvpStatBinding>inflateInternal(inflater, R.layout.listitem_match_mvp_stat, root, attachToRoot, component);
    }
    @NonNull
    public static ListitemMatchMvpStatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated variant with no parent, so the row is created detached.
     */
    @Deprecated
    @NonNull
    public static ListitemMatchMvpStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListitemMatchMvpStatBinding)ViewDataBinding.<ListitemMatchMvpStatBinding>inflateInternal(inflater, R.layout.listitem_match_mvp_stat, null, false, component);
    }
    /**
     * Assumes the view was inflated from listitem_match_mvp_stat before casting.
     */
    public static ListitemMatchMvpStatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListitemMatchMvpStatBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemMatchMvpStatBinding)bind(component, view, R.layout.listitem_match_mvp_stat);
    }
}
