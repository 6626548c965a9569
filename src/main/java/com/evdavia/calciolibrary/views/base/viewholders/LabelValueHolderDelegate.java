/*
 * Renders LabeledValue models through the ListitemLabeledValue data binding. onCreateViewHolder
 * inflates the binding and keeps it in a LabeledValueHolder, and onModelBindViewHolder passes each
 * model to bind, which sets it as the binding's item so the layout's expressions fill in the
 * views.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemLabeledValueBinding;
import com.evdavia.calciolibrary.model.base.LabeledValue;

public class LabelValueHolderDelegate extends ModelViewHolderDelegate<LabeledValue> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params from the root of the item layout
        // are applied against the RecyclerView.
        return new LabeledValueHolder(ListitemLabeledValueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, LabeledValue model, int position) {
        // Relies on the holder having been made by onCreateViewHolder above; a holder of another
        // type fails the cast.
        LabeledValueHolder h = (LabeledValueHolder) holder;
        h.bind(model);
    }

    public class LabeledValueHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bind can reach the generated binding without repeated view lookups.
         */
        ListitemLabeledValueBinding binding;
        public LabeledValueHolder(ListitemLabeledValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(LabeledValue labeledValue) {
            binding.setItem(labeledValue);
        }
    }
}
