/*
 * Renders betting probabilities as a card of nested tables. The list holder passes each Bet to a
 * row holder, which writes the bet's name and passes its Odds to cell holders. Each cell shows its
 * value as a percentage, takes row width in proportion to that value, and fades with its position
 * in the row.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.graphics.Color;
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
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

public class MatchProbabilitiesListHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.Probabilities> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_probabilitieslist, parent, false);
        // The card wrapper becomes the holder's root view; the accent below is applied to it.
        itemView = ViewFactory.embedInCardView(itemView, parent);
        ViewFactory.setupCardAccent(itemView, Color.parseColor("#43A047"));
        return new MatchProbabilitiesListHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.Probabilities probabilities, int position) {
        ((MatchProbabilitiesListHolder) holder).bind(probabilities);
    }


    public static class MatchProbabilitiesListHolder extends RecyclerView.ViewHolder {

        TableModelAdapter adapter;

        public MatchProbabilitiesListHolder(View itemView) {
            super(itemView);

            this.adapter = new TableModelAdapter();
            this.adapter.addDelegate(MatchDetailsViewModel.Bet.class, new MatchProbabilitiesHolderDelegate());
            // Bet rows are placed inside the container with this id.
            this.adapter.setRootLayout((ViewGroup) itemView.findViewById(R.id.recycler_vertical));
        }


        public void bind(MatchDetailsViewModel.Probabilities probabilities) {
            // Copies the bets into a new untyped list before handing it to the adapter.
            ArrayList data = new ArrayList();
            data.addAll(probabilities.bets);
            this.adapter.setData(data);
        }
    }


    public static class MatchProbabilitiesHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.Bet> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchProbabilitiesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_probabilities, parent, false));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.Bet bet, int position) {
            ((MatchProbabilitiesHolder) holder).bind(bet);
        }
    }


    public static class MatchProbabilitiesHolder extends RecyclerView.ViewHolder {

        TextView betLabel;
        TableModelAdapter adapter;

        public MatchProbabilitiesHolder(View itemView) {
            super(itemView);

            this.betLabel = itemView.findViewById(R.id.bet_name);

            this.adapter = new TableModelAdapter();
            this.adapter.addDelegate(MatchDetailsViewModel.Odd.class, new MatchProbabilityHolderDelegate());
            // Odd cells are laid out inside this container.
            this.adapter.setRootLayout((ViewGroup) itemView.findViewById(R.id.probabilities_container));
        }


        public void bind(MatchDetailsViewModel.Bet bet) {
            this.betLabel.setText(bet.name);
            this.adapter.setData(bet.odds);
        }
    }


    public static class MatchProbabilityHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.Odd> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchProbabilityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_probability, parent, false));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.Odd odd, int position) {
            ((MatchProbabilityHolder) holder).bind(odd, position);
        }
    }




    public static class MatchProbabilityHolder extends RecyclerView.ViewHolder {

        View rootView, bgView;
        TextView labelView, nameView;

        public MatchProbabilityHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.bgView = itemView.findViewById(R.id.odd_value_container);
            this.labelView = itemView.findViewById(R.id.odd_value);
            this.nameView = itemView.findViewById(R.id.odd_name);
        }


        public void bind(MatchDetailsViewModel.Odd odd, int position) {
            // Opacity falls by 0.2 per position: position 0 gives 1.0, position 2 gives 0.6, and
            // position 5 or later gives 0 or less.
            float alpha = 1 - position * .2f;
            this.bgView.setAlpha(alpha);

            this.nameView.setText(odd.name);
            this.labelView.setText(odd.value + "%");

            // Width 0 with weight equal to the value shares the row in proportion: odds 50, 30 and
            // 20 get 50%, 30% and 20% of it. odd.value must be an integer string, or parseInt
            // throws NumberFormatException. These params assume the cell's parent is a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(odd.value));
            rootView.setLayoutParams(params);
        }
    }

}
