/*
 * Shows either a single player or a list of players in a PlayerView, based on the extras in the
 * launching intent. Its menu can reload that view or toggle the current player as a favorite. The
 * favorite star is refreshed from onCreate, from onCreateOptionsMenu and after each toggle. It
 * changes only once the menu has set favoriteIcon, so the call in onCreate has no effect while the
 * menu is not yet built.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.views.player.PlayerView;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;

public class PlayerActivity extends BaseMenuRefreshableActivity {
    private static final String TAG = "PlayerActivity";
    public PlayerView playerView = null;
    public MenuItem favoriteIcon = null;

    @Override
    public String defaultSectionId() {
        return "player_detail";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The "players" extra takes precedence over "player". If neither is present, playerView
        // stays null, no content view is set, and the menu handlers return early.
        if (intent.hasExtra("players")) {
            Parcelable[] playersParcelable = intent.getParcelableArrayExtra("players");
            // getParcelableArrayExtra returns a Parcelable[] that cannot be cast to CalcioPlayer[]
            // as a whole, so each element is cast one by one.
            CalcioPlayer[] players = new CalcioPlayer[playersParcelable.length];
            for (int i = 0; i < players.length; i++) {
                players[i] = (CalcioPlayer) playersParcelable[i];
            }

            // Without an "index" extra the view starts at the first player.
            int playerIndex = intent.getIntExtra("index", 0);
            playerView = new PlayerView(this, players, playerIndex);

            setContentView(playerView);
        } else if (intent.hasExtra("player")) {
            CalcioPlayer player = intent.getParcelableExtra("player");
            playerView = new PlayerView(this, player);

            setContentView(playerView);
        }

        updateFavoriteIcon();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player, menu);
        // The favorite action is assumed to be the first item of menu_player; reordering that menu
        // would make this point at another item.
        favoriteIcon = menu.getItem(0);
        if (playerView != null) {
            updateFavoriteIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (playerView == null) {
            return false;
        }

        if (item.getItemId() == R.id.action_refresh) {
            playerView.reload();
        } else if (item.getItemId() == R.id.action_favorite) {
            if (playerView != null) {
                // A non-null result is read as "now a favorite", and null as "removed", which
                // picks the toast text below.
                CalcioFavoritePlayer favorite = FavoritesManager.getInstance(this).switchFavorite(playerView.getCurrentPlayer());
                boolean added = favorite != null;
                Toast.makeText(PlayerActivity.this, added ? R.string.favorite_player_added : R.string.favorite_player_removed, Toast.LENGTH_SHORT).show();
                updateFavoriteIcon();

                if (added) {
                    // The notification dialog is offered only when a favorite was added, not when
                    // one was removed.
                    TeamNotificationDialogView.buildAndShow(this, favorite, null);
                }
            }
        }

        // Returns false even after handling refresh or favorite.
        return false;
    }


    /**
     * Does nothing until the options menu has set favoriteIcon. The callers in this class reach the
     * isFavorite check only with playerView set.
     */
    private void updateFavoriteIcon() {
        if (favoriteIcon == null) {
            return;
        }

        if (FavoritesManager.getInstance(this).isFavorite(playerView.getCurrentPlayer())) {
            favoriteIcon.setIcon(R.drawable.ic_star_white_24dp);
        } else {
            favoriteIcon.setIcon(R.drawable.ic_star_border_white_24dp);
        }
    }

}
