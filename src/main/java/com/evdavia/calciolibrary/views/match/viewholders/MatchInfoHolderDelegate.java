/*
 * Shows each CalcioMatch in a RecyclerView as a clickable result row: onCreateViewHolder inflates
 * the row and wraps it with ViewFactory.embedInCardView, onModelBindViewHolder hands the match to
 * the holder, and a click opens that match through NavigationUtils.
 */
package com.evdavia.calciolibrary.views.match.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class MatchInfoHolderDelegate extends ModelViewHolderDelegate<CalcioMatch> {
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatch model, int position) {
        // The cast holds only for holders made by this delegate's onCreateViewHolder.
        MatchInfoHolder matchInfoHolder = (MatchInfoHolder) holder;
        matchInfoHolder.bind(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new MatchInfoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_result, viewGroup, false));
    }

    class MatchInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CalcioMatch match;

        public MatchInfoHolder(View itemView) {
            super(ViewFactory.embedInCardView(itemView, null));

            // The listener goes on the inflated layout passed in, not on the view returned by
            // embedInCardView.
            itemView.setOnClickListener(this);
        }

        public void bind(CalcioMatch match) {
            View itemView = this.itemView;

            // Kept so a recycled holder's click opens the match it was last bound to.
            this.match = match;
            ViewFactory.buildMatchBaseView(itemView.getContext(), match, itemView, false,
                    false, false, false);
        }

        @Override
        public void onClick(View v) {
            // Before the first bind match is null, so the click does nothing.
            if (match != null)
                NavigationUtils.showMatch(v.getContext(), match, null);
        }
    }
}
