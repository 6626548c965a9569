/*
 * Runs the guess-the-player game and publishes its state to the screens through LiveData.
 * loadDaily fetches the day's game for the pregame screen. startGame, loadNextPlayer and
 * skipQuestion ask GuessPlayerManager for a player, and setupGame sorts that player's clues and
 * resets the clue count, points and tries. revealNextClue shows one more clue and lowers the
 * points. submitGuess sends the answer with the number of clues shown, and timeUp ends the player.
 * Server callbacks use postValue, while direct calls use setValue, which LiveData allows only on
 * the main thread, so the public methods must be called there.
 */
package com.evdavia.calciolibrary.views.game.guessplayer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerClue;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerGame;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerResult;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerStartResult;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.utils.games.guessplayer.GuessPlayerManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * State of the guess-the-player game: the current player, the clues revealed so far (newest
 * first), the points still available and the tries left. The game requests go through
 * GuessPlayerManager.
 */
public class GuessPlayerViewModel extends AndroidViewModel {
    private static final String TAG = "GuessPlayerViewModel";

    public MutableLiveData<GuessPlayerGame> gameData = new MutableLiveData<>();
    /**
     * Starts as LOADING, so observers see the loading state before any request has answered.
     */
    public MutableLiveData<GuessPlayerGameState> gameState = new MutableLiveData<>(GuessPlayerGameState.LOADING);
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Double> currentPoints = new MutableLiveData<>();
    public MutableLiveData<Integer> remainingTries = new MutableLiveData<>();
    public MutableLiveData<List<GuessPlayerClue>> revealedClues = new MutableLiveData<>();
    public MutableLiveData<GuessPlayerResult> resultData = new MutableLiveData<>();

    private GuessPlayerManager guessPlayerManager;
    private JSONLoader dailyLoader;

    /**
     * Set by the daily load and by each next player. computePoints, submitGuess, loadResults and
     * gameEnded all read it, so a game must have arrived before any of them runs.
     */
    private GuessPlayerGame game;
    private List<GuessPlayerClue> clues = new ArrayList<>();
    /**
     * Number of clues, counted from the start of the sorted list, that are shown. It stays between
     * 0 and clues.size().
     */
    private int revealedCount;
    private int tries;
    private boolean hasNext;
    private boolean boardComplete;

    public GuessPlayerViewModel(@NonNull Application application) {
        super(application);
        this.guessPlayerManager = GuessPlayerManager.getInstance(application);
    }

    /**
     * The "0.#" pattern keeps at most one decimal and drops a zero decimal: 6.0 gives "6" and 7.5
     * gives "7.5".
     */
    public static CharSequence formatPoints(double points) {
        return new DecimalFormat("0.#").format(points);
    }

    public GuessPlayerGame getGame() {
        return game;
    }

    public long getTimePerClueMs() {
        // The value is taken as seconds and turned into milliseconds, so 15 gives 15000. Without a
        // game the result is 0.
        return game != null ? game.timePerClue * 1000L : 0;
    }

    public boolean hasMoreClues() {
        // Also false when the player has no clues, because 0 < 0 fails.
        return revealedCount < clues.size();
    }

    public boolean hasNextQuestion() {
        return hasNext;
    }

    public void setBoardComplete(boolean complete) {
        this.boardComplete = complete;
    }

    /**
     * Loads the daily game shown on the pregame screen; a game already played today is not
     * offered again.
     */
    public void loadDaily() {
        gameState.setValue(GuessPlayerGameState.LOADING);

        // A repeated call stops the earlier loader before replacing it, so the field always holds
        // the latest loader, which onCleared can then stop.
        if (dailyLoader != null) {
            dailyLoader.stop();
        }

        dailyLoader = new JSONLoader(URLFactory.getBaseURL("game_guess_player_daily"), new JacksonHandler<GuessPlayerGame>(GuessPlayerGame.class) {
            @Override
            public void handleObject(GuessPlayerGame daily) {
                game = daily;
                gameData.postValue(daily);
                // Whether today was already played is checked only when the response arrives, and
                // it decides between the pregame and already-played screens.
                gameState.postValue(guessPlayerManager.hasPlayedToday()
                        ? GuessPlayerGameState.ALREADY_PLAYED
                        : GuessPlayerGameState.PREGAME);
            }

            @Override
            public void handleError(Exception e) {
                postError();
            }
        }, JSONLoader.MODE_RAW);
        dailyLoader.start();
    }

    public void startGame() {
        loadNextPlayer();
    }

    /**
     * Asks the server for the next player; when nothing is left to play the final results are
     * shown instead.
     */
    public void loadNextPlayer() {
        gameState.setValue(GuessPlayerGameState.LOADING);
        // Clears the previous player's result before the next one loads.
        resultData.setValue(null);

        guessPlayerManager.nextQuestion(new GamesManager.GameResponseHandler<GuessPlayerStartResult>() {
            @Override
            public void handleGameResponse(GuessPlayerStartResult startResult) {
                GuessPlayerStartResult.GuessPlayerStartResultData data = startResult.result;
                // Stored before branching, so gameEnded can later tell whether this player is the
                // day's last.
                hasNext = data.hasNext;

                // The game is kept even when it cannot be played, so loadResults still has a game
                // to ask about.
                if (data.game != null) {
                    game = data.game;
                    gameData.postValue(data.game);
                }

                // Only the case where canPlay is true, ended is false and a game is present goes
                // IN_GAME. Any other combination shows the final results.
                if (data.canPlay && !data.ended && data.game != null) {
                    setupGame(data.game, data.tryCount);
                    gameState.postValue(GuessPlayerGameState.IN_GAME);
                } else {
                    gameState.postValue(GuessPlayerGameState.RESULT_FINAL);
                }
            }

            @Override
            public void handleGameFailure(Exception e) {
                postError();
            }
        });
    }

    public void skipQuestion() {
        loadNextPlayer();
    }

    public void revealNextClue() {
        if (!hasMoreClues()) {
            return;
        }

        // The count grows by one, and the shown list and the points are rebuilt from it together
        // so they cannot disagree.
        revealedCount++;
        revealedClues.setValue(buildRevealedClues());
        currentPoints.setValue(computePoints());
    }

    public void submitGuess(String guess) {
        gameState.setValue(GuessPlayerGameState.GUESSING);

        // The number of revealed clues goes with the answer to the server.
        guessPlayerManager.sendAnswer(game, guess, revealedCount, new GamesManager.GameResponseHandler<GuessPlayerResult>() {
            @Override
            public void handleGameResponse(GuessPlayerResult result) {
                hasNext = result.result.hasNext;

                // A right answer ends the player at once and leaves tries unchanged.
                if (result.result.correct) {
                    resultData.postValue(result);
                    gameEnded(result.result.pointsAwarded);
                    gameState.postValue(GuessPlayerGameState.RESULT_CORRECT);
                    return;
                }

                // For example, with maxTries 3 and tryCount 0, tries starts at 3. The third wrong
                // answer brings it to 0 and gives OUT_OF_TRIES, while the first two give
                // RESULT_WRONG.
                tries--;
                remainingTries.postValue(tries);

                if (tries <= 0) {
                    resultData.postValue(result);
                    gameEnded(result.result.pointsAwarded);
                    gameState.postValue(GuessPlayerGameState.OUT_OF_TRIES);
                } else {
                    gameState.postValue(GuessPlayerGameState.RESULT_WRONG);
                }
            }

            @Override
            public void handleGameFailure(Exception e) {
                postError();
            }
        });
    }

    /**
     * Called when the last clue's time runs out: the player is lost, and the result screen loads
     * the results.
     */
    public void timeUp() {
        // No answer exists here, so resultData is cleared and the result screen is expected to
        // call loadResults.
        resultData.setValue(null);
        // Records zero points, but only if this was the day's last player.
        gameEnded(0);
        gameState.setValue(GuessPlayerGameState.OUT_OF_TRIES);
    }

    public void loadResults() {
        // The result arrives asynchronously through resultData. A failure sets the ERROR state
        // like every other request.
        guessPlayerManager.loadResults(game, new GamesManager.GameResponseHandler<GuessPlayerResult>() {
            @Override
            public void handleGameResponse(GuessPlayerResult result) {
                resultData.postValue(result);
            }

            @Override
            public void handleGameFailure(Exception e) {
                postError();
            }
        });
    }

    private void setupGame(GuessPlayerGame newGame, int tryCount) {
        // Copies the list so the sort below does not reorder the game's own list. A null clue list
        // becomes an empty one.
        clues = newGame.clues != null ? new ArrayList<>(newGame.clues) : new ArrayList<>();
        // Sorts in ascending order. Collections.sort is stable, so clues with equal order keep
        // their incoming order. The revealed clues are always a prefix of this list.
        Collections.sort(clues, new Comparator<GuessPlayerClue>() {
            @Override
            public int compare(GuessPlayerClue c1, GuessPlayerClue c2) {
                return Integer.compare(c1.order, c2.order);
            }
        });

        // The first clue is shown as soon as the game starts.
        revealedCount = clues.isEmpty() ? 0 : 1;
        // tryCount is the number of tries already used: with maxTries 3 and tryCount 1, two tries
        // are left.
        tries = newGame.maxTries - tryCount;
        boardComplete = false;

        // postValue is used because setupGame runs from the server callback.
        revealedClues.postValue(buildRevealedClues());
        currentPoints.postValue(computePoints());
        remainingTries.postValue(tries);
    }

    /**
     * Newest clue first, so the list shows the latest clue at the top.
     */
    private List<GuessPlayerClue> buildRevealedClues() {
        // Copies the first revealedCount clues before reversing them, so the sorted list itself is
        // never reversed. For clues A, B, C with a count of 2, the result is [B, A].
        List<GuessPlayerClue> revealed = new ArrayList<>(clues.subList(0, revealedCount));
        Collections.reverse(revealed);
        return revealed;
    }

    /**
     * Every clue after the first costs pointsPerClue, down to zero. For example, 10 max points,
     * 2 per clue and 3 clues revealed give 6.
     */
    private double computePoints() {
        // With 0 or 1 clues revealed, the full maxPoints is kept. The lower bound matters later:
        // 10 max points, 2 per clue and 8 clues give -4, which is clamped to 0.
        double points = game.maxPoints - game.pointsPerClue * Math.max(0, revealedCount - 1);
        return Math.max(0, points);
    }

    /**
     * The day counts as played once the last player of the day is over.
     */
    private void gameEnded(double points) {
        // hasNext comes from the latest server response, either the next-player response or the
        // answer.
        if (!hasNext) {
            guessPlayerManager.setPlayedToday(game.id, points);
        }
    }

    private void postError() {
        // Every failure shows the same generic message and the ERROR state.
        errorMessage.postValue(getApplication().getString(R.string.error_generic));
        gameState.postValue(GuessPlayerGameState.ERROR);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Only the daily loader is stopped here. Requests made through guessPlayerManager are not
        // stopped by this method.
        if (dailyLoader != null) {
            dailyLoader.stop();
        }
    }
}
