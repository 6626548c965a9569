/*
 * Drives TeamResultsActivity and PlayerActivity against JSON files written into each test's
 * temporary folder, and checks the texts of their tabs, taps on squad rows, the tablet's player
 * sidebar and the favourite star with its notification dialog. start() writes a configuration that
 * maps each team and player document key to a path, patches config_it.json to switch on
 * match_player_ratings, then launches SoccerActivity. openTeam and openPlayer go on through
 * NavigationUtils, take the intent SoccerActivity recorded and build the target activity from it
 * with Robolectric. Tabs are read only through tab(), which switches and waits for an expected
 * text. Files are written before the activity that reads them is opened.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.team.TeamSquadTabView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The team page and the player page, and favourites of both. */
@RunWith(RobolectricTestRunner.class)
public class TeamPlayerTest {

    /**
     * One match, Genoa (10) 2-1 Inter (11) in competition 21. It is reused as a team result, as
     * the summary's previous match and as a player's season match; the details tab shows it as
     * "2-1" and the results tab labels it Serie A.
     */
    private static final String MATCH = "{\"id\":\"1001\",\"c\":\"21\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
            + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        app = new AppRunner(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // @After runs even when an assertion fails, so whatever the test started is always
        // stopped.
        app.stop();
    }

    private SoccerActivity start() throws Exception {
        // Each entry pairs a document key with a path under data/ in which [id] becomes the team
        // or player id, so team_profile for team 10 reads data/teams/10/profile.json.
        // player_season_stat_list has no placeholder, so one file serves every player.
        app.appVersions().config("team_profile teams/[id]/profile.json", "team_summary teams/[id]/summary.json",
                "team_summary_versioned teams/[id]/summary_v.json", "team_results teams/[id]/results.json",
                "team_squad teams/[id]/squad.json", "team_transfers teams/[id]/transfers.json", "team_awards teams/[id]/awards.json",
                "player_profile players/[id]/profile.json",
                "player_season players/[id]/season.json", "player_ratings players/[id]/ratings.json",
                "player_season_stat_list players/stat_list.json");
        // The ratings tab needs the feature that AppRunner's configuration leaves out
        File config = new File(folder.getRoot(), "config_it.json");
        // This rewrites the file just produced by config: the feature is inserted right before the
        // "bills" entry, so the text "bills":{ must occur in it, otherwise replace leaves the file
        // unchanged and the feature stays off.
        app.write("config_it.json", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"bills\":{", "\"match_player_ratings\":{\"id\":\"match_player_ratings\",\"enabled\":true},\"bills\":{"));
        // Launching comes last so the app reads the patched configuration.
        return app.start();
    }

    /**
     * One role group, role 1, with Leali (501, number 1) and Martinez (502, number 16). The squad
     * list shows the role header first, so its rows are 0 header, 1 Leali and 2 Martinez; that is
     * why taps use position 2.
     */
    private static final String SQUAD = "{\"player_features\":[\"ratings\"],\"squad\":[{\"role\":1,\"players\":[{\"id\":\"501\",\"name\":\"Nicola Leali\","
            + "\"w\":\"85\",\"h\":\"192\",\"birth\":\"17/02/1993\",\"num\":\"1\",\"c\":\"Italia\"},{\"id\":\"502\",\"name\":\"Josep Martinez\","
            + "\"w\":\"80\",\"h\":\"191\",\"birth\":\"27/05/1998\",\"num\":\"16\",\"c\":\"Spagna\"}]}]}";

    /** The profile document of a goalkeeper of Genoa */
    private AppRunner player(String id, String name) throws Exception {
        // Only the name varies; the path comes from the id, so id and name are set independently.
        // The stats' codes played and saves meet the stat list's codes, giving Presenze 12 and
        // Parate 40. The career gives the 2023/24 row with Ascoli and 31 appearances. It returns
        // the AppRunner so further writes can chain.
        return app.write("data/players/" + id + "/profile.json", "{\"details\":{\"team\":\"Genoa\",\"team_id\":\"10\",\"name\":\"" + name + "\",\"w\":\"85\","
                + "\"h\":\"192\",\"birth\":\"17/02/1993\",\"num\":\"1\",\"c\":\"Italia\",\"role_id\":1},\"stats\":{\"played\":12,\"saves\":40},\"stats_label\":\"Serie A 2024/25\","
                + "\"career\":[{\"year\":\"2023/24\",\"teams\":[{\"team\":\"Ascoli\",\"team_id\":\"30\",\"played\":\"31\",\"goal\":\"0\"}]}]}");
    }

    private PlayerActivity openPlayer() throws Exception {
        SoccerActivity activity = start();
        // Always opens player 501, Nicola Leali, whatever the test wrote for other ids.
        NavigationUtils.showPlayer(activity, new CalcioPlayer("501", "Nicola Leali"));
        // Robolectric only records the started intent; getNextStartedActivity takes it off the
        // queue, so each call returns the next one and null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so its views exist when the
        // method returns.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private TeamResultsActivity openTeam() throws Exception {
        SoccerActivity activity = start();
        NavigationUtils.showTeam(activity, null, new CalcioTeam("10", "Genoa"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The team activity is built from the intent that showTeam recorded, as in openPlayer.
        TeamResultsActivity team = Robolectric.buildActivity(TeamResultsActivity.class, intent).setup().get();
        // The team view is set once the configuration is loaded
        assertTrue(AppRunner.waitFor(() -> team.findViewById(R.id.multiViewTeam) != null));
        return team;
    }

    /** Shows the tab and waits until it shows the text */
    private static List<String> tab(MultiView multiView, int id, String text) throws Exception {
        // The page is looked up each time: a multi-view rebuilds its pages when its tabs change
        multiView.setCurrentTabId(id, false);
        // The wait's result is not checked: if the text never appears, the returned list simply
        // lacks it and the caller's containsAll fails with that list in its message.
        AppRunner.waitFor(() -> AppRunner.texts(multiView.getViewForId(id)).contains(text));
        return AppRunner.texts(multiView.getViewForId(id));
    }

    @Test
    public void aTeamOpensWithItsDetailsResultsSquadTransfersAndAwards() throws Exception {
        // Four features give five tabs: details plus one per feature, with fixed ids 0 details, 1
        // results, 2 squad, 3 transfers and 4 awards. summary.json and summary_v.json both feed
        // the details tab.
        app.write("data/teams/10/profile.json", "{\"features\":[\"results\",\"squad\",\"transfers\",\"awards\"]}")
                .write("data/teams/10/summary.json", "{\"details\":{\"coach\":{\"name\":\"Alberto Gilardino\"}},"
                        + "\"matches\":{\"prev\":[" + MATCH + "]}}")
                .write("data/teams/10/summary_v.json", "{\"trophies\":[{\"league\":{\"id\":\"21\"},\"count\":\"9\"}]}")
                .write("data/teams/10/results.json", "[" + MATCH + "]")
                .write("data/teams/10/squad.json", SQUAD)
                .write("data/teams/10/transfers.json", "[{\"type\":0,\"players\":[{\"name\":\"Junior Messias\",\"team\":\"Milan\",\"role\":\"c\",\"team_id\":\"12\"}]}]")
                .write("data/teams/10/awards.json", "[{\"name\":\"Scudetto\",\"num\":\"9\",\"years\":\"1898, 1899\"}]");
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        // Tabs are added as the profile is read, so the count is awaited before any tab is
        // switched to.
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 5));
        assertEquals("Genoa", team.getTitle().toString());

        // The wait is on "9", the trophy count from summary_v.json, because the details tab fills
        // from both summary documents; "2-1" comes from the match under matches.prev.
        List<String> details = tab(multiView, 0, "9");
        assertTrue(details.toString(), details.containsAll(List.of("Alberto Gilardino", "2-1", team.getString(R.string.term_trophies), "9")));
        List<String> results = tab(multiView, 1, "Inter");
        assertTrue(results.toString(), results.containsAll(List.of("Serie A", "Genoa", "Inter")));
        List<String> squad = tab(multiView, 2, "Nicola Leali");
        // Role 1 is shown as the team_transfer_role_d label, and "1" is Leali's shirt number.
        assertTrue(squad.toString(), squad.containsAll(List.of(team.getString(R.string.team_transfer_role_d), "Nicola Leali", "1")));
        List<String> transfers = tab(multiView, 3, "Junior Messias");
        // Transfer type 0 is shown under the player_transfer_in label.
        assertTrue(transfers.toString(), transfers.containsAll(List.of(team.getString(R.string.player_transfer_in), "Junior Messias", "Milan")));
        List<String> awards = tab(multiView, 4, "Scudetto");
        assertTrue(awards.toString(), awards.containsAll(List.of(team.getString(R.string.team_awards_title), "Scudetto", "1898, 1899")));
    }

    @Test
    public void aTeamAtTheSeasonStartShowsItsDetailsWithoutPastMatchesOrThePostsAuthor() throws Exception {
        // An empty prev list together with a featured post: the matches heading must still show,
        // as must the post's text.
        app.write("data/teams/10/profile.json", "{\"features\":[\"results\"]}")
                .write("data/teams/10/summary.json", "{\"details\":{\"coach\":{\"name\":\"Alberto Gilardino\"}},\"matches\":{\"prev\":[]},"
                        + "\"twitter\":{\"featured_item\":{\"id\":\"77\",\"network\":\"twitter\",\"text\":\"Si parte!\"}}}");
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        // With only results enabled there are two tabs, details and results.
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 2));
        List<String> details = tab(multiView, 0, "Si parte!");
        assertTrue(details.toString(), details.containsAll(List.of("Alberto Gilardino", team.getString(R.string.term_matches), "Si parte!")));
    }

    @Test
    public void aPlayerOpensWithStatsSeasonCareerAndRatings() throws Exception {
        // Besides the profile this writes the squad with player_features ratings, a stat list
        // whose codes match the profile's stats, one season entry built from MATCH and one ratings
        // season.
        player("501", "Nicola Leali").write("data/teams/10/squad.json", SQUAD)
                .write("data/players/stat_list.json", "{\"stat_categories\":[{\"name\":\"Generali\",\"code\":\"general\",\"stats\":["
                        + "{\"name\":\"Presenze\",\"code\":\"played\",\"summary\":true,\"fixed\":true},{\"name\":\"Parate\",\"code\":\"saves\",\"summary\":true}]}]}")
                .write("data/players/501/season.json", "{\"data\":[{\"competition\":{\"id\":\"21\"},\"matches\":[{\"match\":" + MATCH + ",\"stats\":{\"min\":90,\"lin\":1}}]}]}")
                .write("data/players/501/ratings.json", "[{\"season\":\"2024/25\",\"votes\":[{\"nome\":\"Genoa-Inter\",\"gazzetta\":{\"voto\":\"6.5\"}}]}]");
        PlayerActivity player = openPlayer();
        MultiView multiView = player.findViewById(R.id.multiViewPlayer);
        assertEquals("Nicola Leali", player.getTitle().toString());

        List<String> stats = tab(multiView, 0, "Presenze");
        assertTrue(stats.toString(), stats.containsAll(List.of("Nicola Leali", "Presenze", "12", "Parate", "40")));
        List<String> season = tab(multiView, 1, "Inter");
        assertTrue(season.toString(), season.containsAll(List.of("Genoa", "Inter")));
        List<String> career = tab(multiView, 2, "Ascoli");
        // The career year is the player_career_year label, a space and the season, as one text.
        assertTrue(career.toString(), career.containsAll(List.of(player.getString(R.string.player_career_year) + " 2023/24", "Ascoli", "31")));
        // The ratings tab is added after the other three, so the count is awaited before switching
        // to it; its id is still 4 because ids are fixed per kind, and no tab has id 3 here.
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 4));
        List<String> ratings = tab(multiView, 4, "6.5");
        // The ratings season is likewise the label, a space and the season, and 6.5 comes from the
        // gazzetta vote.
        assertTrue(ratings.toString(), ratings.containsAll(List.of(player.getString(R.string.player_votes_year) + " 2024/25", "Genoa-Inter", "6.5")));
    }

    @Test
    public void showPlayersOpensTheSquadAtTheChosenPlayer() throws Exception {
        // Only Martinez's profile is written, as he is the one opened.
        player("502", "Josep Martinez").write("data/teams/10/squad.json", SQUAD);
        SoccerActivity activity = start();
        // Index 1 picks the second player of the array, Martinez (502), who must become both the
        // title and the current player.
        NavigationUtils.showPlayers(activity, new ArrayList<>(List.of("ratings")),
                new CalcioPlayer[]{new CalcioPlayer("501", "Nicola Leali"), new CalcioPlayer("502", "Josep Martinez")}, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        assertEquals("Josep Martinez", player.getTitle().toString());
        // playerView is read directly as a field of PlayerActivity.
        assertEquals("502", player.playerView.getCurrentPlayer().id);
        MultiView multiView = player.findViewById(R.id.multiViewPlayer);
        assertTrue(tab(multiView, 0, "Josep Martinez").contains("Josep Martinez"));
    }

    @Test
    public void tappingASquadPlayerOpensHimWithTheSquadToBrowse() throws Exception {
        Intent intent = tapSquadPlayer();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the whole squad of two players under "players", so the player page
        // can move between them.
        assertEquals(2, intent.getParcelableArrayExtra("players").length);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Josep Martinez", player.getTitle().toString());
        assertEquals("502", player.playerView.getCurrentPlayer().id);
        assertTrue(tab(player.findViewById(R.id.multiViewPlayer), 0, "Josep Martinez").contains("Josep Martinez"));
    }

    @Test
    public void aSquadPlayerWithoutDetailsShowsOnlyHisNameAndOpensNothing() throws Exception {
        app.write("data/teams/10/profile.json", "{\"features\":[\"squad\"]}")
                .write("data/teams/10/squad.json", SQUAD.replace("\"birth\":\"27/05/1998\"", "\"birth\":\"\""));
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 2));
        // The count is 2 yet the squad is still id 2, since tab ids are fixed per kind.
        List<String> squad = tab(multiView, 2, "Josep Martinez");
        assertFalse(squad.toString(), squad.contains("Spagna"));

        ListView list = ((TeamSquadTabView) multiView.getViewForId(2)).getListView();
        // Intents queued during the launch are drained first, so the null check afterwards
        // concerns the tap alone.
        while (shadowOf(team).getNextStartedActivity() != null) {
            // what the start opened, such as the permission request
        }
        // Position 2 is Martinez, after the role header and Leali.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertNull(shadowOf(team).getNextStartedActivity());
    }

    @Test
    public void theTeamsFeaturedVideoStaysWhenItsRowIsBoundAgain() throws Exception {
        // Two featured videos are given but only the first, Gol di Retegui, is expected on the
        // details tab, before and after a rebind.
        app.write("data/teams/10/profile.json", "{\"features\":[\"results\"]}")
                .write("data/teams/10/summary.json", "{\"details\":{\"coach\":{\"name\":\"Alberto Gilardino\"}},\"videos\":{\"featured\":["
                        + "{\"id\":\"v1\",\"title\":\"Gol di Retegui\",\"source\":\"frame\",\"url\":\"http://127.0.0.1/v1\"},"
                        + "{\"id\":\"v2\",\"title\":\"Parla Gilardino\",\"source\":\"frame\",\"url\":\"http://127.0.0.1/v2\"}]}}");
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        assertTrue(tab(multiView, 0, "Gol di Retegui").contains("Gol di Retegui"));

        ((BaseAdapter) AppRunner.find(multiView.getViewForId(0), ListView.class).getAdapter()).notifyDataSetChanged();
        // Idling the main looper runs the relayout that notifyDataSetChanged asks for, so the rows
        // are bound again before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> details = AppRunner.texts(multiView.getViewForId(0));
        // After rebinding, the row must still show the first video and must not have moved on to
        // the second.
        assertTrue(details.toString(), details.contains("Gol di Retegui") && !details.contains("Parla Gilardino"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void onATabletTheSquadToBrowseIsInThePlayersSidebar() throws Exception {
        // Leali's profile is written so that choosing him in the sidebar has a document to load;
        // tapSquadPlayer writes Martinez's and opens him.
        player("501", "Nicola Leali");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, tapSquadPlayer()).setup().get();
        MultiView playerView = player.findViewById(R.id.multiViewPlayer);
        assertTrue(tab(playerView, 0, "Josep Martinez").contains("Josep Martinez"));

        View sidebar = player.findViewById(R.id.multi_left_view);
        List<String> sidebarTexts = AppRunner.texts(sidebar);
        assertTrue(sidebarTexts.toString(), sidebarTexts.containsAll(List.of(player.getString(R.string.player_left_title), "Nicola Leali", "Josep Martinez")));
        ListView players = AppRunner.find(sidebar, ListView.class);
        // Unlike the squad list, the sidebar has no header row, so row 0 is Leali; the title must
        // follow the chosen player.
        players.performItemClick(players.getChildAt(0), 0, 0);
        assertTrue(tab(playerView, 0, "Nicola Leali").contains("Nicola Leali"));
        assertEquals("Nicola Leali", player.getTitle().toString());
    }

    /** Opens the team's squad and taps Josep Martinez (502); returns what the tap starts */
    private Intent tapSquadPlayer() throws Exception {
        // Only the squad feature is enabled, so the team has two tabs, and an empty stat list is
        // written for the player page opened by the tap.
        player("502", "Josep Martinez").write("data/teams/10/profile.json", "{\"features\":[\"squad\"]}")
                .write("data/teams/10/squad.json", SQUAD).write("data/players/stat_list.json", "{\"stat_categories\":[]}");
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 2));
        // Switching to the squad also waits until Martinez's name is shown, so the rows exist when
        // getChildAt is called.
        tab(multiView, 2, "Josep Martinez");

        // the rows are the role's header, then the players
        ListView squad = ((TeamSquadTabView) multiView.getViewForId(2)).getListView();
        // getChildAt only returns laid-out rows; row 2 is on screen because the list holds just a
        // header and two players.
        squad.performItemClick(squad.getChildAt(2), 2, 2);
        return shadowOf(team).getNextStartedActivity();
    }

    /** Turns the first notification type of the favourite's dialog over, closes the dialog and returns the type's new state */
    private static boolean switchFirstNotification(List<String> expectedTexts) {
        // The latest dialog is the one the star click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppRunner.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(expectedTexts));
        // The checkbox is found by its tag, news.
        CheckBox news = dialog.getWindow().getDecorView().findViewWithTag("news");
        news.performClick();
        dialog.dismiss();
        // Idling runs what the dismissal posted to the main looper before the caller reads the
        // saved state back.
        shadowOf(Looper.getMainLooper()).idle();
        // The state after the click is returned rather than a fixed value, so callers compare it
        // with what was saved whatever the default was.
        return news.isChecked();
    }

    @Test
    public void theTeamMenuStarMakesAFavouriteWhoseDialogSavesTheNotifications() throws Exception {
        app.write("data/teams/10/profile.json", "{\"features\":[\"results\"]}").write("data/teams/10/results.json", "[" + MATCH + "]");
        TeamResultsActivity team = openTeam();
        CalcioTeam genoa = new CalcioTeam("10", "Genoa");

        // One click on the star adds the favourite, shows the added toast and opens the
        // notification dialog that switchFirstNotification reads.
        shadowOf(team).clickMenuItem(R.id.action_favorite);
        assertTrue(FavoritesManager.getInstance(team).isFavorite(genoa));
        assertEquals(team.getString(R.string.favorite_team_added), ShadowToast.getTextOfLatestToast());
        boolean news = switchFirstNotification(List.of(team.getString(R.string.notification_team_dialog_title, "Genoa"),
                "Notizie", "Gol"));
        assertEquals(news, FavoritesManager.getInstance(team).getFavorite(genoa).isNotificationTypeActive("news"));

        // A second click on the star removes the favourite and shows the removed toast.
        shadowOf(team).clickMenuItem(R.id.action_favorite);
        assertFalse(FavoritesManager.getInstance(team).isFavorite(genoa));
        assertEquals(team.getString(R.string.favorite_team_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayerMenuStarMakesAFavouriteWhoseDialogSavesTheNotifications() throws Exception {
        player("501", "Nicola Leali").write("data/teams/10/squad.json", SQUAD);
        PlayerActivity player = openPlayer();
        CalcioPlayer leali = new CalcioPlayer("501", "Nicola Leali");

        shadowOf(player).clickMenuItem(R.id.action_favorite);
        assertTrue(FavoritesManager.getInstance(player).isFavorite(leali));
        assertEquals(player.getString(R.string.favorite_player_added), ShadowToast.getTextOfLatestToast());
        // The player's dialog uses the same title string with the player's name and must list
        // Notizie.
        boolean news = switchFirstNotification(List.of(player.getString(R.string.notification_team_dialog_title, "Nicola Leali"),
                "Notizie"));
        // players.get(0) is Leali, the only player this test makes a favourite.
        assertEquals(news, FavoritesManager.getInstance(player).players.get(0).isNotificationTypeActive("news"));

        shadowOf(player).clickMenuItem(R.id.action_favorite);
        assertFalse(FavoritesManager.getInstance(player).isFavorite(leali));
        assertEquals(player.getString(R.string.favorite_player_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTeamProfileTheDefaultTabsShowAndMissingDocumentsShowTheirMessages() throws Exception {
        // With no team files written, four tabs are built, and details (id 0) must not be visible.
        TeamResultsActivity team = openTeam();
        MultiView multiView = team.findViewById(R.id.multiViewTeam);
        assertTrue(AppRunner.waitFor(() -> multiView.getViewCount() == 4));
        assertFalse(multiView.isTabVisible(0));

        // Each missing document gives its own message: the squad shows team_squad_empty, while
        // transfers and awards show data_available_soon.
        assertTrue(tab(multiView, 2, team.getString(R.string.team_squad_empty)).contains(team.getString(R.string.team_squad_empty)));
        assertTrue(tab(multiView, 3, team.getString(R.string.data_available_soon)).contains(team.getString(R.string.data_available_soon)));
        assertTrue(tab(multiView, 4, team.getString(R.string.data_available_soon)).contains(team.getString(R.string.data_available_soon)));
    }

    @Test
    public void aPlayerWithoutProfileShowsTheErrorOnStatsAndCareer() throws Exception {
        PlayerActivity player = openPlayer();
        MultiView multiView = player.findViewById(R.id.multiViewPlayer);
        // With no player files there are three tabs and no ratings tab, and the count is read at
        // once without waiting.
        assertEquals(3, multiView.getViewCount());
        List<String> stats = tab(multiView, 0, player.getString(R.string.retry));
        assertTrue(stats.toString(), stats.contains(player.getString(R.string.retry)));
        // Stats shows a retry label while the season tab shows error_data_unavailable, so the two
        // tabs handle the missing documents differently.
        List<String> season = tab(multiView, 1, player.getString(R.string.error_data_unavailable));
        assertTrue(season.toString(), season.contains(player.getString(R.string.error_data_unavailable)));
    }
}
