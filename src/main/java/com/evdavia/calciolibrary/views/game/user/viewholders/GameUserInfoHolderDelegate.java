/*
 * Builds and binds the game user's profile header rows in a RecyclerView: avatar, name, standings
 * stats and level progress, plus dialogs to change the avatar and the username. The delegate's
 * allowUserEdit and compactView flags are read only when a holder is constructed, so the setters
 * must run before the adapter creates holders, and whichever of setCompactView or setAllowUserEdit
 * runs last decides allowUserEdit. Each holder keeps its bound item and a week/season toggle, so a
 * tap on the stats row can redraw just the stats. A successful username change updates the cached
 * game user and then runs onUserUpdated, if one is set.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.evdavia.calciolibrary.views.game.user.GameChangeAvatarUserView;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameAvatarListViewModel;
import com.squareup.picasso.Picasso;

public class GameUserInfoHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameUserInfo> {

    private final static String TAG = "GameUserInfoHolderDeleg";

    /**
     * Read only in each holder's constructor, so holders created before a change keep the old
     * button visibility.
     */
    boolean allowUserEdit = false;
    boolean compactView = false;
    private Runnable onUserUpdated;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameUserInfoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_info, parent, false));
    }

    public void setAllowUserEdit(boolean allowUserEdit) {
        this.allowUserEdit = allowUserEdit;
    }

    /**
     * Compact mode also turns editing off, and normal mode turns it on, overwriting any earlier
     * setAllowUserEdit value.
     */
    public void setCompactView(boolean compactView) {
        this.compactView = compactView;
        allowUserEdit = !compactView;
    }

    /**
     * Run from the request's success handler after a username change; when null, nothing is
     * notified.
     */
    public void setOnUserUpdated(Runnable onUserUpdated) {
        this.onUserUpdated = onUserUpdated;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameUserInfo value, int position) {
        ((GameUserInfoItemHolder) holder).bind(value);
    }

    /**
     * Non-static so it can read the delegate's flags and onUserUpdated; the adapter reuses one
     * holder across many binds.
     */
    public class GameUserInfoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView userImage;
        TextView nameLabel;
        TextView levelName;
        TextView nextLevelName;
        TextView positionView;
        TextView pointsLabel;
        TextView levelPoints;
        TextView nextLevelPoints;
        ImageView userLevelImage;
        ImageView nextLevelImage;
        LinearProgressIndicator progressIndicator;
        TextView levelMotivation;
        TextView predictionsCounter;
        TextView statsPeriodLabel;
        View editButton;
        View usernameEditButton;
        View statsRow;
        View progressSection;
        GameStandingsViewModel.GameUserInfo currentItem;
        /**
         * True shows the "current" stats entry, labelled as the week, and false shows the "season"
         * entry; it lives on the holder, so a recycled holder keeps the last choice when it is
         * rebound.
         */
        boolean showCurrent = true;

        public GameUserInfoItemHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_icon);
            nameLabel = itemView.findViewById(R.id.user_name);
            levelName = itemView.findViewById(R.id.current_level_name);
            nextLevelName = itemView.findViewById(R.id.next_level_name);
            positionView = itemView.findViewById(R.id.user_position);
            pointsLabel = itemView.findViewById(R.id.user_points);
            levelPoints = itemView.findViewById(R.id.level_points);
            nextLevelPoints = itemView.findViewById(R.id.next_level_points);
            userLevelImage = itemView.findViewById(R.id.current_level_icon);
            nextLevelImage = itemView.findViewById(R.id.next_level_icon);
            progressIndicator = itemView.findViewById(R.id.level_progress);
            levelMotivation = itemView.findViewById(R.id.level_motivation);
            predictionsCounter = itemView.findViewById(R.id.user_predictions);
            statsPeriodLabel = itemView.findViewById(R.id.stats_period_label);
            editButton = itemView.findViewById(R.id.avatar_change_button);
            usernameEditButton = itemView.findViewById(R.id.username_edit_button);
            statsRow = itemView.findViewById(R.id.stats_row);
            progressSection = itemView.findViewById(R.id.progress_section);
            // Visibility is fixed here from the delegate's flag at creation time; bind never
            // changes it.
            editButton.setVisibility(allowUserEdit ? View.VISIBLE : View.GONE);
            usernameEditButton.setVisibility(allowUserEdit ? View.VISIBLE : View.GONE);

            // These sections are optional in the layout, hence the null checks; once hidden here,
            // neither bind nor the toggle shows them again.
            if (compactView) {
                if (statsRow != null) statsRow.setVisibility(View.GONE);
                if (progressSection != null) progressSection.setVisibility(View.GONE);
                if (statsPeriodLabel != null) statsPeriodLabel.setVisibility(View.GONE);
            }

            // The optional back button finishes the hosting Activity, but only when getActivity
            // resolves one from the view's context.
            View backButton = itemView.findViewById(R.id.back_button);
            if (backButton != null) {
                backButton.setOnClickListener(v -> {
                    final Activity activity = getActivity(v.getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                });
            }

            // Tapping the stats row switches between current and season numbers without a full
            // rebind.
            if (statsRow != null) {
                statsRow.setOnClickListener(this::onToggleStatsPeriod);
            }

            editButton.setOnClickListener(this);
            usernameEditButton.setOnClickListener(this);
        }

        /**
         * Looks up the entry for the chosen period in item.stats and fills position, points and
         * correct/closed predictions. Null or empty fields fall back to "-", "0" and "0/0"; for
         * example, correctCount "7" with a null closedCount gives "7/0".
         */
        private void bindStats(GameStandingsViewModel.GameUserInfo currentItem) {
            String key = showCurrent ? "current" : "season";
            GameStandingsViewModel.GameStandingItem stat = currentItem.stats != null ? currentItem.stats.get(key) : null;

            if (stat != null) {
                positionView.setText(stat.position != null && !stat.position.isEmpty() ? stat.position : "-");
                pointsLabel.setText(stat.points != null && !stat.points.isEmpty() ? stat.points : "0");

                String correct = stat.correctCount != null ? stat.correctCount : "0";
                String total = stat.closedCount != null ? stat.closedCount : "0";
                predictionsCounter.setText(correct + "/" + total);
            } else {
                positionView.setText("-");
                pointsLabel.setText("0");
                predictionsCounter.setText("0/0");
            }

            if (statsPeriodLabel != null) {
                statsPeriodLabel.setText(showCurrent ? statsPeriodLabel.getContext().getString(R.string.game_user_profile_stats_week) :
                        statsPeriodLabel.getContext().getString(R.string.game_user_profile_stats_season));
            }
        }

        /**
         * currentItem is null until the first bind, so a tap before then only flips the flag.
         */
        private void onToggleStatsPeriod(View v) {
            showCurrent = !showCurrent;
            if (currentItem != null) bindStats(currentItem);
        }

        /**
         * Stores the item for the stats toggle, then fills avatar, name, stats and level data.
         * Level views are written only when level is present, and the next-level parts only when
         * nextLevel is also present.
         */
        public void bind(GameStandingsViewModel.GameUserInfo item) {
            currentItem = item;

            GameUser user = item.gameUser;
            // The avatar URL is built by URLFactory from the game_user_avatar key and the avatar
            // id; Picasso loads it asynchronously into the view.
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", user.avatarId).getUrl()).into(userImage);
            nameLabel.setText(user.name);

            bindStats(item);

            if (user.level != null) {
                Picasso.get().load(URLFactory.getBaseURL("game_user_level_image", "[id]", item.gameUser.level.id).getUrl()).into(userLevelImage);
                levelName.setText(item.gameUser.level.name);
                levelPoints.setText(String.valueOf(item.gameUser.level.points));
                if (item.gameUser.nextLevel != null) {
                    nextLevelPoints.setText(String.valueOf(item.gameUser.nextLevel.points));
                }

                if (user.nextLevel != null) {
                    Picasso.get().load(URLFactory.getBaseURL("game_user_level_image", "[id]", item.gameUser.nextLevel.id).getUrl()).into(nextLevelImage);
                    nextLevelName.setText(item.gameUser.nextLevel.name);
                }

                // Progress is computed only when a season entry exists, and it always uses season
                // points, whichever period is currently shown.
                if (item.stats != null && item.stats.containsKey("season")) {
                    GameStandingsViewModel.GameStandingItem seasonStat = item.stats.get("season");
                    int fromPoints = user.level.points;
                    int targetPoints = user.nextLevel != null ? user.nextLevel.points : fromPoints;
                    // Stays at the level's own points if reading the season points fails,
                    // including a null entry or a null string, which gives 0 progress.
                    float points = fromPoints;
                    try {
                        points = Float.parseFloat(seasonStat.points);
                    } catch (Exception e) {
                        Log.d(TAG, "bind: " + e.toString());
                    }
                    // Percentage through the current level band: from 100, target 200 and season
                    // points 150 give 100 * (150 - 100) / (200 - 100) = 50. With no next level,
                    // target equals from and progress is 100.
                    int progress = (int)(fromPoints != targetPoints ? 100f * (points - fromPoints) / (targetPoints - fromPoints) : 100f);
                    // Points below the level's floor would give a negative value, so it is clamped
                    // to 0.
                    if (progress < 0) progress = 0;
                    progressIndicator.setProgress(progress);

                    if (levelMotivation != null && user.nextLevel != null) {
                        // The cast truncates fractional points, so 149.5 against a target of 200
                        // shows 51 needed (200 - 149). A result of zero or less hides the message.
                        int pointsNeeded = targetPoints - (int) points;
                        if (pointsNeeded > 0) {
                            levelMotivation.setText(levelMotivation.getContext().getString(
                                    R.string.game_user_profile_level_progress, pointsNeeded, user.nextLevel.name));
                            levelMotivation.setVisibility(View.VISIBLE);
                        } else {
                            levelMotivation.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The picker view takes the Activity from the click context and is wrapped in an alert
            // dialog. Its selection listener is attached before show, so a pick both updates the
            // image and dismisses that dialog.
            if (view.getId() == R.id.avatar_change_button) {
                GameChangeAvatarUserView changeAvatarView = new GameChangeAvatarUserView(getActivity(view.getContext()));
                AlertDialog dialog = ViewFactory.buildAlertDialog(userImage.getContext(), R.string.game_user_avatar, changeAvatarView);
                changeAvatarView.setListener(item -> updateAvatar(dialog, item));
                dialog.show();
            } else if (view.getId() == R.id.username_edit_button) {
                showChangeUsernameDialog(view);
            }
        }

        /**
         * Builds an untitled custom dialog from dialog_game, reuses its title, message and two
         * buttons, and adds an EditText prefilled with the displayed name.
         */
        private void showChangeUsernameDialog(View v) {
            Dialog dialog = new Dialog(v.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_game);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Clears the default window background so only the layout's own background is drawn.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            TextView titleText = dialog.findViewById(R.id.dialog_title);
            TextView messageText = dialog.findViewById(R.id.dialog_message);
            TextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
            TextView confirmButton = dialog.findViewById(R.id.dialog_confirm);

            titleText.setText(R.string.game_user_change_username_title);
            messageText.setText(R.string.game_user_change_username_rules);
            messageText.setVisibility(View.VISIBLE);

            EditText input = new EditText(v.getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHint(R.string.game_user_change_username_hint);
            input.setText(nameLabel.getText());
            input.setTextColor(Color.WHITE);
            input.setHintTextColor(0xB0FFFFFF);
            // The prefilled name is selected on focus, so typing replaces it.
            input.setSelectAllOnFocus(true);
            input.setBackground(null);
            input.setPadding(0, 16, 0, 16);

            // Insert the input field right below the message text
            ViewGroup dialogContent = (ViewGroup) titleText.getParent();
            // Finds the message's index among the children of the title's parent. If the message
            // is not a sibling of the title, the index stays -1 and the input is not added at all.
            int messageIndex = -1;
            for (int i = 0; i < dialogContent.getChildCount(); i++) {
                if (dialogContent.getChildAt(i) == messageText) {
                    messageIndex = i;
                    break;
                }
            }
            if (messageIndex >= 0) {
                FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                inputParams.topMargin = 24;
                dialogContent.addView(input, messageIndex + 1, inputParams);
            }

            cancelButton.setText(R.string.game_dialog_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v1 -> dialog.dismiss());

            confirmButton.setText(R.string.ok);
            // Validation and the request happen in submitUsernameChange; the dialog stays open
            // until the server accepts the name.
            confirmButton.setOnClickListener(v1 -> submitUsernameChange(input, v, confirmButton, cancelButton, dialog, v1));

            dialog.show();
        }

        /**
         * Validates the trimmed name locally, then sends change_username through GamesManager with
         * both buttons disabled, so neither responds while the request runs.
         */
        private void submitUsernameChange(EditText input, View v, TextView confirmButton, TextView cancelButton, Dialog dialog, View v1) {
            String newName = input.getText().toString().trim();
            // Accepts 3 to 20 letters, digits, dots, underscores or hyphens: "mario_99" passes,
            // while "ab" and "mario rossi" fail. On failure only a toast is shown and the dialog
            // stays open.
            if (!newName.matches("[a-zA-Z0-9._\\-]{3,20}")) {
                Toast.makeText(v.getContext(), R.string.game_user_change_username_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            confirmButton.setEnabled(false);
            cancelButton.setEnabled(false);
            new GamesManager.GameRequestLoader<>(v.getContext(), new GamesManager.GameRequest("game_user",
                    "change_username",
                    new String[]{"username", newName},
                    true),
                    GamesManager.EmptyGameResponse.class,
                    new GamesManager.GameResponseHandler<GamesManager.EmptyGameResponse>() {
                        @Override
                        public void handleGameResponse(GamesManager.EmptyGameResponse data) {
                            // Updates the cached game user's name and passes the current session
                            // back to setCurrentSession. nameLabel is not touched here, so the
                            // visible name changes only if onUserUpdated refreshes it.
                            GameUser currentUser = AuthUtils.getInstance(v.getContext()).getGameUser();
                            if (currentUser != null) {
                                currentUser.name = newName;
                                AuthUtils.getInstance(v.getContext()).setCurrentSession(AuthUtils.getInstance(v.getContext()).getCurrentSession());
                            }
                            dialog.dismiss();
                            Toast.makeText(v.getContext(), R.string.game_user_change_username_success, Toast.LENGTH_SHORT).show();
                            if (onUserUpdated != null) {
                                onUserUpdated.run();
                            }
                        }

                        @Override
                        public void handleGameFailure(Exception e) {
                            Log.d(TAG, "changeUsername failure: " + e.toString());
                            // Re-enables both buttons so the user can retry or cancel after the
                            // error toast.
                            confirmButton.setEnabled(true);
                            cancelButton.setEnabled(true);
                            Toast.makeText(v.getContext(), R.string.error_generic, Toast.LENGTH_SHORT).show();
                        }
                    }).load();
        }

        /**
         * Static entry point that forwards a chosen avatar to the given holder's updateAvatar.
         */
        public static void onAvatarSelected(GameUserInfoItemHolder holder, AlertDialog dialog, GameAvatarListViewModel.GameAvatar avatar) {
            holder.updateAvatar(dialog, avatar);
        }

        /**
         * Only reloads userImage for the chosen avatar id and closes the picker; nothing here
         * saves the choice.
         */
        private void updateAvatar(AlertDialog dialog, GameAvatarListViewModel.GameAvatar avatar) {
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", avatar.id).getUrl()).into(userImage);
            dialog.dismiss();
        }
    }

}
