/*
 * RecyclerView adapter that forwards counting, view types, holder creation and binding to a
 * ModelProxyAdapter, so items of different classes are shown by their registered delegates.
 */
package com.evdavia.calciolibrary.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

import java.util.Collection;
import java.util.List;

public class RecyclerModelAdapter extends RecyclerView.Adapter implements IModelItemsAdapter {


    private final static String TAG = "RecyclerModelAdapter";



    ModelProxyAdapter proxy = new ModelProxyAdapter();

    public RecyclerModelAdapter() {

    }

    @Override
    public void addDelegate(Class type, ModelViewHolderDelegate delegate) {
        proxy.addDelegate(type, delegate);
    }

    /**
     * delegateMap has one entry per global view type, so a delegate that spans two types appears
     * twice here. The collection is HashMap's live values view.
     */
    public Collection<ModelViewHolderDelegate> getDelegates() {
        return proxy.delegateMap.values();
    }

    @Override
    public int getItemCount() {
        return proxy.getCount();
    }

    @Override
    public int getItemViewType(int pos) {
        return proxy.getItemViewType(pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return proxy.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        proxy.onBindViewHolder(holder, index);
    }

    /**
     * Reports a full data change, so RecyclerView rebinds every visible item.
     */
    public void setData(List data){
        proxy.setData(data);
        notifyDataSetChanged();
    }
}
