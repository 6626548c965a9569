/*
 * Abstract binding for the listitem_card_bindable_linearlayout layout. It holds the itemsContainer
 * LinearLayout, the title TextView and an IBindableItemsCollection item whose setter the
 * implementation class defines. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or the base bind for that layout, and the ones without a
 * component forward DataBindingUtil.getDefaultComponent(). itemsContainer is exposed but not bound
 * here, so filling its rows is up to the caller.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemsHolderDelegate;

/**
 * Binding for a card holding a title and a container that a nested items adapter fills.
 */
public abstract class ListitemCardBindableLinearlayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final TextView title;

    @Bindable
    protected BaseItemsHolderDelegate.IBindableItemsCollection mItem;

    /**
     * The parameter order matches the implementation, which passes the container from index 2 and
     * the title from index 1 of its mapped views.
     */
    public ListitemCardBindableLinearlayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout itemsContainer,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsContainer = itemsContainer;
        this.title = title;
    }

    public abstract void setItem(@Nullable BaseItemsHolderDelegate.IBindableItemsCollection item);

    @Nullable
    public BaseItemsHolderDelegate.IBindableItemsCollection getItem() {
        return mItem;
    }

    @NonNull
    public static ListitemCardBindableLinearlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCardBindableLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent the card is inflated detached, and its root gets no layout params
        // from a parent until it is added to one.
        return ViewDataBinding.<ListitemCardBindableLinearlayoutBinding>inflateInternal(inflater, R.layout.listitem_card_bindable_linearlayout, null, false, component);
    }

    @NonNull
    public static ListitemCardBindableLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCardBindableLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemCardBindableLinearlayoutBinding>inflateInternal(inflater, R.layout.listitem_card_bindable_linearlayout, root, attachToRoot, component);
    }

    public static ListitemCardBindableLinearlayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is cast to this type, so the view is expected to be the root of a
     * listitem_card_bindable_linearlayout layout.
     */
    @Deprecated
    public static ListitemCardBindableLinearlayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemCardBindableLinearlayoutBinding)bind(component, view, R.layout.listitem_card_bindable_linearlayout);
    }
}
