/*
 * Fills the list with a single static profile row for guests. The row has a login button, a back
 * button and a strip of four level previews that is built in code. GuestProfileItem carries no
 * data and only serves to route a row to this delegate. Tapping login sets the handler on the
 * UserManager instance and shows its login dialog. This happens only if setUserLoginHandler was
 * called first. Tapping back finishes the hosting activity when the context resolves to one.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.UserManager;

public class GameUserGuestHolderDelegate extends ModelViewHolderDelegate<GameUserGuestHolderDelegate.GuestProfileItem> {

    /**
     * Read at click time rather than when the holder is constructed, so it can be set after
     * holders exist.
     */
    private UserManager.UserLoginHandler userLoginHandler;

    public static class GuestProfileItem {
        // Placeholder item to trigger the holder
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_guest, parent, false);
        return new GuestProfileHolder(view);
    }

    public void setUserLoginHandler(UserManager.UserLoginHandler handler) {
        this.userLoginHandler = handler;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GuestProfileItem model, int position) {
        ((GuestProfileHolder) holder).bind(model);
    }

    public class GuestProfileHolder extends RecyclerView.ViewHolder {

        View loginButton;
        View backButton;
        LinearLayout levelsContainer;

        public GuestProfileHolder(@NonNull View itemView) {
            super(itemView);
            loginButton = itemView.findViewById(R.id.guest_login_button);
            backButton = itemView.findViewById(R.id.back_button);
            levelsContainer = itemView.findViewById(R.id.levels_container);

            loginButton.setOnClickListener(v -> login(v));
            backButton.setOnClickListener(v -> goBack(v));

            // The previews are built once per holder instead of in bind. Each call appends views
            // to levelsContainer, so rebuilding on every rebind would duplicate them.
            buildLevelPreviews(itemView);
        }

        public void bind(GuestProfileItem item) {
            // Nothing dynamic — static UI
        }

        private void buildLevelPreviews(View v) {
            // These two arrays are paired by index. The loop runs over levelNames.length, so the
            // emoji array must be at least as long.
            String[] levelNames = {"Bronzo", "Argento", "Oro", "Diamante"};
            String[] levelEmojis = {"🥉", "🥈", "🥇", "💎"};

            for (int i = 0; i < levelNames.length; i++) {
                LinearLayout levelItem = new LinearLayout(v.getContext());
                levelItem.setOrientation(LinearLayout.VERTICAL);
                levelItem.setGravity(Gravity.CENTER);
                // A width of 0 with a weight of 1 lets the four items share the container's width
                // equally when the container lays out horizontally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // These margins and the lock icon's 16x16 size are raw pixels, not dp, so they
                // look smaller on dense screens. The text sizes below are in sp.
                params.setMargins(4, 0, 4, 0);
                levelItem.setLayoutParams(params);

                TextView emojiView = new TextView(v.getContext());
                emojiView.setText(levelEmojis[i]);
                emojiView.setTextSize(28);
                emojiView.setGravity(Gravity.CENTER);
                // Only the first level (index 0) is drawn at full opacity. Every later level is
                // dimmed and gets a lock icon, so it looks unavailable.
                if (i > 0) emojiView.setAlpha(0.4f);
                levelItem.addView(emojiView);

                TextView nameView = new TextView(v.getContext());
                nameView.setText(levelNames[i]);
                nameView.setTextSize(12);
                nameView.setGravity(Gravity.CENTER);
                if (i > 0) nameView.setAlpha(0.5f);
                levelItem.addView(nameView);

                if (i > 0) {
                    ImageView lockIcon = new ImageView(v.getContext());
                    lockIcon.setImageResource(R.drawable.ic_lock);
                    lockIcon.setAlpha(0.3f);
                    LinearLayout.LayoutParams lockParams = new LinearLayout.LayoutParams(16, 16);
                    lockParams.gravity = Gravity.CENTER;
                    lockParams.topMargin = 2;
                    lockIcon.setLayoutParams(lockParams);
                    levelItem.addView(lockIcon);
                }

                levelsContainer.addView(levelItem);
            }
        }

        private void login(View view) {
            // Without a handler, tapping login does nothing.
            if (userLoginHandler != null) {
                UserManager.getInstance(view.getContext()).setHandler(userLoginHandler).showLoginDialog();
            }
        }

        private void goBack(View view) {
            // If the context does not resolve to an Activity, the back tap is ignored.
            Activity activity = getActivity(view.getContext());
            if (activity != null) activity.finish();
        }
    }
}
