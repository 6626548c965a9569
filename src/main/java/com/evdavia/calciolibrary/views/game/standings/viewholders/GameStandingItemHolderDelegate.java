/*
 * Renders one row of the game standings list. The delegate inflates the standing card layout and
 * hands each GameStandingItem to its holder, which fills the avatar, level badge, rank, name,
 * points and stats, plus the rank and points change indicators. The holder looks up its child
 * views once at construction, so each recycled bind only resets their content. Every bind
 * therefore has to overwrite every view, because a recycled row still shows the previous item.
 * Tapping a row opens that game user's profile through NavigationUtils, using the item stored by
 * the last bind.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.squareup.picasso.Picasso;

public class GameStandingItemHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameStandingItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        return new GameStandingItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_item_card, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameStandingItem model, int position) {
        ((GameStandingItemHolder)holder).bind(model);
    }

    public class GameStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Kept so onClick knows which user the row currently shows; it stays null until the first
         * bind.
         */
        GameStandingsViewModel.GameStandingItem item;
        ImageView userImage;
        ImageView levelImage;
        TextView positionLabel, nameLabel, statsLabel, pointsLabel;
        TextView positionDeltaLabel;
        ImageView positionDeltaArrow;
        TextView pointsDeltaLabel;
        LinearLayout positionDeltaContainer;

        public GameStandingItemHolder(View itemView) {
            super(itemView);
            userImage = (ImageView)itemView.findViewById(R.id.user_icon);
            levelImage = (ImageView)itemView.findViewById(R.id.user_level_image);
            positionLabel = (TextView)itemView.findViewById(R.id.user_position);
            nameLabel = (TextView)itemView.findViewById(R.id.user_name);
            pointsLabel = (TextView)itemView.findViewById(R.id.user_points);
            statsLabel = (TextView)itemView.findViewById(R.id.user_stats);
            positionDeltaLabel = (TextView)itemView.findViewById(R.id.user_position_delta);
            positionDeltaArrow = (ImageView)itemView.findViewById(R.id.user_position_arrow);
            positionDeltaContainer = (LinearLayout)itemView.findViewById(R.id.position_delta_container);
            pointsDeltaLabel = (TextView)itemView.findViewById(R.id.user_points_delta);
            // The whole row is the click target, not just the avatar or the name.
            itemView.setOnClickListener(this);
        }

        public void bind(GameStandingsViewModel.GameStandingItem standingItem) {
            item = standingItem;

            //gameuser
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", standingItem.gameUser.avatarId).getUrl()).into(userImage);
            // Without a level the badge is cleared explicitly; cancelling first stops a load still
            // running for the row's previous item from filling the view after it is blanked.
            if(standingItem.gameUser.level!=null) {
                Picasso.get().load(URLFactory.getBaseURL("game_user_level_image", "[id]", standingItem.gameUser.level.id).getUrl()).into(levelImage);
            } else {
                Picasso.get().cancelRequest(levelImage);
                levelImage.setImageBitmap(null);
            }
            positionLabel.setText(standingItem.position);
            nameLabel.setText(standingItem.gameUser.name);
            pointsLabel.setText(standingItem.points);

            // A position that is not a plain integer, such as an empty string, makes parseInt
            // throw and leaves 0, which falls through to the default color; only 1, 2 and 3 get
            // gold, silver and bronze.
            int position = 0;
            try {
                position = Integer.parseInt(standingItem.position);
            } catch (Exception e) {}
            int color;
            if(position==1)
                color = ContextCompat.getColor(positionLabel.getContext(), R.color.standing_position_gold);
            else if(position==2)
                color = ContextCompat.getColor(positionLabel.getContext(), R.color.standing_position_silver);
            else if(position==3)
                color = ContextCompat.getColor(positionLabel.getContext(), R.color.standing_position_bronze);
            else
                color = ContextCompat.getColor(positionLabel.getContext(), R.color.standing_position_default);
            // The layout's background must be a GradientDrawable or this cast fails; mutate gives
            // this row its own drawable state, so recoloring one row's badge does not recolor
            // other rows built from the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable)positionLabel.getBackground().mutate();
            gradientDrawable.setColor(color);
            positionLabel.setBackground(gradientDrawable);

            // A null or empty delta hides the whole arrow-and-number group.
            boolean hasPositionDelta = (standingItem.positionDelta!=null && standingItem.positionDelta.length()>0);
            positionDeltaContainer.setVisibility(hasPositionDelta ? View.VISIBLE : View.GONE);
            if(hasPositionDelta) {
                // The string "0" shows the neutral equal icon with no number, in the primary info
                // color.
                if(standingItem.positionDelta.compareTo("0") == 0) {
                    positionDeltaLabel.setText("");
                    int iconColor = ThemeManager.getInstance(positionDeltaArrow.getContext()).themedColor(R.attr.color_text_primary_info);
                    positionDeltaArrow.setImageResource(R.drawable.equal);
                    positionDeltaLabel.setTextColor(iconColor);
                    positionDeltaArrow.setColorFilter(iconColor);
                } else {
                    // Only a leading minus counts as a drop, so "3" and "+3" both go up as given;
                    // for "-3" the minus is stripped and the label shows 3 with a down arrow in
                    // the lost color.
                    boolean isPositive = (standingItem.positionDelta.indexOf('-')!=0);
                    if(isPositive)
                        positionDeltaLabel.setText(standingItem.positionDelta);
                    else
                        positionDeltaLabel.setText(standingItem.positionDelta.substring(1));
                    int iconColor = ThemeManager.getInstance(positionDeltaArrow.getContext()).themedColor(isPositive ? R.attr.color_winnable_bg_won : R.attr.color_winnable_bg_lost);
                    positionDeltaArrow.setImageResource(isPositive ? R.drawable.standings_arrow_up : R.drawable.standings_arrow_down);
                    positionDeltaLabel.setTextColor(iconColor);
                    positionDeltaArrow.setColorFilter(iconColor);
                }
            }

            // The stats line fills the game_standings_item_stats string resource with the correct
            // and closed counts.
            statsLabel.setText(statsLabel.getResources().getString(R.string.game_standings_item_stats, standingItem.correctCount, standingItem.closedCount));

            boolean hasPointsDelta = (standingItem.pointsDelta!=null && standingItem.pointsDelta.length()>0);
            pointsDeltaLabel.setVisibility(hasPointsDelta ? View.VISIBLE : View.GONE);
            if(hasPointsDelta) {
                // Unlike the position delta, the points text is shown exactly as given, sign
                // included, and only its color follows the leading minus; for example "-5" is
                // shown as -5 in the lost color.
                boolean isPositive = (standingItem.pointsDelta.indexOf('-') != 0);
                pointsDeltaLabel.setText(standingItem.pointsDelta);
                int iconColor = ThemeManager.getInstance(positionDeltaArrow.getContext()).themedColor(isPositive ? R.attr.color_winnable_bg_won : R.attr.color_winnable_bg_lost);
                pointsDeltaLabel.setTextColor(iconColor);
            }

        }

        @Override
        public void onClick(View v) {
            // Relies on bind having set item before any tap.
            NavigationUtils.showGameUser(v.getContext(), item.gameUser.id);
        }
    }

}
