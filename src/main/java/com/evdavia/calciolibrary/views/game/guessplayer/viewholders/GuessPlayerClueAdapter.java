/*
 * Shows each revealed guess-the-player clue as a list row: the label, then either the clue's image
 * loaded with Picasso or its text value, never both. ListAdapter compares each new list against
 * the old one with the callback built in the constructor, so only changed rows are rebound.
 */
package com.evdavia.calciolibrary.views.game.guessplayer.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerClue;
import com.squareup.picasso.Picasso;

/**
 * Revealed clues of the guess-the-player game: label and value, or the clue's image when it has
 * one.
 */
public class GuessPlayerClueAdapter extends ListAdapter<GuessPlayerClue, GuessPlayerClueAdapter.ClueViewHolder> {

    public GuessPlayerClueAdapter() {
        super(new DiffUtil.ItemCallback<GuessPlayerClue>() {
            @Override
            public boolean areItemsTheSame(@NonNull GuessPlayerClue oldItem, @NonNull GuessPlayerClue newItem) {
                // An item with a null id never counts as the same item as another, so such clues
                // are treated as removed and re-added on each new list, never as moved or updated.
                return oldItem.id != null && oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(@NonNull GuessPlayerClue oldItem, @NonNull GuessPlayerClue newItem) {
                // Contents match only when both are the same instance. An equal but newly created
                // clue object is rebound, which also loads its image again.
                return oldItem == newItem;
            }
        });
    }

    @NonNull
    @Override
    public ClueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_player_clue, parent, false);
        return new ClueViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ClueViewHolder holder, int position) {
        GuessPlayerClue clue = getItem(position);

        holder.label.setText(clue.label);

        // Both visibilities are set in each branch because a recycled holder keeps the state of
        // the clue it last showed. Without this, a text clue could appear beside a stale image.
        if (clue.imageUrl != null) {
            holder.value.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Picasso.get().load(clue.imageUrl).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText(clue.value);
        }
    }

    /**
     * The three views are found once, when the holder is created, so onBindViewHolder only sets
     * their content.
     */
    public static class ClueViewHolder extends RecyclerView.ViewHolder {
        TextView label, value;
        ImageView image;

        public ClueViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.clue_label);
            value = itemView.findViewById(R.id.clue_value);
            image = itemView.findViewById(R.id.clue_image);
        }
    }
}
