/*
 * Shows match results in a horizontal pager with one page per day. Each page polls a server for
 * that day's matches and then for smaller score updates, and the fragment can also act as a picker
 * that adds tapped matches to a bill passed in its arguments. The fragment owns the shared filter
 * flags, the pager and a map from page position to HomeLiveView, while each HomeLiveView owns its
 * loaders, its parsed matches and the filtered row list its ResultsAdapter draws. Data flows from
 * the results or delta JSON handlers into results, then through refreshShownResults into
 * shownResults, which also mixes in featured media and odds from a per-date LiveViewModel. A page
 * starts loading only once setAsCurrentView makes it current, and making another page current
 * pauses the previous one.
 */
package com.evdavia.calciolibrary.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.evdavia.calciolibrary.MatchActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.databinding.CompetitionRichHeaderBinding;
import com.evdavia.calciolibrary.fragments.live.viewholders.featured.FeaturedNewsHolderDelegate;
import com.evdavia.calciolibrary.fragments.live.viewholders.featured.FeaturedVideoHolderDelegate;
import com.evdavia.calciolibrary.fragments.live.viewholders.odds.MatchOddValueHolderDelegate;
import com.evdavia.calciolibrary.fragments.live.viewmodel.LiveViewModel;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.MatchOddValue;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.pip.IPipViewListener;
import com.evdavia.calciolibrary.utils.pip.PipUtils;
import com.evdavia.calciolibrary.views.actionviews.AddMatchToBillActionView;
import com.evdavia.calciolibrary.views.base.BaseLoadingListView;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.league.LeaguesMultiView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the filter chips, favorite-league changes, clicks on the favorites header button and
 * picture-in-picture changes at fragment level, so each of these reaches every live page through
 * liveViewMap.
 */
public class HomeLiveFragment extends HomeFragment implements CompoundButton.OnCheckedChangeListener, CalcioCompetitionsAdapter.FavoriteLeaguesChangeListener, View.OnClickListener, IPipViewListener
{
    /**
     * Scoped to this fragment in onCreate; each HomeLiveView asks it for a LiveViewModel keyed by
     * its formatted date, so pages for different days keep separate models.
     */
    ViewModelProvider viewModelProvider;
    /**
     * Set the first time featured content brings a picture-in-picture video; it is a fragment
     * field, so at most one such video is loaded per fragment instance across all pages.
     */
    boolean pipVideoAdded = false;
    /**
     * Server time in epoch seconds from the last full results response; the delta is local seconds
     * minus server seconds, e.g. local 1000 and server 990 give 10, which is later added to server
     * timestamps to express them on the local clock.
     */
    long serverTimestamp = 0;
    long serverTimestampDelta = 0;
    /**
     * startDate is the date of the middle pager page and anchors every other page's date;
     * currentDate is the date of the selected page and feeds the subtitle and the calendar picker.
     */
    Date startDate = null;
    Date currentDate = null;

    /**
     * Keyed by pager position; filled by instantiateItem and emptied by destroyItem, so it holds
     * only the pages the ViewPager currently keeps alive.
     */
    HashMap<Integer, HomeLiveView> liveViewMap = null;
    HomeLiveView currentLiveView = null;

    /**
     * Filter flags shared by every page and persisted by saveSettings in a fixed seven-slot order;
     * showStatuses[0], [1] and [2] admit matches whose status is 1, 2 or 3.
     */
    boolean compactStyle = true;
    boolean showAllMatches = true;
    boolean showMedia = true;
    boolean showOdds = true;
    boolean[] showStatuses = new boolean[]{true, true, true};
    ViewPager livePager = null;
    /**
     * Non-null when the fragment was created by newInstance with a bill; then taps on matches add
     * them to it, the media filter group is hidden, featured content is not built and odds are
     * forced on.
     */
    private CalcioBill addToBill = null;
    private static final String TAG = "HomeLiveFragment";

    /**
     * Static accessors used from the anonymous ViewWithSidebar built in onCreateView to reach the
     * private bill and the private chip-sync method.
     */
    public static CalcioBill getAddToBill(HomeLiveFragment homeLiveFragment)
    {
        return homeLiveFragment.addToBill;
    }

    public static void refreshLiveFiltersFor(HomeLiveFragment homeLiveFragment, View view)
    {
        homeLiveFragment.refreshLiveFilters(view);
    }

    /**
     * One pager page for a single day. Its constructor wires two JSON handlers that feed full
     * results and score updates, and buildLoader picks which of its two loaders the base list view
     * runs on each load. Both handlers end by scheduling the next poll, which is what keeps the
     * polling loop alive while the page is current.
     */
    public class HomeLiveView extends BaseLoadingListView implements View.OnClickListener
    {
        /**
         * Stays false until the page is first made current, which blocks load so pages the pager
         * builds off-screen fetch nothing.
         */
        boolean dataLoaded = false;
        Date currentDate = null;
        /**
         * resultsLoader fetches the whole day; deltaLoader exists only after a full response
         * carries a live id and fetches score changes for that id.
         */
        JSONLoader deltaLoader = null;
        JSONLoader resultsLoader = null;

        /**
         * The handler posts reloadRunnable after the delay computed by scheduleNextReload;
         * removing that callback is how polling stops.
         */
        Handler reloadHandler = null;
        Runnable reloadRunnable = null;
        /**
         * Checksum of the full match list from the last full response; a delta whose checksum
         * differs sets needsMatchesFullReload so the next load fetches the whole day again.
         */
        String matchesChecksum = null;
        boolean needsMatchesFullReload = false;
        String liveUpdatesId = null;
        /**
         * results holds every parsed match in response order; shownResults is the filtered row
         * list the adapter reads, mixing matchday headers, matches, section marker strings, info
         * messages and the featured content object.
         */
        ArrayList<CalcioMatch> results = null;
        ArrayList<Object> shownResults = null;
        ArrayList<Object> featuredContent = null;
        LiveViewModel.LiveOddsData liveOddsData = null;

        LiveViewModel liveViewModel;
        JSONHandler resultsHandler;
        JSONHandler deltaHandler;
        /**
         * Time in milliseconds when the current wait began; reset to zero by reload so the wait
         * after the next load starts a fresh interval.
         */
        long scheduleTimestamp = 0;

        final HomeLiveFragment getFragment() { return HomeLiveFragment.this; }

        public HomeLiveView(@NonNull Context context, Date theDate)
        {
            super(context);
            // Loading is triggered explicitly by setAsCurrentView instead of when the view is
            // attached to the window.
            loadingView.setLoadOnAttach(false);

            // The formatted date string is the model key, so two pages for the same day would
            // share one model; observers are bound to the fragment's lifecycle and removed again
            // in destroyLiveData.
            liveViewModel = viewModelProvider.get(DateUtils.format(theDate), LiveViewModel.class);
            liveViewModel.getOddsContent().observe(HomeLiveFragment.this, new HomeLiveViewObserver(this, 0));
            liveViewModel.getFeaturedContent().observe(HomeLiveFragment.this, new HomeLiveViewObserver(this, 1));

            // A poll just re-enters the normal loading path through reload, which clears
            // scheduleTimestamp first.
            reloadRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    reload();
                }
            };
            reloadHandler = new Handler();

            emptyDataTextId = R.string.live_date_empty;
            resultsHandler = loadingView.new BaseLoadingHandler()
            {
                @Override
                public void handleJSONArray(JSONArray jsonArray) throws Exception
                {
                }

                @Override
                public void handleJSONObject(JSONObject jsonObject) throws Exception
                {
                    getLoadingView().hideLoader();
                    parseResults(jsonObject);
                    // After parsing, the empty message distinguishes a day with no matches at all
                    // from one whose matches are all hidden by the filters.
                    emptyDataTextId = results == null || results.size() == 0 ? R.string.live_date_empty : R.string.live_date_empty_filtered;
                    // A live id in the response enables the cheaper delta polling; without one the
                    // page keeps refetching the full results at the slower interval.
                    if (liveUpdatesId != null)
                    {
                        deltaLoader = new JSONLoader(URLFactory.getLiveResultsDeltaURL(liveUpdatesId), deltaHandler, JSONLoader.MODE_OBJECT);
                        deltaLoader.loadIfModified = true;
                    }
                    // The full list has just been replaced, so a pending checksum mismatch no
                    // longer applies.
                    needsMatchesFullReload = false;
                    refreshShownResults();
                    scheduleNextReload();
                }

                @Override
                public void handleError(Exception e)
                {
                    getLoadingView().hideLoader();

                    // A not-found response is shown as a day with no matches rather than as an
                    // error; the empty list is needed because refreshShownResults returns early on
                    // null. Not-modified keeps the matches already shown, and other errors go to
                    // the base loading handler.
                    if (e instanceof JSONLoaderNotFoundException)
                    {
                        if (results == null)
                            results = new ArrayList<>();
                        refreshShownResults();
                    }
                    else if (!(e instanceof JSONLoaderNotModifiedException))
                        super.handleError(e);

                    // Rescheduled on every outcome so a failed fetch is retried at the next
                    // interval.
                    scheduleNextReload();
                }
            };

            deltaHandler = loadingView.new BaseLoadingHandler()
            {
                @Override
                public void handleJSONArray(JSONArray jsonArray) throws Exception
                {
                }

                @Override
                public void handleJSONObject(JSONObject jsonObject) throws Exception
                {
                    getLoadingView().hideLoader();
                    // A status change can move a match in or out of the filtered rows, so the list
                    // is rebuilt; otherwise only the scores and minutes inside existing rows
                    // changed and a redraw is enough.
                    if (parseDelta(jsonObject))
                        refreshShownResults();
                    else
                        refreshContentListView();
                    scheduleNextReload();
                }

                @Override
                public void handleError(Exception e)
                {
                    getLoadingView().hideLoader();
                    // Only unexpected failures produce a toast; not-modified and not-found simply
                    // wait for the next poll.
                    if (!(e instanceof JSONLoaderNotModifiedException) && !(e instanceof JSONLoaderNotFoundException))
                    {
                        Toast.makeText(getContext(), R.string.live_updates_error, Toast.LENGTH_SHORT).show();
                    }
                    scheduleNextReload();
                }
            };

            setTag("HomeLiveView");
            // A null date falls back to today.
            setDate(theDate == null ? new Date() : theDate);
        }

        /**
         * Called when the pager drops this page: detaches both observers from the fragment before
         * clearing the model, so no content callback reaches a discarded view.
         */
        public void destroyLiveData()
        {
            liveViewModel.getOddsContent().removeObservers(HomeLiveFragment.this);
            liveViewModel.getFeaturedContent().removeObservers(HomeLiveFragment.this);
            Log.d(TAG, "destroyLiveData: ");
            liveViewModel.clear();
        }

        @Override
        public void load()
        {
            // Pages not yet made current ignore load requests; setAsCurrentView sets dataLoaded
            // before calling load.
            if (dataLoaded)
                super.load();
        }

        /**
         * Stops the pending poll and any loader in flight; used when another page becomes current,
         * when the fragment pauses and when the page is destroyed.
         */
        private void cancelPendingAndRunningLoads()
        {
            System.out.println("LIVE PAUSE");
            if (reloadHandler != null) reloadHandler.removeCallbacks(reloadRunnable);
            if (resultsLoader != null) resultsLoader.stop();
            if (deltaLoader != null) deltaLoader.stop();
        }

        /**
         * Static bridges that let callers outside this view reach the private content handlers
         * below.
         */
        static void handleOddsContent(HomeLiveView view, StatefulData liveOddsContent)
        {
            view.handleOddsContent(liveOddsContent);
        }

        static void handleFeaturedContent(HomeLiveView view, StatefulData featuredContentContent)
        {
            view.handleFeaturedContent(featuredContentContent);
        }

        /**
         * Attaches to every odd value the source entry it names, then rebuilds the adapter of the
         * currently shown page when this page has results and odds are enabled, so odds rows
         * appear. Nothing happens while the model holds no data.
         */
        private void handleOddsContent(StatefulData<LiveViewModel.LiveOddsContent> liveOddsContent)
        {
            if (liveOddsContent.getData() != null)
            {
                liveOddsData = liveOddsContent.getData().data;
                if (liveOddsData != null && liveOddsData.sources != null && liveOddsData.matches != null)
                {
                    for (LiveViewModel.LiveOddsMatchData matchData : liveOddsData.matches.values())
                    {
                        // Matches without odd values are skipped.
                        if (matchData.esiti == null)
                            continue;
                        for (MatchOddValue value : matchData.esiti)
                            value.sourceData = liveOddsData.sources.get(value.source);
                    }
                }

                if (currentLiveView != null && results != null && showOdds)
                    currentLiveView.resetAdapter();
            }
        }

        /**
         * New featured content rebuilds the media list and the filtered rows, and odds are
         * requested here, after featured content has arrived.
         */
        private void handleFeaturedContent(StatefulData<LiveViewModel.LiveFeaturedContent> featuredContentContent)
        {
            Log.d(TAG, "HomeLiveView: content loaded: " + featuredContentContent.getData());
            refreshFeaturedContent();
            refreshShownResults();
            liveViewModel.loadOdds();
        }

        private void refreshFeaturedContent()
        {
            Log.d(TAG, "refreshFeaturedContent: " + DateUtils.format(currentDate) + ", " + liveViewModel.getFeaturedContent().getData());

            // Featured content is built only when not picking matches for a bill.
            if (HomeLiveFragment.this.addToBill == null)
            {
                if (liveViewModel.getFeaturedContent().getData() != null)
                {
                    LiveViewModel.LiveFeaturedContent featuredContent = liveViewModel.getFeaturedContent().getData();
                    Log.d(TAG, "HomeLiveView: " + featuredContent.data.videos + ", " + featuredContent.data.news);

                    // Videos and news are drained from the model's lists and interleaved, each
                    // video followed by one news item while news remain, then leftover news is
                    // appended: videos V1, V2, V3 with news N1 give V1, N1, V2, V3, while video V1
                    // with news N1, N2, N3 gives V1, N1, N2, N3.
                    this.featuredContent = new ArrayList<>();
                    if (featuredContent.data.videos != null)
                    {
                        while (featuredContent.data.videos.size() > 0)
                        {
                            Object firstItem = featuredContent.data.videos.remove(0);
                            this.featuredContent.add(firstItem);
                            if (featuredContent.data.news != null && featuredContent.data.news.size() > 0)
                            {
                                firstItem = featuredContent.data.news.remove(0);
                                this.featuredContent.add(firstItem);
                            }
                        }
                    }
                    // Only the first picture-in-picture video is loaded, and because pipVideoAdded
                    // belongs to the fragment, once any page has loaded one no other page does.
                    if (!pipVideoAdded && featuredContent.data.pipVideos != null && featuredContent.data.pipVideos.size() > 0)
                    {
                        CalcioVideo firstItem = featuredContent.data.pipVideos.get(0);
                        pipVideoAdded = true;
                        VideoUtils.loadPipTemplateVideo(getContext(), firstItem);
                    }

                    if (featuredContent.data.news != null && featuredContent.data.news.size() > 0)
                        this.featuredContent.addAll(featuredContent.data.news);
                }
            }
        }

        /**
         * Reads the live id, checksum, date, time zone, server timestamp and league data from a
         * full response; a missing date, tz, ts or data key makes the JSON getter throw out of
         * this method. A null or missing live key leaves liveUpdatesId null, which keeps the page
         * on full reloads.
         */
        public void parseResults(JSONObject jsonObject) throws Exception
        {
            if (jsonObject.isNull("live"))
                liveUpdatesId = null;
            else
                liveUpdatesId = jsonObject.optString("live", null);
            matchesChecksum = jsonObject.optString("chk", null);

            String date = jsonObject.getString("date");
            String timezone = jsonObject.getString("tz");
            JSONArray leaguesArray = jsonObject.getJSONArray("data");

            serverTimestamp = jsonObject.getLong("ts");
            // Seconds the local clock is ahead of the server, used by parseDelta to place period
            // start times on the local clock.
            serverTimestampDelta = new Date().getTime() / 1000 - serverTimestamp;

            ArrayList<CalcioMatch> loadedResults = new ArrayList<>();

            int leaguesCount = leaguesArray.length();
            for (int lid = 0; lid < leaguesCount; lid++)
            {
                JSONObject leagueJson = leaguesArray.getJSONObject(lid);
                String cid = leagueJson.getString("id");
                JSONArray matchdaysArray = leagueJson.getJSONArray("days");

                // Leagues the app does not know are skipped together with all their matches.
                CalcioCompetition theCompetition = AppUtils.getInstance().getLeague(cid);
                if (theCompetition != null)
                {
                    for (int mid = 0; mid < matchdaysArray.length(); mid++)
                    {
                        JSONObject dayJson = matchdaysArray.getJSONObject(mid);
                        CalcioMatchDay theDay = new CalcioMatchDay();

                        String theDayID = dayJson.getString("id");
                        String theName = dayJson.optString("name");
                        theName = ViewUtils.formatMatchdayName(getActivity(), theName);

                        theDay.id = theDayID;
                        theDay.name = ViewUtils.formatMatchdayName(getContext(), theName);
                        theDay.competition = theCompetition;

                        JSONArray dayMatchesArray = dayJson.getJSONArray("matches");
                        for (int midd = 0; midd < dayMatchesArray.length(); midd++)
                        {
                            JSONObject matchJSON = dayMatchesArray.getJSONObject(midd);
                            // Each match is dated from the response date, its own time string and
                            // the response time zone, and index records its position in results.
                            CalcioMatch matchObj = JsonUtils.parseMatchInfo(getActivity(), matchJSON, theCompetition);
                            String timeString = matchJSON.getString("time");

                            matchObj.setDate(date, timeString, timezone);
                            matchObj.matchday = theDay;
                            matchObj.index = loadedResults.size();
                            loadedResults.add(matchObj);
                        }
                    }
                }
            }
            // results is replaced only after the whole response parsed, so a parse failure leaves
            // the previous list in place.
            results = loadedResults;
        }

        /**
         * Updates scores, minutes and status of each loaded match from the data object keyed by
         * match id and returns true when any status changed. A match absent from data gets status
         * 1, an array with two scores gets 3, one with three or more entries gets 2, and a fourth
         * element holding a status key overrides either.
         */
        public boolean parseDelta(JSONObject jsonObject) throws Exception
        {
            String checksum = jsonObject.optString("chk", null);
            Log.d(TAG, "parseDelta: " + checksum + ", " + matchesChecksum);
            // A differing checksum means the set of matches changed; the flag makes buildLoader
            // return the full results loader next time.
            if (checksum != null && matchesChecksum != null && checksum.compareTo(matchesChecksum) != 0)
                needsMatchesFullReload = true;

            JSONObject dataJson = jsonObject.getJSONObject("data");
            boolean statusChanged = false;
            for (int i = 0; i < results.size(); i++)
            {
                CalcioMatch match = results.get(i);
                JSONArray matchArray = dataJson.optJSONArray(match.id);
                int status;
                if (matchArray != null)
                {
                    match.homeScore = matchArray.getString(0);
                    match.awayScore = matchArray.getString(1);
                    status = 2;
                    if (matchArray.length() > 2)
                    {
                        Object minuteData = matchArray.get(2);
                        if (minuteData instanceof String)
                            match.minute = matchArray.getString(2);
                        else if (minuteData instanceof JSONArray)
                        {
                            JSONArray periodArray = (JSONArray) minuteData;
                            int period = periodArray.getInt(0);
                            long periodStart = periodArray.getLong(1);
                            // minutes elapsed since the period started, adjusted to server time
                            int minute = (int) ((new Date().getTime() / 1000 - (periodStart + serverTimestampDelta)) / 60);
                            // Later periods add their offset: with local now 2000 s, period start
                            // 1000 s and delta 10, the elapsed time is (2000 - 1010) / 60 = 16
                            // minutes, which period 2 turns into 61°.
                            if (period == 2)
                                minute += 45;
                            else if (period == 3)
                                minute += 90;
                            else if (period == 4)
                                minute += 105;
                            match.minute = String.valueOf(minute) + "\u00b0";
                        }
                    }
                    else
                        status = 3;

                    if (matchArray.length() > 3)
                    {
                        JSONObject extraJson = matchArray.optJSONObject(3);
                        if (extraJson.has("status"))
                            status = extraJson.getInt("status");
                    }
                }
                else
                    status = 1;

                if (updateMatchStatus(match, status))
                    statusChanged = true;
            }
            return statusChanged;
        }

        /**
         * Returns whether the status actually changed, which is what parseDelta uses to decide
         * between re-filtering and redrawing.
         */
        private boolean updateMatchStatus(CalcioMatch match, int status)
        {
            if (match.status != status)
            {
                match.status = status;
                return true;
            }
            return false;
        }

        /**
         * Rebuilds shownResults from results using the fragment's filters: an optional featured
         * row, the favorites marker followed by favorite-league rows or an info message, then,
         * when all matches are shown, the other marker followed by the remaining rows or a
         * message. Does nothing until results exist.
         */
        private void refreshShownResults()
        {
            System.out.println("REFRESH: " + showAllMatches + ", " + showStatuses[0] + ", " + showStatuses[1] + ", " + showStatuses[2] + ", " + results);
            if (results == null)
                return;

            ArrayList<Object> favoriteItems = new ArrayList<>();
            ArrayList<Object> otherItems = new ArrayList<>();
            CalcioMatchDay lastDay = null;
            for (CalcioMatch result : results)
            {
                // Matches of non-favorite leagues are dropped when only favorites are shown; the
                // status flags then decide the rest.
                if (showAllMatches || result.matchday.competition.isFavorite)
                {
                    if ((result.status == 1 && showStatuses[0]) || (result.status == 2 && showStatuses[1]) || (result.status == 3 && showStatuses[2]))
                    {
                        CalcioMatchDay theDay = result.matchday;
                        boolean isFavorite = theDay.competition.isFavorite;
                        // A matchday header is added whenever a kept match belongs to a different
                        // day than the previous kept match, so A1, A2 of day A and B1 of day B
                        // become A, A1, A2, B, B1; lastDay is shared by both lists, so headers
                        // rely on matches of one day being contiguous in results.
                        if (lastDay != theDay)
                        {
                            lastDay = theDay;
                            (isFavorite ? favoriteItems : otherItems).add(theDay);
                        }
                        (isFavorite ? favoriteItems : otherItems).add(result);
                    }
                }
            }

            shownResults = new ArrayList<>();
            Log.d(TAG, "refreshShownResults featured: " + false + ", " + showMedia + ", " + liveViewModel.getFeaturedContent().getData());
            // The featured row is the model's content object itself; the adapter draws the
            // interleaved list held in featuredContent.
            if (showMedia && liveViewModel.getFeaturedContent().getData() != null)
                shownResults.add(liveViewModel.getFeaturedContent().getData());

            // The plain strings favorites and other are section markers that the adapter turns
            // into header rows.
            shownResults.add("favorites");
            if (favoriteItems.size() == 0)
                shownResults.add(new InfoMessage(getResources().getString(R.string.live_matches_favorites_empty)));
            else
                shownResults.addAll(favoriteItems);

            if (showAllMatches)
            {
                shownResults.add("other");
                if (otherItems.size() == 0)
                    shownResults.add(new InfoMessage(getContext().getResources().getString(results == null || results.size() == 0 ? R.string.live_date_empty : R.string.live_date_empty_filtered)));
                else
                    shownResults.addAll(otherItems);
            }

            refreshContentListView();
        }

        public void onPause()
        {
            cancelPendingAndRunningLoads();
        }

        /**
         * Posts the next poll 10 seconds after the current wait began when live updates exist, or
         * 5 minutes otherwise: with a live id, resuming 4 seconds into a wait posts after 6
         * seconds. A wait already longer than the interval gives a negative delay, which Handler
         * treats as zero. Nothing is posted while the fragment is detached or hidden, or while a
         * load runs, since that load's handler schedules again when it finishes.
         */
        private void scheduleNextReload()
        {
            Log.d(TAG, "scheduleNextReload: SCHEDULING LIVE " + getParent());
            if (HomeLiveFragment.this.isDetached() || !HomeLiveFragment.this.isVisible())
                return;

            if (scheduleTimestamp == 0)
                scheduleTimestamp = System.currentTimeMillis();
            long nextSchedule = liveUpdatesId != null ? 10000 : 300000;
            nextSchedule -= (System.currentTimeMillis() - scheduleTimestamp);
            if (currentLoader == null || !currentLoader.isRunning())
            {
                reloadHandler.removeCallbacks(reloadRunnable);
                reloadHandler.postDelayed(reloadRunnable, nextSchedule);
            }
        }

        public void onResume()
        {
            System.out.println("LIVEVIEW ON RESUME");
            scheduleNextReload();
        }

        public void reload()
        {
            // Clearing scheduleTimestamp makes the wait after this load count from when its
            // handler schedules.
            scheduleTimestamp = 0;
            getLoadingView().startLoading();
        }

        /**
         * Pauses the previously current page so it stops polling, points the model at this page's
         * date, then either starts the first load or resumes the polling schedule.
         */
        public void setAsCurrentView()
        {
            if (currentLiveView != null)
                currentLiveView.onPause();
            currentLiveView = this;
            liveViewModel.setDate(currentDate);
            if (!dataLoaded)
            {
                dataLoaded = true;
                load();
            }
            else
                scheduleNextReload();
        }

        /**
         * Resets all per-day state and builds the full results loader for the new date; the delta
         * loader waits for a live id from the first response.
         */
        private void setDate(Date theDate)
        {
            reloadHandler.removeCallbacks(reloadRunnable);
            matchesChecksum = null;
            currentDate = theDate;
            resultsLoader = new JSONLoader(URLFactory.getLiveResultsURL(theDate), resultsHandler, JSONLoader.MODE_OBJECT);
            resultsLoader.loadIfModified = true;
            deltaLoader = null;
            setTitle(null);
            liveUpdatesId = null;
            results = null;
        }

        @Override
        public JSONLoader buildLoader()
        {
            // Full results are fetched until a response has been parsed and provided a live id,
            // and again whenever a delta checksum mismatch asks for it; otherwise only the delta
            // is polled.
            return results == null || liveUpdatesId == null || needsMatchesFullReload ? resultsLoader : deltaLoader;
        }

        @Override
        public BaseAdapter buildAdapter()
        {
            return new ResultsAdapter();
        }

        @Override
        public void onDetachedFromWindow()
        {
            super.onDetachedFromWindow();
        }

        @Override
        public void showLoader()
        {
            // The loader is shown only for full-result loads so the frequent delta polls do not
            // flash it; doShowLoader bypasses this for a manual refresh.
            if (results == null || liveUpdatesId == null)
                doShowLoader();
        }

        private void doShowLoader()
        {
            super.showLoader();
        }

        @Override
        public void onClick(View v)
        {
            // Match rows carry their match as tag and matchday headers carry their binding, both
            // set in getView. In bill mode a match tap adds the match to the bill and headers do
            // nothing; otherwise a match opens MatchActivity and a header opens the league's
            // results when the host is a SoccerActivity.
            Object object = v.getTag();
            if (addToBill != null)
            {
                if (object instanceof CalcioMatch)
                    new AddMatchToBillActionView((CalcioMatch) object, addToBill).perform(getContext());
            }
            else
            {
                if (object instanceof CalcioMatch)
                {
                    Intent intent = new Intent(getContext(), MatchActivity.class);
                    intent.putExtra(MatchActivity.EXTRA_MATCH_SINGLE, (CalcioMatch) object);
                    intent.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, ((CalcioMatch) object).getMatchdayName());
                    startActivity(intent);
                }
                else if (object instanceof CompetitionRichHeaderBinding && getActivity() instanceof SoccerActivity)
                    ((SoccerActivity) getActivity()).showLeagueResults(((CompetitionRichHeaderBinding) object).getItem().competition);
            }
        }

        /**
         * Draws shownResults with five view types so recycled views only come back for rows of the
         * same kind: matchday header 0, match 1, section marker 2, featured content 3, and
         * anything else, which here is an info message, 4.
         */
        public class ResultsAdapter extends BaseAdapter
        {
            @Override
            public int getItemViewType(int position)
            {
                Object object = shownResults.get(position);
                if (object instanceof CalcioMatchDay)
                    return 0;
                else if (object instanceof CalcioMatch)
                    return 1;
                else if (object instanceof String)
                    return 2;
                else if (object instanceof LiveViewModel.LiveFeaturedContent)
                    return 3;
                return 4;
            }

            @Override
            public int getViewTypeCount()
            {
                return 5;
            }

            @Override
            public int getCount()
            {
                return shownResults == null ? 0 : shownResults.size();
            }

            @Override
            public Object getItem(int position)
            {
                return shownResults.get(position);
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public boolean isEnabled(int position)
            {
                return shownResults.size() > position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                Object object = shownResults.get(position);
                if (object instanceof InfoMessage)
                {
                    View view = convertView;
                    if (convertView == null)
                        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_info_message, parent, false);
                    ((TextView) view.findViewById(R.id.message_label)).setText(((InfoMessage) object).text);
                    return view;
                }
                else if (object instanceof LiveViewModel.LiveFeaturedContent)
                {
                    View view = convertView;
                    // The horizontal recycler and its adapter with video and news delegates are
                    // created only for a fresh view; a recycled view just receives the current
                    // featuredContent list.
                    if (convertView == null)
                    {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_recyclerview_horizontal, parent, false);
                        RecyclerView recyclerView = view.findViewById(R.id.recycler_horizontal);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(new RecyclerModelAdapter()
                        {
                            {
                                addDelegate(CalcioVideo.class, new FeaturedVideoHolderDelegate());
                                addDelegate(CalcioNews.class, new FeaturedNewsHolderDelegate());
                            }
                        });
                    }

                    RecyclerView recyclerView = view.findViewById(R.id.recycler_horizontal);
                    RecyclerModelAdapter modelAdapter = (RecyclerModelAdapter) recyclerView.getAdapter();
                    modelAdapter.setData(featuredContent);
                    return view;
                }
                else if (object instanceof String)
                {
                    View view = convertView;
                    if (convertView == null)
                        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_live_section_header, parent, false);

                    int stringID;
                    // The favorites header shows a filled star and the button that opens the
                    // leagues dialog through the fragment's onClick; the other header hides the
                    // button while keeping its space.
                    boolean isFavorites = ((String) object).compareTo("favorites") == 0;
                    if (isFavorites)
                        stringID = R.string.live_leagues_header_favorites;
                    else
                        stringID = R.string.live_leagues_header_all;

                    Button headerButton = view.findViewById(R.id.header_button);
                    headerButton.setVisibility(isFavorites ? View.VISIBLE : View.INVISIBLE);
                    headerButton.setOnClickListener(HomeLiveFragment.this);

                    ImageView headerIcon = view.findViewById(R.id.header_icon);
                    headerIcon.setImageResource(ThemeManager.getInstance(getContext()).themedResourceId(isFavorites ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp));

                    TextView headerLabel = view.findViewById(R.id.header_label);
                    headerLabel.setText(stringID);

                    return view;
                }
                else if (object instanceof CalcioMatchDay)
                {
                    CompetitionRichHeaderBinding binding;
                    // The binding is stored as the root's tag so recycled header views reuse it
                    // and onClick can read the matchday's competition from it.
                    if (convertView != null)
                        binding = (CompetitionRichHeaderBinding) convertView.getTag();
                    else
                    {
                        binding = CompetitionRichHeaderBinding.inflate(LayoutInflater.from(getContext()));
                        binding.getRoot().setTag(binding);
                    }
                    binding.setItem((CalcioMatchDay) object);
                    binding.executePendingBindings();

                    View view = binding.getRoot();
                    view.setOnClickListener(HomeLiveView.this);

                    ImageView arrowIcon = view.findViewById(R.id.icon_disclose);
                    arrowIcon.setImageResource(ThemeManager.getInstance(view.getContext()).themedResourceId(R.drawable.baseline_chevron_right_black_24));

                    view.setFocusable(false);
                    view.setFocusableInTouchMode(false);
                    return view;
                }

                // The match is set as tag so onClick can tell which match was tapped.
                View view = ViewFactory.buildMatchBaseView(getContext(), (CalcioMatch) object, convertView, false, true, true, false);
                view.setTag(object);

                // Odds are shown only when the match status is not 3, the odds filter is on and
                // the model's odds contain this match id.
                boolean hasOdds = ((CalcioMatch) object).status != 3 && HomeLiveView.this.getFragment().showOdds && liveOddsData != null && liveOddsData.matches.containsKey(((CalcioMatch) object).id);

                View oddsHolder = view.findViewById(R.id.match_odds_holder);
                oddsHolder.setVisibility(hasOdds ? View.VISIBLE : View.GONE);

                if (hasOdds)
                {
                    RecyclerView oddsRecycler = view.findViewById(R.id.match_odds_recycler_view);
                    // The odds grid adapter and its three-column layout are set once per view;
                    // recycled views only get the new match and values.
                    if (oddsRecycler.getAdapter() == null)
                    {
                        oddsRecycler.setAdapter(new OddsAdapter());
                        oddsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }
                    oddsRecycler.setEnabled(false);
                    ((OddsAdapter) oddsRecycler.getAdapter()).setMatch((CalcioMatch) object);
                    ((OddsAdapter) oddsRecycler.getAdapter()).setData(liveOddsData.matches.get(((CalcioMatch) object).id).esiti);
                }
                view.setOnClickListener(HomeLiveView.this);
                return view;
            }
        }
    }

    @Override
    public String getSubtitle()
    {
        return currentDate != null ? DateUtils.formatLong(currentDate) : null;
    }

    @Override
    public String getTitle()
    {
        // In bill mode the title switches to a fixed picking prompt.
        if (addToBill != null)
            return "Seleziona partite";
        else
            return "Live";
    }

    /**
     * Syncs the filter chips with the flags; the show-all and favorites chips are set as opposites
     * of the same flag.
     */
    private void refreshLiveFilters(View view)
    {
        ((Chip) view.findViewById(R.id.live_setting_showall)).setChecked(showAllMatches);
        ((Chip) view.findViewById(R.id.live_setting_showfavorites)).setChecked(!showAllMatches);
        ((Chip) view.findViewById(R.id.live_setting_showpending)).setChecked(showStatuses[0]);
        ((Chip) view.findViewById(R.id.live_setting_showrunning)).setChecked(showStatuses[1]);
        ((Chip) view.findViewById(R.id.live_setting_showended)).setChecked(showStatuses[2]);
        ((Chip) view.findViewById(R.id.live_setting_showmedia)).setChecked(showMedia);
        ((Chip) view.findViewById(R.id.live_setting_showodds)).setChecked(showOdds);
    }

    /**
     * Re-filters every live page, so the filters also apply to off-screen pages.
     */
    private void refreshShownResults()
    {
        for (HomeLiveView homeLiveView : liveViewMap.values())
            homeLiveView.refreshShownResults();
    }

    /**
     * The array order must match loadSettings: show all, the three status flags, compact style,
     * media, odds.
     */
    private void saveSettings()
    {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(getActivity());
        preferenceUtils.setLivePreferences(new boolean[]{showAllMatches, showStatuses[0], showStatuses[1], showStatuses[2], compactStyle, showMedia, showOdds});
    }

    private void loadSettings()
    {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(getActivity());
        boolean[] settings = preferenceUtils.getLivePreferences();
        // Missing or shorter arrays keep the defaults; in bill mode odds are on whatever was
        // saved.
        if (settings != null && settings.length >= 7)
        {
            showAllMatches = settings[0];
            showStatuses[0] = settings[1];
            showStatuses[1] = settings[2];
            showStatuses[2] = settings[3];
            compactStyle = settings[4];
            showMedia = settings[5];
            showOdds = addToBill == null ? settings[6] : true;
        }
    }

    /**
     * The bill is read back in onCreate under the same bill key.
     */
    public static HomeLiveFragment newInstance(CalcioBill bill)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bill", bill);
        HomeLiveFragment fragment = new HomeLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Toggling a favorite in the dialog re-filters every page; selecting a league does nothing
     * here.
     */
    private void showLeaguesDialog()
    {
        LeaguesMultiView view = new LeaguesMultiView(getContext(), AppUtils.getInstance().getLeagues())
        {
            @Override
            public void favoriteLeagueChanged(CalcioCompetition leagueToToggle)
            {
                super.favoriteLeagueChanged(leagueToToggle);
                HomeLiveFragment.this.favoriteLeagueChanged(leagueToToggle);
            }

            @Override
            public void leagueSelected(CalcioCompetition leagueToShow)
            {
            }
        };

        ViewFactory.buildAlertDialog(getActivity(), R.string.favorites_tab_leagues, view).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The provider and map must exist before onCreateView builds pages, since each
        // HomeLiveView uses the provider in its constructor.
        viewModelProvider = new ViewModelProvider(this);
        liveViewMap = new HashMap<>();
        addToBill = getArguments() != null ? (CalcioBill) getArguments().getParcelable("bill") : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_live, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Refresh shows the loader even for a delta load and starts a load at once.
        if (item.getItemId() == R.id.action_refresh)
        {
            currentLiveView.doShowLoader();
            currentLiveView.reload();
        }
        else if (item.getItemId() == R.id.action_calendar)
        {
            // The picker opens on the selected page's date; the chosen day becomes the new middle
            // page through LivePagerAdapter.setDate.
            final Calendar c = Calendar.getInstance();
            c.setTime(getDisplayedDate());

            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ThemeManager.getInstance(getContext()).isDarkTheme() ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    // Calendar.getInstance keeps the current time of day, and months are
                    // zero-based in both the picker and Calendar.
                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    ((LivePagerAdapter) livePager.getAdapter()).setDate(c.getTime());
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private Date getDisplayedDate()
    {
        return currentDate;
    }

    @Override
    public void favoriteLeagueChanged(CalcioCompetition leagueToToggle)
    {
        refreshShownResults();
    }

    @Override
    public void onClick(View v)
    {
        // Only the favorites section header button is routed here.
        if (v.getId() == R.id.header_button)
            showLeaguesDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Settings are loaded before the chips are built so they start in the saved state.
        loadSettings();
        ViewWithSidebar view = new ViewWithSidebar(getContext())
        {
            @Override
            public View buildMainView()
            {
                Context context = getContext();
                View view = LayoutInflater.from(context).inflate(R.layout.live_mainview, this, false);

                View filtersView = LayoutInflater.from(context).inflate(R.layout.listitem_live_filters, view.findViewById(R.id.live_filters), true);
                // In bill mode the media filter group is hidden.
                if (HomeLiveFragment.getAddToBill(HomeLiveFragment.this) != null)
                    filtersView.findViewById(R.id.show_media_group).setVisibility(View.GONE);

                HomeLiveFragment.refreshLiveFiltersFor(HomeLiveFragment.this, filtersView);

                ((Chip) filtersView.findViewById(R.id.live_setting_showall)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showfavorites)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showpending)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showrunning)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showended)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showmedia)).setOnCheckedChangeListener(HomeLiveFragment.this);
                ((Chip) filtersView.findViewById(R.id.live_setting_showodds)).setOnCheckedChangeListener(HomeLiveFragment.this);

                // 300 pages with the middle one, 150, showing startDate: positions 1 to 299 cover
                // 149 days before and after it, and two pages are kept alive on each side of the
                // selected one.
                livePager = new ViewPager(context);
                livePager.setOffscreenPageLimit(2);
                LivePagerAdapter livePagerAdapter = new LivePagerAdapter();
                livePager.addOnPageChangeListener(livePagerAdapter);
                livePager.setAdapter(livePagerAdapter);
                livePager.setCurrentItem(livePager.getAdapter().getCount() / 2);

                ViewGroup pagerContainer = view.findViewById(R.id.live_pager_container);
                pagerContainer.addView(livePager);
                return view;
            }
        };

        // current_date is written by saveCurrentDate, so a recreated fragment reopens with the
        // last selected day as its middle page.
        if (getArguments() != null && getArguments().containsKey("current_date"))
            startDate = new Date(getArguments().getLong("current_date"));
        else
            startDate = new Date();
        currentDate = startDate;
        updateTitle();
        return view;
    }

    /**
     * Saves the flags, then tags below 7 and tag 10 (match and media filters) re-filter every
     * page, while tags 8, 9 and 11 (style and odds) rebuild every page's adapter so rows are
     * redrawn. Does nothing until a page is current.
     */
    public void checkChangedAtPosition(int filterTag)
    {
        Log.d(TAG, "checkChangedAtPosition: " + currentLiveView);
        if (currentLiveView == null)
            return;

        saveSettings();
        if (filterTag < 7 || filterTag == 10)
            refreshShownResults();
        else
        {
            for (HomeLiveView homeLiveView : liveViewMap.values())
                homeLiveView.resetAdapter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Log.d(TAG, "onCheckedChanged: " + buttonView.getTag());
        // Each chip's tag is a decimal number string selecting the flag: 1 and 2 set
        // showAllMatches to opposite values, 4 to 6 the status flags, 8 and 9 compact style, 10
        // media and 11 odds; any other number changes nothing but still saves and refreshes.
        int filterTag = Integer.parseInt((String) buttonView.getTag(), 10);
        switch (filterTag)
        {
            case 1:
            {
                showAllMatches = isChecked;
                break;
            }
            case 2:
            {
                showAllMatches = !isChecked;
                break;
            }
            case 4:
            {
                showStatuses[0] = isChecked;
                break;
            }
            case 5:
            {
                showStatuses[1] = isChecked;
                break;
            }
            case 6:
            {
                showStatuses[2] = isChecked;
                break;
            }
            case 8:
            {
                compactStyle = isChecked;
                break;
            }
            case 9:
            {
                compactStyle = !isChecked;
                break;
            }
            case 10:
            {
                showMedia = isChecked;
                break;
            }
            case 11:
            {
                showOdds = isChecked;
                break;
            }
        }

        checkChangedAtPosition(filterTag);
    }


    /**
     * Same tag mapping as onCheckedChanged without a checked state: tags 1, 2, 8 and 9 set fixed
     * values and the rest flip their flag before the same refresh.
     */
    private void toggleCheck(int filterTag)
    {
        switch (filterTag)
        {
            case 1:
            {
                showAllMatches = true;
                break;
            }
            case 2:
            {
                showAllMatches = false;
                break;
            }
            case 4:
            {
                showStatuses[0] = !showStatuses[0];
                break;
            }
            case 5:
            {
                showStatuses[1] = !showStatuses[1];
                break;
            }
            case 6:
            {
                showStatuses[2] = !showStatuses[2];
                break;
            }
            case 8:
            {
                compactStyle = true;
                break;
            }
            case 9:
            {
                compactStyle = false;
                break;
            }
            case 10:
            {
                showMedia = !showMedia;
                break;
            }
            case 11:
            {
                showOdds = !showOdds;
                break;
            }
        }

        checkChangedAtPosition(filterTag);
    }

    /**
     * Maps pager positions to days around startDate, creates or reuses a HomeLiveView per
     * position, and on selection makes that page current and saves its date.
     */
    public class LivePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
    {
        @Override
        public int getCount()
        {
            return 300;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        // the middle page shows startDate, each page before or after is one day off
        private Date getDateForPosition(int position)
        {
            // For example position 151 is startDate plus one day and 148 is two days before; dates
            // move in fixed steps of 86400000 ms.
            return new Date(startDate.getTime() + (position - getCount() / 2) * 86400000L);
        }

        @Override
        public void onPageSelected(int position)
        {
            // Selection is acted on only once the page's view exists; instantiateItem covers a
            // page created after being selected.
            if (liveViewMap.containsKey(position))
            {
                HomeLiveView liveView = liveViewMap.get(position);
                liveView.setAsCurrentView();
                Date date = getDateForPosition(position);
                HomeLiveFragment.this.currentDate = date;
                updateTitle();
                saveCurrentDate(date);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Position 0 gets a blank view that is never tracked, so the first usable day is
            // position 1.
            if (position == 0)
                return new View(getContext());
            else
            {
                Log.d(TAG, "instantiateItem: " + position + ", " + liveViewMap.get(position));
                HomeLiveView liveView;
                if (liveViewMap.containsKey(position))
                    liveView = liveViewMap.get(position);
                else
                {
                    Date date = getDateForPosition(position);
                    liveView = new HomeLiveView(getContext(), date);
                    liveViewMap.put(position, liveView);
                }
                // A view reused from the map is detached from any old parent before being added,
                // since a view may have only one parent.
                if (liveView.getParent() != null)
                    ((ViewGroup) liveView.getParent()).removeView(liveView);
                container.addView(liveView);

                if (position == HomeLiveFragment.this.livePager.getCurrentItem())
                    liveView.setAsCurrentView();

                return liveView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Destroyed pages lose their model data, observers and loads and leave the map, so
            // returning to that position builds a new view and fetches again.
            HomeLiveView prevLiveView = liveViewMap.get(position);
            if (prevLiveView != null)
            {
                prevLiveView.destroyLiveData();
                prevLiveView.cancelPendingAndRunningLoads();
            }
            liveViewMap.remove(position);
            container.removeView((View) object);
        }

        /**
         * Makes the given day the new middle page: the pager is given this same adapter again so
         * it rebuilds its pages around the new startDate, then jumps to the middle.
         */
        public void setDate(Date date)
        {
            HomeLiveFragment.this.startDate = date;
            HomeLiveFragment.this.currentDate = date;
            saveCurrentDate(date);
            updateTitle();
            livePager.setAdapter(this);
            livePager.setCurrentItem(getCount() / 2);
        }
    }

    @Override
    public void pipVisibilityChanged(boolean isVisible)
    {
        // Applies picture-in-picture visibility to the list of every live page.
        for (HomeLiveView liveView : liveViewMap.values())
            PipUtils.updateListViewWithPipVisibility(getActivity(), liveView.getListView(), isVisible);
    }

    @Override
    public void updateTitle()
    {
        // Requires the host to be an AppCompatActivity with a support action bar.
        getActivity().setTitle(getTitle());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getSubtitle());
    }

    /**
     * Stores the date in the arguments bundle that onCreateView reads back when the view is
     * created again.
     */
    public void saveCurrentDate(Date date)
    {
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putLong("current_date", date.getTime());
        setArguments(bundle);
    }

    /**
     * Keeps its value delegate so setMatch can tell it which match the odd values in the grid
     * belong to.
     */
    public class OddsAdapter extends RecyclerModelAdapter
    {
        MatchOddValueHolderDelegate oddValueHolderDelegate = null;

        {
            oddValueHolderDelegate = new MatchOddValueHolderDelegate();
            addDelegate(MatchOddValue.class, oddValueHolderDelegate);
        }

        public void setMatch(CalcioMatch match)
        {
            oddValueHolderDelegate.setMatch(match);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause: ");

        // Pausing the fragment cancels the current page's scheduled poll and loads; onResume
        // reschedules it from whatever remains of the wait.
        if (currentLiveView != null)
            currentLiveView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume: ");

        if (currentLiveView != null)
            currentLiveView.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        ViewGroup pagerLeftView = (ViewGroup) findViewById(R.id.multi_left_view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }
}
