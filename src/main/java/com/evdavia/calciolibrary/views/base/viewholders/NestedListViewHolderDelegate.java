/*
 * Embeds a whole ListView as one RecyclerView row, with the ListModelAdapter model serving as that
 * ListView's adapter. onCreateViewHolder inflates the nested-list layout, and
 * onModelBindViewHolder attaches the model's adapter to it.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class NestedListViewHolderDelegate extends ModelViewHolderDelegate<ListModelAdapter> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NestedListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_nested_listview, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ListModelAdapter model, int position) {
        NestedListHolder h = (NestedListHolder) holder;
        h.bind(model);
    }

    public class NestedListHolder extends RecyclerView.ViewHolder {

        ListView listView;
        public NestedListHolder(View itemView) {
            super(itemView);

            // The inflated layout's root must itself be a ListView, since the item view is cast
            // directly rather than searched for a child.
            listView = (ListView) itemView;
        }

        public void bind(ListModelAdapter adapter) {
            // Rebinding a recycled row replaces whatever adapter it showed before.
            listView.setAdapter(adapter);
        }

    }
}
