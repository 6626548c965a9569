/*
 * Builds rows showing one MatchOddValue each, all tied to a single CalcioMatch. The owner sets
 * that match on the delegate with setMatch. Each bind then passes the match to the holder together
 * with the odd value. A tap on a row opens the match screen at its odds section. Rows bound before
 * setMatch carry a null match and ignore taps.
 */
package com.evdavia.calciolibrary.fragments.live.viewholders.odds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemLiveMatchOddBinding;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.MatchOddValue;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.match.MatchMultiView;

public class MatchOddValueHolderDelegate extends ModelViewHolderDelegate<MatchOddValue> {

    /**
     * This match is shared by every row this delegate binds. Changing it affects only rows bound
     * afterwards.
     */
    CalcioMatch match;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchOddValueHolder(ListitemLiveMatchOddBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    public void setMatch(CalcioMatch match) {
        this.match = match;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchOddValue model, int index) {
        ((MatchOddValueHolder) holder).setItem(model, match);
    }

    /**
     * Holds the match separately from the binding, because the layout only receives the odd value
     * while navigation needs the whole match.
     */
    public static class MatchOddValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private static final String TAG = MatchOddValueHolder.class.getSimpleName();
        ListitemLiveMatchOddBinding binding;
        CalcioMatch match;

        public MatchOddValueHolder(ListitemLiveMatchOddBinding binding) {
            super(binding.getRoot());
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // With no match bound, the tap does nothing instead of navigating.
            if(match != null) {
                Context ctx = v.getContext();
                NavigationUtils.showMatch(ctx,
                        match,
                        match.getMatchdayName(),
                        MatchMultiView.SECTION_ODDS);
            }
        }

        public void setItem(MatchOddValue item, CalcioMatch match) {
            this.match = match;
            binding.setItem(item);
            // Applies the new item right away instead of on the next frame, so a recycled row
            // never shows the previous odd value, even briefly.
            binding.executePendingBindings();
        }
    }
}
