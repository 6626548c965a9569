/*
 * Hosts the guess-the-player game full screen with the action bar hidden, keeping game progress in
 * a GuessPlayerViewModel scoped to this activity. The pregame fragment is mounted in
 * fragment_container only on a fresh start. The close button, the Up item and system back all end
 * in onBackPressed. While the state is IN_GAME or GUESSING it asks for confirmation before
 * finishing, and in any other state it leaves normally.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.views.game.guessplayer.GuessPlayerPregameFragment;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerGameState;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerViewModel;

/**
 * Full-screen container of the guess-the-player game.
 *
 * Game state is kept in {@link com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerViewModel};
 * this host owns the {@code fragment_container} and asks for confirmation before leaving a running game.
 */
public class GameGuessPlayerActivity extends BaseMenuActivity {

    private static final String TAG = "GameGuessPlayerActivity";

    private GuessPlayerViewModel viewModel;

    @Override
    public String defaultSectionId() {
        return "game_quiz_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_game_guess_player);

        findViewById(R.id.close_button).setOnClickListener(view -> onBackPressed());

        // The provider is scoped to this activity, so the same instance comes back after
        // recreation and the game state survives it.
        viewModel = new ViewModelProvider(this).get(GuessPlayerViewModel.class);

        // The pregame fragment is added only on a fresh start. After recreation the fragment
        // manager restores whatever was showing, and replacing it again would reset the screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new GuessPlayerPregameFragment())
                .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // gameState can be null before any value is set; null matches neither running state, so
        // back then leaves without asking.
        GuessPlayerGameState state = viewModel.gameState.getValue();
        if (state == GuessPlayerGameState.IN_GAME || state == GuessPlayerGameState.GUESSING) {
            GameDialogHelper.showConfirm(this, R.string.guess_player_exit_confirm_title,
                R.string.guess_player_exit_confirm_message, R.string.game_dialog_cancel,
                R.string.game_dialog_exit, () -> finish());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry point that goes through the same back handling as the close button, so it also
     * asks before leaving a running game.
     */
    public static void onCloseClicked(GameGuessPlayerActivity activity, View view) {
        activity.onBackPressed();
    }
}
