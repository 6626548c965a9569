/*
 * Shows a titled row of player statistics with a button that opens the full list. The outer
 * delegate builds a PlayerStatsSummaryHolder, which owns a TableModelAdapter. That adapter renders
 * each PlayerStat into a horizontal LinearLayout through the nested item delegate and item holder.
 * Binding a PlayerStatsSummary sets the title and replaces the adapter's data with its stats. The
 * bottom button forwards its clicks to the delegate's viewAllClickListener.
 */
package com.evdavia.calciolibrary.views.player.viewholders.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerStatHolderDelegate.PlayerStat;

import java.util.ArrayList;

/**
 * Stats summary for players profile
 */

public class PlayerStatsSummaryHolderDelegate extends ModelViewHolderDelegate<PlayerStatsSummaryHolderDelegate.PlayerStatsSummary> {
    /**
     * Read when the button is clicked rather than when a holder is created, so it can be set or
     * replaced after holders already exist. While it is null, the button does nothing.
     */
    public View.OnClickListener viewAllClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_match_player_stats_summary, parent, false);

        return new PlayerStatsSummaryHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, PlayerStatsSummary item, int position) {
        PlayerStatsSummaryHolder summaryHolder = (PlayerStatsSummaryHolder) holder;
        summaryHolder.bind(item);
    }

    /**
     * The label becomes the row title, and each entry in stats becomes one cell of the horizontal
     * row.
     */
    public static class PlayerStatsSummary {
        public String label;
        public ArrayList<PlayerStat> stats;
    }

    public class PlayerStatsSummaryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * One adapter per holder, created once in the constructor and reused on every bind, so
         * rebinding only swaps its data.
         */
        TableModelAdapter modelAdapter;
        TextView titleView;

        public PlayerStatsSummaryHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.recycler_title);

            LinearLayout horizontalRoot = v.findViewById(R.id.recycler_horizontal);
            modelAdapter = new TableModelAdapter();
            // Each stat later passed to setData is a PlayerStat, the class registered here with
            // the item delegate. The root layout is set next so the cells are placed in the
            // horizontal container.
            modelAdapter.addDelegate(PlayerStat.class, new PlayerStatsSummaryItemHolderDelegate());
            modelAdapter.setRootLayout(horizontalRoot);

            // The holder acts as its own listener so the delegate's current viewAllClickListener
            // is looked up at click time.
            v.findViewById(R.id.recycler_bottom_button).setOnClickListener(this);
        }

        public void bind(PlayerStatsSummary summary) {
            titleView.setText(summary.label);
            modelAdapter.setData(summary.stats);
        }

        @Override
        public void onClick(View v) {
            if (viewAllClickListener != null) viewAllClickListener.onClick(v);
        }
    }

    /**
     * Static, so it keeps no reference to the outer delegate. It builds and fills one cell per
     * PlayerStat.
     */
    public static class PlayerStatsSummaryItemHolderDelegate extends ModelViewHolderDelegate<PlayerStat> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_match_player_stats_summary_item, parent, false);

            return new PlayerStatsSummaryItemHolder(v);
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, PlayerStat item, int position) {
            PlayerStatsSummaryItemHolder itemHolder = (PlayerStatsSummaryItemHolder) holder;
            itemHolder.bind(item);
        }
    }

    public static class PlayerStatsSummaryItemHolder extends RecyclerView.ViewHolder {
        TextView statLabel, statValue;

        public PlayerStatsSummaryItemHolder(View v) {
            super(v);
            statLabel = v.findViewById(R.id.stat_label);
            statValue = v.findViewById(R.id.stat_value);
        }

        public void bind(PlayerStat playerStat) {
            // Value and label are handed to the two TextViews as they are, with no formatting.
            statValue.setText(playerStat.value);
            statLabel.setText(playerStat.label);
        }
    }
}
