/*
 * Shows one player transfer as a data-bound list row. The delegate inflates the binding and wraps
 * it in a PlayerTransferHolder, and each bind hands the transfer to the binding's item variable.
 */
package com.evdavia.calciolibrary.views.player.viewholders.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemPlayerTransferBinding;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

public class PlayerTransferHolderDelegate extends ModelViewHolderDelegate<CalcioPlayerData.CalcioPlayerTransfers.Transfer> {

    private static final String TAG = "PlayerTransferHolderDel";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListitemPlayerTransferBinding binding = ListitemPlayerTransferBinding.inflate(LayoutInflater.from(parent.getContext()));

        return new PlayerTransferHolder(binding);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer, int position) {
        PlayerTransferHolder playerTransferHolder = (PlayerTransferHolder) holder;

        playerTransferHolder.bind(transfer);
    }

    public static class PlayerTransferHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that each bind can set a new item on the same inflated views when RecyclerView
         * recycles the row.
         */
        ListitemPlayerTransferBinding binding;

        public PlayerTransferHolder(ListitemPlayerTransferBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer) {
            binding.setItem(transfer);
            // executePendingBindings applies the new item immediately instead of waiting for the
            // next frame, so the row's views show this transfer before RecyclerView measures and
            // draws it.
            binding.executePendingBindings();
        }
    }
}
