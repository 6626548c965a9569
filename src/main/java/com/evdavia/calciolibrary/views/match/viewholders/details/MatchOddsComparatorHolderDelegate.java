/*
 * Renders the odds comparison card: a list of bookmakers, each with its logo and a row of odds
 * values. Three nested levels share one pattern, where a delegate inflates a layout and creates a
 * holder, and that holder's own TableModelAdapter renders the next level into a container inside
 * it. The card lists ComparatorSource entries, and each source lists Odd entries. The card shows
 * at most three sources, and its footer button hands the tap to selectMatchMultiSection. Taps on
 * any odd value are routed to the listener of the enclosing source holder.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

public class MatchOddsComparatorHolderDelegate extends MatchDetailsViewHolderDelegate<MatchDetailsViewModel.OddsComparator> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_oddscomparator, parent, false);

        // return the holder
        return new MatchOddsComparatorHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.OddsComparator model, int position) {
        ((MatchOddsComparatorHolder)holder).bind(model);
    }

    public class MatchOddsComparatorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TableModelAdapter adapter;

        public MatchOddsComparatorHolder(View itemView) {
            super(itemView);

            // reference to recycler root layout
            ViewGroup vertical = itemView.findViewById(R.id.recycler_vertical);

            // prepare the adapter
            adapter = new TableModelAdapter(){
                // Caps the rows the nested list renders: five sources give three rows, two sources
                // give two.
                @Override
                public int getItemCount() {
                    // show at most 3 items
                    return Math.min(super.getItemCount(), 3);
                }
            };
            // bind click event to footer
            itemView.findViewById(R.id.recycler_bottom_button).setOnClickListener(this);
            // build the adapter
            adapter.addDelegate(MatchDetailsViewModel.ComparatorSource.class, new MatchOddsComparatorItemHolderDelegate());
            adapter.setRootLayout(vertical);
        }

        public void bind(MatchDetailsViewModel.OddsComparator model) {
            // Replaces the source list on each bind; the three-row cap still applies.
            adapter.setData(model.betSources);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the fixed value 7 to selectMatchMultiSection.
            selectMatchMultiSection(v, 7);
        }
    }

    /**
     * Inner class, so every item delegate instance is tied to an instance of the card delegate.
     */
    public class MatchOddsComparatorItemHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.ComparatorSource> {
        @NonNull
        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflate layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_oddscomparator_item, parent, false);

            // return the holder
            return new MatchOddsComparatorItemHolder(itemView);
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.ComparatorSource model, int position) {
            ((MatchOddsComparatorItemHolder)holder).bind(model);
        }
    }

    public class MatchOddsComparatorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Last bound source, read by onClick when a value in this row is tapped.
         */
        MatchDetailsViewModel.ComparatorSource comparatorSource;

        ImageView betSourceIcon;

        TableModelAdapter adapter;

        public MatchOddsComparatorItemHolder(View itemView) {
            super(itemView);

            // reference to recycler root layout
            ViewGroup vertical = itemView.findViewById(R.id.match_odds_recycler_view);

            // prepare the adapter
            adapter = new TableModelAdapter();
            // build the adapter
            adapter.addDelegate(MatchDetailsViewModel.Odd.class, new MatchOddsComparatorValueHolderDelegate());
            adapter.setRootLayout(vertical);

            betSourceIcon = itemView.findViewById(R.id.bet_source_icon);
        }

        public void bind(MatchDetailsViewModel.ComparatorSource model) {
            this.comparatorSource = model;

            // The logo URL comes from the bookmaker_logo template keyed by the bookmaker's code;
            // betSource must be non-null here, since it is used without a check.
            ImageRetriever.getInstance(betSourceIcon.getContext()).loadCachedImage(URLFactory.getBaseURL("bookmaker_logo", "[id]", model.betSource.code),  betSourceIcon);

            // The odds of this bookmaker replace the inner adapter's data.
            adapter.setData(model.odds);
        }

        @Override
        public void onClick(View v) {
            // Reads the source from the last bind; a null betSource is skipped.
            CalcioBetSource betSource = comparatorSource.betSource;
            if (betSource!=null) {
                String url = betSource.link;
            }
        }

        /**
         * Declared inside the item holder so each value holder it creates can reach that enclosing
         * holder.
         */
        public class MatchOddsComparatorValueHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.Odd> {
            @NonNull
            @Override
            @SuppressWarnings({"rawtypes", "unchecked"})
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // inflate layout
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_oddscomparator_oddvalue, parent, false);

                // return the holder
                return new MatchOddsComparatorValueHolder(itemView);
            }

            @Override
            public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.Odd model, int position) {
                ((MatchOddsComparatorValueHolder)holder).bind(model);
            }
        }

        public class MatchOddsComparatorValueHolder extends RecyclerView.ViewHolder {

            TextView nameLabel;
            TextView valueLabel;

            public MatchOddsComparatorValueHolder(View itemView) {
                super(itemView);

                // Every odd cell forwards its taps to the bookmaker row holder whose delegate
                // created it.
                itemView.setOnClickListener(MatchOddsComparatorItemHolder.this);

                nameLabel = itemView.findViewById(R.id.odd_name);
                valueLabel = itemView.findViewById(R.id.odd_value);
            }

            public void bind(MatchDetailsViewModel.Odd model) {
                nameLabel.setText(model.name);
                // The number's text formatting comes from the model's getStringFloatValue.
                valueLabel.setText(model.getStringFloatValue());
            }
        }
    }
}
