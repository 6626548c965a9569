/*
 * Provides the nested-items adapter as a TableModelAdapter that uses the container as its root
 * layout and has item backgrounds turned off. Subclasses register row delegates and supply child
 * data.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.view.ViewGroup;

import com.evdavia.calciolibrary.adapters.IModelItemsAdapter;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;

public abstract class BaseTableItemsHolderDelegate<T> extends BaseItemsHolderDelegate<T> {

    public BaseTableItemsHolderDelegate(int layoutId, int itemsViewGroupId, boolean embedInCard) {
        super(layoutId, itemsViewGroupId, embedInCard);
    }

    @Override
    public IModelItemsAdapter setupItemsAdapter(ViewGroup itemsContainer) {
        TableModelAdapter adapter = new TableModelAdapter();

        adapter.setApplyItemBg(false);
        adapter.setRootLayout(itemsContainer);

        // Delegates are registered after the root layout is set.
        setupDelegates(adapter);

        return adapter;
    }
}
