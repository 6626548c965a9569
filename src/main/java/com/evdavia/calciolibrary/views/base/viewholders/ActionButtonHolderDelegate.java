/*
 * Turns each CalcioAction in a list into a data-bound button row. onCreateViewHolder inflates the
 * generated binding and wraps it in a ButtonHolder. onModelBindViewHolder then passes the action
 * to that holder, which sets it as the binding's item variable so the layout's binding expressions
 * render it.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemActionButtonBinding;
import com.evdavia.calciolibrary.model.CalcioAction;

public class ActionButtonHolderDelegate extends ModelViewHolderDelegate<CalcioAction> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params of the root are
        // resolved against the RecyclerView.
        ListitemActionButtonBinding binding = ListitemActionButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ButtonHolder(binding);
    }

    /**
     * The cast assumes the holder came from this delegate's onCreateViewHolder; a holder of any
     * other type would throw ClassCastException.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioAction item, int position) {
        ((ButtonHolder)holder).bind(item);
    }

    /**
     * Keeps the binding so that rebinding a recycled holder only swaps the item variable, with no
     * view lookups.
     */
    public class ButtonHolder extends RecyclerView.ViewHolder {

        ListitemActionButtonBinding binding;

        public ButtonHolder(ListitemActionButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CalcioAction actionButton) {
            this.binding.setItem(actionButton);
        }
    }
}
