/*
 * Drives the match screen end to end under Robolectric. Each test gets a local backend from
 * AppRunner in a fresh temporary folder. withMatch writes a configuration that names the match
 * resources, plus the JSON files those resources resolve to. openMatch starts the app, taps the
 * first result and builds MatchActivity from the intent that tap starts. Tests then tap a tab of
 * the MatchMultiView, poll with AppRunner.waitFor until the page text shows the served data, and
 * assert on texts, dialogs, started intents or the file the backend records for a post. withMatch
 * must run before openMatch, because the configuration has to be on disk when the app starts.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.feedback.SocialReportManager;
import com.evdavia.calciolibrary.views.match.MatchMultiView;
import com.evdavia.calciolibrary.views.match.extra.MomentumChartView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The match screen: opened from the results, its header with live refresh and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {

    /** The first match of the matchday, as the results list serves it */
    private static final String RESULT = "{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
            + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}";

    /** Its detail document (match_detail) */
    private static final String DETAIL = "{\"minute\":\"90\",\"venue\":\"Stadio Luigi Ferraris\",\"status\":3,\"homeGoal\":\"2\",\"awayGoal\":\"1\","
            + "\"referee\":\"Daniele Orsato\",\"teams\":[{\"coach\":\"Gilardino\",\"formation\":\"4-3-3\",\"scorers\":[],\"players\":[{\"id\":\"501\",\"name\":\"Retegui\",\"number\":\"19\"}]},"
            + "{\"coach\":\"Inzaghi\",\"formation\":\"3-5-2\",\"scorers\":[],\"players\":[{\"id\":\"601\",\"name\":\"Lautaro\",\"number\":\"10\"}]}]}";

    /**
     * The rule gives every test a new folder and deletes it afterwards, so configuration and data
     * files written by one test never leak into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Backend and app launcher for the running test: replaced in backend() before each test and
     * stopped in stopBackend() after it.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // A new AppRunner is rooted in the rule's folder, the same root that withMatch and the
        // tests write their data files into.
        app = new AppRunner(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // Runs after every test, failed ones included, so the next test can start its own backend.
        app.stop();
    }

    @Test
    public void aResultOpensTheMatchWithItsHeader() throws Exception {
        // Only the base resources are needed here: the teams come from the matchday list and the
        // venue from the detail document.
        withMatch();
        MatchActivity match = openMatch();

        // The venue exists only in the detail document, so waiting for it ensures the detail load
        // finished before the team names are checked.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Stadio Luigi Ferraris")));
        List<String> screen = AppRunner.texts(match.getWindow().getDecorView());
        // The whole screen text is the failure message, so a failing run shows what was actually
        // displayed.
        assertTrue(screen.toString(), screen.containsAll(List.of("Genoa", "Inter")));
    }

    @Test
    public void theDetailsTabShowsItsSections() throws Exception {
        // The details document feeds four sections at once: fun facts, the event list with one
        // home goal, an odds comparator with one source, and head-to-head winner stats.
        withMatch("match_details !matches/[id]/details.json")
                .write("data/matches/1001/details.json", "{\"fun_facts\":[{\"text\":\"Il Genoa non perde in casa da 5 partite\"}],"
                        + "\"match_events\":{\"complete_list\":true,\"events\":[{\"type\":\"goal\",\"side\":\"home\",\"minute\":\"12\",\"players\":[{\"id\":\"501\",\"name\":\"Retegui\"}]}]},"
                        + "\"odds_comparator\":{\"bet_sources\":[{\"bet_source\":{\"code\":\"b1\",\"name\":\"Banco\"},\"odds\":[{\"name\":\"1\",\"value\":\"2.1\"}]}]},"
                        + "\"head2head\":{\"winner_stats\":{\"total\":\"10\",\"home\":\"3\",\"draw\":\"2\",\"away\":\"5\",\"home_goals\":\"9\",\"away_goals\":\"14\"}}}");
        MatchActivity match = openMatch();

        // tab() taps the named tab, drains the main looper and returns the page now shown.
        View page = tab(match, R.string.match_tab_details);
        // The referee name comes from the detail document; waiting for it means the details list
        // has been filled before it is read.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Daniele Orsato")));
        // items() binds every adapter position, so sections below the visible area are checked as
        // well.
        List<String> sections = items(page.findViewById(R.id.match_details));
        // The comparator value 2.1 is expected as "2,10", with two decimals and a comma, and the
        // head-to-head section is matched by its localized title.
        assertTrue(sections.toString(), sections.containsAll(List.of("Stadio Luigi Ferraris", "Retegui", "Il Genoa non perde in casa da 5 partite", "2,10",
                match.getString(R.string.match_details_h2h))));
    }

    @Test
    public void theLineupsTabListsThePlayersOfBothTeams() throws Exception {
        // The lineups are built from the players and coaches of both teams in the base detail
        // document, so no extra resource is configured.
        withMatch();
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_lineups);
        // Waits for the home player first, then checks the away player and both coaches in one
        // assertion.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Retegui")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("Lautaro", "Gilardino", "Inzaghi")));
    }

    @Test
    public void theStandingsTabShowsTheTableOfTheLeague() throws Exception {
        // The standings resource resolves [table] to "total" for league 21, so the screen requests
        // standings_total.json, the file written here with two rows.
        withMatch("extended_team_standings !competitions/[id]/standings_[table].json")
                .write("data/competitions/21/standings_total.json", "{\"data\":{\"table\":[{\"data\":["
                + "{\"id\":\"11\",\"name\":\"Inter\",\"position\":\"1\",\"points\":\"38\",\"played\":\"15\",\"form\":\"WWDLW\"},"
                + "{\"id\":\"10\",\"name\":\"Genoa\",\"position\":\"2\",\"points\":\"31\",\"played\":\"15\"}]}]}}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.tab_standings);
        // "38" appears only as the leader's points, so seeing it confirms the table was rendered,
        // not just the tab header.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("38")));
        // "15" is the played count that both rows share; "31" is the second row's points.
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("Inter", "Genoa", "31", "15")));
    }

    @Test
    public void theHeadToHeadTabShowsThePreviousMeetings() throws Exception {
        // The h2h path puts the smaller team id first, so ids 10 and 11 map to 10_11.json
        // whichever side each team plays.
        withMatch("match_h2h !h2h/[min_team_id]_[max_team_id].json")
                .write("data/h2h/10_11.json", "{\"history\":[{\"c\":\"21\",\"homeTeam\":\"Inter\",\"homeId\":\"11\",\"awayTeam\":\"Genoa\",\"awayId\":\"10\","
                + "\"homeGoal\":\"4\",\"awayGoal\":\"3\",\"date\":\"2023-03-04\"}]}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_history_h2h);
        // The earlier meeting was won 4-3, so "4" and "3" appear only if the history row was
        // bound.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("4")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("Inter", "Genoa", "3")));
    }

    @Test
    public void theOddsTabShowsTheMarketsOfTheMatch() throws Exception {
        // odds.json is a list of markets, each with its sources, outcome labels and one value list
        // per outcome; only the first value names a source index.
        withMatch("match_odds !matches/[id]/odds.json")
                .write("data/matches/1001/odds.json", "[{\"nome\":\"Esito finale\",\"sources\":[{\"code\":\"b1\",\"name\":\"Banco\"}],"
                + "\"esiti\":[\"1\",\"X\",\"2\"],\"quote\":[{\"nome\":\"1\",\"values\":[{\"v\":\"2.10\",\"b\":1}]},"
                + "{\"nome\":\"X\",\"values\":[{\"v\":\"3.25\"}]},{\"nome\":\"2\",\"values\":[{\"v\":\"3.60\"}]}]}]");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_quote);
        // Unlike the details tab, this page shows the value exactly as served, "2.10" not "2,10".
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("2.10")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("Esito finale", "3.25", "3.60")));
    }

    @Test
    public void theRatingsTabShowsThePlayersMarks() throws Exception {
        // Ratings come as one entry per team, each with its players and a mark under a source key;
        // the test expects both teams' marks.
        withMatch("match_ratings !matches/[id]/ratings.json")
                .write("data/matches/1001/ratings.json", "[{\"players\":[{\"nome\":\"Retegui\",\"gazzetta\":{\"voto\":\"7.5\"}}]},"
                + "{\"players\":[{\"nome\":\"Lautaro\",\"gazzetta\":{\"voto\":\"6\"}}]}]");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_votes);
        // Waits for the home player's name, then checks both marks, including the away mark
        // written as the integer "6".
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Retegui")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("7.5", "Lautaro", "6")));
    }

    @Test
    public void theNextMatchButtonShowsTheNextMatchOfTheMatchday() throws Exception {
        // Replaces the matchday with two matches, the opened one first, so the next button has a
        // following match.
        withMatch().write("data/competitions/21/matchday/1.json", "[" + RESULT + ",{\"id\":\"1002\",\"homeTeam\":\"Lazio\",\"homeId\":\"12\","
                + "\"awayTeam\":\"Roma\",\"awayId\":\"13\",\"homeGoal\":\"0\",\"awayGoal\":\"0\",\"date\":\"2024-08-18\",\"time\":\"20:45\",\"tz\":\"+0200\",\"status\":3}]");
        MatchActivity match = openMatch();
        // The header must show the first match before the button is pressed, otherwise the later
        // wait could pass on stale text.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Genoa")));

        // The header's next control loads the following match of the same matchday into the
        // screen.
        match.findViewById(R.id.match_next).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Lazio")));
        assertTrue(AppRunner.texts(match.getWindow().getDecorView()).contains("Roma"));
    }

    @Test
    public void aLiveMatchRefreshesItsScoreFromTheUpdates() throws Exception {
        // Today's date, together with status 2 below, makes the opened match count as live today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The detail gets minute 60, a chk value "c1" and a live flag; the delta carries the same
        // chk with home goals raised from 2 to 3 at minute 67.
        withMatch().write("data/competitions/21/matchday/1.json", "[" + RESULT.replace("2024-08-17", today).replace("\"status\":3", "\"status\":2") + "]")
                .write("data/matches/1001/detail.json", DETAIL.replace("\"status\":3", "\"status\":2").replace("\"minute\":\"90\"", "\"minute\":\"60\"")
                        .replace("{\"minute\"", "{\"chk\":\"c1\",\"_live\":true,\"minute\""))
                .write("data/matches/1001/delta.json", "{\"m\":\"67\",\"s\":2,\"g1\":\"3\",\"g2\":\"1\",\"chk\":\"c1\"}");
        MatchActivity match = openMatch();
        View header = match.findViewById(R.id.home_view_content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Stadio Luigi Ferraris")));

        // Before any refresh, the header shows the home score from the detail document.
        assertEquals("2", ((TextView) header.findViewById(R.id.home_score)).getText().toString());

        // Moves the main looper clock on by ten seconds so the delayed refresh runs and reads
        // delta.json.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The score changing from 2 to 3 shows that the delta was applied to the header.
        assertTrue(AppRunner.waitFor(() -> ((TextView) header.findViewById(R.id.home_score)).getText().toString().equals("3")));
    }

    @Test
    public void theCommentsTabReadsTheCommentsAndPostsOne() throws Exception {
        // Two resources are added: the comment list keyed by social id and the send endpoint.
        withMatch("social_comments social/[id].json", "social_comment_send social/send")
                .write("data/competitions/21/matchday/1.json", "[" + RESULT.replace("{\"id\":\"1001\"", "{\"id\":\"1001\",\"socialId\":\"b1001\"") + "]")
                .write("data/social/b1001/latest.json", "{\"data\":[{\"id\":\"m1\",\"from\":{\"id\":\"u1\",\"name\":\"Marco\"},"
                        + "\"message\":\"Che partita!\",\"created_time\":\"2024-08-17T20:30:00+0000\"}]}")
                .write("data/social/send/index.json", "{\"id\":\"m2\"}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_comments);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Che partita!")));
        assertTrue(AppRunner.texts(page).contains("Marco"));

        // A current session with id "s1" is installed; the posted fields are later checked to
        // contain it.
        com.evdavia.calciolibrary.model.CalcioUserSession session = new com.evdavia.calciolibrary.model.CalcioUserSession();
        session.sessionId = "s1";
        com.evdavia.calciolibrary.utils.AuthUtils.getInstance(match).setCurrentSession(session);
        ((android.widget.EditText) page.findViewById(R.id.match_comment_field)).setText("Forza Genoa");
        // Tapping send posts the typed text, the social id and the session id to the send
        // endpoint.
        page.findViewById(R.id.match_comment_button).performClick();
        // The test expects the backend to record the posted fields in this file beside index.json;
        // waiting for it avoids reading before the post arrives.
        File posted = new File(folder.getRoot(), "data/social/send/index.posted.json");
        assertTrue(AppRunner.waitFor(posted::isFile));
        String fields = new String(Files.readAllBytes(posted.toPath()), StandardCharsets.UTF_8);
        // All three values must be present: the comment text, the match's social id and the
        // session id.
        assertTrue(fields, fields.contains("Forza Genoa") && fields.contains("b1001") && fields.contains("s1"));

        // Each comment row is tagged "social_" plus the comment id; a long press opens a menu for
        // that comment.
        page.findViewWithTag("social_m1").performLongClick();
        ListView menu = AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The menu offers exactly one entry, the report action.
        assertEquals(List.of("Segnala"), AppRunner.rows(menu));
        // Choosing it starts FeedbackActivity with the social-report reason extra, checked on the
        // next started intent.
        shadowOf(menu).performItemClick(0);
        Intent report = shadowOf(match).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(SocialReportManager.FEEDBACK_SOCIAL_REPORT, report.getStringExtra(SocialReportManager.FEEDBACK_REASON));
    }

    @Test
    public void theLiveTabShowsTheCommentary() throws Exception {
        // The commentary resource resolves [page] to "full"; the entries are served newest first.
        withMatch("match_commentary !matches/[id]/commentary_[page].json")
                .write("data/matches/1001/commentary_full.json", "{\"data\":[{\"id\":\"c2\",\"m\":\"90'\",\"t_it\":\"Finisce qui: vince il Genoa\"},"
                        + "{\"id\":\"c1\",\"m\":\"12'\",\"t_it\":\"Gol di Retegui\",\"type\":\"goal\"}]}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_live);
        // Both the final entry and the goal entry must appear, so the list shows more than its
        // first row.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Finisce qui: vince il Genoa")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).contains("Gol di Retegui"));
    }

    @Test
    public void theVideosTabListsTheNewsOfTheMatch() throws Exception {
        // The news resource has no leading "!"; page 0 holds one article and no videos.
        withMatch("match_news matches/[id]/news_[page].json")
                .write("data/matches/1001/news_0.json", "{\"data\":[{\"id\":\"n1\",\"title\":\"Genoa-Inter, le pagelle\",\"format\":\"standard\"}],\"videos\":[]}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_videos);
        // The article title showing up on the videos tab confirms that the news page was loaded
        // and bound.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Genoa-Inter, le pagelle")));
    }

    @Test
    public void theHeadToHeadTabShowsTheTeamsPreviousMatches() throws Exception {
        // Previous matches are served per team id, 10 for the home side and 11 for the away side,
        // each with one earlier match.
        withMatch("team_prevmatches !teams/[id]/prev.json")
                .write("data/teams/10/prev.json", "[{\"id\":\"901\",\"c\":\"21\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Torino\",\"awayId\":\"14\","
                        + "\"homeGoal\":\"1\",\"awayGoal\":\"0\",\"date\":\"2024-05-20\",\"time\":\"18:00\"}]")
                .write("data/teams/11/prev.json", "[{\"id\":\"902\",\"c\":\"21\",\"homeTeam\":\"Inter\",\"homeId\":\"11\",\"awayTeam\":\"Verona\",\"awayId\":\"15\","
                        + "\"homeGoal\":\"2\",\"awayGoal\":\"2\",\"date\":\"2024-05-19\",\"time\":\"20:45\"}]");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_history_h2h);
        // The previous-matches selector is found by its label inside the h2h page; the page texts
        // are the message when it is missing.
        View prev = findRow(page, match.getString(R.string.match_tab_history_prev));
        assertNotNull(AppRunner.texts(page).toString(), prev);
        // Switching to that view loads both teams' lists, so each team's opponent must appear.
        prev.performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Torino")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).contains("Verona"));
    }

    @Test
    public void theBellOpensTheMatchNotificationsAndSavesTheChoice() throws Exception {
        // A future date and status 1 make the match not yet started, the state in which the test
        // expects the bell to become visible.
        withMatch().write("data/competitions/21/matchday/1.json", "[" + RESULT.replace("2024-08-17", "2099-08-17").replace("\"status\":3", "\"status\":1") + "]")
                .write("data/matches/1001/detail.json", DETAIL.replace("\"status\":3", "\"status\":1"));
        MatchActivity match = openMatch();
        // The bell only becomes visible after the match state is known, hence the wait before
        // clicking it.
        assertTrue(AppRunner.waitFor(() -> match.findViewById(R.id.match_notifications).getVisibility() == View.VISIBLE));

        match.findViewById(R.id.match_notifications).performClick();
        // The bell opens a dialog of notification types; the goal checkbox is tagged with its type
        // code "match_goal".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("Gol"));
        CheckBox goal = dialog.getWindow().getDecorView().findViewWithTag("match_goal");
        goal.performClick();
        // Dismissing and then draining the looper lets the app handle the closed dialog before the
        // saved choice is read.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved favourite data of the shown match must now have the goal type active.
        assertTrue(FavoritesManager.getInstance(match).getMatchFavoriteData(match.matchView.getMatch())
                .isNotificationTypeActive("match_goal"));
    }

    @Test
    public void theMenuAddsTheMatchToTheCalendar() throws Exception {
        withMatch();
        MatchActivity match = openMatch();

        // The add-to-calendar menu item starts an edit intent for a calendar event.
        shadowOf(match).clickMenuItem(R.id.action_addtocalendar);
        Intent event = shadowOf(match).getNextStartedActivity();
        // The event title joins the home and away names with " - ".
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Genoa - Inter", event.getStringExtra("title"));
        // The end is 105 minutes after the start: 105 × 60 × 1000 = 6,300,000 ms added to
        // beginTime.
        assertEquals(event.getLongExtra("beginTime", 0) + 105 * 60 * 1000, event.getLongExtra("endTime", 0));
    }

    @Test
    public void theRefereeButtonOpensTheRefereeStatistics() throws Exception {
        // The detail gains referee id 77, the details document is empty, and the referee profile
        // 77.json holds one group of stats.
        withMatch("match_details !matches/[id]/details.json", "referee_profile referees/[id].json")
                .write("data/matches/1001/detail.json", DETAIL.replace("\"referee\":", "\"referee_id\":\"77\",\"referee\":"))
                .write("data/matches/1001/details.json", "{}")
                .write("data/referees/77.json", "{\"stats\":[{\"label\":\"Serie A\",\"data\":[{\"key\":\"Gialli a partita\",\"value\":\"4.2\"}]}]}");
        MatchActivity match = openMatch();
        View page = tab(match, R.string.match_tab_details);
        // The stats button appears only after the details are bound, so the wait checks both that
        // it exists and that it is visible.
        assertTrue(AppRunner.waitFor(() -> page.findViewById(R.id.referee_stats_button) != null
                && page.findViewById(R.id.referee_stats_button).getVisibility() == View.VISIBLE));

        page.findViewById(R.id.referee_stats_button).performClick();
        // The referee dialog is the latest dialog shown; its texts are read from its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(dialog).contains("4.2")));
        // The dialog shows the referee's name from the detail document together with the stat
        // label and value.
        assertTrue(AppRunner.texts(dialog).toString(), AppRunner.texts(dialog).containsAll(List.of("Daniele Orsato", "Gialli a partita")));
    }

    @Test
    public void theShareMenuSharesAScreenshotOfTheMatch() throws Exception {
        withMatch();
        MatchActivity match = openMatch();
        View screen = match.getWindow().getDecorView();
        // Also waits until no layout is pending, so the screen has its final size when the
        // screenshot is taken.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Stadio Luigi Ferraris") && !screen.isLayoutRequested()));

        // Drops the FileProvider path cache so sharing resolves paths under this test's folder.
        clearFileProviderPaths();
        // The share menu item captures the screen and hands it to a chooser.
        shadowOf(match).clickMenuItem(R.id.action_share);
        // assertSharesAnImage skips any other started intent and checks the chooser's SEND intent
        // and its stream.
        assertSharesAnImage(match);
    }

    @Test
    public void theShareButtonSharesTheMatchCardAsAnImage() throws Exception {
        withMatch();
        MatchActivity match = openMatch();
        ViewGroup actions = match.findViewById(R.id.match_actions_container);
        // Waits for the action buttons as well as the venue, because the buttons are added to the
        // container after the data loads.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Stadio Luigi Ferraris") && actions.getChildCount() > 0));

        View share = null;
        // Every child is taken as an ImageView; the one whose drawable came from the share icon is
        // kept, a later match replacing an earlier one.
        for (int i = 0; i < actions.getChildCount(); i++) {
            ImageView button = (ImageView) actions.getChildAt(i);
            share = shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_share_black_24dp ? button : share;
        }
        // share stays null when no button uses the share icon, and the assertion fails there.
        assertNotNull(share);
        share.performClick();
        // The share button opens a card preview in an AlertDialog before anything is sent.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View card = dialog.getWindow().getDecorView();
        // Waits for the card's layout to settle so its texts and size are final.
        assertTrue(AppRunner.waitFor(() -> !card.isLayoutRequested()));
        // The card shows both team names and both scores, 2 and 1.
        assertTrue(AppRunner.texts(card).toString(), AppRunner.texts(card).containsAll(List.of("Genoa", "Inter", "2", "1")));

        // Cleared again right before sending, because the file for the card is written when the
        // positive button is pressed.
        clearFileProviderPaths();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSharesAnImage(match);
    }

    @Test
    public void aCompetitionWithMatchExtraDataShowsTheMomentumAndTheMvp() throws Exception {
        // meta.json has an empty features object; extra.json has an MVP with one stat and two
        // momentum points, the second with a home goal.
        withMatch("match_extra_data matches/[id]/extra.json")
                .write("data/matches/1001/meta.json", "{\"features\":{}}")
                .write("data/matches/1001/extra.json", "{\"mvp\":{\"team\":{\"id\":\"10\",\"name\":\"Genoa\"},\"player\":{\"id\":\"501\",\"name\":\"Retegui\"},"
                        + "\"stats\":[{\"code\":\"Gol\",\"value\":\"2\"}]},\"momentum\":{\"values\":[{\"m\":10,\"v\":40},{\"m\":12,\"v\":-25,\"e\":[{\"side\":\"home\",\"type\":\"goal\"}]}]}}");
        // Adds "mxt":"1" next to the "mps":"1" that withMatch inserted, so this edit must run
        // after withMatch and before the app starts.
        File config = new File(folder.getRoot(), "config_it.json");
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"mps\":\"1\"", "\"mps\":\"1\",\"mxt\":\"1\"").getBytes(StandardCharsets.UTF_8));
        MatchActivity match = openMatch();

        View extra = match.findViewById(R.id.match_extradata_container);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(extra).contains("Retegui")));
        // The MVP stat is shown as its code and value joined by ": ", as in "Gol: 2".
        assertTrue(AppRunner.texts(extra).toString(), AppRunner.texts(extra).containsAll(List.of("Genoa", "Gol: 2")));
        // The momentum chart must be among the extra-data views even though the test reads no
        // values from it.
        assertNotNull(AppRunner.find(extra, MomentumChartView.class));
    }

    @Test
    public void theMomentumChartDrawsAMatchWithACard() throws Exception {
        // Both momentum points carry a home event: a yellow card at minute 10 and a goal at minute
        // 12.
        withMatch("match_extra_data matches/[id]/extra.json")
                .write("data/matches/1001/meta.json", "{\"features\":{}}")
                .write("data/matches/1001/extra.json", "{\"momentum\":{\"values\":[{\"m\":10,\"v\":40,\"e\":[{\"side\":\"home\",\"type\":\"yellow\"}]},"
                        + "{\"m\":12,\"v\":-25,\"e\":[{\"side\":\"home\",\"type\":\"goal\"}]}]}}");
        File config = new File(folder.getRoot(), "config_it.json");
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"mps\":\"1\"", "\"mps\":\"1\",\"mxt\":\"1\"").getBytes(StandardCharsets.UTF_8));
        MatchActivity match = openMatch();

        View extra = match.findViewById(R.id.match_extradata_container);
        MomentumChartView[] chart = new MomentumChartView[1];
        // The array cell carries the found chart out of the lambda; the width check matters
        // because a bitmap needs a non-zero size.
        assertTrue(AppRunner.waitFor(() -> (chart[0] = AppRunner.find(extra, MomentumChartView.class)) != null && chart[0].getWidth() > 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart[0].getWidth(), chart[0].getHeight(), Bitmap.Config.ARGB_8888));
        // Draws into an off-screen canvas so the shadow canvas records every text drawn by the
        // chart.
        chart[0].draw(canvas);
        List<String> labels = new ArrayList<>();
        // Collects the drawn texts in the order they were drawn.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            labels.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        // Only the six axis labels, every 15 minutes up to 90, are drawn as text; the card and
        // goal markers add no text.
        assertEquals(List.of("15", "30", "45", "60", "75", "90"), labels);
    }

    @Test
    public void aPlayerOfTheLineupsOpensHisPerformance() throws Exception {
        // Two resources: the shared list of stat categories and the per-match stats keyed by
        // player id, here 4 shots for player 501.
        withMatch("match_performance_stat_list matches/performance_stats.json", "match_performance_stats matches/[id]/performance.json")
                .write("data/matches/performance_stats.json", "{\"stat_categories\":[{\"name\":\"Attacco\",\"code\":\"att\",\"stats\":[{\"name\":\"Tiri\",\"code\":\"shots\"}]}]}")
                .write("data/matches/1001/performance.json", "{\"players\":{\"501\":{\"player\":{\"id\":\"501\",\"name\":\"Retegui\"},\"stats\":{\"shots\":4}}}}");
        MatchActivity match = openMatch();
        View page = tab(match, R.string.match_tab_lineups);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Retegui")));

        // findText returns the view that shows the player's name; tapping it opens his performance
        // dialog.
        View player = AppRunner.findText(page, "Retegui");
        player.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = AppRunner.find(dialog.getWindow().getDecorView(), ListView.class);
        // The dialog's list is filled asynchronously, so the stat name is awaited before the
        // player, category and value rows are checked.
        assertTrue(AppRunner.waitFor(() -> AppRunner.rows(list).contains("Tiri")));
        assertTrue(AppRunner.rows(list).toString(), AppRunner.rows(list).containsAll(List.of("Retegui", "Attacco", "4")));
    }

    @Test
    public void theLiveTabShowsTheTeamsStatistics() throws Exception {
        // Team stats are keyed by team id: 12 shots for team 10 and 7 for team 11, named through
        // the shared category list.
        withMatch("match_performance_stat_list matches/performance_stats.json", "match_team_performance_stats matches/[id]/team_performance.json")
                .write("data/matches/performance_stats.json", "{\"stat_categories\":[{\"name\":\"Attacco\",\"code\":\"att\",\"stats\":[{\"name\":\"Tiri\",\"code\":\"shots\"}]}]}")
                .write("data/matches/1001/team_performance.json", "{\"teams\":{\"10\":{\"stats\":{\"shots\":12}},\"11\":{\"stats\":{\"shots\":7}}}}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_live);
        // The live page has a selector; its stats row switches the page from commentary to team
        // statistics.
        findRow(page, match.getString(R.string.selector_live_stats)).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Tiri")));
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("12", "7")));
    }

    @Test
    public void theVersionedMetaAddsTheTvChannelsAndKeepsTheDetailsSections() throws Exception {
        // The meta adds a TV channel, and the details document holds a probabilities section
        // followed by fun facts.
        withMatch("match_details !matches/[id]/details.json")
                .write("data/matches/1001/meta.json", "{\"features\":{},\"tv\":{\"channels\":[{\"name\":\"DAZN\"}]}}")
                .write("data/matches/1001/details.json", "{\"probabilities\":{\"bets\":[{\"name\":\"Esito finale\",\"odds\":[{\"name\":\"1\",\"value\":\"45\"}]}]},"
                        + "\"fun_facts\":[{\"text\":\"Il Genoa non perde in casa da 5 partite\"}]}");
        MatchActivity match = openMatch();

        View page = tab(match, R.string.match_tab_details);
        // The channel name shows that the meta was read and merged into the details.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("DAZN")));
        RecyclerView details = page.findViewById(R.id.match_details);
        // Scrolling to the last position binds the rows at the end of the list, so their text
        // becomes visible to the next wait.
        details.scrollToPosition(details.getAdapter().getItemCount() - 1);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(page).contains("Il Genoa non perde in casa da 5 partite")));
    }

    @Test
    public void aMetaWithoutFeaturesShowsTheTvChannelsAndTheLiveStatsWidget() throws Exception {
        // The meta has no features key, only TV channels and an enabled live-stats widget;
        // templates/[code] resolves to the landscape live-stats template.
        withMatch("html_template !templates/[code].json", "match_live_widget_data matches/[id]/widget.json")
                .write("data/matches/1001/meta.json", "{\"tv\":{\"channels\":[{\"name\":\"DAZN\"}]},\"widgets\":{\"live_stats\":{\"enabled\":true}}}")
                .write("data/templates/match_live_stats_landscape.json", "{\"html\":\"<div data-match='[MATCH_ID]'></div>\"}");
        MatchActivity match = openMatch();

        View container = match.findViewById(R.id.match_extradata_container);
        // Waits until a WebView exists in the extra-data container and has received HTML through
        // loadDataWithBaseURL.
        assertTrue(AppRunner.waitFor(() -> AppRunner.find(container, WebView.class) != null
                && shadowOf(AppRunner.find(container, WebView.class)).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(AppRunner.find(container, WebView.class)).getLastLoadDataWithBaseURL().data;
        // The [MATCH_ID] placeholder of the template must be replaced with the match id 1001.
        assertTrue(html, html.contains("data-match='1001'"));
        assertTrue(AppRunner.texts(match.getWindow().getDecorView()).contains("DAZN"));
    }

    @Test
    public void aSingleMatchOpensWithItsWholeMatchday() throws Exception {
        // Puts match 1000 before 1001 in the matchday, so the previous button has a match to go
        // to.
        withMatch().write("data/competitions/21/matchday/1.json", "[{\"id\":\"1000\",\"homeTeam\":\"Lazio\",\"homeId\":\"12\",\"awayTeam\":\"Roma\",\"awayId\":\"13\","
                + "\"homeGoal\":\"0\",\"awayGoal\":\"0\",\"date\":\"2024-08-17\",\"time\":\"20:45\",\"tz\":\"+0200\",\"status\":3}," + RESULT + "]");
        // The app is started directly instead of through openMatch, and the list is awaited so the
        // matchday is loaded.
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(activity.findViewById(R.id.base_toolbar_page_content)).contains("Genoa")));

        // Builds the match from the result JSON with a matchdayId of "1" and league 21, as a
        // single match opened outside the results list.
        CalcioMatch single = JsonUtils.parseMatchInfo(activity, new JSONObject(RESULT.replace("{\"id\"", "{\"matchdayId\":\"1\",\"id\"")),
                AppUtils.getInstance().getLeague("21"));
        // showMatch starts MatchActivity; its intent is read back below and used to build the
        // activity.
        NavigationUtils.showMatch(activity, single, "Serie A");
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(AppRunner.waitFor(() -> match.findViewById(R.id.multiViewMatch) != null));
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Stadio Luigi Ferraris")));
        assertTrue(AppRunner.texts(match.getWindow().getDecorView()).contains("Genoa"));

        // Going back reaches match 1000, which shows that the whole matchday was loaded for a
        // match opened on its own.
        match.findViewById(R.id.match_prev).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(match.getWindow().getDecorView()).contains("Lazio")));
    }

    @Test
    public void tabsWithoutDataShowTheirMessages() throws Exception {
        // Four resources are configured, but only three files are written: no commentary file, so
        // the live tab has no entries.
        withMatch("match_h2h !h2h/[min_team_id]_[max_team_id].json", "extended_team_standings !competitions/[id]/standings_[table].json",
                "match_commentary !matches/[id]/commentary_[page].json", "match_news matches/[id]/news_[page].json")
                .write("data/h2h/10_11.json", "{\"history\":[]}")
                .write("data/competitions/21/standings_total.json", "{\"data\":{\"table\":[{\"data\":[{\"id\":\"1\"}]},{\"data\":[{\"id\":\"2\"}]}]}}")
                .write("data/matches/1001/news_0.json", "{\"data\":[],\"videos\":[]}");
        MatchActivity match = openMatch();

        View history = tab(match, R.string.match_tab_history_h2h);
        // Each tab is opened in turn and checked for its own localized empty-state message.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(history).contains(match.getString(R.string.match_history_empty))));
        View standings = tab(match, R.string.tab_standings);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(standings).contains(match.getString(R.string.standings_currently_unavailable))));
        View live = tab(match, R.string.match_tab_live);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(live).contains(match.getString(R.string.match_commentary_empty))));
        View videos = tab(match, R.string.match_tab_videos);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(videos).contains(match.getString(R.string.match_videos_empty))));
    }

    @Test
    public void theLiveStatsWidgetOfTheHeaderReadsTheWidgetData() throws Exception {
        // Like the header widget test above, but with meta features present and a template holding
        // both [MATCH_ID] and [DATA_URL].
        withMatch("html_template !templates/[code].json", "match_live_widget_data matches/[id]/widget.json")
                .write("data/matches/1001/meta.json", "{\"features\":{},\"widgets\":{\"live_stats\":{\"enabled\":true}}}")
                .write("data/templates/match_live_stats_landscape.json", "{\"html\":\"<div data-match='[MATCH_ID]' data-url='[DATA_URL]'></div>\"}");
        MatchActivity match = openMatch();

        View container = match.findViewById(R.id.match_extradata_container);
        // The extra-data container must become visible before the WebView inside it is looked up.
        assertTrue(AppRunner.waitFor(() -> container.getVisibility() == View.VISIBLE));
        assertNotNull(AppRunner.find(container, WebView.class));
        assertTrue(AppRunner.waitFor(() -> shadowOf(AppRunner.find(container, WebView.class)).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(AppRunner.find(container, WebView.class)).getLastLoadDataWithBaseURL().data;
        // [DATA_URL] is expected to become the backend's base URL followed by the widget data path
        // of match 1001.
        assertTrue(html, html.contains("data-match='1001'") && html.contains(app.server.url() + "/data/matches/1001/widget.json"));
    }

    /** The FileProvider keeps the paths of the first test's files folder for the whole run */
    private static void clearFileProviderPaths() throws Exception {
        // sCache is read by reflection because FileProvider does not expose it; clearing it makes
        // the next share rebuild the paths from the current context.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The chooser the app starts with the image it sends; any other activity started meanwhile is passed over */
    private static void assertSharesAnImage(MatchActivity match) throws Exception {
        // The array cell lets the lambda hand the matching intent back to this method.
        Intent[] chooser = new Intent[1];
        // Every getNextStartedActivity call consumes one intent, so the polling skips non-chooser
        // intents until a chooser arrives or the wait gives up.
        assertTrue(AppRunner.waitFor(() -> (chooser[0] = shadowOf(match).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction())));
        // The chooser wraps the real intent in EXTRA_INTENT; that one must be a SEND carrying a
        // stream.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Taps the tab with the name and returns the page it shows */
    private static View tab(MatchActivity match, int name) throws Exception {
        // The tab strip belongs to the multi-view, and findRow looks for the clickable tab whose
        // text equals the localized name.
        MatchMultiView multiView = match.findViewById(R.id.multiViewMatch);
        View tab = findRow(multiView.getTabStrip(), match.getString(name));
        // The tab name is the failure message, so a missing tab is reported by name.
        assertNotNull(match.getString(name), tab);
        tab.performClick();
        // Draining the main looper lets the page switch and any posted work run before the current
        // view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return multiView.getCurrentView();
    }

    /** The configuration with the match resources, the league with every match feature, one matchday and its match */
    private AppRunner withMatch(String... resources) throws Exception {
        // Six base resources come first, followed by the caller's extra resources in the order
        // given.
        String[] all = new String[resources.length + 6];
        // The base set covers the matchday list, the matchday, the home data, the versioned meta,
        // the match detail and the live delta.
        System.arraycopy(new String[]{"matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                "appversion_homedata appversion/[code]/homedata.json", "match_meta_versioned matches/[id]/meta.json",
                "match_detail matches/[id]/detail.json", "match_delta matches/[id]/delta.json"}, 0, all, 0, 6);
        // The caller's array is appended after the six base entries; with no arguments only the
        // base six are configured.
        System.arraycopy(resources, 0, all, 6, resources.length);
        // Writes the configuration, then the data that the base resources point to: one current
        // matchday, its single result, empty home data and the detail document.
        app.appVersions().config(all)
                .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[" + RESULT + "]")
                .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[],\"live_matches\":{\"button\":false,\"button_index\":-1,\"badge_number\":0}}")
                .write("data/matches/1001/detail.json", DETAIL);
        // The generated configuration is edited in place: the ft flags gain six more enabled
        // entries and six match features are added at the start of the features object.
        File config = new File(folder.getRoot(), "config_it.json");
        // String.replace changes nothing when its target is absent, so these edits depend on the
        // exact text AppRunner writes.
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"ft\":{\"ts\":\"1\",\"n\":\"1\"}", "\"ft\":{\"ts\":\"1\",\"n\":\"1\",\"h\":\"1\",\"r\":\"1\",\"q\":\"1\",\"v\":\"1\",\"l\":\"1\",\"mps\":\"1\"}")
                .replace("\"features\":{", "\"features\":{\"match_details\":{\"id\":\"match_details\",\"enabled\":true},"
                        + "\"match_social\":{\"id\":\"match_social\",\"enabled\":true},\"match_videos\":{\"id\":\"match_videos\",\"enabled\":true},"
                        + "\"match_odds\":{\"id\":\"match_odds\",\"enabled\":true},\"dynamic_match_header\":{\"id\":\"dynamic_match_header\",\"enabled\":true},\"match_player_ratings\":{\"id\":\"match_player_ratings\",\"enabled\":true},");
        // Written back before openMatch starts the app, which reads this configuration.
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Returns the same AppRunner so callers can chain further write calls.
        return app;
    }

    /** Starts the app, taps the first result and opens the match screen with the intent it sends */
    private MatchActivity openMatch() throws Exception {
        // The home screen loads the matchday list; the first result's row holds the home team's
        // name.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Genoa")));
        View row = findRow(content, "Genoa");
        assertNotNull(row);
        row.performClick();
        // The tap only records the started intent, and this call consumes it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the multi-view is awaited.
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        assertTrue(AppRunner.waitFor(() -> match.findViewById(R.id.multiViewMatch) != null));
        return match;
    }

    /** The texts of every item of a recycler, shown or not */
    private static List<String> items(RecyclerView recycler) {
        // Creates and binds a new holder for each position, independent of what the recycler has
        // laid out.
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, so no view is reused between items.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The bound item views are never attached to the recycler; only their texts are
            // collected.
            texts.addAll(AppRunner.texts(holder.itemView));
        }
        return texts;
    }

    /** The clickable view that holds the text */
    private static View findRow(View view, String text) {
        // Depth first, so children are searched before their parent and the first match in child
        // order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A parent is returned only when no child qualifies; null means no clickable view in the
        // tree holds the text.
        return view.isClickable() && AppRunner.texts(view).contains(text) ? view : null;
    }
}
