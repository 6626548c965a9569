/*
 * Adapter delegate that turns each commentary entry into a single text row showing its text and
 * minute. The holder looks up both TextViews once at creation, so binding only sets their text.
 * Every entry gets this one layout; image entries are not treated differently here.
 */
package com.evdavia.calciolibrary.views.match.viewholders.commentary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatchCommentary;

public class MatchTextCommenteryHolderDelegate extends ModelViewHolderDelegate<CalcioMatchCommentary> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.listitem_commentary, viewGroup, false);

        return new MatchTextCommenteryHolder(view);
    }


    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioMatchCommentary calcioMatchCommentary, int i) {

        // The cast holds because onCreateViewHolder only ever creates this holder type.
        MatchTextCommenteryHolder holder = (MatchTextCommenteryHolder)viewHolder;

        holder.bind(calcioMatchCommentary);
    }

    public static class MatchTextCommenteryHolder extends RecyclerView.ViewHolder {

        /**
         * Cached in the constructor so recycled rows skip findViewById on every bind.
         */
        TextView textView;
        TextView minuteView;

        public MatchTextCommenteryHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.commentary_text);
            minuteView = itemView.findViewById(R.id.commentary_minute);
        }

        /**
         * Overwrites both fields on every bind, so no text from a recycled row's previous entry
         * remains.
         */
        public void bind(CalcioMatchCommentary item) {
            textView.setText(item.text);
            minuteView.setText(item.minute);
        }
    }
}
