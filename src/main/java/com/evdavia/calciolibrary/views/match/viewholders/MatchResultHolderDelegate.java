/*
 * Adapter delegate that shows match results as clickable list rows. onCreateViewHolder picks a
 * layout, optionally wraps it in a card, and returns a MatchInfoHolder. Binding hands the match to
 * ViewFactory.buildMatchBaseView, and tapping a row opens that match. The public fields are read
 * at create and bind time, so they must be set before the list is populated to take effect.
 */
package com.evdavia.calciolibrary.views.match.viewholders;

import android.content.Context;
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

public class MatchResultHolderDelegate extends ModelViewHolderDelegate<CalcioMatch> {

    public boolean showMatchDate = true;
    /**
     * When positive, only the first groupSize - 1 positions get true as the last argument of
     * buildMatchBaseView.
     */
    public int groupSize = 0;
    public boolean useNewView = true;
    public boolean embedInCardView;
    public boolean showNewResultHighlight = false;
    /**
     * Zero means no override: the layout is then chosen from useNewView.
     */
    public int layoutRes = 0;

    public MatchResultHolderDelegate(boolean embedInCardView) {
        super();
        this.embedInCardView = embedInCardView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layoutResid = layoutRes;
        if (layoutResid == 0)
            layoutResid = useNewView ? R.layout.listitem_result3 : R.layout.listitem_result;
        View view = inflater.inflate(layoutResid, viewGroup, false);

        if (embedInCardView) {
            // Wrapping happens after inflation, so the holder receives the card wrapper as its
            // itemView.
            view = ViewFactory.embedInCardView(view, viewGroup);
        }

        return new MatchInfoHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioMatch result, int position) {


        MatchInfoHolder holder = (MatchInfoHolder)viewHolder;
        holder.bind(result, position);

    }

    public class MatchInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on every bind, so a recycled row opens the match it currently shows; it stays null
         * until the first bind.
         */
        CalcioMatch match;

        public MatchInfoHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        public void bind(CalcioMatch item, int i) {

            View rootView = itemView;
            match = item;

            // Example with groupSize 3: positions 0 and 1 pass true, position 2 and beyond pass
            // false; with groupSize 0 every position passes false.
            ViewFactory.buildMatchBaseView(rootView.getContext(), item, rootView, false, false, showMatchDate, groupSize > 0 ? i < groupSize - 1 : false);

        }

        @Override
        public void onClick(View v) {

            if (match != null) {
                NavigationUtils.showMatch(v.getContext(), match, null);
            }
        }
    }

}
