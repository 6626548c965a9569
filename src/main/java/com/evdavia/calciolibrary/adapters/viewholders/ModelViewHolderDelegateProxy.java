/*
 * Lets a delegate for type X show items of type T. Holder creation passes straight through, and on
 * bind getItem converts each T into the X that the wrapped delegate binds.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ModelViewHolderDelegateProxy<T,X> extends ModelViewHolderDelegate<T> {

    protected ModelViewHolderDelegate<X> delegate;

    public ModelViewHolderDelegateProxy(ModelViewHolderDelegate<X> delegate) {
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item, int position) {
        // The holder and position are forwarded unchanged; only the item is converted.
        delegate.onModelBindViewHolder(holder, getItem(item), position);
    }

    public abstract X getItem(T proxyItem);

    /**
     * Pairs a wrapped object with an abstract getItem that derives the value to display from it.
     */
    public static abstract class ModelProxyItem<T,X> {
        T proxyItem;

        public ModelProxyItem(T proxyItem) {
            this.proxyItem = proxyItem;
        }

        public abstract X getItem();
    }
}
