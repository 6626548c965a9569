/*
 * Robolectric tests for the fantasy screens, run against an AppRunner whose backend is a temporary
 * folder of JSON files. Each test writes the documents the app will fetch, starts SoccerActivity,
 * and opens a drawer section or a fantasy fragment. It then waits for a given text and asserts on
 * the flat list of texts in the view tree. The app field and default shared preferences are the
 * state a test sets up: backend() runs first to seed routes and skip onboarding, and login() adds
 * a session when needed. For calls that post a body, the tests read it back from the matching
 * ".posted.json" file.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.fragments.HomeFantasyMarketFragment;
import com.evdavia.calciolibrary.fragments.HomeFantasyRosterFragment;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.fantasy.FantasyMatchday;
import com.evdavia.calciolibrary.views.fantasy.matchday.FantasyMatchdayLastView;
import com.evdavia.calciolibrary.views.fantasy.matchday.FantasyMatchdayNextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Fantasy football: matchday next/last, players and their sheet, probable line-ups, ratings, market and rosters. */
@RunWith(RobolectricTestRunner.class)
public class FantasyTest {

    /**
     * A finished Genoa 2–1 Inter match, reused inside MATCHDAY and RATINGS. The ratings test
     * expects homeGoal to come back as homeScore "2", and the string status "3" as the int 3, on
     * the CalcioMatch passed to MatchActivity.
     */
    private static final String MATCH = "{\"id\":\"1001\",\"c\":\"21\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
            + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-09-21\",\"time\":\"18:00\",\"tz\":\"+0200\",\"status\":\"3\"}";
    /**
     * A bare match with teams and ids only. Its single line-up player, Provedel, must stay hidden
     * until this match's pill is picked.
     */
    private static final String MATCH_2 = "{\"id\":\"1002\",\"homeTeam\":\"Lazio\",\"homeId\":\"12\",\"awayTeam\":\"Roma\",\"awayId\":\"13\"}";

    /**
     * The first match carries line-ups, tips, an injury and a suspension. There are two Inter
     * penalty takers, Calhanoglu then Lautaro, and one taker given only by team_name and
     * player_name. Gudmundsson (fanta_rating 5.5) is listed before Lautaro (9.5), so the
     * last-matchday test proves the votes are re-sorted by fanta_rating, best first.
     */
    private static final String MATCHDAY = "{\"data\":{\"competition\":\"21\",\"season\":\"2024\",\"matchday\":5,\"matches\":["
            + "{\"match\":" + MATCH + ",\"provisional_lineups\":{\"home\":[{\"player\":{\"id\":1,\"name\":\"Leali\"}}],\"away\":[{\"player\":{\"id\":2,\"name\":\"Sommer\"}}]},"
            + "\"tips\":{\"to_play\":[{\"player\":{\"id\":3,\"name\":\"Retegui\"},\"side\":\"home\",\"avg_rating\":7.5,\"reasons\":[\"In forma\",\"Rigorista\"]}],"
            + "\"to_avoid\":[{\"player\":{\"id\":4,\"name\":\"Arnautovic\"},\"side\":\"away\",\"avg_rating\":5.0}]},"
            + "\"injuries\":{\"home\":[{\"player\":{\"id\":5,\"name\":\"Malinovskyi\"},\"team\":{\"id\":10},\"type\":\"Frattura\",\"expected_return\":\"2024-10-20\"}]},"
            + "\"suspensions\":{\"away\":[{\"player\":{\"id\":6,\"name\":\"Barella\"},\"team\":{\"id\":11},\"description\":\"Squalifica\"}]}},"
            + "{\"match\":" + MATCH_2 + ",\"provisional_lineups\":{\"home\":[{\"player\":{\"id\":20,\"name\":\"Provedel\"}}]}}],"
            + "\"last_votes\":{\"matchday\":4,\"votes\":["
            + "{\"player\":{\"id\":8,\"name\":\"Gudmundsson\"},\"team\":{\"id\":10,\"name\":\"Genoa\"},\"rating\":6,\"bonus\":0,\"malus\":0.5,\"fanta_rating\":5.5,\"details\":[\"Ammonito\"]},"
            + "{\"player\":{\"id\":7,\"name\":\"Lautaro\"},\"team\":{\"id\":11,\"name\":\"Inter\"},\"rating\":6.5,\"bonus\":3,\"malus\":0,\"fanta_rating\":9.5,\"details\":[\"Gol\"]}]},"
            + "\"penalty_takers\":[{\"team\":{\"id\":11,\"name\":\"Inter\"},\"player\":{\"id\":9,\"name\":\"Calhanoglu\"}},"
            + "{\"team\":{\"id\":11,\"name\":\"Inter\"},\"player\":{\"id\":7,\"name\":\"Lautaro\"}},{\"team_name\":\"Genoa\",\"player_name\":\"Retegui\"}]}}";

    /**
     * Lautaro has last_avg 7.5 and trend +0.5, so he shows "▲". Retegui has 6.5 and -0.5, so he
     * shows "▼". Sommer has no stats and Bisseck has no last_avg, so Bisseck must be left out.
     * Lautaro's stats line "3 gol  ·  1 ass  ·  4 pres" joins goals, assists and appearances. His
     * rating for turn 3 reads "3ª" and "6.5 (9.5)", the bonus_rating in brackets.
     */
    private static final String PLAYERS = "{\"data\":{\"competition\":\"21\",\"season\":\"2024\",\"last_n\":5,\"players\":["
            + "{\"player\":{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3},\"team\":{\"id\":11,\"name\":\"Inter\"},\"appearances\":4,\"starter\":4,\"avg_rating\":7.25,"
            + "\"last_avg\":7.5,\"trend\":0.5,\"stats\":{\"goals\":3,\"assists\":1,\"penalties_scored\":1,\"yellow_cards\":1},"
            + "\"ratings\":[{\"turn\":3,\"rating\":6.5,\"bonus_rating\":9.5},{\"turn\":4,\"rating\":6}]},"
            + "{\"player\":{\"id\":3,\"name\":\"Retegui\",\"role_id\":3},\"team\":{\"id\":10,\"name\":\"Genoa\"},\"appearances\":5,\"starter\":5,\"avg_rating\":6.5,"
            + "\"last_avg\":6.5,\"trend\":-0.5,\"stats\":{\"goals\":2}},"
            + "{\"player\":{\"id\":2,\"name\":\"Sommer\",\"role_id\":0},\"team\":{\"id\":11,\"name\":\"Inter\"},\"appearances\":5,\"avg_rating\":6,\"last_avg\":6},"
            + "{\"player\":{\"id\":30,\"name\":\"Bisseck\",\"role_id\":1},\"team\":{\"id\":11,\"name\":\"Inter\"},\"appearances\":1}]}}";

    /**
     * Retegui has all three sources plus bonus_rating 10 and a detail. Lautaro has only gazzetta,
     * so his other two source columns must show "-".
     */
    private static final String RATINGS = "{\"data\":{\"competition\":\"21\",\"last_votes\":{\"matchday\":4,\"matches\":[{\"match\":" + MATCH + ","
            + "\"home\":[{\"player\":{\"id\":3,\"name\":\"Retegui\"},\"gazzetta\":7,\"corriere\":6.5,\"tuttosport\":7.5,\"bonus_rating\":10,\"details\":[\"Gol\"]}],"
            + "\"away\":[{\"player\":{\"id\":7,\"name\":\"Lautaro\"},\"gazzetta\":6,\"bonus_rating\":6}]}]}}}";

    /**
     * Lautaro and Sommer are buy tips and Retegui is only a sell tip. Buy-tip numbers are expected
     * with comma decimals ("7,2", "+0,5"), unlike the dotted figures on the players list. Sommer's
     * role_id 0 shows as "P", which keeps him under the P role filter.
     */
    private static final String MARKET = "{\"data\":{\"competition\":\"21\",\"buy\":["
            + "{\"player\":{\"id\":7,\"name\":\"Lautaro\"},\"team\":{\"id\":11,\"name\":\"Inter\"},\"position\":\"Attacker\",\"starter_pct\":90,\"season_avg\":7.2,"
            + "\"last3_avg\":8,\"trend\":0.5,\"reasons\":[\"Calendario facile\"],\"upcoming\":{\"opponents\":[{\"matchday\":6,\"home\":true,\"name\":\"Udinese\",\"opponent_weakness\":1.6}]}},"
            + "{\"player\":{\"id\":2,\"name\":\"Sommer\"},\"team\":{\"id\":11,\"name\":\"Inter\"},\"role_id\":0,\"starter_pct\":100,\"season_avg\":6,\"last3_avg\":6.5,\"trend\":0}],"
            + "\"sell\":[{\"player\":{\"id\":3,\"name\":\"Retegui\"},\"team\":{\"id\":10,\"name\":\"Genoa\"},\"role_id\":3,\"starter_pct\":80,\"season_avg\":6.5,\"last3_avg\":5.5,\"trend\":-1}]}}";

    /**
     * The folder root is the backend's file tree. JUnit gives each test a new one, so documents
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created anew in backend() before every test, and stopped in stopBackend() after it.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        app = new AppRunner(folder.getRoot());
        // a returning user, who has seen the onboarding pages
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("onboarding_version", "1").putInt("onboarding_page", 1000).commit();
        // Route templates map the app's requests to files under the folder, with the bracketed
        // parts filled per request. The files written here are a single current matchday for
        // competition 21, an empty matchday 1, and home data with no featured competitions and the
        // live button off. These let start-up load without errors before any fantasy document is
        // written.
        app.appVersions().config("matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                        "appversion_homedata appversion/[code]/homedata.json", "app_section sections/[code].json")
                .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[]")
                .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[],\"live_matches\":{\"button\":false,\"button_index\":-1,\"badge_number\":0}}");
    }

    @After
    public void stopBackend() {
        // Stops the backend so the next test's AppRunner starts on its own folder.
        app.stop();
    }

    @Test
    public void theNextMatchdayShowsEachMatchWithUnavailablePlayersTipsAndOnePenaltyTakerPerTeam() throws Exception {
        app.write("data/sections/fantasy_matchday.json", MATCHDAY);
        // "Retegui  ·  7.5" is the to_play tip (name, two spaces around the dot, avg_rating), and
        // the wait uses it as a sign that the matchday has been drawn.
        View content = section("fantasy_matchday_next", "Retegui  ·  7.5");

        List<String> screen = AppRunner.texts(content);
        assertTrue(screen.toString(), screen.containsAll(List.of("Genoa", "vs", "Inter", "Lazio", "Roma", "Malinovskyi", "Frattura",
                "Barella", "Squalifica", "In forma, Rigorista", "Arnautovic  ·  5", "Calhanoglu")));
        // Section headings are the string resources with an emoji prefix, so the check rebuilds
        // them from resources instead of fixed text.
        assertTrue(screen.contains("⚠️ " + string(R.string.fantasy_matchday_unavailable)));
        assertTrue(screen.contains("✅ " + string(R.string.fantasy_matchday_to_play)));
        assertTrue(screen.contains("⛔ " + string(R.string.fantasy_matchday_to_avoid)));
        assertTrue(screen.contains(string(R.string.fantasy_matchday_penalty_takers)));
        // The second Inter taker is left out; a taker without a team ref keeps its flat names
        assertFalse(screen.contains("Lautaro"));
        // Only the penalty-taker row is exactly "Retegui", because the tip row holds the longer
        // "Retegui  ·  7.5". The flat-named taker therefore shows up, and it comes after Inter's
        // Calhanoglu, following the document's order.
        assertTrue(screen.indexOf("Retegui") > screen.indexOf("Calhanoglu"));
        // Opening the next tab also sets the action bar title, read from the activity that hosts
        // the content view.
        assertEquals(string(R.string.fantasy_matchday_tab_next), ((SoccerActivity) content.getContext()).getSupportActionBar().getTitle());
    }

    @Test
    public void theLastMatchdayShowsTheVotesBestFantaRatingFirst() throws Exception {
        app.write("data/sections/fantasy_matchday.json", MATCHDAY);
        View content = section("fantasy_matchday_last", "Lautaro");

        List<String> screen = AppRunner.texts(content);
        // A vote line shows rating and bonus ("6.5 +3"), or rating and malus ("6 -0.5"), followed
        // by the fanta_rating. The team name and details are joined as "Inter  ·  Gol".
        assertTrue(screen.toString(), screen.containsAll(List.of("Giornata 4", string(R.string.fantasy_matchday_all_votes),
                "Inter  ·  Gol", "6.5 +3", "9.5", "Genoa  ·  Ammonito", "6 -0.5", "5.5")));
        assertTrue(screen.indexOf("Lautaro") < screen.indexOf("Gudmundsson"));
        // Only the last-matchday view is built for this tab; the next-matchday view must be
        // absent.
        assertEquals(1, count(content, v -> v instanceof FantasyMatchdayLastView));
        assertEquals(0, count(content, v -> v instanceof FantasyMatchdayNextView));
    }

    @Test
    public void aMatchdayWithoutItsDocumentOrWithoutVotesLeavesTheSectionEmpty() throws Exception {
        // No fantasy_matchday.json has been written, so there is nothing to wait for and section()
        // returns the content view at once.
        View content = section("fantasy_matchday_next", null);
        // Waiting until no ProgressBar is visible tells an empty result apart from a load that has
        // not finished yet.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).isEmpty() && count(content, v -> v instanceof ProgressBar
                && v.getVisibility() == View.VISIBLE) == 0));

        // A document with a last_votes block but an empty votes array.
        app.write("data/sections/fantasy_matchday.json", "{\"data\":{\"matchday\":5,\"last_votes\":{\"matchday\":4,\"votes\":[]}}}");
        ((SoccerActivity) content.getContext()).gotoSectionId("fantasy_matchday_last");
        // Switching sections in the same activity rebuilds the content. The wait is for the
        // last-matchday view to exist, and the assertion below then checks that it shows no text.
        assertTrue(AppRunner.waitFor(() -> count(content, v -> v instanceof FantasyMatchdayLastView) == 1));
        assertEquals(List.of(), AppRunner.texts(content));
    }

    @Test
    public void thePlayersListShowsTheLastAveragesAndARowOpensThePlayersSheet() throws Exception {
        app.write("data/sections/fantasy_player_stats.json", PLAYERS);
        View content = section("fantasy_players", "Lautaro");

        List<String> screen = AppRunner.texts(content);
        // "Ultime 5 giornate" comes from last_n. "7.5"/"▲" and "6.5"/"▼" are Lautaro's and
        // Retegui's last_avg and trend.
        assertTrue(screen.toString(), screen.containsAll(List.of("Ultime 5 giornate", "7.5", "▲", "3 gol  ·  1 ass  ·  4 pres", "6.5", "▼", "Sommer")));
        // Sorted by last average; a player without one is left out
        assertTrue(screen.indexOf("Lautaro") < screen.indexOf("Retegui") && screen.indexOf("Retegui") < screen.indexOf("Sommer"));
        assertFalse(screen.contains("Bisseck"));

        // The climb stops at the row whose parent is the RecyclerView, so the click hits the row
        // that has the listener and not the inner name label.
        parentWithText(content, "Lautaro", v -> v.getParent() instanceof RecyclerView).performClick();
        // The result of the wait is not checked here; the next lines fail if no sheet is showing.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        List<String> detail = AppRunner.texts(sheet.getWindow().getDecorView());
        // The sheet shows name, team and role ("Inter · A", single spaces), the season average
        // 7.25, appearances 4, goals 3, and each rating as turn ("3ª") and value, with the bonus
        // rating in brackets when present.
        assertTrue(detail.toString(), detail.containsAll(List.of("Lautaro", "Inter · A", "7.25", string(R.string.fantasy_player_detail_season),
                string(R.string.fantasy_player_detail_appearances), "4", string(R.string.fantasy_stat_goal), "3",
                string(R.string.fantasy_player_detail_last_ratings), "3ª", "6.5 (9.5)", "4ª", "6", string(R.string.fantasy_player_detail_compare))));
    }

    @Test
    public void aPlayerEntryWithoutItsDetailsStillShowsItsRowInThePlayersList() throws Exception {
        // Inserts a first entry that has team and stats but no player object.
        app.write("data/sections/fantasy_player_stats.json", PLAYERS.replace("\"players\":[", "\"players\":["
                + "{\"team\":{\"id\":10,\"name\":\"Genoa\"},\"appearances\":2,\"last_avg\":6.8,\"stats\":{\"goals\":1}},"));
        View content = section("fantasy_players", "Lautaro");

        List<String> screen = AppRunner.texts(content);
        // The entry without player details still gets a stats line. Its missing assists count as 0
        // ("1 gol  ·  0 ass  ·  2 pres"), and its last_avg 6.8 is shown.
        assertTrue(screen.toString(), screen.containsAll(List.of("Lautaro", "Retegui", "6.8", "1 gol  ·  0 ass  ·  2 pres")));
    }

    @Test
    public void thePlayersSheetComparesWithAPlayerFoundByName() throws Exception {
        app.write("data/sections/fantasy_player_stats.json", PLAYERS);
        View content = section("fantasy_players", "Lautaro");
        parentWithText(content, "Lautaro", v -> v.getParent() instanceof RecyclerView).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // The sheet's only EditText is the comparison search.
        TextView search = (TextView) find(sheet, v -> v instanceof EditText);
        search.setText("r");
        // A single letter lists nothing, even though "r" appears in both names.
        assertFalse(AppRunner.texts(sheet).contains("Retegui · Genoa"));
        // "RE" finds Retegui whatever the case, and Lautaro is not offered.
        search.setText("RE");
        // The always-true condition ends the wait at its first check.
        AppRunner.waitFor(() -> true);
        List<String> found = AppRunner.texts(sheet);
        assertTrue(found.toString(), found.contains("Retegui · Genoa") && !found.contains("Lautaro · Inter"));

        // Picking a result swaps the search list for the comparison table.
        find(sheet, v -> v instanceof TextView && "Retegui · Genoa".equals(((TextView) v).getText().toString())).performClick();
        List<String> compare = AppRunner.texts(sheet);
        assertFalse(compare.contains("Retegui · Genoa"));
        // lastIndexOf is used because the same labels can appear earlier in the sheet's own stats.
        // Each comparison row is label, sheet player, picked player: yellow cards 1 vs 0 (Retegui
        // has none in PLAYERS) and goals 3 vs 2.
        int row = compare.lastIndexOf(string(R.string.fantasy_player_compare_yellow_cards));
        assertEquals(List.of(string(R.string.fantasy_player_compare_yellow_cards), "1", "0"), compare.subList(row, row + 3));
        row = compare.lastIndexOf(string(R.string.fantasy_stat_goal));
        assertEquals(List.of(string(R.string.fantasy_stat_goal), "3", "2"), compare.subList(row, row + 3));
    }

    @Test
    public void thePlayersFiltersBySearchRoleAndSortChip() throws Exception {
        app.write("data/sections/fantasy_player_stats.json", PLAYERS);
        View content = section("fantasy_players", "Lautaro");

        ((TextView) content.findViewById(R.id.et_search)).setText(" genoa ");
        assertTrue(AppRunner.waitFor(() -> !AppRunner.texts(content).contains("Lautaro")));
        assertTrue(AppRunner.texts(content).contains("Retegui"));

        ((TextView) content.findViewById(R.id.et_search)).setText("");
        AutoCompleteTextView role = content.findViewById(R.id.dropdown_role);
        // The listener is called directly with position 1, and null parent and view. That choice
        // keeps Sommer (role_id 0) and drops the striker Lautaro.
        role.performCompletion();
        role.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertTrue(AppRunner.waitFor(() -> !AppRunner.texts(content).contains("Lautaro")));
        assertTrue(AppRunner.texts(content).contains("Sommer"));

        // Position 0 puts the role filter back to all players before the appearances sort is
        // turned on.
        role.getOnItemClickListener().onItemClick(null, null, 0, 0);
        content.findViewById(R.id.chip_sort_appearances).performClick();
        // Under this sort, the row's secondary line takes the "FM 7.5  ·  3 gol  ·  1 ass" form,
        // so the wait waits for the re-bind.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("FM 7.5  ·  3 gol  ·  1 ass")));
        List<String> screen = AppRunner.texts(content);
        // Retegui and Sommer, with 5 appearances, now come before Lautaro with 4.
        assertTrue(screen.toString(), screen.indexOf("Retegui") < screen.indexOf("Lautaro") && screen.indexOf("Sommer") < screen.indexOf("Lautaro"));
        // Two texts after Lautaro's name is his appearance count, 4.
        assertEquals("4", screen.get(screen.indexOf("Lautaro") + 2));
    }

    @Test
    public void theProbableLineupsShowTheFirstMatchAPillShowsAnotherAndTheHeaderOpensTheMatch() throws Exception {
        // The probable line-ups section reads the same MATCHDAY document from its own file name.
        app.write("data/sections/fantasy_lineups.json", MATCHDAY);
        View content = section("probable_lineups", "Leali");

        List<String> screen = AppRunner.texts(content);
        // Only the first match is drawn: its line-ups, the injury with "📅" and expected_return,
        // the suspension, and the tips with their average ratings.
        assertTrue(screen.toString(), screen.containsAll(List.of("Giornata 5", "Genoa", "vs", "Inter", "⚓ " + string(R.string.drawer_item_fantasy_probable_lineups),
                "Leali", "Sommer", "Malinovskyi", "Frattura", "📅 2024-10-20", "Barella", "Squalifica", "Retegui", "In forma, Rigorista", "7.5", "Arnautovic", "5")));
        assertTrue(screen.contains(string(R.string.fantasy_matchday_expected_return)));
        assertTrue(screen.contains(string(R.string.fantasy_matchday_recent_avg)));
        assertFalse(screen.contains("Provedel"));

        // The match pills carry their FantasyMatchdayMatch as the view tag. Picking the one whose
        // match id is 1002 selects the Lazio–Roma match.
        find(content, v -> v.getTag() instanceof FantasyMatchday.FantasyMatchdayMatch
                && "1002".equals(((FantasyMatchday.FantasyMatchdayMatch) v.getTag()).match.id)).performClick();
        screen = AppRunner.texts(content);
        assertTrue(screen.toString(), screen.containsAll(List.of("Lazio", "Roma", "Provedel")));
        assertFalse(screen.contains("Leali"));

        SoccerActivity activity = (SoccerActivity) content.getContext();
        ((View) find(content, v -> v instanceof TextView && "Lazio".equals(((TextView) v).getText().toString())).getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries a CalcioMatch built from MATCH_2. awayId "13" ends up as awayTeam.id.
        CalcioMatch match = (CalcioMatch) intent.getExtras().get(MatchActivity.EXTRA_MATCH_SINGLE);
        assertEquals("1002", match.id);
        assertEquals("Lazio", match.homeTeam.name);
        assertEquals("13", match.awayTeam.id);
    }

    @Test
    public void theRatingsShowEachSourcesVoteAndTheHeaderOpensTheMatch() throws Exception {
        app.write("data/sections/fantasy_ratings.json", RATINGS);
        View content = section("fantasy_ratings", "Retegui");

        List<String> screen = AppRunner.texts(content);
        // The match header shows the score as "2 - 1", and the column headings use the short
        // source names and "FM".
        assertTrue(screen.toString(), screen.containsAll(List.of("Giornata 4", "Genoa", "2 - 1", "Inter",
                string(R.string.votes_source_gazzetta_short), string(R.string.votes_source_corriere_short), "FM")));
        int row = screen.indexOf("Retegui");
        // A player row reads name, then gazzetta, corriere and tuttosport, then bonus_rating, then
        // the details.
        assertEquals(List.of("Retegui", "7", "6.5", "7.5", "10", "Gol"), screen.subList(row, row + 6));
        row = screen.indexOf("Lautaro");
        // Lautaro has no details, so only five texts are checked: the two missing sources show
        // "-", and the last value is his bonus_rating 6.
        assertEquals(List.of("Lautaro", "6", "-", "-", "6"), screen.subList(row, row + 5));

        ((View) find(content, v -> v instanceof TextView && "2 - 1".equals(((TextView) v).getText().toString())).getParent()).performClick();
        Intent intent = shadowOf((SoccerActivity) content.getContext()).getNextStartedActivity();
        CalcioMatch match = (CalcioMatch) intent.getExtras().get(MatchActivity.EXTRA_MATCH_SINGLE);
        assertEquals("1001", match.id);
        assertEquals("2", match.homeScore);
        assertEquals(3, match.status);
    }

    @Test
    public void ratingsWithoutADocumentOrWithoutMatchesSayTheyAreNotYetAvailable() throws Exception {
        View content = section("fantasy_ratings", string(R.string.fantasy_pagelle_unavailable));
        // The theme's colour attributes point at colour resources, which the view reads
        TypedValue info = new android.util.TypedValue();
        // With resolveRefs true, the attribute is followed through to the colour resource, so
        // info.data holds the colour value itself.
        content.getContext().getTheme().resolveAttribute(R.attr.color_text_primary_info, info, true);
        TextView message = (TextView) find(content, v -> v instanceof TextView
                && string(R.string.fantasy_pagelle_unavailable).equals(((TextView) v).getText().toString()));
        // The unavailable message must use the theme's primary info text colour.
        assertEquals(info.data, message.getCurrentTextColor());

        // A document with last_votes but no matches must fall back to the same message.
        app.write("data/sections/fantasy_ratings.json", "{\"data\":{\"last_votes\":{\"matchday\":4,\"matches\":[]}}}");
        ((SoccerActivity) content.getContext()).gotoSectionId("fantasy_ratings");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_pagelle_unavailable))));
        // The matchday header is not drawn when there are no matches.
        assertFalse(AppRunner.texts(content).contains("Giornata 4"));
    }

    @Test
    public void theMarketFragmentShowsBuyTipsFilteredByRoleAndTheSellTips() throws Exception {
        app.write("data/sections/fantasy_market_tips.json", MARKET);
        // The market has no drawer section here, so the fragment is shown directly once the drawer
        // has loaded.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyMarketFragment());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Lautaro")));

        List<String> screen = AppRunner.texts(content);
        // Lautaro's card shows his team and role, "▲", the last-3 and season averages (note the
        // leading space), starter percentage and trend, his reasons, and each upcoming opponent
        // with "(H)" for a home game.
        assertTrue(screen.toString(), screen.containsAll(List.of("Inter  ·  A", "▲", " Ultime 3: 8 (Stagione: 7,2)", "Titolare 90%  ·  Trend +0,5",
                "Calendario facile", "Udinese(H)", "Sommer", "Inter  ·  P")));
        // Sell tips are not listed until the sell button is pressed.
        assertFalse(screen.contains("Retegui"));

        // The goalkeeper filter keeps Sommer and drops Lautaro.
        content.findViewById(R.id.btn_role_p).performClick();
        assertTrue(AppRunner.waitFor(() -> !AppRunner.texts(content).contains("Lautaro")));
        assertTrue(AppRunner.texts(content).contains("Sommer"));

        // Role is reset to all before switching to sell, so Retegui is not filtered out by the
        // goalkeeper choice.
        content.findViewById(R.id.btn_role_all).performClick();
        content.findViewById(R.id.btn_sell).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Retegui")));
        screen = AppRunner.texts(content);
        // A sell card with trend -1 shows "▼" and "Trend -1", and buy tips such as Sommer are
        // gone.
        assertTrue(screen.toString(), screen.containsAll(List.of("▼", "Titolare 80%  ·  Trend -1")));
        assertFalse(screen.contains("Sommer"));
    }

    @Test
    public void theRosterFragmentAsksToLogInWithoutAUser() throws Exception {
        // No login() here, so there is no stored session.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyRosterFragment());
        // Without a session, the roster screen shows a login title and a login button instead of
        // rosters.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_roster_login_title))));
        assertNotNull(content.findViewById(R.id.btn_login));
    }

    @Test
    public void theRosterFragmentListsTheUsersRostersAndARosterOpensItsPlayers() throws Exception {
        login();
        // list_rosters returns two rosters. view_roster returns r1 with a striker and a
        // goalkeeper.
        app.write("api_v2.php/fantasy_roster/list_rosters.json", "{\"success\":true,\"data\":{\"rosters\":[{\"id\":\"r1\",\"name\":\"I Bomber\"},{\"id\":\"r2\",\"name\":\"Fanta Genoa\"}]}}")
                .write("api_v2.php/fantasy_roster/view_roster.json", "{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\",\"name\":\"I Bomber\"},\"players\":["
                        + "{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3,\"team\":{\"id\":11,\"name\":\"Inter\"}},"
                        + "{\"id\":2,\"name\":\"Sommer\",\"role_id\":0,\"team\":{\"id\":11,\"name\":\"Inter\"}}]}}");
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyRosterFragment());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Fanta Genoa")));
        assertTrue(AppRunner.texts(content).containsAll(List.of(string(R.string.fantasy_roster_create), "I Bomber")));

        // Opening a roster replaces the list with that roster's players in the same content view.
        parentWithText(content, "I Bomber", v -> v.getParent() instanceof RecyclerView).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Lautaro")));
        List<String> screen = AppRunner.texts(content);
        // Players are grouped under role headers that carry a count: one goalkeeper and one
        // striker here.
        assertTrue(screen.toString(), screen.containsAll(List.of("I Bomber", "Sommer", "Inter · A", "Inter · P",
                string(R.string.fantasy_players_role_goalkeeper) + " (1)", string(R.string.fantasy_players_role_striker) + " (1)")));
        // The posted body must carry the opened roster's id and the session id "s1" stored by
        // login().
        String posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/view_roster.posted.json").toPath()));
        assertTrue(posted, posted.contains("\"roster_id\":\"r1\"") && posted.contains("\"session_id\":\"s1\""));
    }

    @Test
    public void aRostersLineupIsSetWithTheFormationsPlayersAndSaved() throws Exception {
        StringBuilder players = new StringBuilder();
        // Role ids per player: one 0, four 1, three 2 and four 3. That is twelve players, one
        // striker more than the 4-3-3 default can take (1+4+3+3 = 11).
        int[] roles = {0, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3};
        // Builds players with ids 100 to 111, named "Giocatore 0" to "Giocatore 11", each with the
        // matching role from roles.
        for (int i = 0; i < roles.length; i++) {
            players.append(i > 0 ? "," : "").append("{\"id\":").append(100 + i).append(",\"name\":\"Giocatore ").append(i)
                    .append("\",\"role_id\":").append(roles[i]).append("}");
        }
        View content = rosterDetail("{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\",\"name\":\"I Bomber\"},\"players\":[" + players + "]}}",
                "Giocatore 0");
        // Written after the roster opens; only the save step fetches this response.
        app.write("api_v2.php/fantasy_roster/set_lineup.json", "{\"success\":true,\"data\":{\"id\":\"l1\",\"roster_id\":\"r1\",\"formation\":\"4-3-3\"}}");
        parentWithText(content, string(R.string.fantasy_lineup_set), v -> v.hasOnClickListeners()).performClick();
        // The editor starts on 4-3-3 with "0/11" selected. The striker header shows (3) even
        // though the roster holds four strikers.
        assertTrue(AppRunner.texts(content).toString(), AppRunner.texts(content).containsAll(List.of(string(R.string.fantasy_lineup_title), "4-3-3",
                "0/11 " + string(R.string.fantasy_lineup_selected), string(R.string.fantasy_players_role_striker) + " (3)")));

        parentWithText(content, string(R.string.fantasy_lineup_save), v -> v.hasOnClickListeners()).performClick();
        // Saving with no players picked gives the incomplete toast, and the app does not save.
        assertEquals(string(R.string.fantasy_lineup_incomplete), ShadowToast.getTextOfLatestToast());
        // Tapping all twelve in order fills every slot. The last tap, Giocatore 11 (the fourth
        // striker), is refused with the role-full toast.
        for (int i = 0; i < roles.length; i++) {
            parentWithText(content, "Giocatore " + i, v -> v.hasOnClickListeners()).performClick();
        }
        assertEquals(string(R.string.fantasy_lineup_role_full), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.texts(content).contains("11/11 " + string(R.string.fantasy_lineup_selected)));

        // With 11 of 11 picked, saving posts the line-up and the saved toast follows.
        parentWithText(content, string(R.string.fantasy_lineup_save), v -> v.hasOnClickListeners()).performClick();
        assertTrue(AppRunner.waitFor(() -> string(R.string.fantasy_lineup_saved).equals(ShadowToast.getTextOfLatestToast())));
        String posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/set_lineup.posted.json").toPath()));
        assertTrue(posted, posted.contains("\"formation\":\"4-3-3\"") && posted.contains("\"roster_id\":\"r1\""));
        // Ids 100 to 110 were picked and must all be posted; 111, the refused striker, must not
        // be. None of the picked ids contains "111", so the substring check cannot be fooled.
        for (int i = 0; i < 11; i++) {
            assertTrue(posted, posted.contains(String.valueOf(100 + i)));
        }
        assertFalse(posted, posted.contains("111"));
        // After a save, the short history entry is shown.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_lineup_history_short))));
    }

    @Test
    public void aRostersHistoryListsItsLineupsAndOneOpensWithItsScores() throws Exception {
        View content = rosterDetail("{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\",\"name\":\"I Bomber\"},\"players\":["
                + "{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3}]}}", "Lautaro");
        // One past line-up with a total score, plus its detail with one starter that has a
        // fanta_rating and one bench player without a team.
        app.write("api_v2.php/fantasy_roster/list_lineups.json", "{\"success\":true,\"data\":{\"lineups\":["
                        + "{\"id\":\"l1\",\"formation\":\"3-5-2\",\"matchday\":4,\"total_score\":72.5,\"players_count\":11}]}}")
                .write("api_v2.php/fantasy_roster/get_lineup.json", "{\"success\":true,\"data\":{\"id\":\"l1\",\"roster_id\":\"r1\",\"matchday\":4,"
                        + "\"formation\":\"3-5-2\",\"starters\":[{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3,\"fanta_rating\":9.5,"
                        + "\"team\":{\"id\":11,\"name\":\"Inter\"}}],\"bench\":[{\"id\":2,\"name\":\"Sommer\",\"role_id\":0}]}}");
        parentWithText(content, string(R.string.fantasy_lineup_history_short), v -> v.hasOnClickListeners()).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("3-5-2")));
        List<String> screen = AppRunner.texts(content);
        // The history list shows the matchday and the total score with a comma decimal, "72,5".
        assertTrue(screen.toString(), screen.containsAll(List.of(string(R.string.fantasy_lineup_history), "Giornata 4", "72,5")));

        parentWithText(content, "3-5-2", v -> v.getParent() instanceof RecyclerView).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Sommer")));
        screen = AppRunner.texts(content);
        // The detail header joins matchday and formation. The bench goalkeeper has no team, so his
        // line is just " · P".
        assertTrue(screen.toString(), screen.containsAll(List.of("Giornata 4 · 3-5-2", string(R.string.fantasy_lineup_total_score) + ": 72,5",
                string(R.string.fantasy_lineup_starters), "Lautaro", "Inter · A", "9,5", string(R.string.fantasy_lineup_bench), " · P")));
        String posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/get_lineup.posted.json").toPath()));
        // Opening a line-up posts its id as lineup_id.
        assertTrue(posted, posted.contains("\"lineup_id\":\"l1\""));
    }

    @Test
    public void aPlayerFoundByNameIsAddedToTheRosterAndALongPressRemovesOne() throws Exception {
        // Lautaro's roster entry, used both in the opened roster and in the add_player response.
        String lautaro = "{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3,\"team\":{\"id\":11,\"name\":\"Inter\"}}";
        // The add-player sheet searches this document of players grouped by team.
        app.write("data/sections/fantasy_players.json", "{\"data\":{\"teams\":[{\"team\":{\"id\":10,\"name\":\"Genoa\"},\"players\":["
                + "{\"player\":{\"id\":3,\"name\":\"Retegui\",\"role_id\":3}},{\"player\":{\"id\":1,\"name\":\"Leali\",\"role_id\":0}}]},"
                + "{\"team\":{\"id\":11,\"name\":\"Inter\"},\"players\":[{\"player\":{\"id\":7,\"name\":\"Lautaro\",\"role_id\":3}}]}]}}");
        View content = rosterDetail("{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\",\"name\":\"I Bomber\"},\"players\":[" + lautaro + "]}}", "Lautaro");
        // add_player returns the roster with Retegui added. remove_player returns it with no
        // players, so the screen can show the empty-roster text.
        app.write("api_v2.php/fantasy_roster/add_player.json", "{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\"},\"players\":[" + lautaro + ","
                + "{\"id\":3,\"name\":\"Retegui\",\"role_id\":3,\"team\":{\"id\":10,\"name\":\"Genoa\"}}]}}")
                .write("api_v2.php/fantasy_roster/remove_player.json", "{\"success\":true,\"data\":{\"roster\":{\"id\":\"r1\"},\"players\":[]}}");

        parentWithText(content, string(R.string.fantasy_roster_add_player), v -> v.hasOnClickListeners()).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) find(sheet, v -> v instanceof EditText)).setText("inter");
        assertFalse(AppRunner.texts(sheet).contains("Lautaro"));
        ((TextView) find(sheet, v -> v instanceof EditText)).setText("genoa");
        // "genoa" lists both Genoa players with "team · role".
        assertTrue(AppRunner.texts(sheet).toString(), AppRunner.texts(sheet).containsAll(List.of("Retegui", "Genoa · A", "Leali", "Genoa · P")));

        parentWithText(sheet, "Retegui", v -> v.hasOnClickListeners()).performClick();
        // Picking a player closes the sheet, and the add request follows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Retegui")));
        // The striker header count goes from 1 to 2 with the roster returned by add_player.
        assertTrue(AppRunner.texts(content).contains(string(R.string.fantasy_players_role_striker) + " (2)"));
        String posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/add_player.posted.json").toPath()));
        // The player id is posted as the string "3".
        assertTrue(posted, posted.contains("\"player_id\":\"3\"") && posted.contains("\"roster_id\":\"r1\""));

        // A long press on the player's row removes that player from the roster.
        parentWithText(content, "Retegui", v -> v.getParent() instanceof RecyclerView).performLongClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_roster_empty))));
        posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/remove_player.posted.json").toPath()));
        assertTrue(posted, posted.contains("\"player_id\":\"3\""));
    }

    @Test
    public void aNewRosterIsCreatedByNameAndOpens() throws Exception {
        login();
        // No rosters yet. add_roster returns the new id r9, and view_roster returns r9 with no
        // players.
        app.write("api_v2.php/fantasy_roster/list_rosters.json", "{\"success\":true,\"data\":{\"rosters\":[]}}")
                .write("api_v2.php/fantasy_roster/add_roster.json", "{\"success\":true,\"data\":{\"roster\":{\"id\":\"r9\"}}}")
                .write("api_v2.php/fantasy_roster/view_roster.json", "{\"success\":true,\"data\":{\"roster\":{\"id\":\"r9\"},\"players\":[]}}");
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyRosterFragment());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_roster_empty_rosters))));

        parentWithText(content, string(R.string.fantasy_roster_create), v -> v.hasOnClickListeners()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("  Fanta Genoa ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The roster screen must show the name trimmed, and after that the empty-roster text for
        // the opened roster.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Fanta Genoa")));
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_roster_empty))));
        String posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/add_roster.posted.json").toPath()));
        // The posted name is trimmed too.
        assertTrue(posted, posted.contains("\"name\":\"Fanta Genoa\""));
        posted = new String(Files.readAllBytes(new File(folder.getRoot(), "api_v2.php/fantasy_roster/view_roster.posted.json").toPath()));
        // The new roster opens straight away, through a view_roster call for r9.
        assertTrue(posted, posted.contains("\"roster_id\":\"r9\""));
    }

    @Test
    public void aFailedRosterListLooksLikeNoRosters() throws Exception {
        // A session exists, but no list_rosters.json is written, so the list request fails.
        login();
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyRosterFragment());
        // The failure shows the same text as a list with no rosters.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(string(R.string.fantasy_roster_empty_rosters))));
    }

    // ------------------------------------------------------------------------------------------

    /** A signed-in user with a game user, as the login stores it */
    private static void login() {
        // The session id "s1" in this JSON is what roster calls post as session_id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_session",
                "{\"id\":\"s1\",\"user\":{\"id\":\"u1\",\"name\":\"Mario\"},\"game_user\":{\"id\":\"g1\",\"name\":\"Mario\",\"uid\":1}}").commit();
    }

    /** A signed-in user's roster list, then the roster r1 opened from it */
    private View rosterDetail(String roster, String text) throws Exception {
        // Only r1 is listed, and the given roster JSON is served when any roster is opened.
        login();
        app.write("api_v2.php/fantasy_roster/list_rosters.json", "{\"success\":true,\"data\":{\"rosters\":[{\"id\":\"r1\",\"name\":\"I Bomber\"}]}}")
                .write("api_v2.php/fantasy_roster/view_roster.json", roster);
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.showContentFragment(new HomeFantasyRosterFragment());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("I Bomber")));
        parentWithText(content, "I Bomber", v -> v.getParent() instanceof RecyclerView).performClick();
        // text is something the opened roster must show, so the caller gets a content view that
        // already holds that roster.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(text)));
        return content;
    }

    /** Starts the app, opens a drawer section and waits for a text (none: the section's view) */
    private View section(String id, String text) throws Exception {
        // Every entry point in these tests waits for the drawer list to have an adapter before it
        // navigates.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));
        activity.gotoSectionId(id);
        if (text != null) {
            // The first argument is the failure message, which dumps the screen's texts when the
            // wait runs out.
            assertTrue(AppRunner.texts(content).toString(), AppRunner.waitFor(() -> AppRunner.texts(content).contains(text)));
        }
        return content;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns the first match in the depth-first order of collect and fails the test when nothing
     * matches.
     */
    private static View find(View root, Predicate<View> test) {
        List<View> all = new ArrayList<>();
        collect(root, test, all);
        assertFalse("no such view", all.isEmpty());
        return all.get(0);
    }

    private static int count(View root, Predicate<View> test) {
        List<View> all = new ArrayList<>();
        collect(root, test, all);
        return all.size();
    }

    /** The ancestor of the visible text that passes the test */
    private static View parentWithText(View root, String text, Predicate<View> test) {
        // Only shown TextViews with exactly this text count. The walk then climbs from the first
        // of them, so the test must hold for that view or one of its ancestors.
        View v = find(root, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()) && t.isShown());
        while (!test.test(v)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void collect(View view, Predicate<View> test, List<View> into) {
        // Pre-order: a parent is added before its children, so find returns the outermost,
        // earliest match.
        if (test.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, into);
            }
        }
    }
}
