/*
 * Base for rows that show a list inside a horizontally scrolling RecyclerView. Subclasses choose a
 * model type that implements ListDataProvider and implement setupDelegates to register delegates
 * for the nested items. On each bind the holder builds a new RecyclerModelAdapter, lets
 * setupDelegates configure it, gives it the model's getData list and attaches it to the inner
 * RecyclerView.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

import java.util.List;

public abstract class HorizontalDataHolderDelegate<T extends HorizontalDataHolderDelegate.ListDataProvider> extends ModelViewHolderDelegate<T> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recyclerview_horizontal, parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item, int position) {
        ((HorizontalDataViewHolder)holder).setModel(item);
    }

    public abstract void setupDelegates(RecyclerModelAdapter manager);

    public class HorizontalDataViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public HorizontalDataViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_horizontal);

            // The title is always shown with the same string resource, whatever the model.
            TextView titleView = itemView.findViewById(R.id.recycler_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.term_transfers);

            // Tells the inner RecyclerView that its own size does not depend on its contents, so
            // content changes do not force the parent to lay it out again.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),RecyclerView.HORIZONTAL,false));
        }

        public void setModel(T item) {
            // A fresh adapter per bind means nothing from the previous model survives recycling,
            // at the cost of rebuilding the inner item views.
            RecyclerModelAdapter modelAdapter = new RecyclerModelAdapter();
            setupDelegates(modelAdapter);
            modelAdapter.setData(item.getData());
            recyclerView.setAdapter(modelAdapter);
        }
    }

    /**
     * The contract a model must meet; its raw List is passed straight to the nested adapter's
     * setData.
     */
    public interface ListDataProvider {

        List getData();
    }
}
