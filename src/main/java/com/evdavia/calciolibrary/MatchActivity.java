/*
 * Shows one match or a browsable list of matches in a MatchView, and keeps that list across
 * activity recreation by writing it into the intent. postConfigOnCreate reads the intent extras. A
 * single match with a matchday id first goes through MatchDataLoadingView, which fetches and
 * parses that matchday's results. A list, or a lone match without a matchday, goes straight to
 * setResults, which builds the MatchView or finishes when there is nothing to show.
 * onSaveInstanceState and onCreate work as a pair: one saves the list, index and master URL, the
 * other copies them back into the intent. onResume and onPause also time how long match details
 * stay visible, using static counters, so that a one-time threshold event can be logged.
 */
package com.evdavia.calciolibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;


import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AddToBillHelper;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.FirebaseConfig;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.feedback.SocialReportManager;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.match.MatchView;
import com.evdavia.calciolibrary.views.share.MatchShareDialogView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseMenuRefreshableActivity {

    private static final String TAG = "MatchActivity";

    /* extras */
    public static String EXTRA_MATCHES = "matches";
    public static String EXTRA_MATCH_INDEX = "match_index";
    public static String EXTRA_MATCH_SINGLE = "match";
    public static String EXTRA_MATCH_STARTUP_SECTION = "startup_section";
    public static String EXTRA_MATCH_PLAYER_STATS = "player_stats_id";
    public static String EXTRA_MATCH_MASTER_TITLE = "match_mastertitle";
    public static String EXTRA_MATCH_MASTER_URL = "match_masterurl";

    public static String EXTRA_MATCH_SET = "match_set";
    public static int EXTRA_MATCH_SET_TEAM = 1;
    public static int EXTRA_MATCH_SET_MATCHDAY = 0;

    /**
     * Static, so the dwell total and the two once-only flags add up across every MatchActivity
     * opened in the process rather than resetting per screen.
     */
    static long dwellAccumulated = 0;
    static boolean dwellEventFired = false;
    static boolean matchDetailOpenedFired = false;

    MatchView matchView = null;
    /**
     * The list currently shown when it came from the intent array or from the matchday download;
     * onSaveInstanceState stores it so it survives recreation.
     */
    CalcioMatch[] results = null;
    /**
     * Section to open first in MatchView; 0 means none, and setResults only passes on values above
     * 0.
     */
    int startupSectionId = 0;
    /**
     * Message id taken from the tag of the last view that opened the social context menu, and read
     * when a menu item is chosen.
     */
    String socialMessageId = null;

    boolean refreshButtonsOnResume = false;

    // Dwell time tracking inside match detail
    long dwellResumeTime = 0;

    /**
     * Compares the accumulated dwell, in milliseconds, with the remote threshold, in seconds: with
     * a threshold of 30, the event fires once dwellAccumulated reaches 30000. Without app config
     * it returns before setting the flag, so a later pause checks again. A threshold of 0 or less
     * never fires. Once fired, the event stays fired for the rest of the process.
     */
    private void checkDwellThreshold() {
        if (dwellEventFired || AppUtils.getInstance().appConfig == null) return;

        long threshold = FirebaseConfig.getInstance().getLong("preroll_dwell_threshold");
        if (threshold > 0 && dwellAccumulated >= threshold * 1000) {
            dwellEventFired = true;
            EventLogUtils.getInstance(this).logEvent("preroll_dwell_reached", null, false);
        }
    }


    @Override
    public String defaultSectionId() {
        return "match_detail";
    }

    @Override
    public void externalStoragePermissionGranted() {
        // Continues the share flow by opening the camera step of MatchView's share dialog.
        matchView.startShareDialogCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle snapped photo
        if (requestCode == MatchShareDialogView.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && matchView != null)
            matchView.handleSnappedPhoto();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // social message !
        if (socialMessageId != null)
            SocialReportManager.reportMessage(this, socialMessageId);
        // Returns true whatever item was picked, so the menu event counts as handled here.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // restore saved matches and index into the intent

        if (savedInstanceState != null)
            Log.d(TAG, "onCreate: "+savedInstanceState.containsKey(EXTRA_MATCHES) + ", "+savedInstanceState.getInt(EXTRA_MATCH_INDEX));
        else
            Log.d(TAG, "onCreate: NO SAVED STATE");

         // The intent is rewritten only when both the index and the list were saved, and this
         // happens before super.onCreate. Removing the single-match extra makes postConfigOnCreate
         // take the array branch instead of fetching the matchday again. When results was null at
         // save time, no list was saved and the intent is left as it came, so the single match is
         // loaded anew.
         if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_MATCH_INDEX) && savedInstanceState.containsKey(EXTRA_MATCHES)) {
             Log.d(TAG, "onCreate: UPDATE INTENT WITH SAVED INSTANCE STAGE");
             getIntent().putExtra(EXTRA_MATCH_INDEX, savedInstanceState.getInt(EXTRA_MATCH_INDEX));
             getIntent().putExtra(EXTRA_MATCHES, savedInstanceState.getParcelableArray(EXTRA_MATCHES));
             getIntent().putExtra(EXTRA_MATCH_MASTER_URL, (UrlConfig) savedInstanceState.getParcelable(EXTRA_MATCH_MASTER_URL));
             getIntent().removeExtra(EXTRA_MATCH_SINGLE);
         }

         super.onCreate(savedInstanceState);

        // With the dynamic_match_header feature on, the action bar shows a custom view instead of
        // the title; onCreateOptionsMenu hides back and forward under the same flag.
        if (AppUtils.getInstance().hasConfigFeature("dynamic_match_header", true)) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // check for social message
        String tag;
        // Only String tags starting with "social_" open this menu. A tag of "social_42" stores
        // "42" as socialMessageId and inflates the report menu; other views get only what the base
        // class adds.
        if (v.getTag() != null && v.getTag() instanceof String && (tag = (String) v.getTag()).indexOf("social_") == 0) {
            socialMessageId = tag.substring("social_".length());
            getMenuInflater().inflate(R.menu.menu_social_comment, menu);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // hide refresh
        menu.findItem(R.id.action_refresh).setVisible(false);
        // Refresh is hidden, though onOptionsItemSelected still handles it; back and forward show
        // only when the dynamic header is off.
        boolean dynamicHeader = AppUtils.getInstance().hasConfigFeature("dynamic_match_header", true);
        getMenuInflater().inflate(R.menu.menu_match, menu);
        menu.findItem(R.id.action_forward).setVisible(!dynamicHeader);
        menu.findItem(R.id.action_back).setVisible(!dynamicHeader);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance, and anything it handles stops here.
        if (super.onOptionsItemSelected(item))
            return true;

        if (matchView == null)
            return false;

        // Forward and back move one match either way through the list MatchView holds.
        if (item.getItemId() == R.id.action_forward) {
            matchView.gotoMatch(1);
        } else if (item.getItemId() == R.id.action_back) {
            matchView.gotoMatch(-1);
        }
        else if (item.getItemId() == R.id.action_add_to_bill) {
            startAddToBill();
        }
        else if (item.getItemId() == R.id.action_addtocalendar) {
            matchView.addMatchToCalendar();
        }
        else if (item.getItemId() == R.id.action_refresh) {
            // external refresh (button)
            matchView.explicitReload();
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        refreshButtonsOnResume = true;
        if (matchView != null)
            matchView.pause();

        // Track dwell time in match detail
        if (dwellResumeTime > 0) {
            // Adds only the time since the matching onResume. Zeroing dwellResumeTime keeps a
            // second pause without a resume from counting the same span. Example: resumed at 1000
            // ms and paused at 13000 ms adds 12000.
            dwellAccumulated += System.currentTimeMillis() - dwellResumeTime;
            dwellResumeTime = 0;
            checkDwellThreshold();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

        if (matchView != null) {
            matchView.updateNotificationIcon();
            matchView.resume();
        }

        // Start tracking dwell time in match detail
        dwellResumeTime = System.currentTimeMillis();
        // Logged once per process, by whichever instance resumes first, since the flag is static.
        if (!matchDetailOpenedFired) {
            matchDetailOpenedFired = true;
            EventLogUtils.getInstance(this).logEvent("match_detail_opened", null, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Index of the match on screen now, so recreation returns to it rather than to the
        // starting index.
        if (matchView != null)
            outState.putInt(EXTRA_MATCH_INDEX, matchView.getMatchIndex());
        if (results != null)
            outState.putParcelableArray(EXTRA_MATCHES, results);
        // Saved even when null; the matchday loader may have put a master URL in the intent after
        // its download.
        outState.putParcelable(EXTRA_MATCH_MASTER_URL, getIntent().getParcelableExtra(EXTRA_MATCH_MASTER_URL));
        super.onSaveInstanceState(outState);
    }

    private void startAddToBill() {
        // Uses the match currently shown, so matchView must already be built.
        AddToBillHelper.start(this, matchView.getMatch());
    }

    @Override
    public void postConfigOnCreate() {
        super.postConfigOnCreate();

        PreferenceUtils.initialize(this);

        // try to load section from extra
        if (getIntent().hasExtra(EXTRA_MATCH_STARTUP_SECTION))
            startupSectionId = getIntent().getIntExtra(EXTRA_MATCH_STARTUP_SECTION, 0);

        CalcioMatch singleMatch;
        // Only passed on in the array branch; a lone match without a matchday is shown with no
        // master URL.
        UrlConfig masterConfig = getIntent().getParcelableExtra(EXTRA_MATCH_MASTER_URL);
        if (getIntent().hasExtra(EXTRA_MATCH_SINGLE)) {
            // if we only have a single match, load its matchday
            singleMatch = getIntent().getParcelableExtra(EXTRA_MATCH_SINGLE);
            // A match that belongs to a matchday is replaced by a loading view that fetches the
            // whole matchday and calls setResults itself, so this method returns early.
            if (singleMatch.getMatchdayId() != null) {
                MatchDataLoadingView loadingView = new MatchDataLoadingView(this, singleMatch);
                setContentView(loadingView);
                return;
            }

            // The one-element array is not stored in results, so onSaveInstanceState saves no list
            // for it.
            setResults(new CalcioMatch[]{singleMatch}, 0, null);
        }

        else {

            int index = getIntent().getIntExtra(EXTRA_MATCH_INDEX, 0);
            Log.d(TAG, "postConfigOnCreate: match index "+index);
            Parcelable[] parcels = getIntent().getParcelableArrayExtra(EXTRA_MATCHES);
            // getParcelableArrayExtra yields a Parcelable[]; copyOf with the target class builds a
            // real CalcioMatch[], where a plain cast would fail at run time.
            results = Arrays.copyOf(parcels, parcels.length, CalcioMatch[].class);

            setResults(results, index, masterConfig);
        }

    }


    /**
     * Placeholder screen that loads every result of the single match's matchday, finds that match
     * in it, and hands the list to setResults. Its content view is null because setResults
     * replaces the whole activity content once data arrives.
     */
    public class MatchDataLoadingView extends BaseLoadingView {

        CalcioMatch match = null;
        JSONLoader loader = null;


        public MatchDataLoadingView(Context context, CalcioMatch match) {
            super(context);
            this.match = match;
        }

        @Override
        public View buildContentView(Context context, Object userData) {
            return null;
        }

        @Override
        public void reload() {
            startLoading();
        }

        @Override
        public void retryButtonClicked() {
            startLoading();
        }

        @Override
        public void startLoading() {
            // Any loader still running is stopped first, so a retry or reload never leaves two
            // requests delivering results.
            showLoader();
            if (loader != null)
                loader.stop();
            loader = new JSONLoader(URLFactory.getResultsURL(match.competition, match.getMatchdayId()),
                    new BaseLoadingHandler() {
                        @Override
                        public void handleJSONArray(JSONArray array) throws Exception {

                            // official results
                            CalcioMatch[] parsed = new CalcioMatch[array.length()];
                            boolean fixtureInCurrentMatchday = false;
                            long now = System.currentTimeMillis();
                            int currentMatchFound = -1, indexFound = 0;
                            for (int i=0; i<array.length(); i++) {
                                parsed[i] = JsonUtils.parseMatchInfo(MatchActivity.this, array.getJSONObject(i), match.competition);

                                // check if match id is found
                                if (currentMatchFound < 0 && parsed[i].id.compareTo(match.id) == 0)
                                    currentMatchFound = i;

                                // check for live/fixture in current matchday
                                if (!fixtureInCurrentMatchday) {
                                    // Set true by the first match whose kickoff is at most 24
                                    // hours in the past. For example, a match starting at 15:00
                                    // counts until 15:00 the next day, while a future match does
                                    // not count. No later match is tested once it is true.
                                    fixtureInCurrentMatchday =
                                            now >= parsed[i].date.getTime() &&
                                            now <= parsed[i].date.getTime() + 24 * 3600 * 1000;
                                }

                                // Each parsed match records its position in the list.
                                parsed[i].index = i;
                            }


                            // When the match id is absent from the download, currentMatchFound
                            // stays -1 and the first match is shown.
                            indexFound = Math.max(0, currentMatchFound);

                            results = parsed;
                            // Kept in the intent, so a recreation that restores this list keeps
                            // refreshing it.
                            UrlConfig masterConfig = fixtureInCurrentMatchday ? URLFactory.getResultsURL(match.competition, match.getMatchdayId()) : null;
                            getIntent().putExtra(EXTRA_MATCH_MASTER_URL, masterConfig);
                            // A master URL is passed only when some match of this matchday began
                            // within the last 24 hours; otherwise it is null.
                            setResults(results, indexFound, masterConfig);
                        }

                        @Override
                        public void handleJSONObject(JSONObject object) throws Exception {

                        }
                    }, JSONLoader.MODE_ARRAY);
            loader.start();
        }

    };


    /**
     * Builds the MatchView for the list starting at startIndex, with the master title from the
     * intent and the master URL passed in. Any startup player stats and startup section are
     * applied before the view is shown. A null list ends the activity with RESULT_OK.
     */
    public void setResults(CalcioMatch[] matches, int startIndex, UrlConfig masterConfig) {
        String masterTitle = getIntent().getStringExtra(EXTRA_MATCH_MASTER_TITLE);

        if (matches != null) {
            matchView = new MatchView(this, matches, startIndex, masterTitle, masterConfig);

            if (getIntent().hasExtra(EXTRA_MATCH_PLAYER_STATS))
                matchView.startupStatsPlayerId = getIntent().getStringExtra(EXTRA_MATCH_PLAYER_STATS);

            if (startupSectionId > 0)
                matchView.setStartupSection(startupSectionId);
            setContentView(matchView);
        }
        else {
            setResult(RESULT_OK);
            finish();
        }
    }


}
