/*
 * Robolectric tests drive SoccerActivity against JSON files that AppRunner serves from a per-test
 * temporary folder, covering the live results page, the drawer's live dot, the TV sections and the
 * odds section. Each test writes its files under data/ first, registers the resource paths with
 * appVersions().config, then starts the activity and navigates by drawer pill, menu item or
 * gotoSectionId. It checks results by polling the visible texts through waitFor until they appear.
 * The backend is built before each test and stopped after it. Files must be in place before the
 * screen that reads them loads, or before an action that reloads it.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.databinding.CompetitionRichHeaderBinding;
import com.evdavia.calciolibrary.fragments.HomeLeagueFragment;
import com.evdavia.calciolibrary.fragments.HomeLiveFragment;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Live scores of a day, the drawer's live pill, the TV schedule and programmes, odds by competition. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class LiveTvOddsTest {

    /**
     * A fresh root folder per test keeps one test's data files from being seen by the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Computed once, when the class loads, and used as the date part of the file names, so the
     * live page's opening day finds the file written for it.
     */
    private static final String TODAY = DateUtils.format(new Date());

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // Every path later passed to write is resolved against this folder.
        app = new AppRunner(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // Stopping here lets the next test's AppRunner start on its own folder.
        app.stop();
    }

    // ---- live scores ----

    private static String match(String id, String home, String away, String homeGoal, String awayGoal, int status) {
        // Goals are quoted strings while status is a bare number; in these tests status 3 acts as
        // an ended match and 1 as a pending one, as the filter test shows. The kick-off time is
        // always 18:30.
        return "{\"id\":\"" + id + "\",\"homeTeam\":\"" + home + "\",\"awayTeam\":\"" + away + "\",\"homeGoal\":\"" + homeGoal
                + "\",\"awayGoal\":\"" + awayGoal + "\",\"time\":\"18:30\",\"status\":" + status + "}";
    }

    /** A day's results: Serie A (21), matchday 3, and a competition the app does not know */
    private AppRunner liveDay(String date, String live, String... matches) throws Exception {
        // Writes the day under data/live/<date>.json with ts in seconds. live is either JSON null
        // or a quoted id, and that id names the delta file to poll: for example, "L1" is read from
        // data/live/delta/L1.json. Competition 999 carries match 9, which the tests expect never
        // to be displayed.
        return app.write("data/live/" + date + ".json", "{\"date\":\"" + date + "\",\"tz\":\"+0200\",\"ts\":" + System.currentTimeMillis() / 1000
                + ",\"live\":" + (live == null ? "null" : "\"" + live + "\"") + ",\"chk\":\"a1\",\"data\":[{\"id\":\"21\",\"days\":[{\"id\":\"3\",\"name\":\"3ª giornata\",\"matches\":["
                + String.join(",", matches) + "]}]},{\"id\":\"999\",\"days\":[{\"id\":\"1\",\"name\":\"1\",\"matches\":[" + match("9", "Ignota", "Sconosciuta", "0", "0", 1) + "]}]}]}");
    }

    /** Starts the app and opens the live section with the drawer's live pill */
    private SoccerActivity startLive() throws Exception {
        // Each entry pairs a resource name with a path under data/, with the bracketed part filled
        // per request; the delta template's [date] slot receives the live id, not a date.
        app.appVersions().config("live_results live/[date].json", "live_results_delta live/delta/[date].json",
                "live_featured_content live/featured/[date].json", "live_odds live/odds/[date].json");
        SoccerActivity activity = app.start();
        // The drawer is only used once the home fragment is attached.
        assertTrue(AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("home_fragment") != null));
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // Row 0 is rebuilt from the adapter with a null convertView, and clicking that row's pill
        // is enough to switch sections.
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.daily_results_pill).performClick();
        // The "home_fragment" tag is reused for every section, so success means the fragment under
        // it has become a HomeLiveFragment.
        assertTrue(AppRunner.waitFor(() -> liveFragment(activity) != null));
        return activity;
    }

    private static HomeLiveFragment liveFragment(SoccerActivity activity) {
        Object fragment = activity.getSupportFragmentManager().findFragmentByTag("home_fragment");
        // Returns null while another section holds the tag, so waitFor keeps polling until the
        // swap.
        return fragment instanceof HomeLiveFragment ? (HomeLiveFragment) fragment : null;
    }

    private static List<String> screen(SoccerActivity activity) {
        // Only the page content is read; the toolbar title and subtitle are checked separately
        // through the activity.
        return AppRunner.texts(activity.findViewById(R.id.base_toolbar_page_content));
    }

    private static boolean shows(SoccerActivity activity, String... texts) throws InterruptedException {
        // Order is ignored and texts may appear in any row; waitFor returns false if the texts
        // never all appear, and callers then print the screen dump as the failure message.
        return AppRunner.waitFor(() -> screen(activity).containsAll(List.of(texts)));
    }

    /** The list of the current live page */
    private static ListView liveList(SoccerActivity activity) {
        // Several live pages can be attached to the pager, so the current one is picked by its
        // "HomeLiveView" tag before its ListView is searched.
        View page = activity.findViewById(R.id.live_pager_container).findViewWithTag("HomeLiveView");
        return AppRunner.find(page, ListView.class);
    }

    @Test
    public void liveScoresOfTheDayAreGroupedByCompetitionWithFeaturedContentAndOdds() throws Exception {
        // Odds are given for both matches, but only the pending match 1002 is expected to show
        // them; the 9.99 of ended match 1001 must stay hidden.
        liveDay(TODAY, null, match("1001", "Genoa", "Inter", "2", "1", 3), match("1002", "Milan", "Roma", "0", "0", 1))
                .write("data/live/featured/" + TODAY + ".json", "{\"data\":{\"videos\":[{\"id\":\"v1\",\"title\":\"Gol di Retegui\"}],"
                        + "\"news\":[{\"id\":\"n1\",\"title\":\"Le pagelle di Genoa-Inter\"},{\"id\":\"n2\",\"title\":\"Mercato, le ultime\"}]}}")
                .write("data/live/odds/" + TODAY + ".json", "{\"data\":{\"sources\":{\"1\":{\"id\":\"1\",\"name\":\"Banco\",\"code\":\"banco\"}},"
                        + "\"matches\":{\"1002\":{\"match_id\":\"1002\",\"esiti\":[{\"n\":\"1\",\"v\":\"1.85\",\"s\":\"1\"},{\"n\":\"X\",\"v\":\"3.40\",\"s\":\"1\"},{\"n\":\"2\",\"v\":\"4.10\",\"s\":\"1\"}]},"
                        + "\"1001\":{\"match_id\":\"1001\",\"esiti\":[{\"n\":\"1\",\"v\":\"9.99\",\"s\":\"1\"}]}}}}");
        SoccerActivity activity = startLive();

        // The day's name "3ª giornata" is expected back as "Italia - 3ª Giornata", prefixed and
        // capitalised.
        assertTrue(screen(activity).toString(), shows(activity, "Genoa", "Inter", "2", "1", "Milan", "Roma", "Serie A", "Italia - 3ª Giornata",
                activity.getString(R.string.live_leagues_header_favorites), activity.getString(R.string.live_leagues_header_all)));
        assertTrue(screen(activity).toString(), shows(activity, "Gol di Retegui", "Le pagelle di Genoa-Inter", "1.85", "3.40", "4.10"));
        // videos and news alternate, news left over come last
        RecyclerView featured = activity.findViewById(R.id.recycler_horizontal);
        // One video and two news give three items: v1, n1, then the remaining n2.
        assertEquals(3, featured.getAdapter().getItemCount());
        List<String> screen = screen(activity);
        // the unknown competition is left out; an ended match shows no odds
        assertFalse(screen.toString(), screen.contains("Ignota") || screen.contains("9.99"));
        assertEquals("Live", activity.getTitle().toString());
        // The subtitle carries the long form of the shown day, here today.
        assertEquals(DateUtils.formatLong(new Date()), activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void liveDatesPollTheDeltaFeedForScoresMinutesAndStates() throws Exception {
        // Delta entries are arrays keyed by match id: 1002 gets ["1","0","12'"] and 1003 gets
        // ["3","2"].
        liveDay(TODAY, "L1", match("1002", "Milan", "Roma", "0", "0", 1), match("1003", "Lazio", "Napoli", "0", "0", 1))
                .write("data/live/delta/L1.json", "{\"chk\":\"a1\",\"data\":{\"1002\":[\"1\",\"0\",\"12'\"],\"1003\":[\"3\",\"2\"]}}");
        SoccerActivity activity = startLive();
        assertTrue(shows(activity, "Milan", "Lazio"));

        // ten seconds later the page asks the delta feed of its live id
        assertTrue(screen(activity).toString(), shows(activity, "12'", "3", "2", "Finale"));
        List<String> screen = screen(activity);
        // The texts between "Milan" and "Roma" must include "1", placing the delta's home goal in
        // Milan's row.
        assertTrue(screen.toString(), screen.subList(screen.indexOf("Milan"), screen.indexOf("Roma")).contains("1"));
    }

    @Test
    public void theStateAndFavouriteFiltersChooseTheMatchesShown() throws Exception {
        liveDay(TODAY, null, match("1001", "Genoa", "Inter", "2", "1", 3), match("1002", "Milan", "Roma", "0", "0", 1));
        SoccerActivity activity = startLive();
        assertTrue(shows(activity, "Genoa", "Milan"));

        // Turning off ended matches hides Genoa-Inter (status 3) and leaves Milan-Roma.
        activity.findViewById(R.id.live_setting_showended).performClick();
        assertTrue(AppRunner.waitFor(() -> !screen(activity).contains("Genoa")));
        assertTrue(screen(activity).contains("Milan"));

        // Toggles accumulate: with pending matches hidden as well, nothing is left and the
        // filtered-empty message replaces the list.
        activity.findViewById(R.id.live_setting_showpending).performClick();
        assertTrue(shows(activity, activity.getString(R.string.live_date_empty_filtered)));
        assertFalse(screen(activity).contains("Milan"));

        // the favourites-only filter leaves out the other competitions' section
        activity.findViewById(R.id.live_setting_showfavorites).performClick();
        assertTrue(AppRunner.waitFor(() -> !screen(activity).contains(activity.getString(R.string.live_leagues_header_all))));
        assertTrue(screen(activity).contains(activity.getString(R.string.live_matches_favorites_empty)));
    }

    @Test
    public void aLeagueMadeFavouriteInTheLeaguesDialogMovesToTheFavouritesGroup() throws Exception {
        liveDay(TODAY, null, match("1001", "Genoa", "Inter", "2", "1", 3));
        SoccerActivity activity = startLive();
        // With no favourite competition, the favourites group shows this message instead of
        // matches.
        String none = activity.getString(R.string.live_matches_favorites_empty);
        assertTrue(shows(activity, "Genoa", none));

        // The manage link is a row of the live list, found by its text; clicking it opens the
        // leagues dialog.
        AppRunner.findText(liveList(activity), activity.getString(R.string.live_leagues_header_favorites_manage)).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The handle is awaited because the dialog's rows may not be built yet.
        assertTrue(AppRunner.waitFor(() -> dialog.findViewById(R.id.competition_action_handle) != null));
        dialog.findViewById(R.id.competition_action_handle).performClick();
        // Dismissing the dialog is what lets the live page show the new favourites group.
        ShadowDialog.getLatestDialog().dismiss();

        // The favourites group is no longer empty once Serie A has been marked.
        assertTrue(AppRunner.waitFor(() -> !screen(activity).contains(none)));
        activity.findViewById(R.id.live_setting_showfavorites).performClick();
        assertTrue(AppRunner.waitFor(() -> !screen(activity).contains(activity.getString(R.string.live_leagues_header_all))));
        // With only favourites shown, Serie A and its match remain.
        assertTrue(screen(activity).toString(), screen(activity).containsAll(List.of("Serie A", "Genoa", "Inter")));
    }

    @Test
    public void aTapOnAMatchOpensItAndATapOnACompetitionOpensItsResults() throws Exception {
        liveDay(TODAY, null, match("1001", "Genoa", "Inter", "2", "1", 3));
        SoccerActivity activity = startLive();
        assertTrue(shows(activity, "Genoa"));

        ListView list = liveList(activity);
        View matchRow = null;
        View header = null;
        // Rows are told apart by their tags: a CalcioMatch on match rows and a
        // CompetitionRichHeaderBinding on competition headers. The last row of each kind is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof CalcioMatch) {
                matchRow = list.getChildAt(i);
            } else if (tag instanceof CompetitionRichHeaderBinding) {
                header = list.getChildAt(i);
            }
        }
        // The click starts MatchActivity and passes the match as a parcelable extra.
        matchRow.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", ((CalcioMatch) intent.getParcelableExtra(MatchActivity.EXTRA_MATCH_SINGLE)).id);

        // The header click swaps the section under "home_fragment" for the competition's results.
        header.performClick();
        assertTrue(AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("home_fragment") instanceof HomeLeagueFragment));
    }

    @Test
    public void theDatePickerOpensTheResultsOfTheChosenDay() throws Exception {
        Calendar day = Calendar.getInstance();
        // Three days back; a second file is written under that date so that the chosen day has its
        // own results.
        day.add(Calendar.DAY_OF_MONTH, -3);
        liveDay(TODAY, null, match("1001", "Genoa", "Inter", "2", "1", 3));
        liveDay(DateUtils.format(day.getTime()), null, match("2001", "Torino", "Empoli", "1", "1", 3));
        SoccerActivity activity = startLive();
        assertTrue(shows(activity, "Genoa"));

        shadowOf(activity).clickMenuItem(R.id.action_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is moved to that day, and the positive button then confirms it.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(screen(activity).toString(), shows(activity, "Torino", "Empoli"));
        assertFalse(screen(activity).contains("Genoa"));
        // The subtitle follows the chosen day, not today.
        assertEquals(DateUtils.formatLong(day.getTime()), activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aDayWithoutResultsShowsTheEmptyMessage() throws Exception {
        // No live file is written at all, so both the day's empty message and the empty favourites
        // message are expected.
        SoccerActivity activity = startLive();
        assertTrue(screen(activity).toString(), shows(activity, activity.getString(R.string.live_date_empty),
                activity.getString(R.string.live_matches_favorites_empty)));
    }

    // ---- drawer live pill ----

    private View drawerTop(SoccerActivity activity) {
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // Builds a new view for row 0, independent of the one the drawer is displaying.
        return drawer.getAdapter().getView(0, null, drawer);
    }

    @Test
    public void theDrawersLiveDotAndTheResultsLiveChipFollowTheHomeData() throws Exception {
        // Two passes, badge 0 and badge 3, each rewriting the config and files and starting a new
        // activity on the same backend.
        for (int badge : new int[]{0, 3}) {
            app.appVersions().config("matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                            "appversion_homedata appversion/[code]/homedata.json", "live_results live/[date].json")
                    .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                    .write("data/competitions/21/matchday/1.json", "[" + match("1001", "Genoa", "Inter", "2", "1", 3).replace("}", ",\"date\":\"2024-08-17\"}") + "]")
                    .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[{\"competition\":{\"id\":\"21\"},\"label\":\"Serie A\"}],"
                            + "\"live_matches\":{\"button\":true,\"button_index\":-1,\"badge_number\":" + badge + "}}");
            SoccerActivity activity = app.start();
            String chip = activity.getString(R.string.results_button_viewall);
            assertTrue(AppRunner.waitFor(() -> screen(activity).contains(chip)));

            // A badge of 0 must hide the dot; any positive count, such as 3, must show it.
            int expected = badge > 0 ? View.VISIBLE : View.GONE;
            ListView drawer = activity.findViewById(R.id.home_drawer);
            // The dot is checked on the displayed drawer row and on a freshly built one, so both
            // paths have to read the home data.
            assertEquals(expected, drawer.getChildAt(0).findViewById(R.id.daily_results_live_dot).getVisibility());
            assertEquals(expected, drawerTop(activity).findViewById(R.id.daily_results_live_dot).getVisibility());

            // the results' live chip opens the live section
            AppRunner.findText(activity.findViewById(R.id.top_choice_list), chip).performClick();
            assertTrue(AppRunner.waitFor(() -> liveFragment(activity) != null));
        }
    }

    // ---- TV ----

    private SoccerActivity startSection(String section, String... resources) throws Exception {
        // Resources are registered before start so that the first load already sees them.
        app.appVersions().config(resources);
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("home_fragment") != null));
        // Sections here are reached by id, not through the drawer.
        activity.gotoSectionId(section);
        return activity;
    }

    @Test
    public void theTvScheduleListsTheBroadcastMatchesOfEachDay() throws Exception {
        // One match with two broadcasts: live 1 on Sport Uno at 20:45 and live 0 on Sport Due at
        // 23:30; "c":"21" is expected to show as Serie A.
        app.write("data/tv/matches.json", "[{\"date\":\"" + TODAY + "\",\"programs\":[{\"d\":\"3ª giornata\",\"match\":{\"id\":\"1001\",\"c\":\"21\","
                + "\"homeTeam\":\"Genoa\",\"awayTeam\":\"Inter\",\"date\":\"" + TODAY + "\",\"time\":\"20:45\"},"
                + "\"dates\":[{\"live\":1,\"c_id\":\"s1\",\"c_name\":\"Sport Uno\",\"date\":\"" + TODAY + "\",\"time\":\"20:45\"},"
                + "{\"live\":0,\"c_id\":\"s2\",\"c_name\":\"Sport Due\",\"date\":\"" + TODAY + "\",\"time\":\"23:30\"}]}]}]");
        SoccerActivity activity = startSection("tv_matches", "tv_section tv/[code].json", "tv_channel_small_icon images/tv_channels/[id].png");

        // Each broadcast's live flag selects its label, live or not live, shown with its own time;
        // the day heading uses the short date format.
        assertTrue(screen(activity).toString(), shows(activity, "Serie A", "Genoa", "Inter", activity.getString(R.string.tv_program_live), "20:45",
                activity.getString(R.string.tv_program_notlive), "23:30", DateUtils.formatShort(new Date())));
        assertEquals(activity.getString(R.string.home_title_tvmatches), activity.getTitle().toString());

        ListView list = AppRunner.find(activity.findViewById(R.id.base_toolbar_page_content), ListView.class);
        // Position 1 is expected to be the match row, and clicking it opens that match.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1001", ((CalcioMatch) intent.getParcelableExtra(MatchActivity.EXTRA_MATCH_SINGLE)).id);
    }

    @Test
    public void theTvProgrammesListTheDaysProgrammesByChannel() throws Exception {
        app.write("data/tv/programs.json", "[{\"date\":\"" + TODAY + "\",\"programs\":[{\"live\":0,\"c_id\":\"s1\",\"c_name\":\"Sport Uno\","
                + "\"date\":\"" + TODAY + "\",\"name\":\"Il processo del lunedì\",\"time\":\"22:00\"}]}]");
        SoccerActivity activity = startSection("tv_programs", "tv_section tv/[code].json", "tv_channel_small_icon images/tv_channels/[id].png");

        assertTrue(screen(activity).toString(), shows(activity, "Il processo del lunedì", "Sport Uno", "22:00"));
    }

    @Test
    public void aMissingTvScheduleShowsTheErrorWithRetry() throws Exception {
        // No TV file is written, so loading fails and the error view with its retry text is
        // expected.
        SoccerActivity activity = startSection("tv_matches", "tv_section tv/[code].json");
        assertTrue(screen(activity).toString(), shows(activity, activity.getString(R.string.retry)));
    }

    // ---- odds ----

    @Test
    public void theOddsOfTheFirstCompetitionAreShownAndATapOpensTheMatches() throws Exception {
        // Competition 77 comes first in the list, yet the page is expected to open Serie A (21).
        // The second odds entry has no sources.
        app.write("data/odds/competitions.json", "[{\"id\":\"77\",\"category\":\"Estero\"},{\"id\":\"21\",\"category\":\"Italia\"}]")
                .write("data/competitions/21/odds.json", "[{\"sources\":[{\"code\":\"b1\",\"name\":\"Banco\"}],"
                        + "\"match\":{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"awayTeam\":\"Inter\",\"date\":\"" + TODAY + "\",\"time\":\"20:45\"},"
                        + "\"esiti\":[{\"n\":\"1\",\"v\":\"3.20\",\"s\":\"Banco\"},{\"n\":\"X\",\"v\":\"3.10\",\"s\":\"Banco\"},{\"n\":\"2\",\"v\":\"2.25\",\"s\":\"Banco\"}]},"
                        + "{\"match\":{\"id\":\"1002\",\"homeTeam\":\"Milan\",\"awayTeam\":\"Roma\",\"date\":\"" + TODAY + "\",\"time\":\"18:00\"},"
                        + "\"esiti\":[{\"n\":\"1\",\"v\":\"1.95\",\"s\":\"Altro\"}]}]");
        SoccerActivity activity = startSection("available_odds", "odds_competitions odds/competitions.json", "competition_odds competitions/[id]/odds.json",
                "image_betsource images/bets/[id].png");

        // Rows join the teams as "home - away" and list each outcome's value.
        assertTrue(screen(activity).toString(), shows(activity, "Genoa - Inter", "3.20", "3.10", "2.25", "Milan - Roma", "1.95"));
        assertEquals(activity.getString(R.string.drawer_item_odds_open), activity.getTitle().toString());

        ListView list = AppRunner.find(activity.findViewById(R.id.base_toolbar_page_content), ListView.class);
        // The row is found by its text, since other rows may come before the matches.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains("Milan - Roma")) {
                row = i;
            }
        }
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        // Milan-Roma is the second entry of the odds file, so index 1 is passed along with the
        // competition name as the master title.
        assertEquals(1, intent.getIntExtra(MatchActivity.EXTRA_MATCH_INDEX, -1));
        assertEquals("Serie A", intent.getStringExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE));
    }

    @Test
    public void theLeagueMenuListsTheCompetitionsWithOddsAndLoadsTheChosenOne() throws Exception {
        // The template leaves the odd's value as %s so that the same match can be served with a
        // changed price.
        String odds = "[{\"match\":{\"id\":\"1002\",\"homeTeam\":\"Milan\",\"awayTeam\":\"Roma\",\"date\":\"" + TODAY + "\",\"time\":\"18:00\"},"
                + "\"esiti\":[{\"n\":\"1\",\"v\":\"%s\",\"s\":\"Banco\"}]}]";
        app.write("data/odds/competitions.json", "[{\"id\":\"77\",\"category\":\"Estero\"},{\"id\":\"21\",\"category\":\"Italia\"}]")
                .write("data/competitions/21/odds.json", String.format(odds, "1.95"));
        SoccerActivity activity = startSection("available_odds", "odds_competitions odds/competitions.json", "competition_odds competitions/[id]/odds.json");
        assertTrue(shows(activity, "Milan - Roma", "1.95"));

        // The file is rewritten before the pick, so 1.70 appearing proves that choosing the league
        // loads it again.
        app.write("data/competitions/21/odds.json", String.format(odds, "1.70"));
        shadowOf(activity).clickMenuItem(R.id.action_league);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(dialog).contains("Serie A")));
        // a category goes with the next competition the app knows
        assertTrue(AppRunner.texts(dialog).toString(), AppRunner.texts(dialog).contains("Italia") && !AppRunner.texts(dialog).contains("Estero"));
        ListView leagues = AppRunner.find(dialog, ListView.class);
        for (int i = 0; i < leagues.getChildCount(); i++) {
            if (AppRunner.texts(leagues.getChildAt(i)).contains("Serie A")) {
                leagues.performItemClick(leagues.getChildAt(i), i, i);
            }
        }
        assertTrue(screen(activity).toString(), shows(activity, "Milan - Roma", "1.70"));
        // Choosing a league closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCompetitionWithoutOddsShowsTheEmptyMessage() throws Exception {
        // A known competition whose odds file is an empty array yields the empty message.
        app.write("data/odds/competitions.json", "[{\"id\":\"21\"}]").write("data/competitions/21/odds.json", "[]");
        SoccerActivity activity = startSection("available_odds", "odds_competitions odds/competitions.json", "competition_odds competitions/[id]/odds.json");
        assertTrue(screen(activity).toString(), shows(activity, activity.getString(R.string.league_odds_empty)));
    }
}
