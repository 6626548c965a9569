/*
 * CarouselHolder uses the RecyclerView from NewsCarouselHolderDelegate as the whole row and
 * attaches one TransferCarouselAdapter to it. Binding a TransferCarousel hands its transfers list
 * to that adapter, which refreshes every card. Each TransferItemHolder fills player, source team,
 * destination team, date and value, and keeps the bound transfer so a click can open its player.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.news.TransferCarousel;

import java.util.ArrayList;

/**
 * Delegate that shows a TransferCarousel as one list row holding a horizontal list of transfer
 * cards; a tap on a card opens the player.
 */
public class TransferCarouselHolderDelegate extends ModelViewHolderDelegate<TransferCarousel> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder per row; the adapter inside it is reused by later binds.
        return new CarouselHolder(parent);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, TransferCarousel model, int position) {
        ((CarouselHolder) holder).adapter.setData(model.transfers);
    }

    public static class CarouselHolder extends RecyclerView.ViewHolder {
        TransferCarouselAdapter adapter;

        public CarouselHolder(ViewGroup parent) {
            // The row view is the RecyclerView itself, which is why itemView is cast to
            // RecyclerView below.
            super(NewsCarouselHolderDelegate.CarouselHolder.createRecyclerView(parent));
            adapter = new TransferCarouselAdapter();
            ((RecyclerView) itemView).setAdapter(adapter);
        }
    }

    public static class TransferCarouselAdapter extends RecyclerView.Adapter<TransferItemHolder> {
        /**
         * Starts empty so getItemCount has a list to count before the first setData.
         */
        ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transfers = new ArrayList<>();

        @Override
        public int getItemCount() {
            return transfers.size();
        }

        public void setData(ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transfers) {
            // Keeps a reference to the caller's list and redraws every card with
            // notifyDataSetChanged.
            this.transfers = transfers;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull TransferItemHolder holder, int position) {
            holder.bind(transfers.get(position));
        }

        @NonNull
        @Override
        public TransferItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_carousel_transfer_item, parent, false);
            return new TransferItemHolder(itemView);
        }
    }

    public static class TransferItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The transfer from the latest bind. onClick reads it at click time, so a recycled holder
         * opens the transfer it currently shows.
         */
        CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer;
        ImageView playerPhoto, fromLogo, toLogo;
        TextView playerName, fromName, toName, dateView, valueView;

        public TransferItemHolder(View itemView) {
            super(itemView);
            playerPhoto = itemView.findViewById(R.id.transfer_player_photo);
            playerName = itemView.findViewById(R.id.transfer_player_name);
            fromLogo = itemView.findViewById(R.id.transfer_from_logo);
            fromName = itemView.findViewById(R.id.transfer_from_name);
            toLogo = itemView.findViewById(R.id.transfer_to_logo);
            toName = itemView.findViewById(R.id.transfer_to_name);
            dateView = itemView.findViewById(R.id.transfer_date);
            valueView = itemView.findViewById(R.id.transfer_value);
            // The holder is its own click listener, set once here instead of on every bind.
            itemView.setOnClickListener(this);
        }

        public void bind(CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer) {
            this.transfer = transfer;
            // Player and both teams may be null; then null text and a null id are passed on.
            playerName.setText(transfer.player != null ? transfer.player.name : null);
            ImageBindingAdapterUtils.setPlayerImageId(playerPhoto, transfer.player != null ? transfer.player.id : null);
            fromName.setText(transfer.fromTeam != null ? transfer.fromTeam.name : null);
            // The team name argument is null here because the name is set on its own TextView.
            ImageBindingAdapterUtils.setTeamImageIdAndName(fromLogo, transfer.fromTeam != null ? transfer.fromTeam.id : null, null);
            toName.setText(transfer.toTeam != null ? transfer.toTeam.name : null);
            ImageBindingAdapterUtils.setTeamImageIdAndName(toLogo, transfer.toTeam != null ? transfer.toTeam.id : null, null);
            dateView.setText(transfer.formattedDate());
            valueView.setText(transfer.formattedValue());
            // The value is shown only when it is above zero; zero or a negative value uses GONE,
            // so it takes no space.
            valueView.setVisibility(transfer.value > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Passes the player of the last bound transfer, whatever its value.
            NavigationUtils.showPlayer(v.getContext(), transfer.player);
        }
    }
}
