/*
 * Tracks which option the user chose in each poll, keeping a map from poll id to option id in
 * memory. The map is mirrored in the default shared preferences as one comma-separated string of
 * "pollId:optionId" pairs. The map is read once when the instance is built, and setVotedPoll and
 * setVotedPolls each change it and rewrite the whole string. The server calls, completeDailyPolls
 * and selectOption, leave the map untouched, so callers record a vote with setVotedPoll
 * themselves.
 */
package com.evdavia.calciolibrary.utils.games.polls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollCompleteResult;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.GamePollResult;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PollsManager {
    
    private static final String TAG = "PollsManager";
    
    static PollsManager instance;
    
    Context ctx;
    HashMap<String, String> votedPolls;
    
    /**
     * Reads the stored votes with the given context but does not keep it; ctx is assigned by
     * getInstance.
     */
    public PollsManager(Context ctx) {
        loadData(ctx);
    }
    
    public static PollsManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new PollsManager(ctx);
        }
        
        instance.ctx = ctx;
        
        return instance;
    }
    
    /**
     * Splits the stored text on commas and then on colons, skipping any entry that does not split
     * into exactly two parts, so "p1:o2,bad,p3:o4" yields two votes. A missing or empty string
     * leaves the map empty.
     */
    private void loadData(Context c) {
        String data = PreferenceManager.getDefaultSharedPreferences(c).getString("polls_manager", null);
        
        votedPolls = new HashMap<>();
        
        if (data != null && data.length() > 0) {
            List<String> entries = Arrays.asList(data.split(","));
            
            for (String entry : entries) {
                String[] parts = entry.split(":");
                
                if (parts.length == 2) {
                    votedPolls.put(parts[0], parts[1]);
                }
            }
        }
    }
    
    /**
     * Writes pairs in HashMap iteration order, with commas only between them, so {p1=o2, p3=o4}
     * becomes "p1:o2,p3:o4". commit() writes synchronously.
     */
    private void saveData(Context c) {
        if (votedPolls != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
            
            List<String> votes = new ArrayList<>();
            
            for (Map.Entry<String, String> entry : votedPolls.entrySet()) {
                votes.add(entry.getKey() + ":" + entry.getValue());
            }
            
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = votes.iterator();
            while (iterator.hasNext()) {
                builder.append(iterator.next());
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
            String answers = builder.toString();
            
            pref.edit().putString("polls_manager", answers).commit();
        }
    }
    
    /**
     * Completa i sondaggi giornalieri
     */
    public void completeDailyPolls(GamesManager.GameResponseHandler<GamePollCompleteResult> h) {
        GamesManager.GameRequest request = new GamesManager.GameRequest("polls", "complete_daily", new String[0]);
        new GamesManager.GameRequestLoader<>(ctx, request, GamePollCompleteResult.class, h).load();
    }
    
    /**
     * Null when the poll has no recorded vote.
     */
    public String getVotedOptionId(GamePoll poll) {
        return votedPolls != null ? votedPolls.get(poll.id) : null;
    }
    
    /**
     * Controlla se ha votato un dato sondaggio
     *
     * @param poll sondaggio
     */
    public boolean hasVotedPoll(GamePoll poll) {
        return votedPolls != null && votedPolls.containsKey(poll.id);
    }
    
    /**
     * Invia l'opzione selezionata per il sondaggio
     *
     * @param poll   sondaggio
     * @param option opzione selezionata
     * @param h      handler
     */
    public void selectOption(GamePoll poll, GamePollOption option, GamesManager.GameResponseHandler h) {
        GamesManager.GameRequest request = new GamesManager.GameRequest("polls", "select_option", new String[] { "poll_id", poll.id, "option_id", option.id });
        new GamesManager.GameRequestLoader<>(ctx, request, GamePollResult.class, h).load();
    }
    
    /**
     * Replaces any earlier vote for the same poll and saves at once using the current ctx.
     */
    public void setVotedPoll(GamePoll poll, GamePollOption option) {
        votedPolls.put(poll.id, option.id);
        saveData(ctx);
    }
    
    /**
     * A null map is replaced by an empty one, so saving then writes an empty string and clears all
     * stored votes. The given map is kept as is, not copied.
     */
    public void setVotedPolls(Context c, HashMap<String, String> votedPolls) {
        
        if (votedPolls == null) {
            votedPolls = new HashMap<>();
        }
        
        this.votedPolls = votedPolls;
        saveData(c);
    }
    
}
