/*
 * Shows the pregame screen of the guess-player game. When its view is created it takes the
 * activity-scoped view model, wires the play button, subscribes to game data and game state, then
 * asks for the daily game. Game data fills the description text. State changes toggle the loader,
 * play button, rules section and error text, or replace this fragment in the activity's fragment
 * container with the in-game or result fragment. A tap on play only calls the view model, and its
 * outcome comes back as a state change.
 */
package com.evdavia.calciolibrary.views.game.guessplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerGame;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerGameState;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerViewModel;

public class GuessPlayerPregameFragment extends Fragment {

    private GuessPlayerViewModel viewModel;

    private TextView titleView;
    private TextView descriptionView;
    private TextView playButton;
    private View rulesSection;
    private ProgressBar loader;
    private TextView errorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_guess_player_pregame,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Scoped to the activity, so the result fragment, which makes the same call, gets this
        // same instance together with its data and state.
        viewModel = new ViewModelProvider(requireActivity())
                .get(GuessPlayerViewModel.class);


        titleView =
                view.findViewById(R.id.pregame_title);

        descriptionView =
                view.findViewById(R.id.pregame_description);

        playButton =
                view.findViewById(R.id.pregame_play_button);

        rulesSection =
                view.findViewById(R.id.pregame_rules);

        loader =
                view.findViewById(R.id.pregame_loader);

        errorView =
                view.findViewById(R.id.pregame_error);


        // The click only asks the view model to start. Navigation happens later, when the observed
        // state becomes IN_GAME.
        playButton.setOnClickListener(this::startGame);


        // Observers are registered before loadDaily so that the data and state it produces reach
        // handleGame and handleGameState.
        observeViewModel();


        viewModel.loadDaily();
    }

    private void observeViewModel() {

        // Both observers are tied to the view lifecycle, so they stop once this view is destroyed,
        // for example after navigateToInGame replaces the fragment.
        viewModel.gameData.observe(getViewLifecycleOwner(), this::handleGame);

        viewModel.gameState.observe(getViewLifecycleOwner(), this::handleGameState);

    }

    private void handleGame(GuessPlayerGame game) {

        // A null emission leaves the screen unchanged.
        if (game == null) return;

        bindGame(game);
    }

    private void bindGame(GuessPlayerGame game) {

        // When the description is null, the text from the layout or from an earlier bind stays in
        // place.
        if (game.description != null) {
            descriptionView.setText(game.description);
        }
    }

    private void handleGameState(GuessPlayerGameState gameState) {

        if (gameState == null) return;

        // A state that is not listed here changes nothing on screen.
        switch (gameState) {

            case LOADING:

                loader.setVisibility(View.VISIBLE);

                playButton.setEnabled(false);

                errorView.setVisibility(View.GONE);

                break;

            // PREGAME undoes LOADING by hiding the loader and enabling play. The error text is
            // hidden again in case it came from an earlier ERROR.
            case PREGAME:

                loader.setVisibility(View.GONE);

                playButton.setEnabled(true);

                errorView.setVisibility(View.GONE);

                break;

            case IN_GAME:

                navigateToInGame();

                break;

            // Play and rules are hidden for good on this view. A later gameData emission with a
            // non-null description would overwrite the already-played text.
            case ALREADY_PLAYED:

                loader.setVisibility(View.GONE);

                playButton.setVisibility(View.GONE);

                rulesSection.setVisibility(View.GONE);

                errorView.setVisibility(View.GONE);

                descriptionView.setText(
                        R.string.guess_player_already_played
                );

                break;

            case RESULT_FINAL:

                navigateToResult();

                break;

            // Play is re-enabled so the user can retry through startGame. The message is read once
            // from errorMessage at this moment and is not observed, with the generic string used
            // when it is null.
            case ERROR:

                loader.setVisibility(View.GONE);

                playButton.setEnabled(true);

                errorView.setVisibility(View.VISIBLE);

                String error =
                        viewModel.errorMessage.getValue();

                errorView.setText(
                        error != null
                                ? error
                                : getString(R.string.error_generic)
                );

                break;
        }
    }

    private void startGame(View view) {

        viewModel.startGame();
    }

    private void navigateToInGame() {

        // Without an attached activity there is no fragment manager, so the navigation is skipped.
        if (getActivity() == null) return;

        // Replaces whatever occupies fragment_container. Because the transaction is not added to
        // the back stack, pressing back does not return to this pregame screen.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .replace(
                        R.id.fragment_container,
                        new GuessPlayerInGameFragment()
                )
                .commit();
    }

    private void navigateToResult() {

        // Same transaction as navigateToInGame, but it shows the result fragment.
        if (getActivity() == null) return;

        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .replace(
                        R.id.fragment_container,
                        new GuessPlayerResultFragment()
                )
                .commit();
    }
}
