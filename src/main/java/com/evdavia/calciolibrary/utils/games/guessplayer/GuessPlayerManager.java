/*
 * Keeps a small local record of the guess-player game (the date of the last play, its game id and
 * its points) in a private preferences file, and sends the game's server requests through
 * GamesManager loaders. One shared instance is handed out, and each getInstance call swaps in the
 * Context it is given, which all later preference reads and requests then use. hasPlayedToday is
 * true only on the day setPlayedToday last wrote its date, so callers record each finished game
 * with setPlayedToday for the daily check to work.
 */
package com.evdavia.calciolibrary.utils.games.guessplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerGame;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerResult;
import com.evdavia.calciolibrary.model.game.guessplayer.GuessPlayerStartResult;
import com.evdavia.calciolibrary.utils.games.GameObfuscation;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GuessPlayerManager {
    
    private static final String TAG = "GuessPlayerManager";
    private static final String KEY_LAST_GAME_ID = "last_game_id";
    
    private static final String KEY_LAST_RESULT_POINTS = "last_result_points";
    private static final String KEY_LAST_PLAYED_DATE = "last_played_date";
    private static final String PREFS_NAME = "guess_player_manager";
    
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GuessPlayerManager instance;
    private Context ctx;
    
    private GuessPlayerManager(Context ctx) {
        this.ctx = ctx;
    }
    
    /**
     * The instance is built only on the first call, but its context is replaced on every call, so
     * the most recent caller's Context is the one used.
     */
    public static GuessPlayerManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new GuessPlayerManager(ctx);
        }
        
        instance.ctx = ctx;
        
        return instance;
    }
    
    private SharedPreferences getPrefs() {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    public String getLastGameId() {
        return getPrefs().getString(KEY_LAST_GAME_ID, null);
    }
    
    /**
     * Points are stored as a float, so a double saved by setPlayedToday comes back with float
     * precision; returns 0 when nothing has been stored.
     */
    public double getLastResultPoints() {
        return getPrefs().getFloat(KEY_LAST_RESULT_POINTS, 0);
    }
    
    /**
     * Returns false when no date was ever stored; otherwise it compares strings, so it matches
     * only when the stored text equals today's date in the same yyyy-MM-dd form that
     * setPlayedToday writes, using the device's default time zone.
     */
    public boolean hasPlayedToday() {
        String date = getPrefs().getString(KEY_LAST_PLAYED_DATE, null);
        if (date == null) {
            return false;
            
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String today = sdf.format(new Date());
            return today.equals(date);
        }
    }
    
    /**
     * Carica i risultati del gioco
     *
     * @param game gioco
     * @param h    handler
     */
    public void loadResults(GuessPlayerGame game, GamesManager.GameResponseHandler<GuessPlayerResult> h) {
        // Request parameters are passed as a flat array of alternating names and values.
        GamesManager.GameRequest request = new GamesManager.GameRequest("guess", "results", new String[] { "game_id", game.id }, false);
        new GamesManager.GameRequestLoader<>(ctx, request, GuessPlayerResult.class, h).load();
    }
    
    /**
     * Carica una nuova domanda per il gioco
     *
     * @param h handler
     */
    public void nextQuestion(GamesManager.GameResponseHandler<GuessPlayerStartResult> h) {
        GamesManager.GameRequest request = new GamesManager.GameRequest("guess", "next_question", null, true);
        new GamesManager.GameRequestLoader<>(ctx, request, GuessPlayerStartResult.class, h).load();
    }
    
    /**
     * Invia una risposta
     *
     * @param game      gioco
     * @param text      risposta inserita dall'utente
     * @param cluesUsed numero di hints utilizzati
     * @param h         handler
     */
    public void sendAnswer(GuessPlayerGame game, String text, int cluesUsed, GamesManager.GameResponseHandler<GuessPlayerResult> h) {
        // Joins the id and clue count with no separator, so id "12" with 3 clues gives "123"; that
        // string is encoded with the game's available letters and sent as the check value.
        String hash = game.id + "" + cluesUsed;
        String check = GameObfuscation.encode(hash, game.availableLetters);
        
        GamesManager.GameRequest request = new GamesManager.GameRequest("guess", "send_answer", new String[] {
            "game_id", game.id,
            "answer_name", text,
            "clues_used", String.valueOf(cluesUsed),
            "check", check
        }, true);
        
        new GamesManager.GameRequestLoader<>(ctx, request, GuessPlayerResult.class, h).load();
    }
    
    /**
     * All three values go into one edit. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public void setPlayedToday(String gameId, double resultPoints) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = sdf.format(new Date());
        
        getPrefs().edit()
            .putString(KEY_LAST_PLAYED_DATE, today)
            .putString(KEY_LAST_GAME_ID, gameId)
            .putFloat(KEY_LAST_RESULT_POINTS, (float) resultPoints)
            .apply();
    }
    
}
