/*
 * Shows a competition's latest player transfers as a horizontal strip inside one list item. The
 * strip ends with a button that opens LeagueTransfersActivity. Each time an item is bound,
 * setModel builds a new RecyclerModelAdapter. That adapter routes Transfer items to a data-bound
 * card and String items to the button, and is fed the transfers followed by one "button" string.
 * Tapping a card opens that player through NavigationUtils. The competition field is read only
 * when the button is tapped, so the caller must set it before then.
 */
package com.evdavia.calciolibrary.views.home.matchday.viewholders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.LeagueTransfersActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemCompetitionLatestTransfersBinding;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.components.OptionTextView;

import java.util.ArrayList;

public class PlayerTransfersHolderDelegate extends ModelViewHolderDelegate<CalcioPlayerData.CalcioPlayerTransfers> {

    /**
     * Put into the intent as the "competition" extra when the trailing button is clicked. It is
     * read at click time, not when the item is bound.
     */
    public CalcioCompetition competition;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerTransfersListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_matchday_extra_transfers, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayerData.CalcioPlayerTransfers model, int index) {
        ((PlayerTransfersListHolder)holder).setModel(model);
    }

    /**
     * This is a non-static inner class so that the anonymous adapter's click handler can reach the
     * outer competition field.
     */
    public class PlayerTransfersListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public PlayerTransfersListHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recycler_horizontal);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        public void setModel(CalcioPlayerData.CalcioPlayerTransfers item) {
            // A fresh adapter is built for each bind. Its instance initializer registers both
            // delegates and sets the data while the adapter is being constructed.
            recyclerView.setAdapter(new RecyclerModelAdapter() {
                {
                    addDelegate(CalcioPlayerData.CalcioPlayerTransfers.Transfer.class, new PlayerTransferHolderDelegate());
                    // The adapter picks this delegate for the String entry by its class.
                    // onItemClick ignores the string's value.
                    addDelegate(String.class, new BaseItemHolderDelegate(R.layout.listitem_competition_latest_transfers_button, false) {
                        @Override
                        public void onItemClick(@NonNull Object model) {
                            Context context = recyclerView.getContext();
                            Intent intent = new Intent(context, LeagueTransfersActivity.class);
                            intent.putExtra("competition", competition);
                            context.startActivity(intent);
                        }
                    });
                    ArrayList<Object> objects = new ArrayList<>();
                    // item.data must be non-null, because ArrayList.addAll throws
                    // NullPointerException on null.
                    objects.addAll(item.data);
                    // Appended after all transfers, so the button is always last. For example, 3
                    // transfers give 4 items, with the button at index 3.
                    objects.add("button");
                    setData(objects);
                }
            });
        }
    }

    public class PlayerTransferHolderDelegate extends ModelViewHolderDelegate<CalcioPlayerData.CalcioPlayerTransfers.Transfer> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The binding is inflated without a parent view.
            return new TeamTopPlayerHolder(ListitemCompetitionLatestTransfersBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayerData.CalcioPlayerTransfers.Transfer model, int index) {
            ((TeamTopPlayerHolder)holder).bind(model);
        }
    }

    /**
     * The whole card is the click target. onClick uses whichever transfer was bound most recently.
     */
    public class TeamTopPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CalcioPlayerData.CalcioPlayerTransfers.Transfer model;
        ListitemCompetitionLatestTransfersBinding binding;
        OptionTextView scoreView;

        public TeamTopPlayerHolder(ListitemCompetitionLatestTransfersBinding binding) {
            super(binding.getRoot());
            itemView.setOnClickListener(this);
            scoreView = itemView.findViewById(R.id.match_score);
            this.binding = binding;
        }


        public void bind(CalcioPlayerData.CalcioPlayerTransfers.Transfer model) {
            // Kept so that onClick can read the player of the current transfer.
            this.model = model;
            binding.setItem(model);
            // Applies the binding right away rather than on the next frame, so a recycled card
            // does not briefly show the previous transfer.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            NavigationUtils.showPlayer(v.getContext(), model.player);
        }

    }

}
