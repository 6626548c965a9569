/*
 * Shows a CalcioChoiceList as one row backed by a ChoiceHorizontalList view built in code, not
 * inflated from a layout. The holder keeps that view and forwards each bound model to
 * setChoiceList, so ChoiceHorizontalList decides how the choices are drawn.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.views.components.ChoiceHorizontalList;

public class ChoiceListHolderDelegate extends ModelViewHolderDelegate<CalcioChoiceList> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built from the parent's context with no layout inflated, so the row's whole look comes
        // from ChoiceHorizontalList itself.
        return new ActionListViewHolder(new ChoiceHorizontalList(parent.getContext()));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioChoiceList item, int position) {
        ((ActionListViewHolder)holder).setItem(item);
    }

    public class ActionListViewHolder extends RecyclerView.ViewHolder {

        private static final String TAG = "ActionListViewHolder";
        ChoiceHorizontalList view;

        public ActionListViewHolder(ChoiceHorizontalList itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * Called on every bind, so a recycled holder simply receives the new list in place of the
         * old one.
         */
        public void setItem(CalcioChoiceList item) {
            this.view.setChoiceList(item);
        }
    }

}
