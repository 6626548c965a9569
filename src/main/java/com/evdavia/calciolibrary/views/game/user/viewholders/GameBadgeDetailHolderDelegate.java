/*
 * Renders one detailed badge row with the badge image, name, description and award date. The
 * delegate inflates the row layout and casts the holder when binding. The holder caches its four
 * views in its constructor, and bind fills them from a GameUserBadge. The id, name and description
 * come from the nested badge object, and the award date comes from the GameUserBadge itself.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.badge.GameUserBadge;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.URLFactory;

public class GameBadgeDetailHolderDelegate extends ModelViewHolderDelegate<GameUserBadge> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_badge_item_detail, parent, false);
        return new GameBadgeDetailHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUserBadge model, int position) {
        ((GameBadgeDetailHolder) holder).bind(model);
    }

    public static class GameBadgeDetailHolder extends RecyclerView.ViewHolder {

        ImageView badgeImage;
        TextView badgeName;
        TextView badgeDescription;
        TextView badgeAwardDate;

        /**
         * Holds the most recently bound badge; it is overwritten on each bind as the holder is
         * recycled.
         */
        GameUserBadge badge;

        public GameBadgeDetailHolder(@NonNull View itemView) {
            super(itemView);
            badgeImage = itemView.findViewById(R.id.badge_image);
            badgeName = itemView.findViewById(R.id.badge_name);
            badgeDescription = itemView.findViewById(R.id.badge_description);
            badgeAwardDate = itemView.findViewById(R.id.badge_award_date);
        }

        public void bind(GameUserBadge badge) {
            this.badge = badge;
            // Builds the URL from the nested badge's id, not from the user-badge record, so the
            // same badge awarded twice loads the same image.
            String badgeURL = URLFactory.getBaseURL("game_user_badge_image",
                    "[id]", badge.badge.id
            ).getUrl();
            // ImageRetriever is looked up from the image view's context and loads the image
            // through its cached path.
            ImageRetriever.getInstance(badgeImage.getContext()).loadCachedImage(badgeURL, badgeImage);
            badgeName.setText(badge.badge.name);
            badgeDescription.setText(badge.badge.description);
            // The formatted date is passed as the argument of the game_user_badge_awarded_on
            // string resource, so the wording around the date comes from resources.
            badgeAwardDate.setText(badgeAwardDate.getResources().getString(R.string.game_user_badge_awarded_on,
                            DateUtils.formatShortFull(badge.awardDate)));
        }
    }
}
