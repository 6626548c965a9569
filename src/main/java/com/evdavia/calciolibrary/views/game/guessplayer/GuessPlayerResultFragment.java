/*
 * Shows the outcome of one guess-player round and, when no further question remains, a standings
 * list. After binding its views it builds the list adapter and buttons, then observes resultData
 * and gameState on the activity-scoped view model. It asks for results only when none are held
 * yet. Each result drives bindResult, which sets the animation, title, player name, feedback,
 * points, clues count and button visibility, and rebuilds the list as header strings followed by
 * standing items. State changes disable or re-enable the buttons, show a toast on error, or swap
 * in the in-game fragment, while the next-player button calls loadNextPlayer.
 */
package com.evdavia.calciolibrary.views.game.guessplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.evdavia.calciolibrary.GameStandingsActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerResult;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizResult;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerGameState;
import com.evdavia.calciolibrary.views.game.guessplayer.viewmodel.GuessPlayerViewModel;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizStandingItemViewHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.QuizStandingsHeaderHolderDelegate;

import java.util.ArrayList;
import java.util.List;

public class GuessPlayerResultFragment extends Fragment {

    private GuessPlayerViewModel viewModel;


    private LottieAnimationView resultLottie;

    private TextView resultTitleView;
    private TextView playerNameView;
    private TextView feedbackView;
    private TextView pointsView;
    private TextView cluesUsedView;

    private ListView standingsListView;

    private View standingsButton;
    private View nextPlayerButton;

    /**
     * Holds a mixed list: String items render as section headers and standing items render as
     * rows, matched by class through the delegates registered in setupStandings.
     */
    private ListModelAdapter standingsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_guess_player_result,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // This is the same activity-scoped instance the pregame fragment uses, so the result of
        // the round played there can be read here.
        viewModel = new ViewModelProvider(requireActivity())
                .get(GuessPlayerViewModel.class);


        resultLottie =
                view.findViewById(R.id.result_lottie);

        resultTitleView =
                view.findViewById(R.id.result_title);

        playerNameView =
                view.findViewById(R.id.result_player_name);

        feedbackView =
                view.findViewById(R.id.result_feedback);

        pointsView =
                view.findViewById(R.id.result_points);

        cluesUsedView =
                view.findViewById(R.id.result_clues_used);

        standingsListView =
                view.findViewById(R.id.result_standings);

        standingsButton =
                view.findViewById(R.id.result_standings_button);

        nextPlayerButton =
                view.findViewById(R.id.result_next_player_button);


        // Must run before observeViewModel. bindResult calls standingsAdapter.setData, which would
        // hit a null adapter if a result were delivered first.
        setupStandings();

        setupButtons();


        observeViewModel();
    }

    private void observeViewModel() {

        viewModel.resultData.observe(
                getViewLifecycleOwner(),
                this::handleResult
        );

        viewModel.gameState.observe(
                getViewLifecycleOwner(),
                this::handleGameState
        );


        // Loads only when no result is held. When a result already exists, the observer above
        // delivers it to handleResult, so coming back to this screen reuses it without a new load.
        if (viewModel.resultData.getValue() == null) {

            viewModel.loadResults();
        }
    }

    private void handleResult(GuessPlayerResult result) {

        // Both the wrapper and its inner data are required, because bindResult dereferences
        // result.result without checking it.
        if (result == null || result.result == null) {

            return;
        }

        bindResult(result);
    }

    private void bindResult(GuessPlayerResult result) {

        GuessPlayerResult.GuessPlayerResultData data =
                result.result;


        // A correct answer plays the check animation and a wrong one plays the cross.
        int animationFile =
                data.correct
                        ? R.raw.circle_check
                        : R.raw.circle_cross;

        resultLottie.setAnimation(animationFile);

        // Plays at twice the normal speed.
        resultLottie.setSpeed(2.0f);

        resultLottie.playAnimation();


        // The title color chosen here is the same one used for the points text below, for each
        // outcome.
        if (data.correct) {

            resultTitleView.setText(
                    R.string.guess_player_result_correct
            );

            resultTitleView.setTextColor(
                    0xFFFFC107
            );

        } else {

            resultTitleView.setText(
                    R.string.guess_player_result_wrong
            );

            resultTitleView.setTextColor(
                    0xFFFF5252
            );
        }


        // The name is shown only for a correct guess that has a name. Wrong answers or a missing
        // name hide it.
        if (data.correct && data.playerName != null) {

            playerNameView.setText(data.playerName);

            playerNameView.setVisibility(View.VISIBLE);

        } else {

            playerNameView.setVisibility(View.GONE);
        }


        // A null feedback phrase leaves the previous text in place.
        if (data.feedbackPhrase != null) {

            feedbackView.setText(data.feedbackPhrase);
        }


        pointsView.setText(
                GuessPlayerViewModel.formatPoints(
                        data.pointsAwarded
                )
        );

        pointsView.setTextColor(
                data.correct
                        ? 0xFFFFC107
                        : 0xFFFF5252
        );


        // Visibility is only ever set to VISIBLE here. With zero clues, the view keeps whatever
        // visibility it had from the layout or from an earlier bind.
        if (data.cluesUsed > 0) {

            cluesUsedView.setVisibility(View.VISIBLE);

            cluesUsedView.setText(
                    getString(
                            R.string.guess_player_clues_used,
                            data.cluesUsed
                    )
            );
        }


        // The next-player button and the standings views are mutually exclusive. Standings appear
        // only when the view model reports no next question.
        if (viewModel.hasNextQuestion()) {

            nextPlayerButton.setVisibility(View.VISIBLE);

            standingsListView.setVisibility(View.GONE);

            standingsButton.setVisibility(View.GONE);

        } else {

            nextPlayerButton.setVisibility(View.GONE);

            standingsListView.setVisibility(View.VISIBLE);

            standingsButton.setVisibility(View.VISIBLE);
        }


        // With null results, the adapter keeps its previous items.
        if (data.results != null) {

            List<Object> items = new ArrayList<>();


            // The user's own entry comes first under its own header, and only when it carries a
            // gameUser. For example, a user entry plus three standings yields six items: header,
            // user row, header, then three rows.
            GameQuizResult.GameQuizResultData.GameQuizStandingItem gameUserResult = data.results.gameUserResult;

            if (gameUserResult != null
                    && gameUserResult.gameUser != null) {

                items.add(
                        getString(R.string.guess_player_your_result)
                );

                items.add(
                        data.results.gameUserResult
                );
            }


            List<GameQuizResult.GameQuizResultData.GameQuizStandingItem> standings = data.results.standings;

            // An empty standings list adds neither a header nor any rows.
            if (standings != null
                    && !standings.isEmpty()) {

                items.add(
                        getString(R.string.term_standings)
                );

                items.addAll(
                        data.results.standings
                );
            }


            standingsAdapter.setData(items);

            // Needed so the ListView redraws with the replaced items.
            standingsAdapter.notifyDataSetChanged();
        }
    }

    private void handleGameState(GuessPlayerGameState gameState) {

        // States not listed, such as RESULT_FINAL, change nothing here.
        if (gameState == null) return;

        switch (gameState) {

            case LOADING:

                nextPlayerButton.setEnabled(false);

                standingsButton.setEnabled(false);

                break;

            case IN_GAME:

                // Unlike the pregame fragment, this swap has no fade animations, and it is also
                // not added to the back stack.
                if (getActivity() != null) {

                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(
                                    R.id.fragment_container,
                                    new GuessPlayerInGameFragment()
                            )
                            .commit();
                }

                break;

            case ERROR:

                // Both buttons are re-enabled so the user can retry. The toast always shows the
                // generic message, not errorMessage.
                nextPlayerButton.setEnabled(true);

                standingsButton.setEnabled(true);

                Toast.makeText(
                        getContext(),
                        R.string.error_generic,
                        Toast.LENGTH_SHORT
                ).show();

                break;
        }
    }

    private void setupStandings() {

        standingsAdapter =
                new ListModelAdapter();

        standingsAdapter.addDelegate(
                GameQuizResult.GameQuizResultData.GameQuizStandingItem.class,
                new GameQuizStandingItemViewHolderDelegate()
        );

        standingsAdapter.addDelegate(
                String.class,
                new QuizStandingsHeaderHolderDelegate()
        );

        standingsListView.setAdapter(
                standingsAdapter
        );

        standingsListView.setOnItemClickListener(
                this::handleStandingItemClick
        );
    }

    private void setupButtons() {

        standingsButton.setOnClickListener(
                this::handleStandingsClicked
        );

        nextPlayerButton.setOnClickListener(
                this::handleNextPlayer
        );
    }

    private void handleStandingItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {

        // Positions index the full item list, headers included. The instanceof check skips header
        // strings, and only standing rows react to a tap.
        Object item =
                standingsAdapter.getItem(position);

        if (item instanceof GameQuizResult.GameQuizResultData.GameQuizStandingItem
                standingItem
        ) {

            // Rows without a gameUser do nothing when tapped.
            if (standingItem.gameUser != null) {

                NavigationUtils.showGameUser(
                        view.getContext(),
                        standingItem.gameUser.id
                );
            }
        }
    }

    private void handleStandingsClicked(View view) {

        if (getActivity() == null) return;

        Intent intent = new Intent(
                getActivity(),
                GameStandingsActivity.class
        );

        // If GameStandingsActivity already exists in the task, the activities above it are cleared
        // and that instance is reused instead of a new one being created.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );

        startActivity(intent);
    }

    private void handleNextPlayer(View view) {

        // The result of this call arrives through the gameState observer, for example as IN_GAME,
        // which triggers the fragment swap.
        viewModel.loadNextPlayer();
    }

    /**
     * Static entry point that forwards its arguments unchanged to the private list-click handler
     * of the given fragment.
     */
    public static void onStandingItemClicked(GuessPlayerResultFragment fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.handleStandingItemClick(parent, view, position, id);
    }
}
