/*
 * Draws one stat cell inside a season match row: an icon and, when positive, a number beside it.
 * StatTypeAndValue carries a drawable resource id and a count, and the holder binds them to its
 * image and text views.
 */
package com.evdavia.calciolibrary.views.player.viewholders.season;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class PlayerSeasonMatchStatHolderDelegate extends ModelViewHolderDelegate<PlayerSeasonMatchStatHolderDelegate.StatTypeAndValue> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerSeasonMatchStatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_player_season_match_stat, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, StatTypeAndValue model, int position) {
        ((PlayerSeasonMatchStatHolder) holder).bind(model);
    }

    /**
     * type is a drawable resource id given straight to setImageResource. value is shown only when
     * above 0, so 0 means icon only.
     */
    public static class StatTypeAndValue {
        public int type, value;

        public StatTypeAndValue(int type, int value) {
            this.type = type;
            this.value = value;
        }
    }

    public static class PlayerSeasonMatchStatHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView valueLabel;

        public PlayerSeasonMatchStatHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.stat_icon);
            valueLabel = view.findViewById(R.id.stat_value);
        }

        public void bind(StatTypeAndValue statTypeAndValue) {
            imageView.setImageResource(statTypeAndValue.type);
            // The label is cleared and hidden for non-positive values because a recycled holder
            // may still show an earlier number. INVISIBLE keeps the label's space, so icons line
            // up whether or not a number is shown.
            if (statTypeAndValue.value > 0) {
                valueLabel.setText(String.valueOf(statTypeAndValue.value));
                valueLabel.setVisibility(View.VISIBLE);
            } else {
                valueLabel.setText("");
                valueLabel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
