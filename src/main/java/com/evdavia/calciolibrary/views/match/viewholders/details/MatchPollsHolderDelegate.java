/*
 * Shows a set of polls as pages of a ViewPager2 inside one RecyclerView row, with previous and
 * next arrows and a position counter. Each page is drawn by MatchPollHolderDelegate with its
 * standings button on, or by GameFeaturedPollHolderDelegate for featured-poll items. Swiping is
 * turned off, so pages change only through the arrows, and each page change refreshes the counter.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameFeaturedPollHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.List;

/**
 * Delegate for MatchPolls rows; pollsType is copied onto each holder it creates.
 */
public class MatchPollsHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.MatchPolls> {

    CalcioMatchDay matchDay;
    public int pollsType;

    public MatchPollsHolderDelegate(){

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MatchPollsHolder h = new MatchPollsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_polls, parent,false));
        h.pollsType = pollsType;

        return h;
    }

    /**
     * Switches the delegate to inline-match polls and keeps the matchday; affects holders created
     * after the call.
     */
    public void setPollsForMatchday(CalcioMatchDay matchDay) {
        this.pollsType = MatchPollHolderDelegate.POLL_TYPE_INLINE_MATCH;
        this.matchDay = matchDay;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchPolls data, int position) {
        ((MatchPollsHolder)holder).bind(data);
    }

    public static class MatchPollsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewPager2 recyclerView;
        TextView pollsCounter;
        RecyclerModelAdapter adapter;
        View nextArrow;
        View prevArrow;
        public int pollsType;

        public MatchPollsHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recycler_horizontal);

            // Counter and arrow views are looked up and wired only in this branch.
            if(pollsType == MatchPollHolderDelegate.POLL_TYPE_STANDARD)
            {
                pollsCounter = v.findViewById(R.id.polls_counter);

                nextArrow = v.findViewById(R.id.arrow_next);
                prevArrow = v.findViewById(R.id.arrow_prev);
                nextArrow.setOnClickListener(this);
                prevArrow.setOnClickListener(this);


                // User swiping is disabled, so the arrows are the only way to change page.
                recyclerView.setUserInputEnabled(false);
                // Fires after each arrow step, keeping the counter in step with the current page.
                recyclerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        MatchPollsHolder.this.onPageChanged();
                    }

                });
            }


            adapter = new RecyclerModelAdapter();

            // Every poll page shows its standings button.
            MatchPollHolderDelegate matchPollDelegate = new MatchPollHolderDelegate(true);
            matchPollDelegate.pollsType = pollsType;

            adapter.addDelegate(GamePoll.class, matchPollDelegate);
            adapter.addDelegate(GameStandingsViewModel.GameFeaturedPoll.class, new GameFeaturedPollHolderDelegate());

            recyclerView.setAdapter(adapter);
        }

        private void onPageChanged(){
            refreshCounter();
        }

        /**
         * With more than one page the counter and both arrows show; cur + 1 is added as ints
         * before string concatenation, so page 0 of 3 reads 1/3. With one page or none all three
         * are hidden.
         */
        private void refreshCounter() {
            int count = adapter.getItemCount();
            if(count > 1) {
                pollsCounter.setVisibility(View.VISIBLE);

                nextArrow.setVisibility(View.VISIBLE);
                prevArrow.setVisibility(View.VISIBLE);

                int cur = recyclerView.getCurrentItem();
                pollsCounter.setText(cur + 1 + "/" + count);
            }else{
                pollsCounter.setVisibility(View.GONE);
                nextArrow.setVisibility(View.GONE);
                prevArrow.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces the pages, then updates the counter for the new count.
         */
        public void bind(List data)
        {
            adapter.setData(data);
            refreshCounter();
        }

        @Override
        public void onClick(View view) {
            // Clicks from any other view leave delta at 0 and change nothing; this code does not
            // wrap from the last page to the first.
            int delta = 0;
            if (view == nextArrow) {
                delta = 1;
            } else if (view == prevArrow) {
                delta = -1;
            }

            if (delta != 0)
                recyclerView.setCurrentItem(recyclerView.getCurrentItem() + delta);
        }
    }
}
