/*
 * Lists candidate players for picking in match stats. Each row shows the player through data
 * binding plus a localized role label, and a tap anywhere in the row reports its
 * CalcioMatchPlayerStats through PlayerPickerListener. The delegate's listener is copied into each
 * holder when the holder is created.
 */
package com.evdavia.calciolibrary.views.match.viewholders.playerperformance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerPickerItemBinding;
import com.evdavia.calciolibrary.model.CalcioMatchPlayerStats;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class PlayerPickerItemHolderDelegate extends ModelViewHolderDelegate<CalcioMatchPlayerStats> {
    /**
     * Must be set before rows are created, because later changes don't reach existing holders.
     */
    public PlayerPickerListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlayerPickerItemHolder holder = new PlayerPickerItemHolder(ListitemMatchPlayerStatPlayerPickerItemBinding.inflate(LayoutInflater.from(parent.getContext())));
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatchPlayerStats model, int position) {
        PlayerPickerItemHolder pHolder = (PlayerPickerItemHolder) holder;
        pHolder.bind(model);
    }

    public static class PlayerPickerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView roleLabel;
        ListitemMatchPlayerStatPlayerPickerItemBinding binding;
        CalcioMatchPlayerStats item;

        public PlayerPickerListener listener;

        public PlayerPickerItemHolder(ListitemMatchPlayerStatPlayerPickerItemBinding binding) {
            super(binding.getRoot());
            // The whole row root is the click target.
            binding.getRoot().setOnClickListener(this);

            roleLabel = binding.getRoot().findViewById(R.id.player_role);

            this.binding = binding;
        }

        public void bind(CalcioMatchPlayerStats model) {
            item = model;

            // model and model.player must be non-null. ViewFactory maps roleId to a string
            // resource, which becomes the role label text.
            binding.setItem(model.player);
            roleLabel.setText(ViewFactory.playerRoleResourceId(model.player.roleId));
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no listener is set. Otherwise it reports the item from the most
            // recent bind, so a recycled row reports the player it shows now.
            if(listener != null)
                listener.playerPicked(item);
        }
    }

    public interface PlayerPickerListener {
        void playerPicked(CalcioMatchPlayerStats playerStats);
    }
}
