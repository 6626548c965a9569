/*
 * Holds typed references to the title text and the horizontal RecyclerView in
 * listitem_matchday_extra_transfers, and a bindable CalcioPlayerTransfers item. The static inflate
 * and bind factories either create that layout or wrap an existing root, and the component-less
 * forms forward DataBindingUtil.getDefaultComponent(). The concrete subclass only stores the item,
 * so the RecyclerView and its contents must be filled by the caller.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

/**
 * The view fields are final and public so callers can configure the RecyclerView directly.
 */
public abstract class ListitemMatchdayExtraTransfersBinding extends ViewDataBinding {

    @NonNull
    public final TextView featuredQuizText;
    @NonNull
    public final RecyclerView recyclerHorizontal;

    /**
     * Value last passed to setItem; getItem returns it, and it is null until then.
     */
    @Bindable
    protected CalcioPlayerData.CalcioPlayerTransfers mItem;

    /**
     * Stores the text view and the RecyclerView in argument order; the subclass passes slot 1 and
     * slot 2.
     */
    public ListitemMatchdayExtraTransfersBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView featuredQuizText, RecyclerView recyclerHorizontal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featuredQuizText = featuredQuizText;
        this.recyclerHorizontal = recyclerHorizontal;
    }

    public abstract void setItem(@Nullable CalcioPlayerData.CalcioPlayerTransfers item);

    @Nullable
    public CalcioPlayerData.CalcioPlayerTransfers getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemMatchdayExtraTransfersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMatchdayExtraTransfersBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent; the caller decides where to add its root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraTransfersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Null root and false attachToRoot mean the row is returned unattached.
        return (ListitemMatchdayExtraTransfersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_transfers, null, false, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ListitemMatchdayExtraTransfersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When attachToRoot is true the inflated row is added to root.
        return (ListitemMatchdayExtraTransfersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_matchday_extra_transfers, root, attachToRoot, _bindingComponent);
    }

    public static ListitemMatchdayExtraTransfersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemMatchdayExtraTransfersBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must be the root of listitem_matchday_extra_transfers for the cast to this type
        // to succeed.
        return (ListitemMatchdayExtraTransfersBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_matchday_extra_transfers);
    }
}
