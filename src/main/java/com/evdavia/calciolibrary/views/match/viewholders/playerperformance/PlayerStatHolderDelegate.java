/*
 * Shows one named player statistic per row, either as a single value or as a pair of values
 * compared side by side, optionally with proportional bars. PlayerStat carries a label, one or two
 * string values and which side is top. The holder chooses single or paired mode from value2,
 * highlights the top side and sizes the bar views by layout weight. Whether bars exist depends on
 * the inflated layout, not on the model.
 */
package com.evdavia.calciolibrary.views.match.viewholders.playerperformance;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.ThemeManager;

public class PlayerStatHolderDelegate extends ModelViewHolderDelegate<PlayerStatHolderDelegate.PlayerStat> {
    /**
     * Returns 0 for every model, so onCreateViewHolder inflates the plain value layout. View type
     * 1 would select the layout with bars.
     */
    @Override
    public int getItemViewType(PlayerStat model) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params without being added to
        // it, and RecyclerView attaches it itself.
        return new PlayerStatHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.listitem_match_player_stat_value: R.layout.listitem_match_player_stat_value_withbars, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, PlayerStat model, int position) {
        ((PlayerStatHolder)holder).bind(model);
    }

    /**
     * Counts the two layouts that onCreateViewHolder can inflate.
     */
    @Override
    public int getViewTypes() {
        return 2;
    }

    public static class PlayerStat {
        public String label;
        public String value;
        public String value2;
        /**
         * 1 marks the left value as top, 2 the right value, and any other number marks neither.
         */
        public int topValueIndex;

        /**
         * Single-value stat: the null value2 makes the holder show value alone in the right label,
         * and topValueIndex 0 highlights neither side.
         */
        public PlayerStat(String label, String value) {
            this(label, value, null, 0);
        }

        public PlayerStat(String label, String value, String value2, int topValueIndex) {
            this.label = label;
            this.value = value;
            this.value2 = value2;
            this.topValueIndex = topValueIndex;
        }
    }

    public static class PlayerStatHolder extends RecyclerView.ViewHolder {
        TextView nameLabel;
        TextView leftValueLabel;
        TextView rightValueLabel;
        View statIndicator1;
        View statIndicator2;

        public PlayerStatHolder(View itemView) {
            super(itemView);

            nameLabel = itemView.findViewById(R.id.stat_name);
            rightValueLabel = itemView.findViewById(R.id.rightstat_value);
            leftValueLabel = itemView.findViewById(R.id.leftstat_value);
            // Both indicators are null in the layout without bars, and bind relies on that to tell
            // the two layouts apart.
            statIndicator1 = itemView.findViewById(R.id.stat_indicator1);
            statIndicator2 = itemView.findViewById(R.id.stat_indicator2);
        }

        public void bind(PlayerStat model) {
            nameLabel.setText(model.label);

            // Highlighting applies only without bars. For example, with topValueIndex 2 the right
            // label gets color_text_option and option_positive_bg, while the left keeps
            // color_text_primary and no background.
            boolean hasBars = statIndicator1 != null;

            // colore label
            leftValueLabel.setTextColor(ThemeManager.getInstance(leftValueLabel.getContext())
                    .themedColor(hasBars || model.topValueIndex != 1 ? R.attr.color_text_primary : R.attr.color_text_option));
            rightValueLabel.setTextColor(ThemeManager.getInstance(rightValueLabel.getContext())
                    .themedColor(hasBars || model.topValueIndex != 2 ? R.attr.color_text_primary : R.attr.color_text_option));

            // background label
            leftValueLabel.setBackgroundResource(hasBars || model.topValueIndex != 1 ? 0 : R.drawable.option_positive_bg);
            // Resource 0 removes the background, clearing any highlight left on this recycled row
            // by an earlier bind.
            rightValueLabel.setBackgroundResource(hasBars || model.topValueIndex != 2 ? 0 : R.drawable.option_positive_bg);

            // With no value2, the single value goes in the right label and the left label is
            // hidden with GONE. A pair puts value on the left and value2 on the right, and centers
            // the name.
            if(model.value2 == null) {
                nameLabel.setGravity(Gravity.LEFT);
                rightValueLabel.setText(model.value);
                leftValueLabel.setVisibility(View.GONE);
            } else {
                nameLabel.setGravity(Gravity.CENTER);

                leftValueLabel.setText(model.value);
                rightValueLabel.setText(model.value2);

                leftValueLabel.setVisibility(View.VISIBLE);
            }

            if(hasBars) {
                LinearLayout.LayoutParams statIndicator1Params = (LinearLayout.LayoutParams) statIndicator1.getLayoutParams();
                // Bar weights are the integer values themselves: value "3" and value2 "1" give
                // weights 3 and 1, and a null value gives 0. Non-null values must parse as base-10
                // integers, or Integer.valueOf throws NumberFormatException.
                statIndicator1Params.weight = model.value != null ? Integer.valueOf(model.value, 10) : 0;
                // Setting the params again makes the view request a new layout, which changing the
                // weight field alone would not do.
                statIndicator1.findViewById(R.id.stat_indicator1).setLayoutParams(statIndicator1Params);

                LinearLayout.LayoutParams statIndicator2Params = (LinearLayout.LayoutParams) statIndicator2.getLayoutParams();
                statIndicator2Params.weight = model.value2 != null ? Integer.valueOf(model.value2, 10) : 0;
                statIndicator2.findViewById(R.id.stat_indicator2).setLayoutParams(statIndicator2Params);
            }
        }
    }
}
