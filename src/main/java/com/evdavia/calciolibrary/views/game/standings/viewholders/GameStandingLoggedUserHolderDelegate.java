/*
 * Shows the logged-in game user as a list row. The delegate inflates the logged-user layout and
 * binds a GameUser, whose avatar and name fill the holder's views. The holder remembers the bound
 * user, so a tap anywhere on the row opens that user's profile through NavigationUtils.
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
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.squareup.picasso.Picasso;

public class GameStandingLoggedUserHolderDelegate extends ModelViewHolderDelegate<GameUser> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameLoggedUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_logged_user,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUser model, int position) {
        ((GameLoggedUserHolder)holder).bind(model);
    }

    public class GameLoggedUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        GameUser item;
        View v;
        ImageView userImage;
        TextView nameLabel;

        public GameLoggedUserHolder(View v) {
            super(v);
            this.v=v;
            userImage = (ImageView)v.findViewById(R.id.user_icon);
            nameLabel = (TextView)v.findViewById(R.id.user_name);
            v.setOnClickListener(this);
        }

        public void bind(GameUser user) {
            item = user;

            //gameuser
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", user.avatarId).getUrl()).into(userImage);
            nameLabel.setText(user.name);
        }

        @Override
        public void onClick(View v) {
            // Uses the user from the latest bind, so bind must have run before a tap.
            NavigationUtils.showGameUser(v.getContext(), item.id);
        }
    }

}
