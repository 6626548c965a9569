/*
 * Maps items to view-holder delegates by each item's exact class, giving every delegate a
 * contiguous block of global view types so that several delegates can share one adapter.
 * RecyclerModelAdapter, ListModelAdapter and TableModelAdapter all forward to it. A delegate must
 * be added before items of its class are requested, and setData then supplies the list.
 */
package com.evdavia.calciolibrary.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModelProxyAdapter {
    private final static String TAG = "ModelProxyAdapter";

    List<Object> data = null;

    /**
     * Number of global view types handed out so far, which is also the base offset for the next
     * delegate.
     */
    int typesCount = 0;

    HashMap<Integer, ModelViewHolderDelegate> delegateMap = new HashMap<>();
    HashMap<Class, Integer> delegateTypesMap = new HashMap<>();

    /**
     * Indexed by global view type; holds the delegate's own local type for that slot.
     */
    ArrayList<Integer> holderTypesMap = new ArrayList<>();

    /**
     * For example, a delegate with 2 view types registered first gets global types 0 and 1. A
     * second delegate with 3 types gets 2, 3 and 4, and holderTypesMap becomes [0, 1, 0, 1, 2].
     */
    public void addDelegate(Class type, ModelViewHolderDelegate delegate) {

        Integer currentType = typesCount;
        int typesCount = delegate.getViewTypes();

        for(int i = 0, l = typesCount; i < l; i++){
            holderTypesMap.add(i);
        }

        for (int i = 0; i < typesCount; i++) {
            delegateMap.put(currentType + i, delegate);
        }
        delegateTypesMap.put(type, currentType);

        this.typesCount += typesCount;
    }

    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public Object getItem(int index) {
        return data.get(index);
    }

    public int getItemViewType(int pos) {
        Object item = data.get(pos);
        Class type = item.getClass();

        // The lookup uses getClass(), so a subclass of a registered class is not matched. Base 2
        // plus local type 1 gives global type 3.
        int typeIndex = delegateTypesMap.get(type);
        ModelViewHolderDelegate delegate = delegateMap.get(typeIndex);
        return typeIndex +  delegate.getItemViewType(item);
    }

    public int getViewTypeCount() {
        return typesCount;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        Object item = getItem(index);
        Class type = item.getClass();

        ModelViewHolderDelegate delegate = delegateMap.get(delegateTypesMap.get(type));
        delegate.onBindViewHolder(holder, item, index);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Translates the global type back to the delegate's local type; for the delegate based at
        // 2, global type 3 becomes local type 1.
        return delegateMap.get(viewType).onCreateViewHolder(parent, holderTypesMap.get(viewType));
    }

    public void setData(List<Object> data){
        this.data = data;
    }
}
