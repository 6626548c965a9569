/*
 * Shows the match results of one matchday as one page of a results pager, and keeps them current
 * while the matchday is running. loadData first fetches the matchday list when it is unknown;
 * parseMatchdays picks a matchday and passes it to the pager, and then loadResults fetches that
 * matchday's full result array. When the full array carries a checksum, parseResults points the
 * same currentLoader at a delta URL in object mode, so later quiet reloads go through
 * parseResultsDelta, which patches scores in place or falls back to the full list.
 * refreshShownResults turns results, the selected matchday and the view model's extra data into
 * the adapter's mixed item list, and the view model's observers call back into it when that data
 * changes. The autorefresh timer, the preference observer and the retry button all start loads
 * through currentLoader, which also holds the matchday it belongs to.
 */
package com.evdavia.calciolibrary.views.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.IModelItemsAdapter;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.BaseTableItemsHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegateProxy;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioMatchdayVersionedMeta;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.MediaUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VibraUtils;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.BaseAutorefreshLoadingView;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.CalcioLabeledObjectAdapter;
import com.evdavia.calciolibrary.views.base.viewholders.HeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizItemViewHolderDelegate;
import com.evdavia.calciolibrary.views.home.matchday.viewholders.PlayerTransfersHolderDelegate;
import com.evdavia.calciolibrary.views.home.matchday.viewholders.ResultGroupHolderDelegate;
import com.evdavia.calciolibrary.views.home.matchday.viewmodel.MatchdayViewModel;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultsView extends BaseAutorefreshLoadingView implements Observer {

    private final static String TAG = "ResultsView";

    AlertDialog matchdayDialog = null;
    JSONLoader currentLoader = null;

    ListModelAdapter resultsAdapter = null;

    CalcioMatchDay[] matchdays = null;

    int selectedMatchdayIndex = 0;

    CalcioMatch[] results = null;
    CalcioMatchDay resultsMatchday = null;

    public String launchMatchday = null, launchMatch = null;

    CalcioCompetition league = null;

    String checksum = null, last404Checksum = null;
    boolean hasQuickUpdates = false, newResultsUI = false;

    MatchdayViewModel viewModel;

    public ResultsView(Context context, ResultsPagerView pagerView, int pagerIndex, CalcioCompetition league, CalcioMatchDay[] matchdays, int listId) {
        super(context, 10000);

        viewModel = new MatchdayViewModel();
        // The observers are bound to the activity's lifecycle, so the context must be an
        // AppCompatActivity or this cast throws a ClassCastException.
        viewModel.versionedMeta.observe((AppCompatActivity)context, this::onVersionedMetaChanged);
        viewModel.extraData.observe((AppCompatActivity)context, this::onExtraDataChanged);

        this.league = league;
        this.setId(listId);

        this.matchdays = matchdays;
        this.pagerPageIndex = pagerIndex;

        // if page index is set, stick to it
        // otherwise, first check launchMatchday value, if not set, auto-select from matchdays
        if (pagerIndex >= 0) this.selectedMatchdayIndex = pagerIndex;

        this.resultsPagerView = pagerView;

        MediaUtils.initialize(context);

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        // Two handlers share currentLoader at different times: one handles the matchday list and
        // the other handles result lists and deltas.
        this.handler = new MatchdaysJSONHandler();
        this.resultsHandler = new ResultsJSONHandler();

        this.resultsAdapter = new ListModelAdapter();

        // Delegates are registered by item class, and every class that refreshShownResults puts
        // into the list has one here.
        MatchResultHolderDelegate delegate = new MatchResultHolderDelegate(false);
        // newResultsUI still holds its initial false at this point; parseResults recomputes the
        // field later, and from then on it only changes how refreshShownResults builds the list.
        delegate.useNewView = newResultsUI;
        this.resultsAdapter.addDelegate(CalcioMatch.class, delegate);
        GameQuizItemViewHolderDelegate quizDelegate = new GameQuizItemViewHolderDelegate();
        quizDelegate.delegateType = GameQuizItemViewHolderDelegate.TYPE_FEATURED;
        this.resultsAdapter.addDelegate(GameQuiz.class, quizDelegate);
        this.resultsAdapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate(true));
        this.resultsAdapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        transfersHolderDelegate = new PlayerTransfersHolderDelegate();
        transfersHolderDelegate.competition = this.league;
        this.resultsAdapter.addDelegate(CalcioPlayerData.CalcioPlayerTransfers.class, transfersHolderDelegate);
        this.resultsAdapter.addDelegate(CalcioMatchDay.class, new ModelViewHolderDelegateProxy(new HeaderHolderDelegate()) {

            @Override
            public Object getItem(Object item) {
                CalcioMatchDay matchdayItem = (CalcioMatchDay) item;
                // The header text is the formatted matchday name, and it gains " - " plus the
                // short start date only when validDates is true.
                return ViewUtils.formatMatchdayName(ResultsView.this.getContext(), matchdayItem) + (matchdayItem.validDates ? " - " + DateUtils.formatShortFull(matchdayItem.startDate) : "");
            }
        });
        this.resultsAdapter.addDelegate(CalcioTopStatPlayers.CalcioTopStatPlayersCollection.class, new BaseTableItemsHolderDelegate<CalcioTopStatPlayers.CalcioTopStatPlayersCollection>(R.layout.listitem_matchday_extra_topstats, R.id.stats_container, false) {

            @Override
            public void setupDelegates(IModelItemsAdapter adapter) {
                adapter.addDelegate(CalcioTopStatPlayers.class, new BaseItemHolderDelegate<CalcioTopStatPlayers>(R.layout.listitem_match_extra_topplayerstat) {

                    @Override
                    public void onItemClick(CalcioTopStatPlayers item) {
                        // Opens the match that the first player stat belongs to, with player
                        // stats, when that match is among the loaded results; otherwise it opens
                        // the player's own page.
                        if (item.playerStats.isEmpty()) return;
                        String matchId = item.playerStats.get(0).matchId;
                        CalcioMatch match = null;
                        if (matchId != null) {
                            for (CalcioMatch m : ResultsView.this.results) {
                                if (m.id.compareTo(matchId) == 0) {
                                    match = m;
                                    break;
                                }
                            }
                        }

                        if (match == null) NavigationUtils.showPlayer(ResultsView.this.getContext(), item.playerStats.get(0).player);
                        else NavigationUtils.showMatchWithPlayerStats(ResultsView.this.getContext(), match, item.playerStats.get(0).player);
                    }
                });
            }

            @Override
            public List getItemsData(CalcioTopStatPlayers.CalcioTopStatPlayersCollection data) {
                return data.data;
            }
        });
        this.resultsAdapter.addDelegate(MatchdayViewModel.MatchdayExtraData.MatchdayVideos.class, new BaseTableItemsHolderDelegate<MatchdayViewModel.MatchdayExtraData.MatchdayVideos>(R.layout.listitem_matchday_extra_videos, R.id.videos_container, false) {

            @Override
            public void setupDelegates(IModelItemsAdapter adapter) {
                adapter.addDelegate(CalcioVideo.class, new BaseItemHolderDelegate<CalcioVideo>(R.layout.listitem_matchday_extra_video) {

                    @Override
                    public void onItemClick(CalcioVideo item) {
                        VideoUtils.getInstance().launchVideo(ResultsView.this.getContext(), item, null);
                    }
                });
            }

            @Override
            public List getItemsData(MatchdayViewModel.MatchdayExtraData.MatchdayVideos data) {
                // Only the first video is shown; an empty list is passed on as it is.
                return data.data.size() > 0 ? data.data.subList(0, 1) : data.data;
            }
        });
        this.resultsAdapter.addDelegate(ResultGroupHolderDelegate.ResultGroup.class, new ResultGroupHolderDelegate());

        this.getListView().setAdapter(resultsAdapter);
    }

    void onVersionedMetaChanged(StatefulData<CalcioMatchdayVersionedMeta> data) {
        // Re-attaches the per-match metadata to the loaded matches but does not rebuild the list.
        refreshMatchesVersionedMeta();
    }

    void onExtraDataChanged(StatefulData<MatchdayViewModel.MatchdayExtraData> data) {
        // Rebuilds the list only when extra data is present, so a change to null leaves the
        // current rows in place.
        if (viewModel.extraData.getData() != null) refreshShownResults();
    }

    @Override
    public View buildContentView(Context context, Object params) {
        // An empty array lets code that reads results.length run before the first load finishes.
        if (results == null) results = new CalcioMatch[0];
        return ViewFactory.buildBaseListView(getContext(), null, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row whose id is 0 opens the matchday dialog; refreshShownResults puts
                // the matchday header first.
                if ((int) id == 0) showMatchdayDialog();
            }

        }, false, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means the preference singleton calls update on this view
        // only while it is on screen, and drops its reference once the view is detached.
        PreferenceUtils.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceUtils.getInstance(getContext()).deleteObserver(this);
    }

    @Override
    public void reload() {
        loadData();
    }

    @Override
    public void autoReload() {
        Log.d(TAG, "autoReload: " + hasQuickUpdates + ", " + (matchdays != null ? matchdays[selectedMatchdayIndex].isRunning() : "NULL"));
        // A quiet load runs only when the last full list was flagged live and the selected
        // matchday is running; selectedMatchdayIndex must be within matchdays.
        if (hasQuickUpdates && matchdays != null && matchdays[selectedMatchdayIndex].isRunning()) loadResults(true);
    }

    @Override
    public void retryButtonClicked() {
        loadData();
    }

    @Override
    public void startLoading() {
        loadData();
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d(TAG, "update: " + isShown());
        // Nothing happens unless the selected matchday is running. A null argument starts a full
        // reload, the code "quick" starts a quiet load only for live, non-empty results, and any
        // other argument is ignored.
        if (matchdays != null && matchdays[selectedMatchdayIndex].isRunning()) {
            if (arg == null) reload();
            else if (arg instanceof String) {
                String code = (String)arg;
                if (code.compareTo("quick") == 0 && hasQuickUpdates && results != null && results.length > 0) loadResults(true);
            }
        }
    }

    // ---

    public int checkResultUpdates(CalcioMatch[] nextRes) {
        // Pairs old and new matches by position up to the shorter length, and flags a match only
        // when both team names are unchanged and a score string differs. For example, an old score
        // of "1"-"0" against a new "1"-"1" sets recentGoal and counts 1. For each paired match,
        // the old lineups and scorers are carried over to the new object.
        int num = 0;
        int len = Math.min(this.results.length, nextRes.length);
        CalcioMatch next, prev;
        for (int j = 0; j < len; j++) {
            next = nextRes[j];
            prev = results[j];
            if (next.homeTeam.name.compareTo(prev.homeTeam.name) == 0 && next.awayTeam.name.compareTo(prev.awayTeam.name) == 0) {
                if (next.homeScore.compareTo(prev.homeScore) != 0 || next.awayScore.compareTo(prev.awayScore) != 0) {
                    nextRes[j].recentGoal = true;
                    num++;
                }

                nextRes[j].homeTeamData.players = results[j].homeTeamData.players;
                nextRes[j].awayTeamData.players = results[j].awayTeamData.players;
                nextRes[j].homeScorers = results[j].homeScorers;
                nextRes[j].awayScorers = results[j].awayScorers;
            }
        }

        return num;
    }

    public void fallbackToNormalResults() {
        // Reuses currentLoader, which must exist and hold a CalcioMatchDay, and switches it back
        // to the full results URL in array mode. Clearing ifModifiedSince makes the request
        // unconditional, so the full list comes back even when it has not changed.
        this.currentLoader.setURLConfig(URLFactory.getResultsURL((CalcioMatchDay)this.currentLoader.customObject));
        this.currentLoader.ifModifiedSince = null;
        this.currentLoader.setMode(JSONLoader.MODE_ARRAY);
        this.currentLoader.start();
    }

    public void loadData() {
        if (matchdays == null) {
            showLoader();

            // Any running loader is stopped before a new one for the matchday list replaces it.
            if (this.currentLoader != null) this.currentLoader.stop();
            this.currentLoader = new JSONLoader(URLFactory.getMatchdaysURL(league), this.handler, JSONLoader.MODE_ARRAY);

            this.currentLoader.start();
        } else {

            long actTimer = System.currentTimeMillis();

            // AUTOLOAD FROM NEXT TAB AFTER 1 SEC
            if (this.pagerPageIndex != resultsPagerView.getCurrentPage() && resultsPagerView.getFirstResultsLoadTimestamp() != 0 && actTimer <= resultsPagerView.getFirstResultsLoadTimestamp() + 1000) new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadResults();
                }
            }, 1000);
            else loadResults();
        }
    }

    public void loadResults() {
        loadResults(false);
    }

    public void loadResults(boolean quiet) {
        if (matchdays == null) return;

        // A pinned pager index always wins. Otherwise launchMatchday is used once and then
        // cleared, so later reloads keep the current selection.
        if (this.pagerPageIndex >= 0) this.selectedMatchdayIndex = this.pagerPageIndex;
        else if (this.launchMatchday != null) {
            this.selectedMatchdayIndex = getMatchdayIndex(this.launchMatchday);
            this.launchMatchday = null;
        }

        if (this.selectedMatchdayIndex < 0) this.selectedMatchdayIndex = 0;

        if (!quiet) showLoader();

        final CalcioMatchDay selectedMatchday = matchdays[selectedMatchdayIndex];

        // A loader for the same matchday object is kept, together with its delta URL, mode and
        // conditional-load settings; a loader for any other matchday is dropped and rebuilt for
        // the full list.
        if (this.currentLoader != null) {
            this.currentLoader.stop();
            if (this.currentLoader.customObject != selectedMatchday) this.currentLoader = null;
        }

        if (this.currentLoader == null) {
            this.currentLoader = new JSONLoader(URLFactory.getResultsURL(selectedMatchday), this.resultsHandler, JSONLoader.MODE_ARRAY);
            this.currentLoader.loadIfModified = true;
            // customObject records which matchday this loader serves, and parseResults,
            // parseResultsDelta and fallbackToNormalResults read it back.
            this.currentLoader.customObject = selectedMatchday;
        }

        this.currentLoader.start();

        // update the view model's matchday shortly after starting the load
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.setMatchday(selectedMatchday);
            }
        }, 50);
    }

    private int getMatchdayIndex(String mId) {
        // Searches from the end, so with duplicate ids the last one wins, and an unknown id gives
        // 0, the first matchday.
        for (int j = matchdays.length - 1; j >= 0; j--) if (matchdays[j].id.compareTo(mId) == 0) return j;
        return 0;
    }

    private int getMatchIndex(String mId) {
        // The first match with that id wins, and an unknown id gives 0, so showResults then opens
        // the first match.
        for (int j = 0, len = results.length; j < len; j++) if (results[j].id.compareTo(mId) == 0) return j;
        return 0;
    }

    public void parseMatchdays(JSONArray data) throws Exception {
        // An empty list is reported as not found, which MatchdaysJSONHandler shows as an info
        // message instead of an error.
        if (data.length() == 0) throw new JSONLoaderNotFoundException();

        JSONObject jitem = null;
        matchdays = new CalcioMatchDay[data.length()];
        // The date is formatted as yyyy-MM-dd text and compared as text with each matchday's
        // start.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(new Date());

        selectedMatchdayIndex = 0;
        boolean matchdayAlreadySet = false;

        for (int j = 0, len = data.length(); j < len; j++) {
            jitem = data.getJSONObject(j);
            CalcioMatchDay matchday = new CalcioMatchDay(jitem.getString("id"), jitem.getString("name"), jitem.getString("start"), jitem.getString("end"));
            matchday.competition = league;

            // Only the first entry flagged current is selected; later flags are ignored.
            if (!matchdayAlreadySet && jitem.optBoolean("current")) {
                selectedMatchdayIndex = j;
                matchdayAlreadySet = true;
            }

            matchdays[j] = matchday;
        }

        if (!matchdayAlreadySet) {
            // no matchday tagged as "current": select the latest one that has already started
            for (int j = matchdays.length - 1; j >= 0; j--) {
                // This picks the last matchday whose start is not after today. For example, with
                // three matchdays where only the first two have started, the index is 1; when none
                // has started, it stays 0.
                if (matchdays[j].start.compareTo(today) <= 0) {
                    selectedMatchdayIndex = j;
                    break;
                }
            }

            if (selectedMatchdayIndex < 0) selectedMatchdayIndex = 0;
        }

        resultsPagerView.setMatchdays(matchdays, selectedMatchdayIndex);
    }

    public void parseResults(JSONArray data) throws Exception {
        AppConfig appConfig = AppUtils.getInstance().appConfig;

        // The user preference decides first. Otherwise the new UI is used when the app config has
        // the feature and either its default option is 1 or the league enables it.
        newResultsUI = PreferenceUtils.getInstance(getContext()).useNewResultsUI();
        if (!newResultsUI && appConfig != null) newResultsUI = (AppUtils.getInstance().appConfig.hasFeature("new_results_ui") && (AppUtils.getInstance().appConfig.getIntFeatureOption("new_results_ui", "default", 0) == 1 || league.hasNewResultsUI));

        CalcioMatch[] nextMatches = new CalcioMatch[data.length()];

        JSONObject jitem;

        for (int j = 0, len = data.length(); j < len; j++) {
            jitem = data.getJSONObject(j);

            // Only the first element's chk is read. If that value equals the checksum that last
            // got a 404 on the delta URL, it is dropped, and the loader stays in full-list mode.
            if (j == 0 && !jitem.isNull("chk")) {
                this.checksum = jitem.getString("chk");
                this.hasQuickUpdates = jitem.optBoolean("_live");

                if (this.last404Checksum != null && this.last404Checksum.compareTo(this.checksum) == 0) this.checksum = null;
            }

            CalcioMatch item = JsonUtils.parseMatchInfo(getContext(), jitem, this.league);
            nextMatches[j] = item;

            if (this.currentLoader.customObject != null) item.matchday = (CalcioMatchDay)this.currentLoader.customObject;
            item.index = j;
        }

        // Goals are checked only against non-empty results for the same matchday object, so
        // switching matchday never signals a goal.
        if (this.resultsMatchday == this.matchdays[selectedMatchdayIndex] && this.results != null && this.results.length > 0) if (checkResultUpdates(nextMatches) > 0) playNewGoalsEffects();

        this.results = nextMatches;
        // New match objects get the versioned metadata again, because it is stored on each match.
        this.refreshMatchesVersionedMeta();

        this.resultsMatchday = this.matchdays[selectedMatchdayIndex];

        System.out.println("CHECKSUM: " + this.checksum);

        // auto prepare for quick updating
        if (this.checksum != null) {
            // The same loader is switched to the delta URL in object mode, so its next start, from
            // autoReload or update, delivers a JSONObject to parseResultsDelta.
            this.currentLoader.setURLConfig(URLFactory.getResultsDeltaURL((CalcioMatchDay)this.currentLoader.customObject));
            this.currentLoader.setMode(JSONLoader.MODE_OBJECT);
        }
    }

    public void parseResultsDelta(JSONObject data) throws Exception {

        // A delta is applied only when its chk equals the stored checksum; any other case reloads
        // the full list.
        if (this.checksum == null || data.isNull("chk") || data.getString("chk").compareTo(this.checksum) != 0) {
            fallbackToNormalResults();
            return;
        }

        boolean recentGoal = false;

        if (!data.isNull("data")) {
            // auto-update results
            JSONObject rdata = data.getJSONObject("data");
            JSONArray updateData;
            String homeScore, awayScore;

            for (int j = 0; j < this.results.length; j++) {
                CalcioMatch m = this.results[j];

                // Each match id maps to an array of home score, away score and an optional minute.
                // For example, ["2","1","67"] gives status 2 at minute "67", ["2","1"] gives
                // status 3, and an absent id gives status 1.
                updateData = rdata.optJSONArray(m.id);
                if (updateData != null) {
                    // has started
                    homeScore = updateData.getString(0);
                    awayScore = updateData.getString(1);

                    if (m.homeScore.compareTo(homeScore) != 0 || m.awayScore.compareTo(awayScore) != 0) {
                        m.recentGoal = true;
                        recentGoal = true;
                    }

                    m.homeScore = homeScore;
                    m.awayScore = awayScore;

                    if (updateData.length() > 2) {
                        m.status = 2;
                        m.minute = updateData.getString(2);
                    } else m.status = 3;
                } else m.status = 1;
            }

            // Scores are compared as strings before they are overwritten, and a single sound or
            // vibration covers all new goals in this delta.
            if (recentGoal) playNewGoalsEffects();
        }

        // Runs even when the delta has no data, which hides the loader and rebuilds the list.
        showResults();
    }

    public void playNewGoalsEffects() {
        // Sound and vibration each depend on their own preference.
        if (PreferenceUtils.getInstance(getContext()).hasNotificationSound()) MediaUtils.getInstance().playGoalSound();
        if (PreferenceUtils.getInstance(getContext()).hasNotificationVibra()) VibraUtils.getInstance().vibrateGoal();
    }

    public void refreshShownResults() {
        ArrayList<Object> nextList = new ArrayList<>();

        // The matchday header always comes first, with a negative index read as 0.
        if (matchdays != null) nextList.add(matchdays[selectedMatchdayIndex < 0 ? 0 : selectedMatchdayIndex]);

        boolean canAutoreview = true;
        ResultGroupHolderDelegate.ResultGroup currentGroup = null;
        String lastGroupDate = null;

        MatchdayViewModel.MatchdayExtraData eData = viewModel.extraData.getData();
        // An extra counts as present only when its list is non-empty; the quiz only needs to be
        // non-null.
        boolean hasTransfers = eData != null && eData.transfers != null && eData.transfers.data != null && eData.transfers.data.size() > 0;
        boolean hasVideos = eData != null && eData.videos != null && eData.videos.data != null && eData.videos.data.size() > 0;
        boolean hasTopPlayers = eData != null && eData.topPlayers != null && eData.topPlayers.data != null && eData.topPlayers.data.size() > 0;
        boolean quizShown = false, videosShown = false, transfersShown = false;

        if (results != null) for (CalcioMatch match : results) {
            // The new UI groups consecutive matches that share a dateString: it adds a date header
            // and a ResultGroup, then at most one extra, chosen in the order quiz, videos,
            // transfers, each used once. For example, dates A, A, B, C give header A with a group
            // of 2 and the quiz, header B with a group and the videos, and header C with a group
            // and the transfers. A date that comes back later in the order starts a new group.
            if (newResultsUI) {
                if (lastGroupDate == null || lastGroupDate.compareTo(match.dateString) != 0) {
                    currentGroup = new ResultGroupHolderDelegate.ResultGroup();
                    currentGroup.matches = new ArrayList<>();

                    if (lastGroupDate == null || lastGroupDate.compareTo(match.dateString) != 0) nextList.add(DateUtils.formatLong(match.date));
                    nextList.add(currentGroup);

                    if (eData != null && eData.quiz != null && !quizShown) {
                        nextList.add(eData.quiz);
                        quizShown = true;
                    } else if (hasVideos && !videosShown) {
                        nextList.add(eData.videos);
                        videosShown = true;
                    } else if (hasTransfers && !transfersShown) {
                        nextList.add(eData.transfers);
                        transfersShown = true;
                    }

                    lastGroupDate = match.dateString;
                }

                // no review prompt while a match is being played
                if (match.status == 2) canAutoreview = false;
                currentGroup.matches.add(match);
            } else nextList.add(match);
        }

        // Top players come last in both layouts; the old layout otherwise lists matches flat with
        // no other extras.
        if (hasTopPlayers) nextList.add(eData.topPlayers);

        this.resultsAdapter.setData(nextList);

        // A review prompt is allowed after 5 seconds only when no match has status 2. This check
        // runs only in the new layout, so the old layout always allows it.
        if (canAutoreview) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppStatusManager.getInstance().setCanPromptReview(getContext(), true);
                }
            }, 5000);
        } else AppStatusManager.getInstance().setCanPromptReview(getContext(), false);
    }

    public void showResults() {
        hideLoader();

        refreshShownResults();

        // launchMatch is used once and then cleared, and the match opens only when results exist.
        if (results.length != 0 && this.launchMatch != null) {
            int matchIndex = getMatchIndex(this.launchMatch);
            this.launchMatch = null;
            showMatch(matchIndex, null);
        }
    }

    private void refreshMatchesVersionedMeta() {
        CalcioMatchdayVersionedMeta versionedMeta = viewModel.versionedMeta.getData();
        // Metadata is matched by match id; a match missing from it keeps its previous value.
        if (results != null && versionedMeta != null) for (CalcioMatch match : results) if (versionedMeta.matches.containsKey(match.id)) match.versionedMeta = versionedMeta.matches.get(match.id);
    }

    public void setMatchday(int index) {
        // A different index moves the pager instead of loading here; the same index does nothing.
        if (index != this.selectedMatchdayIndex) {
            resultsPagerView.gotoPage(index);
        }
    }

    public void showMatchdayDialog() {
        if (matchdays != null) {
            View list = ViewFactory.buildBaseListView(
                    getContext(),
                    new CalcioLabeledObjectAdapter(matchdays),
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row id is used as the matchday index, and the dialog is hidden
                            // and then dismissed.
                            setMatchday((int)id);
                            matchdayDialog.hide();
                            matchdayDialog.dismiss();
                        }
                    }, false, false);

            matchdayDialog = ViewFactory.buildAlertDialog(getContext(), R.string.matchday_dialog_title, list);
            matchdayDialog.show();

            // Scrolls the dialog list to the current matchday; the cast needs buildBaseListView to
            // return a ListView.
            if (selectedMatchdayIndex >= 0) ((ListView)list).setSelection(selectedMatchdayIndex);
        }
    }

    private void showMatch(int matchIndex, View v) {
        int matchdayIndex = this.selectedMatchdayIndex < 0 ? 0 : this.selectedMatchdayIndex;

        // For a running matchday, the match screen gets the delta URL config; otherwise it gets
        // null.
        UrlConfig config = matchdays[matchdayIndex].isRunning() ? URLFactory.getResultsDeltaURL(matchdays[matchdayIndex]) : null;

        NavigationUtils.showMatches(getContext(), results, matchIndex, ViewUtils.formatMatchdayName(getContext(), matchdays[matchdayIndex]), config, v);
    }

    PlayerTransfersHolderDelegate transfersHolderDelegate;
    /**
     * The pager page this view sits on; a negative value means the matchday comes from
     * launchMatchday or the parsed list.
     */
    int pagerPageIndex;
    public int screenWidth;
    JSONHandler handler;
    JSONHandler resultsHandler;
    ResultsPagerView resultsPagerView;

    /**
     * Handles the matchday list response, which arrives as an array; object responses are ignored.
     */
    public class MatchdaysJSONHandler extends BaseLoadingView.BaseLoadingHandler {

        public MatchdaysJSONHandler() {
            super();
        }

        @Override
        public void handleJSONObject(JSONObject response) throws Exception {
        }

        @Override
        public void handleJSONArray(JSONArray response) throws Exception {
            parseMatchdays(response);

            // Results load only when the selected matchday's page is within the pager's offscreen
            // limit of this page. For example, with a selected index of 10 and a limit of 2, page
            // 8 loads and page 5 does not.
            int pageDist = Math.abs(selectedMatchdayIndex - pagerPageIndex);
            if (pageDist <= resultsPagerView.viewPager.getOffscreenPageLimit()) loadResults();
        }

        @Override
        public void handleError(Exception e) {
            // An empty list shows an info message, any other failure shows an error, and both hide
            // the loader.
            if (e instanceof JSONLoaderNotFoundException) showInfo(R.string.matchdays_currently_unavailable);
            else showError(JSONLoader.getDisplayErrorMessage(e));

            hideLoader();
        }
    }

    /**
     * Array responses are full result lists and object responses are deltas; both are parsed and
     * then shown.
     */
    public class ResultsJSONHandler extends BaseLoadingView.BaseLoadingHandler {

        public ResultsJSONHandler() {
            super();
        }

        @Override
        public void handleJSONObject(JSONObject response) throws Exception {
            parseResultsDelta(response);
        }

        @Override
        public void handleJSONArray(JSONArray response) throws Exception {
            parseResults(response);
            showResults();
        }

        @Override
        public void handleError(Exception e) {
            Log.d(TAG, "handleError: " + e);

            // In delta mode an error hides the loader and keeps the shown results. A 404 records
            // the checksum and reloads the full list, whose parse will not switch back to delta
            // mode.
            if (currentLoader.getMode() == JSONLoader.MODE_OBJECT) {
                hideLoader();

                if (e instanceof JSONLoaderNotFoundException) {
                    last404Checksum = checksum;
                    fallbackToNormalResults();
                }
            } else if (e instanceof JSONLoaderNotModifiedException) hideLoader();
            else super.handleError(e);
        }
    }
}
