/*
 * Draws the current user's hero card at the top of the standings. It shows the avatar and name,
 * stats for the selected standing, the season name, and the global level with a progress bar. bind
 * reads the user from item.userInfo and looks up per-standing stats in userInfo.stats twice: by
 * standingId for the displayed stats, and by seasonStandingId for that season's points, which
 * drive the level progress. Missing stats fall back to placeholder text. A tap opens the user's
 * profile when a user is present.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.model.game.GameUserLevel;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.standings.GameStandingsView;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.squareup.picasso.Picasso;

public class GameStandingHeroProfileHolderDelegate extends ModelViewHolderDelegate<GameStandingsView.HeroProfileItem> {

    /**
     * Tag for the debug log written when season points cannot be parsed.
     */
    private static final String TAG = "HeroProfileDelegate";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_hero_profile, parent, false);
        return new HeroProfileHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsView.HeroProfileItem item, int position) {
        HeroProfileHolder heroProfileHolder = (HeroProfileHolder) holder;
        heroProfileHolder.bind(item);
    }

    /**
     * The item field is kept so that onClick can reach the user after bind.
     */
    public class HeroProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameStandingsView.HeroProfileItem item;

        ImageView userImage;
        TextView nameLabel;
        ImageView levelIcon;
        TextView levelName;
        TextView levelPoints;
        TextView nextLevelPoints;
        LinearProgressIndicator progressIndicator;

        TextView seasonName;
        TextView statPositionValue;
        TextView statPointsValue;
        TextView statPredictionsValue;

        TextView statsStandingLabel;

        public HeroProfileHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.user_icon);
            nameLabel = itemView.findViewById(R.id.user_name);
            levelIcon = itemView.findViewById(R.id.current_level_icon);
            levelName = itemView.findViewById(R.id.current_level_name);
            levelPoints = itemView.findViewById(R.id.level_points);
            nextLevelPoints = itemView.findViewById(R.id.next_level_points);
            progressIndicator = itemView.findViewById(R.id.level_progress);

            seasonName = itemView.findViewById(R.id.season_name);
            statPositionValue = itemView.findViewById(R.id.stat_position_value);
            statPointsValue = itemView.findViewById(R.id.stat_points_value);
            statPredictionsValue = itemView.findViewById(R.id.stat_predictions_value);

            statsStandingLabel = itemView.findViewById(R.id.stats_standing_label);

            itemView.setOnClickListener(this);
        }

        public void bind(GameStandingsView.HeroProfileItem item) {

            this.item = item;

            // 1) Usuario básico + nivel global
            GameStandingsViewModel.GameUserInfo userInfo = item.userInfo;
            // Unlike onClick, bind dereferences userInfo and gameUser without checks, so both must
            // be non-null.
            GameUser user = userInfo.gameUser;

            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", user.avatarId).getUrl()).into(userImage);
            nameLabel.setText(user.name);

            GameUserLevel level = user.level;

            // 2) Resolver la entrada de stats para la standing seleccionada
            GameStandingsViewModel.GameStandingItem standingItem = null;
            // A null standingId or a null stats map both leave standingItem null, which selects
            // the placeholder branch below.
            if (item.standingId != null && userInfo.stats != null) {
                standingItem = userInfo.stats.get(item.standingId);
            }

            if (standingItem != null) {
                // Null or empty text falls back to "-" for position and "0" for points.
                // Predictions show correct/closed: with correctCount "7" and closedCount "10" the
                // text is "7/10", and with a null correctCount it is "0/10".
                statPositionValue.setText(standingItem.position != null && !standingItem.position.isEmpty()
                        ? standingItem.position : "-");
                statPointsValue.setText(standingItem.points != null && !standingItem.points.isEmpty()
                        ? standingItem.points : "0");

                String correct = standingItem.correctCount != null ? standingItem.correctCount : "0";
                String closed = standingItem.closedCount != null ? standingItem.closedCount : "0";
                statPredictionsValue.setText(correct + "/" + closed);
            } else {
                // With no stats entry for the selected standing, neutral placeholders are shown.
                statPositionValue.setText("-");
                statPointsValue.setText("0");
                statPredictionsValue.setText("0/0");
            }

            // Mostrar nombre de la standing seleccionada
            if (statsStandingLabel != null) {
                if (item.standingName != null) {
                    statsStandingLabel.setText(item.standingName);
                    statsStandingLabel.setVisibility(View.VISIBLE);
                } else {
                    statsStandingLabel.setVisibility(View.GONE);
                }
            }

            // Mostrar nombre de la temporada
            if (item.seasonName != null && !item.seasonName.isEmpty()) {
                seasonName.setText(item.seasonName);
                seasonName.setVisibility(View.VISIBLE);
            } else {
                seasonName.setVisibility(View.GONE);
            }

            // 3) Nivel global + barra de progreso (puntos de esta temporada vs siguiente nivel)
            if (level != null) {
                Picasso.get()
                        .load(URLFactory.getBaseURL("game_user_level_image", "[id]", level.id).getUrl())
                        .into(levelIcon);
                levelName.setText(level.name);
                levelPoints.setText(String.valueOf(level.points));
                // When there is no next level, the target shown equals the current level's own
                // points.
                nextLevelPoints.setText(String.valueOf(user.nextLevel != null ? user.nextLevel.points : level.points));

                // Puntos de esta standing (temporada)
                GameStandingsViewModel.GameStandingItem seasonStanding = null;
                // Progress uses the season standing's points, which can differ from the selected
                // standing shown in the stats above. If that entry is missing, this bind does not
                // update the progress bar.
                if (item.seasonStandingId != null && userInfo.stats != null) {
                    seasonStanding = userInfo.stats.get(item.seasonStandingId);
                }

                if (seasonStanding != null) {
                    int levelMin = level.points;
                    // With no next level, levelMax equals levelMin, and the check below then sets
                    // progress to 100.
                    int levelMax = user.nextLevel != null ? user.nextLevel.points : levelMin;

                    // If parsing fails, the default of levelMin gives 0 progress. parseFloat
                    // throws NullPointerException on null and NumberFormatException on non-numeric
                    // text, and the catch handles both.
                    float currentPoints = levelMin;
                    try {
                        currentPoints = Float.parseFloat(seasonStanding.points);
                    } catch (Exception e) {
                        Log.d(TAG, "bind: " + e.toString());
                    }

                    // Example: levelMin 100, levelMax 300, points "250" gives (150 × 100) / 200 =
                    // 75. Points "50" gives -25, which the next line clamps to 0. Only the lower
                    // bound is clamped here.
                    float progress = levelMin == levelMax
                            ? 100
                            : ((currentPoints - levelMin) * 100) / (levelMax - levelMin);

                    if (progress < 0) progress = 0;
                    // The cast truncates, so 74.9 becomes 74.
                    progressIndicator.setProgress((int) progress);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Each link is checked because a tap can arrive before bind has stored an item.
            if (item != null && item.userInfo != null && item.userInfo.gameUser != null) {
                NavigationUtils.showGameUser(v.getContext(), item.userInfo.gameUser.id);
            }
        }
    }
}
