/*
 * Shows CalcioNavigationAction models as clickable rows and runs the bound action when a row is
 * tapped. onCreateViewHolder builds a ButtonHolder around the ListitemAction binding.
 * onModelBindViewHolder passes the model to bind, which stores it and sets it on the binding. A
 * tap on the row root hands that stored action to NavigationUtils.performAction with the view's
 * context.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemActionBinding;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.utils.NavigationUtils;

public class NavigationActionHolderDelegate extends ModelViewHolderDelegate<CalcioNavigationAction> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ButtonHolder(ListitemActionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioNavigationAction model, int position) {
        ButtonHolder h = (ButtonHolder) holder;
        h.bind(model);
    }

    public class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemActionBinding binding;
        CalcioNavigationAction action;

        public ButtonHolder(ListitemActionBinding binding) {
            super(binding.getRoot());
            // The listener is attached once per holder; because onClick reads the action field, a
            // recycled row acts on the action from its latest bind.
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;
        }

        public void bind(CalcioNavigationAction action) {
            this.action = action;
            binding.setItem(action);
        }

        @Override
        public void onClick(View view) {
            NavigationUtils.performAction(view.getContext(), action);
        }
    }
}
