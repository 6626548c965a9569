/*
 * Shows the current user's own standing entry in the list. The delegate inflates the user-info
 * layout and binds a GameStandingItem, filling the avatar, rank, name, points and stats. Compared
 * with the regular standing row it has no level badge, no medal colors and no change indicators.
 * Only the user button inside the row responds to taps, opening that game user's profile through
 * NavigationUtils.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.squareup.picasso.Picasso;

public class GameStandingUserInfoHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameStandingItem> {

    private static final String TAG = "GameStandingUserInfoHol";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameStandingItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_user_info,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameStandingItem model, int position) {
        ((GameStandingItemHolder)holder).bind(model);
    }

    /**
     * Shares its name with the holder in GameStandingItemHolderDelegate but is a separate inner
     * class; the casts in this delegate refer to this one.
     */
    public class GameStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        GameStandingsViewModel.GameStandingItem item;
        ImageView userImage;
        TextView positionLabel, nameLabel, statsLabel, pointsLabel;

        public GameStandingItemHolder(View itemView) {
            super(itemView);
            userImage = (ImageView)itemView.findViewById(R.id.user_icon);
            positionLabel = (TextView)itemView.findViewById(R.id.user_position);
            nameLabel = (TextView)itemView.findViewById(R.id.user_name);
            pointsLabel = (TextView)itemView.findViewById(R.id.user_points);
            statsLabel = (TextView)itemView.findViewById(R.id.user_stats);
            // The click listener goes on the user_button view rather than the row root, so taps
            // elsewhere in the row do nothing.
            itemView.findViewById(R.id.user_button).setOnClickListener(this);
        }

        public void bind(GameStandingsViewModel.GameStandingItem standingItem) {
            item = standingItem;

            Log.d(TAG, "bind: USER AVATAR_ID "+standingItem.gameUser.avatarId);
            // The avatar URL is built from the same game_user_avatar entry and avatarId used by
            // the other standing rows.
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", standingItem.gameUser.avatarId).getUrl()).into(userImage);
            // Position and points are shown as the text given, with no parsing and no rank
            // coloring.
            positionLabel.setText(standingItem.position);
            nameLabel.setText(standingItem.gameUser.name);
            pointsLabel.setText(standingItem.points);
            // Uses the same stats format resource as the full standing row.
            statsLabel.setText(statsLabel.getResources().getString(R.string.game_standings_item_stats, standingItem.correctCount, standingItem.closedCount));
        }

        @Override
        public void onClick(View v) {
            // Depends on the item stored by the last bind.
            NavigationUtils.showGameUser(v.getContext(), item.gameUser.id);
        }
    }

}
