/*
 * Robolectric tests drive the league hub of SoccerActivity against JSON documents kept in a
 * temporary folder. Each test first calls league(), which sets up the configuration and a default
 * matchday, then writes its own documents with AppRunner.write. It then starts the activity and
 * waits for texts to appear under the page content. A fresh TemporaryFolder and AppRunner are made
 * before each test and stopped after it, so no document carries over between tests. patchConfig
 * edits the config_it.json that league() sets up, so it must run after league(). A later write to
 * a path league() already filled replaces that default.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.evdavia.calciolibrary.model.CalcioTeam;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;

/** The league hub: results by matchday, home and news tabs, standings, scorers, stats, social feed, archive, bracket. */
@RunWith(RobolectricTestRunner.class)
public class LeagueHubTest {

    /**
     * Each entry is a resource name, a space, then a path template whose bracketed parts are
     * filled with ids. The tests write their files to match these templates under data/:
     * "competitions/[league_id]/matchday/[id].json" becomes data/competitions/21/matchday/1.json
     * for league 21, matchday 1.
     */
    private static final String[] RESOURCES = {
            "matchdays competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
            "matchday_delta competitions/[league_id]/matchday_delta/[id].json", "appversion_homedata appversion/[code]/homedata.json",
            "matchday_extra_data matchdays/[id]/extra_data.json", "competition_team_standings competitions/[id]/team_standings.json",
            "extended_team_standings competitions/[id]/extended_standings/[table].json",
            "competition_scorer_standings competitions/[id]/scorer_standings.json",
            "competition_player_stat_types competitions/[id]/player_stat_types.json",
            "competition_type_player_stats competitions/[id]/player_stats/[stat].json",
            "competition_player_stats competitions/[id]/player_stats.json", "team_player_stats teams/[id]/player_stats.json",
            "competition_social_items competitions/[id]/social_items.json", "archive_config competitions/[id]/archive.json",
            "season_match_links competitions/[id]/match_links.json", "competition_news competitions/[id]/news/[page].json",
            "appversion_newssections appversion/[code]/newssections.json"};

    /**
     * Six %s slots take id, home team, away team, home goal and away goal, and the last one is
     * spliced in just before the closing brace, so any extra fields must start with a comma. Home
     * and away ids, date, time, zone and status are fixed, and tests change them by string
     * replacement on the result.
     */
    private static final String MATCH = "{\"id\":\"%s\",\"homeTeam\":\"%s\",\"homeId\":\"10\",\"awayTeam\":\"%s\",\"awayId\":\"11\","
            + "\"homeGoal\":\"%s\",\"awayGoal\":\"%s\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3%s}";

    /**
     * JUnit creates and deletes the folder around each test, so each test starts from an empty set
     * of documents.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // The runner is rooted in the temporary folder. patchConfig and the social test read and
        // delete files there directly, relying on that layout.
        app = new AppRunner(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // Stops the runner after each test so the next test's runner starts on its own.
        app.stop();
    }

    // --- results by matchday

    @Test
    public void theMatchdayPickerShowsTheResultsOfTheChosenMatchday() throws Exception {
        // league() has already made matchday 1 current with Genoa–Inter. Matchday 2 gets its own
        // document here so that picking it has something to show.
        league("\"ts\":\"1\",\"n\":\"1\"");
        app.write("data/competitions/21/matchday/2.json", "[" + match("2001", "Roma", "Lazio", "0", "0", "") + "]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        // Waiting for the first matchday's match ensures the hub has loaded before the menu is
        // used.
        see(content, "Genoa");

        shadowOf(activity).clickMenuItem(R.id.action_matchday);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        AdapterView<?> list = AppRunner.find(dialog.getWindow().getDecorView(), AdapterView.class);
        // Two rows, one for each matchday that league() wrote. Position 1 is the second one, "2ª
        // giornata".
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);

        // each matchday is a page of the results pager, with the id 5000000 + its index
        ViewPager pager = activity.findViewById(R.id.results_pager);
        // waitFor returns whether the condition came true, so the switch of the pager to page 1 is
        // asserted rather than assumed.
        assertTrue(AppRunner.waitFor(() -> pager.getCurrentItem() == 1));
        see(activity.findViewById(5000001), "Roma");
        assertTrue(AppRunner.texts(activity.findViewById(5000001)).contains("Lazio"));
    }

    @Test
    public void aMatchRowShowsTheDateAndTimeOfItsDocument() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Empty goals give a match with no score. Only the date is moved here, and the time and
        // zone are changed separately for each of the two matches below.
        String day = match("1001", "Genoa", "Inter", "", "", "").replace("2024-08-17", "2025-03-01");
        // The first match keeps id 1001 at 15:00 "+01:00", and the second becomes 1002, Roma, at
        // 20:45 "+0100". Both offsets mean one hour ahead, written in the two forms, so both must
        // be parsed to the same offset.
        app.write("data/competitions/21/matchday/1.json", "[" + day.replace("18:30", "15:00").replace("+0200", "+01:00") + ","
                + day.replace("1001", "1002").replace("Genoa", "Roma").replace("18:30", "20:45").replace("+0200", "+0100") + "]");
        SoccerActivity activity = app.start();
        // Waiting for Roma, the second row, ensures both rows are on screen before the texts are
        // collected.
        see(content(activity), "Roma");

        // day and time as the device shows them, in its own time zone
        SimpleDateFormat row = new SimpleDateFormat("EE dd MMM '-' HH:mm");
        List<String> texts = AppRunner.texts(content(activity));
        // Expected texts are built by turning each document time into an instant and formatting it
        // in the JVM's default zone and locale. For example, 15:00 at +01:00 is 14:00 UTC, so the
        // assertion holds whatever zone the test runs in.
        assertTrue(texts.toString(), texts.containsAll(List.of(row.format(Date.from(OffsetDateTime.parse("2025-03-01T15:00+01:00").toInstant())),
                row.format(Date.from(OffsetDateTime.parse("2025-03-01T20:45+01:00").toInstant())))));
    }

    @Test
    public void aRunningMatchdayIsRefreshedFromItsDelta() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // The matchday spans 2000 to 2099 and is current, so it counts as running now. Its match
        // carries chk "c1" and _live, and the delta has the same chk "c1" and an entry keyed by
        // match id 1001. Those are the values the test later expects on screen.
        app.write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2000-01-01\",\"end\":\"2099-12-31\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[" + match("1001", "Genoa", "Inter", "0", "0", ",\"chk\":\"c1\",\"_live\":true") + "]")
                .write("data/competitions/21/matchday_delta/1.json", "{\"chk\":\"c1\",\"data\":{\"1001\":[\"3\",\"1\",\"78\"]}}");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");
        // The matchday document shows 0–0, so "3" only appears once the delta has been applied.
        assertFalse(AppRunner.texts(content).contains("3"));

        // The refresh is timed, so waitLong moves the main looper clock forward in half-second
        // steps for up to a minute.
        assertTrue(waitLong(() -> AppRunner.texts(content).contains("3")));
        List<String> screen = AppRunner.texts(content);
        // "1" must be a whole text of its own, while "78" may sit inside a longer text, which is
        // why the joined list is searched for it.
        assertTrue(screen.toString(), screen.contains("1") && screen.toString().contains("78"));
    }

    /**
     * A 2000dp-high screen lets the results list lay out rows well below the matches, where the
     * extras sit.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void theMatchdayExtrasShowTheTopPlayersVideosAndTransfers() throws Exception {
        // Adds the league flags mdxt and ui2 to the default ts and n.
        league("\"ts\":\"1\",\"n\":\"1\",\"mdxt\":\"1\",\"ui2\":\"1\"");
        // Inserts an enabled new_results_ui entry in front of the goalguru key. patchConfig's
        // assertion fails the test if that key is missing from the configuration.
        patchConfig("\"goalguru\":{", "\"new_results_ui\":{\"id\":\"new_results_ui\",\"enabled\":true},\"goalguru\":{");
        // The assist stat has an empty player list, yet its name is still expected on screen. The
        // second match is moved to the next day, so the matchday spans two dates.
        app.write("data/matchdays/1/extra_data.json", "{\"top_players\":{\"title\":\"I migliori\",\"data\":[{\"stat\":{\"code\":\"goal\",\"name\":\"Gol\"},"
                + "\"player_stats\":[{\"player\":{\"id\":\"p1\",\"name\":\"Retegui\"},\"team\":{\"id\":\"10\",\"name\":\"Genoa\"},\"value\":\"2\",\"match_id\":\"1001\"}]},"
                + "{\"stat\":{\"code\":\"assist\",\"name\":\"Assist\"},\"player_stats\":[]}]},"
                + "\"videos\":{\"data\":[{\"id\":\"v1\",\"title\":\"Gli highlights di Genoa-Inter\"}]},"
                + "\"transfers\":{\"data\":[{\"player\":{\"id\":\"p9\",\"name\":\"Frattesi\"},\"from\":{\"id\":\"12\",\"name\":\"Sassuolo\"},\"to\":{\"id\":\"11\",\"name\":\"Inter\"}}]}}")
                .write("data/competitions/21/matchday/1.json", "[" + match("1001", "Genoa", "Inter", "2", "1", "") + ","
                        + match("1002", "Roma", "Cagliari", "0", "0", "").replace("2024-08-17", "2024-08-18") + "]");
        SoccerActivity activity = app.start();
        View content = content(activity);

        see(content, "Retegui");
        List<String> screen = AppRunner.texts(content);
        assertTrue(screen.toString(), screen.containsAll(List.of("Gol", "Assist", "Gli highlights di Genoa-Inter", "Frattesi")));
    }

    @Test
    public void theHomeTabShowsTheFeaturedCompetitionsAndTheLiveButton() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Featured competition 21 carries a label that the home tab shows as written. live_matches
        // turns the button on, unlike the default home data from league().
        app.write("data/appversion/it/homedata.json", "{\"featured_competitions\":[{\"competition\":{\"id\":\"21\"},\"label\":\"Serie A Enilive\"}],"
                + "\"live_matches\":{\"button\":true,\"button_index\":-1,\"badge_number\":2}}");
        SoccerActivity activity = app.start();
        View content = content(activity);

        see(content, "Serie A Enilive");
        // The failure message lists every text on screen, to show what was there instead of the
        // header.
        assertTrue(AppRunner.texts(content).toString(), AppRunner.texts(content).contains(activity.getString(R.string.results_featured_header)));
        assertTrue(AppRunner.texts(content).contains(activity.getString(R.string.results_button_viewall)));
    }

    @Test
    public void anEmptyMatchdayListShowsTheUnavailableMessage() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Written after league(), so this empty list replaces its two matchdays.
        app.write("data/competitions/21/matchdays.json", "[]");
        SoccerActivity activity = app.start();

        see(content(activity), activity.getString(R.string.matchdays_currently_unavailable));
    }

    // --- tabs of the results page

    @Test
    public void theNewsTabShowsTheLeagueNews() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Page 0 of the league's news is the first one the tab loads.
        app.write("data/competitions/21/news/0.json", "{\"data\":[{\"id\":\"n1\",\"title\":\"Inter, vittoria a Genova\",\"format\":\"normal\",\"date\":1723915800}]}");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        // The tab is found by its localized label and clicked through its nearest clickable
        // parent.
        clickText(content, activity.getString(R.string.tab_news));
        see(content, "Inter, vittoria a Genova");
    }

    @Test
    public void theStandingsTabShowsTheTableAndItsLegend() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Both rows carry the same promotion label from team(), so "Champions League" is expected
        // as the legend. The points 9 and 6 tell the two rows apart.
        app.write("data/competitions/21/team_standings.json", "[" + team("Inter", "11", "1", "9") + "," + team("Genoa", "10", "2", "6") + "]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        clickText(content, activity.getString(R.string.tab_standings));
        // Waiting for the legend confirms the standings have loaded before all texts are
        // collected.
        see(content, "Champions League");
        List<String> screen = AppRunner.texts(content);
        assertTrue(screen.toString(), screen.containsAll(List.of("Inter", "9", "6")));
    }

    @Test
    public void theExtendedStandingsSwitchBetweenTotalAndHome() throws Exception {
        // The ts_e flag makes the tab read the extended tables. Each table nests its rows in
        // data.table[].data, with the total one showing Atalanta and the home one Napoli.
        league("\"ts\":\"1\",\"n\":\"1\",\"ts_e\":\"1\"");
        app.write("data/competitions/21/extended_standings/total.json", "{\"data\":{\"type\":\"total\",\"table\":[{\"data\":[" + team("Atalanta", "13", "1", "9") + "]}]}}")
                .write("data/competitions/21/extended_standings/home.json", "{\"data\":{\"type\":\"home\",\"table\":[{\"data\":[" + team("Napoli", "12", "1", "6") + "]}]}}");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        clickText(content, activity.getString(R.string.tab_standings));
        see(content, "Atalanta");
        // Clicking the home label must load home.json, which is the only document that contains
        // Napoli.
        clickText(content, activity.getString(R.string.match_tab_standings_home));
        see(content, "Napoli");
    }

    @Test
    public void missingStandingsShowTheUnavailableMessage() throws Exception {
        // No team_standings.json is written, so the tab has nothing to load and shows the
        // unavailable message.
        league("\"ts\":\"1\",\"n\":\"1\"");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        clickText(content, activity.getString(R.string.tab_standings));
        see(content, activity.getString(R.string.standings_currently_unavailable));
    }

    @Test
    public void theScorersTabShowsTheRankingOfEachStatType() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Stat types goal and assist each have their own player_stats document. statPlayer fixes
        // the team to Inter, so rows read as "name (Inter)".
        app.write("data/competitions/21/player_stat_types.json", "{\"stat_types\":[{\"id\":\"goal\",\"name\":\"goal\"},{\"id\":\"assist\",\"name\":\"assist\"}],\"stats_section_available\":true}")
                .write("data/competitions/21/player_stats/goal.json", "{\"stat\":\"goal\",\"players\":[" + statPlayer("Lautaro", "12") + "]}")
                .write("data/competitions/21/player_stats/assist.json", "{\"stat\":\"assist\",\"players\":[" + statPlayer("Dimarco", "7") + "]}");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        clickText(content, activity.getString(R.string.tab_scorers));
        see(content, "Lautaro (Inter)");
        // The assist tab is found by the app's own string for assist, not by the server's id
        // "assist".
        clickText(content, activity.getString(R.string.fantasy_stat_assist));
        see(content, "Dimarco (Inter)");
    }

    @Test
    public void withoutStatTypesTheScorersTabShowsTheGoalScorers() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // No player_stat_types.json is written, so the tab falls back to scorer_standings.json.
        // There each row names its own team and its goals.
        app.write("data/competitions/21/scorer_standings.json", "[{\"id\":\"p2\",\"name\":\"Retegui\",\"team\":\"Atalanta\",\"team_id\":\"13\",\"goals\":\"25\",\"position\":\"1\"}]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        clickText(content, activity.getString(R.string.tab_scorers));
        see(content, "Retegui (Atalanta)");
        // 25 is Retegui's goals field, shown as its own text.
        assertTrue(AppRunner.texts(content).contains("25"));
    }

    // --- drawer sections

    @Test
    public void theStatsSectionShowsOneTabPerStat() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // All stats come in one document, one object per stat. own_goal has no app string, so its
        // tab should use the raw name.
        app.write("data/competitions/21/player_stats.json", "[{\"stat\":\"goal\",\"players\":[" + statPlayer("Lautaro", "12") + "]},"
                + "{\"stat\":\"assist\",\"players\":[" + statPlayer("Dimarco", "7") + "]},"
                + "{\"stat\":\"own_goal\",\"players\":[" + statPlayer("Darmian", "1") + "]}]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        // After switching sections the content view is looked up again for each check, not kept
        // from before.
        activity.gotoSectionId("league_stats");
        see(content(activity), "Lautaro");
        assertTrue(AppRunner.texts(content(activity)).contains(activity.getString(R.string.fantasy_stat_assist)));
        // a stat the app has no name for is shown by the name the server gives
        assertTrue(AppRunner.texts(content(activity)).contains("own_goal"));
    }

    @Test
    public void theTeamPlayerStatsOpenForTheTeamOfTheIntent() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        app.write("data/teams/11/player_stats.json", "[{\"stat\":\"goal\",\"players\":[" + statPlayer("Thuram", "9") + "]}]");
        // The hub is started first, and its return value is not used; the team screen below is
        // then built on its own from an intent.
        app.start();

        CalcioTeam team = new CalcioTeam();
        team.id = "11";
        team.name = "Inter";
        // The CalcioTeam is passed as the "team" extra. Its id 11 selects the file
        // data/teams/11/player_stats.json, and its name is expected as the title.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeamPlayerStatsActivity.class).putExtra("team", team);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the texts are read.
        TeamPlayerStatsActivity stats = Robolectric.buildActivity(TeamPlayerStatsActivity.class, intent).setup().get();

        // The screen is read from the window's decor view, because this activity's content id is
        // not known here.
        View root = stats.getWindow().getDecorView();
        see(root, "Thuram");
        assertEquals("Inter", stats.getTitle().toString());
    }

    @Test
    public void theSocialSectionShowsTheLeagueFeedOrThatItIsComingSoon() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // One post in the league feed, whose text is the string checked in the social section.
        app.write("data/competitions/21/social_items.json", "{\"data\":{\"items\":[{\"id\":\"s1\",\"type\":\"post\",\"network\":\"twitter\","
                + "\"text\":\"Che partita a Marassi!\",\"created_date\":\"2024-08-17 20:30:00+0200\",\"author\":{\"name\":\"Lega Serie A\"}}]}}");
        SoccerActivity activity = app.start();
        see(content(activity), "Genoa");

        activity.gotoSectionId("league_twitter");
        see(content(activity), "Che partita a Marassi!");

        // With the document deleted, leaving the section and coming back makes it load again and
        // find nothing.
        new File(folder.getRoot(), "data/competitions/21/social_items.json").delete();
        activity.gotoSectionId("league_results");
        activity.gotoSectionId("league_twitter");
        see(content(activity), activity.getString(R.string.data_available_soon));
    }

    @Test
    public void theArchiveListsPastSeasonsAndOpensOne() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Two seasons are listed. Only season 2021/2022, id 2002, gets a matchday list and a
        // matchday under competitions/2002, since that is the one the test opens.
        app.write("data/competitions/21/archive.json", "{\"domain\":\"seriea\",\"name\":\"Serie A\",\"years\":["
                        + "{\"id\":\"2001\",\"season\":\"2022/2023\",\"winner\":\"Napoli\"},{\"id\":\"2002\",\"season\":\"2021/2022\",\"winner\":\"Milan\"}]}")
                .write("data/competitions/2002/matchdays.json", "[{\"id\":\"9\",\"name\":\"38ª giornata\",\"start\":\"2022-05-22\",\"end\":\"2022-05-22\",\"current\":true}]")
                .write("data/competitions/2002/matchday/9.json", "[" + match("9001", "Sassuolo", "Milan", "0", "3", "") + "]");
        SoccerActivity activity = app.start();
        see(content(activity), "Genoa");

        activity.gotoSectionId("league_archive");
        // Waits until the archive rows are on screen before the list adapter is read.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content(activity)).toString().contains("2021/2022")));
        AdapterView<?> list = AppRunner.find(content(activity), AdapterView.class);
        // index stays -1 if no row contains the season, and the click below would then use
        // position -1.
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row view for position i, so its texts
            // can be read without scrolling. The last matching row wins.
            if (AppRunner.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).toString().contains("2021/2022")) {
                index = i;
            }
        }
        // The click is expected to start a new activity rather than change the hub.
        list.performItemClick(null, index, index);

        // Robolectric records started intents instead of launching them, so the archive screen is
        // built by hand from this intent.
        Intent archive = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoccerArchiveActivity.class.getName(), archive.getComponent().getClassName());
        SoccerArchiveActivity season = Robolectric.buildActivity(SoccerArchiveActivity.class, archive).setup().get();
        View root = season.getWindow().getDecorView();
        see(root, "Sassuolo");
        // The season label picked in the list must reach the new screen as its action bar
        // subtitle.
        assertEquals("2021/2022", season.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aMissingArchiveShowsTheUnavailableMessage() throws Exception {
        // No archive.json is written, so the archive section has nothing to list.
        league("\"ts\":\"1\",\"n\":\"1\"");
        SoccerActivity activity = app.start();
        see(content(activity), "Genoa");

        activity.gotoSectionId("league_archive");
        see(content(activity), activity.getString(R.string.archive_unavailable));
    }

    // --- bracket, league picker, tutorial

    @Test
    public void theBracketButtonOpensTheKnockoutBracket() throws Exception {
        // The bkt flag turns on the bracket. Both semifinals point to match 3 by next_match_id,
        // and the final is marked is_final.
        league("\"ts\":\"1\",\"n\":\"1\",\"bkt\":\"1\"");
        app.write("data/competitions/21/match_links.json", "[{\"rounds\":[{\"name\":\"Semifinali\",\"matches\":["
                + "{\"next_match_id\":\"3\",\"match\":" + match("1", "Juventus", "Lazio", "2", "1", "") + "},"
                + "{\"next_match_id\":\"3\",\"match\":" + match("2", "Milan", "Inter", "1", "2", "") + "}]},"
                + "{\"name\":\"Finale\",\"is_final\":true,\"matches\":[{\"match\":" + match("3", "Juventus", "Inter", "1", "0", "") + "}]}]}]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        // The bracket button must already be visible, before any click.
        View fab = activity.findViewById(R.id.fab_bracket);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The dialog opens and fills asynchronously, so the wait checks both that it exists and
        // that a semifinal team is shown.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Milan")));
        List<String> bracket = AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(bracket.toString(), bracket.containsAll(List.of("Juventus", "Lazio", "Inter")));
    }

    @Test
    public void anEmptyBracketShowsThatNoDataIsAvailable() throws Exception {
        league("\"ts\":\"1\",\"n\":\"1\",\"bkt\":\"1\"");
        // An empty list of links still opens the dialog, which then shows the unavailable error.
        app.write("data/competitions/21/match_links.json", "[]");
        SoccerActivity activity = app.start();
        see(content(activity), "Genoa");

        activity.findViewById(R.id.fab_bracket).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        see(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.error_data_unavailable));
    }

    @Test
    public void theLeaguePickerSwitchesTheResultsToTheChosenLeague() throws Exception {
        // Adds Serie B as league 22. Its matchday and match documents are written below, under
        // competitions/22.
        twoLeagues();
        app.write("data/competitions/22/matchdays.json", "[{\"id\":\"5\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/22/matchday/5.json", "[" + match("5001", "Palermo", "Bari", "1", "1", "") + "]");
        SoccerActivity activity = app.start();
        View content = content(activity);
        see(content, "Genoa");

        shadowOf(activity).clickMenuItem(R.id.action_league);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is searched only inside the dialog's lv_leagues view, in case the dialog holds
        // other adapter views.
        AdapterView<?> list = AppRunner.find(dialog.getWindow().getDecorView().findViewById(R.id.lv_leagues), AdapterView.class);
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh and matched on an exact text "Serie B". The last match is
            // kept.
            if (AppRunner.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains("Serie B")) {
                index = i;
            }
        }
        list.performItemClick(null, index, index);

        see(content, "Palermo");
        // Picking the league also changes the activity title to that league's name.
        assertEquals("Serie B", activity.getTitle().toString());
    }

    @Test
    public void theTutorialPointsAtTheLeaguePickerOnlyUntilItHasBeenSeen() throws Exception {
        // Two leagues are set up, so there is a league picker for the tutorial to point at.
        twoLeagues();
        SoccerActivity activity = app.start();
        see(content(activity), "Genoa");
        View decor = activity.getWindow().getDecorView();
        // The tutorial appears after a delay, so the main looper clock is moved forward until a
        // TapTargetView is attached.
        assertTrue(waitLong(() -> AppRunner.find(decor, TapTargetView.class) != null));

        // commit() writes the preference synchronously, so it is stored before the second activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("tutorial_shown", true).commit();
        SoccerActivity again = app.start();
        see(content(again), "Genoa");
        // Six seconds of looper time passes the point where the first run showed the tutorial;
        // nothing must appear this time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, AppRunner.find(again.getWindow().getDecorView(), TapTargetView.class));
    }

    // --- documents and helpers

    /** The configuration with the hub's resources and the league flags "ft", one matchday of one match, no featured competitions */
    private void league(String ft) throws Exception {
        // Sets up config_it.json with the hub's resources. patchConfig reads that file, so every
        // later patch depends on this call.
        app.appVersions().config(RESOURCES);
        // Swaps the league's default flags for ft. When ft equals the default the text is
        // unchanged, but the assertion still checks that the default entry exists.
        patchConfig("\"ft\":{\"ts\":\"1\",\"n\":\"1\"}", "\"ft\":{" + ft + "}");
        // Matchday 1 is current and holds a single match, Genoa–Inter 2–1, which is why tests wait
        // for "Genoa". Matchday 2 has no document here. The home data has no featured competitions
        // and no live button.
        app.write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true},"
                        + "{\"id\":\"2\",\"name\":\"2ª giornata\",\"start\":\"2024-08-24\",\"end\":\"2024-08-26\"}]")
                .write("data/competitions/21/matchday/1.json", "[" + match("1001", "Genoa", "Inter", "2", "1", "") + "]")
                .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[],\"live_matches\":{\"button\":false,\"button_index\":-1,\"badge_number\":0}}");
    }

    /** Serie B (id 22) beside Serie A in the same section */
    private void twoLeagues() throws Exception {
        // Needs the default flags, because the first patch below matches league 21's entry ending
        // with them.
        league("\"ts\":\"1\",\"n\":\"1\"");
        // Matches the end of Serie A's entry, including its closing brace, and appends a Serie B
        // entry with the same flags right after it.
        patchConfig("\"d\":\"seriea\",\"ft\":{\"ts\":\"1\",\"n\":\"1\"}}", "\"d\":\"seriea\",\"ft\":{\"ts\":\"1\",\"n\":\"1\"}},"
                + "{\"id\":\"22\",\"name\":\"Serie B\",\"d\":\"serieb\",\"ft\":{\"ts\":\"1\",\"n\":\"1\"}}");
        // Also lists 22 beside 21 in the leagues array, so both appear in the picker.
        patchConfig("\"leagues\":[\"21\"]", "\"leagues\":[\"21\",\"22\"]");
    }

    /**
     * Every occurrence of from is replaced, since String.replace replaces all of them. The
     * assertion fails the test, showing from as its message, if the text is not present.
     */
    private void patchConfig(String from, String to) throws Exception {
        File config = new File(folder.getRoot(), "config_it.json");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        assertTrue(from, text.contains(from));
        Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * For example, match("1001", "Genoa", "Inter", "2", "1", "") gives a finished 2–1 match with
     * id 1001 on 2024-08-17 at 18:30 +0200.
     */
    private static String match(String id, String home, String away, String homeGoal, String awayGoal, String extra) {
        return String.format(MATCH, id, home, away, homeGoal, awayGoal, extra);
    }

    /**
     * Every row claims three games won with 7 goals for and 1 against, plus the same promotion id,
     * label and color. Only name, id, position and points vary.
     */
    private static String team(String name, String id, String position, String points) {
        return "{\"name\":\"" + name + "\",\"id\":\"" + id + "\",\"position\":\"" + position + "\",\"points\":\"" + points + "\",\"played\":\"3\","
                + "\"won\":\"3\",\"tied\":\"0\",\"lost\":\"0\",\"goals_f\":\"7\",\"goals_a\":\"1\",\"pro_id\":\"cl\",\"pro_label\":\"Champions League\",\"pro_color\":\"1E88E5\"}";
    }

    /**
     * The id is "p" followed by the name's length: "Thuram" gives "p6". Team, team id, role and
     * position are fixed.
     */
    private static String statPlayer(String name, String value) {
        return "{\"id\":\"p" + name.length() + "\",\"name\":\"" + name + "\",\"team\":\"Inter\",\"team_id\":\"11\",\"role\":\"3\",\"position\":\"1\",\"value\":\"" + value + "\"}";
    }

    /** Waits until the screen under root shows the text */
    private static void see(View root, String text) throws InterruptedException {
        // waitFor lets the app run until the text is one of the texts under root, or it gives up.
        boolean shown = AppRunner.waitFor(() -> AppRunner.texts(root).contains(text));
        // On failure the message names the missing text and lists what was shown instead.
        assertTrue(text + " in " + AppRunner.texts(root), shown);
    }

    private static View content(SoccerActivity activity) {
        // The page content view is where every section of the hub draws, so text checks look only
        // there and skip the toolbar.
        return activity.findViewById(R.id.base_toolbar_page_content);
    }

    /** Waits up to a minute of the main looper's time, for the timed refreshes */
    private static boolean waitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 120 steps of 500 ms give up to 60 seconds of looper time, enough for timed refreshes and
        // delayed tutorials.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean()) {
                return true;
            }
            // A short real sleep lets work running off the main looper finish before the next
            // check.
            Thread.sleep(20);
        }
        return false;
    }

    /** Clicks the view showing the text, or its nearest clickable parent, as a touch does */
    private static void clickText(View root, String text) {
        View view = AppRunner.findText(root, text);
        assertNotNull(text + " in " + AppRunner.texts(root), view);
        // Climbs until a view has a click listener or its parent is not a View, which means the
        // top of the tree has been reached. Labels are often inside the clickable row, so the text
        // view itself may have no listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Clicks the view reached even if it has no listener, which happens when no ancestor has
        // one.
        view.performClick();
    }

}
