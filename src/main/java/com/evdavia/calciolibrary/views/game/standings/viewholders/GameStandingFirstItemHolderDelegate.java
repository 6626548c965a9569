/*
 * Draws one user's row in a game standing in compact form: avatar, position, name and points, with
 * a tap opening that user's profile. The delegate inflates the layout and forwards each
 * GameStandingItem to the holder. The holder stores the item so that its click handler can later
 * read the user id from it.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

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

public class GameStandingFirstItemHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameStandingItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_item_compact, parent, false);
        return new GameStandingItemHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameStandingItem item, int position) {
        GameStandingItemHolder gameStandingItemHolder = (GameStandingItemHolder) holder;
        gameStandingItemHolder.bind(item);
    }

    public class GameStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameStandingsViewModel.GameStandingItem item;

        ImageView userImage;
        TextView positionLabel;
        TextView nameLabel;
        TextView pointsLabel;

        public GameStandingItemHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.user_icon);

            positionLabel = itemView.findViewById(R.id.user_position);
            nameLabel = itemView.findViewById(R.id.user_name);
            pointsLabel = itemView.findViewById(R.id.user_points);

            // The listener is set once in the constructor, and it reads whichever item the last
            // bind stored.
            itemView.setOnClickListener(this);
        }

        public void bind(GameStandingsViewModel.GameStandingItem item) {

            // onClick reads gameUser.id from this field, so bind must run before the row can be
            // tapped.
            this.item = item;

            // URLFactory builds the avatar URL from the "game_user_avatar" key, the "[id]"
            // placeholder and the user's avatarId. Picasso loads it into the view asynchronously.
            Picasso
                    .get()
                    .load(URLFactory.getBaseURL("game_user_avatar", "[id]", item.gameUser.avatarId).getUrl())
                    .into(userImage);

            // position and points are Strings in the model (the hero profile calls isEmpty on
            // them), so setText shows them as text and does not look them up as resource ids.
            positionLabel.setText(item.position);
            nameLabel.setText(item.gameUser.name);
            pointsLabel.setText(item.points);
        }

        @Override
        public void onClick(View v) {
            // The user id comes from the item stored by the most recent bind.
            NavigationUtils.showGameUser(v.getContext(), item.gameUser.id);
        }
    }
}
