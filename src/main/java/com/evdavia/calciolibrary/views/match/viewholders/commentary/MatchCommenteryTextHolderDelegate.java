/*
 * Supplies RecyclerView rows for match commentary: onCreateViewHolder inflates the commentary item
 * layout into a MatchTextCommenteryHolder, and onModelBindViewHolder casts the holder back to that
 * type and writes the model's text and minute into its two TextViews, so the cast relies on
 * holders coming from this delegate's own create method.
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

public class MatchCommenteryTextHolderDelegate extends ModelViewHolderDelegate<CalcioMatchCommentary> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        return new MatchCommenteryTextHolderDelegate.MatchTextCommenteryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_commentary, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatchCommentary model, int layoutPosition) {
        ((MatchTextCommenteryHolder)holder).bind(model);
    }

    public static class MatchTextCommenteryHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView minuteView;
        public MatchTextCommenteryHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, so each later bind only calls setText.
            textView = itemView.findViewById(R.id.commentary_text);
            minuteView = itemView.findViewById(R.id.commentary_minute);
        }

        public void bind(CalcioMatchCommentary model) {
            // Both fields are set on every bind because a recycled holder still shows the previous
            // row's values.
            textView.setText(model.text);
            minuteView.setText(model.minute);
        }
    }
}
