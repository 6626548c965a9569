package com.evdavia.calciolibrary.views.game.polls;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.game.DailyPollsData;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollCompleteResult;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.GamePollResult;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.utils.games.polls.PollsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewModel delle stories dei sondaggi.
 * Gestisce lo stato della sequenza (quale poll è visibile, voti, risultati)
 * e coordina con PollsManager per le chiamate API.
 */
public class PollStoriesViewModel extends AndroidViewModel {
    private static final String TAG = "PollStoriesViewModel";
    
    // --- Stato della sequenza ---
    public enum PollStoryState {
        LOADING,         // Caricamento polls dal server
        INTRO,           // Slide intro
        SHOWING_POLL,    // Poll corrente visibile, attende voto
        SHOWING_RESULT,  // Risultati del voto visibili
        TRANSITIONING,   // Transizione verso il prossimo poll
        COMPLETED        // Tutti i polls completati
    }
    
    // --- LiveData ---
    public MutableLiveData<List<GamePoll>> polls = new MutableLiveData<>();
    public MutableLiveData<Integer> currentIndex = new MutableLiveData<>(0);
    public MutableLiveData<PollStoryState> storyState = new MutableLiveData<>(PollStoryState.LOADING);
    public MutableLiveData<GamePollResult> currentResult = new MutableLiveData<>();
    public MutableLiveData<String> availablePoints = new MutableLiveData<>();
    public MutableLiveData<GamePollCompleteResult> completionResult = new MutableLiveData<>();
    
    // --- Estensioni per homepage ---
    // Mappa pollId → info partita (caricata dai daily polls)
    private Map<String, PollMatchInfo> pollMatchInfoMap = new HashMap<>();
    
    // --- Dipendenze ---
    private PollsManager pollsManager;
    private JSONLoader currentLoader;

    public PollStoriesViewModel(@NonNull Application application) {
        super(application);
        this.pollsManager = PollsManager.getInstance(application);
    }
    
    /**
     * Carica i polls disponibili dal server.
     */
    public void loadPolls() {
        storyState.setValue(PollStoryState.LOADING);
        
        if (currentLoader != null) {
            currentLoader.stop();
        }
        
        // Only the latest loader is kept, so a repeated call stops the earlier request before
        // replacing it; its callbacks run off the main thread, hence postValue below.
        currentLoader = new JSONLoader(URLFactory.getBaseURL("game_daily_polls"), new JacksonHandler<DailyPollsData>(DailyPollsData.class) {
            @Override
            public void handleObject(DailyPollsData dailyData) {
                processDailyPollsData(dailyData);
            }

            @Override
            public void handleError(Exception e) {
                // On failure the state stays LOADING and nothing is posted, so the UI gets no
                // signal beyond the log.
                Log.e(TAG, "Failed to load daily polls: " + e.toString());
            }
        }, JSONLoader.MODE_RAW);
        currentLoader.start();
    }
    
    private void processDailyPollsData(DailyPollsData data) {
        // A null payload or missing featured list leaves every LiveData untouched, including the
        // LOADING state.
        if (data == null || data.featuredPolls == null) return;
        
        List<GamePoll> pollList = new ArrayList<>();
        for (DailyPollsData.FeaturedPoll fp : data.featuredPolls) {
            // Entries without a poll are skipped entirely; a poll without a match is still listed
            // but gets no map entry, so getMatchInfo returns null for it.
            if (fp.poll != null) {
                // Salva info partita associata
                if (fp.match != null) {
                    fp.poll.setMatch(fp.match);
                    
                    // Each nested part of the match may be missing, so each field falls back to
                    // null independently instead of dropping the entry.
                    String compName = fp.match.competition != null ? fp.match.competition.name : null;
                    String homeId = fp.match.homeTeam != null ? fp.match.homeTeam.id : null;
                    String awayId = fp.match.awayTeam != null ? fp.match.awayTeam.id : null;
                    String homeName = fp.match.homeTeam != null ? fp.match.homeTeam.name : null;
                    String awayName = fp.match.awayTeam != null ? fp.match.awayTeam.name : null;
                    
                    // Keyed by poll id: a later poll with the same id overwrites the earlier info,
                    // and entries from previous loads are never removed.
                    pollMatchInfoMap.put(fp.poll.id, new PollMatchInfo(homeName, homeId, awayName, awayId, compName, fp.match.date));
                }
                
                pollList.add(fp.poll);
            }
        }
        
        polls.postValue(pollList);
        currentIndex.postValue(0);
        // Points are carried as a string; a missing value shows as "0".
        availablePoints.postValue(data.points != null ? data.points : "0");
        
        // Mostra la slide intro
        storyState.postValue(PollStoryState.INTRO);
    }
    
    /**
     * Avvia la sequenza delle stories, mostrando il primo poll.
     */
    public void startPolls() {
        currentIndex.postValue(0);
        storyState.postValue(PollStoryState.SHOWING_POLL);
    }
    
    /**
     * Vota l'opzione selezionata per il poll corrente.
     */
    public void votePoll(GamePollOption option) {
        List<GamePoll> pollList = polls.getValue();
        Integer idx = currentIndex.getValue();
        // The index is checked against the current list so a vote arriving after the list shrank
        // or before it loaded is ignored.
        if (pollList == null || idx == null || idx >= pollList.size()) return;
        
        GamePoll poll = pollList.get(idx);
        
        pollsManager.selectOption(poll, option, new GamesManager.GameResponseHandler<GamePollResult>() {
            @Override
            public void handleGameResponse(GamePollResult result) {
                // The vote is recorded locally only after the server answers, in both branches, so
                // getVotedCount counts it even when the request failed.
                pollsManager.setVotedPoll(poll, option);
                poll.result = result;
                currentResult.postValue(result);
                storyState.postValue(PollStoryState.SHOWING_RESULT);
            }

            // A failed request still moves to SHOWING_RESULT with locally built percentages, so
            // the sequence never stalls on a network error.
            @Override
            public void handleGameFailure(Exception e) {
                // Anche in caso di errore, salva voto locale e crea un risultato mock
                pollsManager.setVotedPoll(poll, option);
                
                GamePollResult mockResult = createMockResult(poll, option);
                poll.result = mockResult;
                currentResult.postValue(mockResult);
                storyState.postValue(PollStoryState.SHOWING_RESULT);
            }
        });
    }
    
    /**
     * Crea un risultato locale con percentuali mock.
     */
    private GamePollResult createMockResult(GamePoll poll, GamePollOption selected) {
        GamePollResult result = new GamePollResult();
        result.ended = false;
        result.options = new ArrayList<>();
        
        // Percentuali mock: con 3 opzioni quella scelta ha la percentuale più alta
        int[] percents;
        // Percent arrays are matched to options by position, so this assumes a three-option poll
        // lists home, draw, other in that order; selection is compared by option id. Example:
        // choosing "draw" gives 30/40/30 and totals 300/400/300.
        if (poll.options.size() == 3) {
            // 3 opzioni: home, draw, altra
            if (selected.id.equals("home")) {
                percents = new int[]{45, 25, 30};
            } else if (selected.id.equals("draw")) {
                percents = new int[]{30, 40, 30};
            } else {
                // Any id other than "home" or "draw" gets the third slot as highest.
                percents = new int[]{30, 25, 45};
            }
        } else if (poll.options.size() > 3) {
            // Più di 3 opzioni: percentuali uniformi
            percents = new int[poll.options.size()];
            Arrays.fill(percents, 100 / poll.options.size());
        } else {
            // 2 opzioni
            percents = new int[]{55, 45};
        }
        
        // Every branch yields at least as many values as there are options, so the loop stays
        // within the array.
        for (int i = 0; i < poll.options.size(); i++) {
            GamePollResult.GamePollResultOption opt = new GamePollResult.GamePollResultOption();
            opt.id = poll.options.get(i).id;
            opt.percent = percents[i];
            // Totals are derived as ten votes per percent point, e.g. 55% becomes 550.
            opt.total = percents[i] * 10;
            result.options.add(opt);
        }
        
        return result;
    }
    
    /**
     * Avanza al prossimo poll o completa la sequenza.
     */
    public void advanceToNext() {
        List<GamePoll> pollList = polls.getValue();
        Integer idx = currentIndex.getValue();
        if (pollList == null || idx == null) return;
        
        int nextIndex = idx + 1;
        // Advancing from the last poll completes the sequence without changing the index, so
        // getCurrentPoll still returns the last poll.
        if (nextIndex >= pollList.size()) {
            // Tutti i polls completati
            storyState.postValue(PollStoryState.COMPLETED);
        } else {
            // TRANSITIONING is posted before the new index; observers get both values, in this
            // order, on the main thread.
            storyState.postValue(PollStoryState.TRANSITIONING);
            currentIndex.postValue(nextIndex);
        }
    }
    
    /**
     * Completa i daily polls e ritira i punti.
     */
    public void completeDailyPolls() {
        pollsManager.completeDailyPolls(new GamesManager.GameResponseHandler<GamePollCompleteResult>() {
            @Override
            public void handleGameResponse(GamePollCompleteResult result) {
                completionResult.postValue(result);
            }

            @Override
            public void handleGameFailure(Exception e) {
                // On failure a non-awarded result with "0" points is posted, so observers always
                // receive a completion value.
                GamePollCompleteResult fallback = new GamePollCompleteResult();
                fallback.awarded = false;
                fallback.pointsAwarded = "0";
                completionResult.postValue(fallback);
            }
        });
    }
    
    /**
     * Restituisce il poll attualmente visibile.
     */
    public GamePoll getCurrentPoll() {
        List<GamePoll> pollList = polls.getValue();
        Integer idx = currentIndex.getValue();
        // Returns null before loading or when the index has run past the list.
        if (pollList == null || idx == null || idx >= pollList.size()) return null;
        return pollList.get(idx);
    }
    
    /**
     * Restituisce le info partita associate a un poll (per l'home page).
     */
    public PollMatchInfo getMatchInfo(GamePoll poll) {
        if (poll == null) return null;
        return pollMatchInfoMap.get(poll.id);
    }
    
    /**
     * Restituisce il numero totale di polls.
     */
    public int getTotalCount() {
        List<GamePoll> pollList = polls.getValue();
        return pollList != null ? pollList.size() : 0;
    }
    
    /**
     * Restituisce il numero di polls già votati.
     */
    public int getVotedCount() {
        List<GamePoll> pollList = polls.getValue();
        if (pollList == null) return 0;
        int count = 0;
        for (GamePoll poll : pollList) {
            if (pollsManager.hasVotedPoll(poll)) {
                count++;
            }
        }
        return count;
    }
    
    @Override
    public void onCleared() {
        super.onCleared();
        // Stops any in-flight load so its handler cannot post into a cleared ViewModel.
        if (currentLoader != null) {
            currentLoader.stop();
        }
    }
    
    /**
     * Info partita associata a un poll.
     */
    public static class PollMatchInfo {
        public String homeTeamName;
        public String homeTeamId;
        public String awayTeamName;
        public String awayTeamId;
        public String competitionName;
        public Date matchDate;
        
        public PollMatchInfo(String homeTeamName, String homeTeamId, String awayTeamName, String awayTeamId,
                             String competitionName, Date matchDate) {
            this.homeTeamName = homeTeamName;
            this.homeTeamId = homeTeamId;
            this.awayTeamName = awayTeamName;
            this.awayTeamId = awayTeamId;
            this.competitionName = competitionName;
            this.matchDate = matchDate;
        }
    }
}
