/*
 * Renders the currently picked player in a match-stats picker row and passes taps on to a
 * PlayerPickedListener. The delegate holds a listener and an isCancelButton flag.
 * onCreateViewHolder copies the listener into each new holder, and every bind reapplies the flag
 * so the button reads cancel or select. The holder's onClick maps the tapped view to one of three
 * listener callbacks.
 */
package com.evdavia.calciolibrary.views.match.viewholders.playerperformance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerPickedItemBinding;
import com.evdavia.calciolibrary.model.CalcioMatchPlayerStats;

public class PlayerPickedItemHolderDelegate extends ModelViewHolderDelegate<CalcioMatchPlayerStats> {
    /**
     * Read on every bind, so a change takes effect the next time rows rebind.
     */
    public boolean isCancelButton = false;

    /**
     * Copied into each holder only when the holder is created, so holders created before a
     * reassignment keep the old listener.
     */
    public PlayerPickedListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlayerPickedItemHolder holder = new PlayerPickedItemHolder(ListitemMatchPlayerStatPlayerPickedItemBinding.inflate(LayoutInflater.from(parent.getContext())));
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatchPlayerStats model, int position) {
        PlayerPickedItemHolder pHolder = (PlayerPickedItemHolder) holder;
        pHolder.bind(model);
        pHolder.setIsCancelButton(isCancelButton);
    }

    public static class PlayerPickedItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View playerContainer;
        View cancelButton;
        MaterialButton button;
        ListitemMatchPlayerStatPlayerPickedItemBinding binding;
        CalcioMatchPlayerStats item;

        public PlayerPickedListener listener;

        public PlayerPickedItemHolder(ListitemMatchPlayerStatPlayerPickedItemBinding binding) {
            super(binding.getRoot());

            View root = binding.getRoot();

            button = root.findViewById(R.id.select_button);
            cancelButton = root.findViewById(R.id.cancel_button);
            playerContainer = root.findViewById(R.id.player_container);

            playerContainer.setOnClickListener(this);

            button.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            this.binding = binding;
        }

        public void bind(CalcioMatchPlayerStats model) {
            item = model;

            // With a null model, the binding keeps its previous item, but the container visibility
            // is still reset below.
            if(item != null)
                binding.setItem(model.player);

            // The player container is hidden on every bind, whatever the model is.
            playerContainer.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set. Views are matched by identity against the
            // three registered views, and playerClicked passes the item from the last bind, which
            // may be null.
            if(listener != null) {
                if (v == playerContainer)
                    listener.playerClicked(item);
                else if (v == button)
                    listener.buttonClicked();
                else if (v == cancelButton)
                    listener.playerCanceled();
            }
        }

        public void setIsCancelButton(boolean cancel) {
            // True shows the cancel string and false the select string. Only the label changes:
            // taps on this button still go to buttonClicked, while the separate cancel button
            // calls playerCanceled.
            button.setText(cancel ? R.string.cancel : R.string.select);
        }
    }

    /**
     * One callback for each tappable view: the player container, the select button and the cancel
     * button.
     */
    public interface PlayerPickedListener {
        void playerClicked(CalcioMatchPlayerStats playerStats);
        void playerCanceled();
        void buttonClicked();
    }
}
