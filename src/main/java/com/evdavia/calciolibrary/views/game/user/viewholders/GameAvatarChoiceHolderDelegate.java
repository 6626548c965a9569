/*
 * Supplies the list rows for choosing an avatar. Each row inflates a layout. Binding tags the
 * image view with its GameAvatar model and loads that avatar's image with Picasso. The click
 * listener is copied into each holder when the holder is constructed, so setAvatarClickListener
 * must be called before rows are created.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameAvatarListViewModel;
import com.squareup.picasso.Picasso;

public class GameAvatarChoiceHolderDelegate extends ModelViewHolderDelegate<GameAvatarListViewModel.GameAvatar> {

    /**
     * Shared by every holder this delegate creates; stays null until setAvatarClickListener is
     * called.
     */
    View.OnClickListener avatarClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_avatar_choice, parent, false);
        return new GameAvatarChoiceHolder(view);
    }

    public void setAvatarClickListener(View.OnClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameAvatarListViewModel.GameAvatar model, int position) {
        ((GameAvatarChoiceHolder) holder).bind(model);
    }

    public class GameAvatarChoiceHolder extends RecyclerView.ViewHolder {

        ImageView avatarIcon;

        public GameAvatarChoiceHolder(@NonNull View itemView) {
            super(itemView);
            avatarIcon = itemView.findViewById(R.id.user_icon);
            // The listener is copied here once, so a later call to setAvatarClickListener does not
            // reach holders that already exist.
            avatarIcon.setOnClickListener(avatarClickListener);
        }

        public void bind(GameAvatarListViewModel.GameAvatar gameAvatar) {
            // The tag is reset on every bind, so a recycled view always carries its current model,
            // and a click listener can read it back with getTag.
            avatarIcon.setTag(gameAvatar);
            // The image URL comes from URLFactory using the "game_user_avatar" key, with the
            // avatar id passed alongside the "[id]" token.
            Picasso.get().load(
                            URLFactory.getBaseURL("game_user_avatar",
                                    "[id]", gameAvatar.id
                            ).getUrl())
                    .into(avatarIcon);
        }
    }
}
