/*
 * Exposes ModelProxyAdapter's delegate-based items through ListView's BaseAdapter API. It creates
 * RecyclerView view holders and keeps each one in its row view's tag, so a recycled view is
 * rebound without a new holder.
 */
package com.evdavia.calciolibrary.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.List;

public class ListModelAdapter extends BaseAdapter implements IModelItemsAdapter {

    ModelProxyAdapter proxy = new ModelProxyAdapter();

    public ListModelAdapter() {

    }

    @Override
    public void addDelegate(Class type, ModelViewHolderDelegate delegate) {
        proxy.addDelegate(type, delegate);
    }

    @Override
    public int getCount() {
        return proxy.getCount();
    }

    @Override
    public Object getItem(int i) {
        return proxy.getItem(i);
    }

    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        return proxy.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return proxy.getItemViewType(position);
    }

    /**
     * A new view gets its holder from the delegate that owns viewType. A recycled view reuses the
     * holder in its tag, which matches because ListView hands back only views of the same item
     * type. Rows whose holder also implements View.OnClickListener get the position-based
     * alternate background.
     */
    @Override
    public View getView(int pos, View v, ViewGroup vg) {

        boolean isClickableHolder = false;
        int viewType = getItemViewType(pos);
        if (v == null) {

            RecyclerView.ViewHolder holder = proxy.onCreateViewHolder(vg, viewType);
            // Computed again below from the tag, so recycled views also get the alternate background.
            isClickableHolder = holder instanceof View.OnClickListener;
            v = holder.itemView;
            v.setTag(holder);
        }

        proxy.onBindViewHolder((RecyclerView.ViewHolder) v.getTag(), pos);
        isClickableHolder = v.getTag() instanceof View.OnClickListener;

        if (isClickableHolder) {
            ViewFactory.setViewAlternateBg(v, pos);
        }

        return v;
    }

    /**
     * Replaces the item list with the given list itself and redraws.
     */
    public void setData(List data) {
        proxy.setData(data);
        notifyDataSetChanged();
    }
}
