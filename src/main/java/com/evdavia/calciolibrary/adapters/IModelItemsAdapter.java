/*
 * Common contract of the model adapters: register a view-holder delegate for each item class, then
 * supply the item list.
 */
package com.evdavia.calciolibrary.adapters;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

import java.util.List;

public interface IModelItemsAdapter {

    void addDelegate(Class type, ModelViewHolderDelegate delegate);

    void setData(List data);
}
