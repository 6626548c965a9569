/*
 * Inflates one data-bound layout per list item, optionally wraps its root in a card, binds each
 * model item to the layout's item variable and forwards taps on the root to onItemClick. The
 * adapter calls onCreateViewHolder and later onModelBindViewHolder, and the inner holder keeps the
 * last bound item so that a click reports the item currently shown.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class BaseItemHolderDelegate<T> extends ModelViewHolderDelegate<T> {

    int layoutId;

    boolean embedInCard;

    public BaseItemHolderDelegate(int layoutId) {
        this(layoutId, false);
    }

    public BaseItemHolderDelegate(int layoutId, boolean embedInCard) {
        this.layoutId = layoutId;
        this.embedInCard = embedInCard;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with no parent and attachToRoot false, so getRoot().getParent()
        // in the holder is null when the root is embedded in a card.
        return new BaseItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, null, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item, int position) {
        ((BaseItemViewHolder) holder).bind(item);
    }

    /**
     * Does nothing by default. Subclasses override it to react to taps. It receives null if the
     * holder is clicked before its first bind.
     */
    public void onItemClick(T theItem) {
    }

    public class BaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewDataBinding binding;

        T item;

        public BaseItemViewHolder(ViewDataBinding binding) {
            super(embedInCard ? ViewFactory.embedInCardView(binding.getRoot(), (ViewGroup) binding.getRoot().getParent()) : binding.getRoot());

            View root = binding.getRoot();

            // The listener is on the binding root, not on itemView, and the two differ when
            // embedInCard wraps the root.
            root.setOnClickListener(this);

            this.binding = binding;
        }

        public void bind(T item) {

            this.item = item;
            binding.setVariable(BR.item, item);
            // Applies the new item now rather than on the next frame, so a recycled holder does
            // not briefly show the previous item.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            onItemClick(item);
        }
    }
}
