/*
 * Builds list items that each hold a nested collection. It inflates a data-bound layout, may wrap
 * it in a card, finds the container with itemsViewGroupId and asks the subclass for an inner
 * IModelItemsAdapter for that container. While each holder is constructed, onItemViewCreated runs
 * first and setupItemsAdapter second. On every bind, the outer item goes to the binding and
 * getItemsData supplies the list for the inner adapter. Subclasses choose the container and
 * adapter, register inner delegates and extract the child list.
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
import com.evdavia.calciolibrary.adapters.IModelItemsAdapter;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.List;

public abstract class BaseItemsHolderDelegate<T> extends ModelViewHolderDelegate<T> {

    int layoutId;

    boolean embedInCard;

    int itemsViewGroupId;

    public BaseItemsHolderDelegate(int layoutId, int itemsViewGroupId, boolean embedInCard) {
        this.itemsViewGroupId = itemsViewGroupId;
        this.layoutId = layoutId;
        this.embedInCard = embedInCard;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new BaseItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, null, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item, int position) {

        ((BaseItemViewHolder) holder).bind(item);
    }

    public abstract void setupDelegates(IModelItemsAdapter adapter);

    public void onItemViewCreated(View view) {
    }

    /**
     * Returns the list handed to the inner adapter for one outer item.
     */
    public abstract List getItemsData(T item);

    public abstract IModelItemsAdapter setupItemsAdapter(ViewGroup itemsContainer);

    public class BaseItemViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        IModelItemsAdapter adapter;

        public BaseItemViewHolder(ViewDataBinding binding) {
            super(embedInCard ? ViewFactory.embedInCardView(binding.getRoot(), (ViewGroup) binding.getRoot().getParent()) : binding.getRoot());

            View root = binding.getRoot();

            onItemViewCreated(root);

            // Runs once per created holder, not once per bind, so one inner adapter serves every
            // item later bound to this holder. findViewById gives null if itemsViewGroupId is not
            // in the layout.
            adapter = setupItemsAdapter((ViewGroup) root.findViewById(itemsViewGroupId));

            this.binding = binding;
        }

        public void bind(T item) {

            binding.setVariable(BR.item, item);
            // Each bind replaces the inner adapter's data before executePendingBindings flushes
            // the outer binding.
            adapter.setData(getItemsData(item));
            binding.executePendingBindings();
        }
    }

    /**
     * Describes a titled collection whose children are exposed through getData.
     */
    public interface IBindableItemsCollection {
        List getData();

        String getTitle();
    }
}
