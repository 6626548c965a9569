/*
 * Base for per-item view strategies. An adapter reads view-type information from getItemViewType
 * and getViewTypes, calls onCreateViewHolder for new holders, and calls onBindViewHolder, which
 * casts the item to T and passes it on to onModelBindViewHolder. By default there is one view
 * type, numbered 0.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BaseToolbarActivity;

public abstract class ModelViewHolderDelegate<T> {

    public int getItemViewType(T item) {
        return 0;
    }

    public int getViewTypes() {
        return 1;
    }

    public int layoutResourceId() {
        return 0;
    }

    public View buildView(ViewGroup parent) {

        layoutResourceId();
        return null;
    }

    public static BaseToolbarActivity getActivity(Context context) {
        // Unwraps ContextWrapper layers until it reaches a BaseToolbarActivity. If the chain ends
        // at another kind of context, the cast below throws ClassCastException. A null context
        // returns null.
        while (!(context instanceof BaseToolbarActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
        }

        return (BaseToolbarActivity) context;
    }

    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item, int position) {
        // The cast is unchecked, so an item of the wrong type fails only where the subclass uses
        // it as T.
        onModelBindViewHolder(holder, (T) item, position);
    }

    public abstract void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item, int position);
}
