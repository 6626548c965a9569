/*
 * Provides the nested-items adapter as a RecyclerModelAdapter attached to a RecyclerView or
 * ViewPager2 container. Subclasses still register inner delegates and supply the child data.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.adapters.IModelItemsAdapter;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;

public abstract class BaseRecyclerItemsHolderDelegate<T> extends BaseItemsHolderDelegate<T> {

    public BaseRecyclerItemsHolderDelegate(int layoutId, int itemsViewGroupId, boolean embedInCard) {
        super(layoutId, itemsViewGroupId, embedInCard);
    }

    @Override
    public IModelItemsAdapter setupItemsAdapter(ViewGroup itemsContainer) {
        RecyclerModelAdapter adapter = new RecyclerModelAdapter();

        // A container of any other type gets no adapter attached, but the adapter is still
        // configured and returned to the holder.
        if(itemsContainer instanceof RecyclerView) {
            ((RecyclerView) itemsContainer).setAdapter(adapter);
        } else if(itemsContainer instanceof ViewPager2) {
            ((ViewPager2) itemsContainer).setAdapter(adapter);
        }

        // Delegates are registered after the adapter has been attached to the container.
        setupDelegates(adapter);

        return adapter;
    }
}
