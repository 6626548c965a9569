/*
 * Checks what SoccerActivity shows after launch in three backend states: no files written, a
 * configuration with its matchday and home documents written, and a configuration with no
 * categories or sections. Each test gets a new AppRunner over its own JUnit temporary folder,
 * created in backend and stopped in stopBackend. A test writes its files before app.start(), since
 * the app reads them while launching. The screen fills in after start returns, so assertions first
 * poll with AppRunner.waitFor, whose boolean result they assert.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start: the launcher opens SoccerActivity, which loads app versions and config, then the first section. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        app = new AppRunner(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // @After runs even when an assertion fails, so whatever start began is always ended.
        app.stop();
    }

    @Test
    public void withNoBackendTheLauncherShowsTheLoaderThenTheNetworkError() throws Exception {
        SoccerActivity activity = app.start();
        // Right after start the content already holds a BaseErrorView: the same view first shows
        // the loader and only later makes view_info visible with the network message.
        assertTrue(((ViewGroup) activity.findViewById(R.id.base_toolbar_page_content)).getChildAt(0) instanceof BaseToolbarActivity.BaseErrorView);

        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.view_info).getVisibility() == View.VISIBLE));
        // The message is the first text of view_info; the retry label is one of the texts after
        // it.
        assertEquals(activity.getString(R.string.error_network), AppRunner.texts(activity.findViewById(R.id.view_info)).get(0));
        assertTrue(AppRunner.texts(activity.findViewById(R.id.view_info)).contains(activity.getString(R.string.retry)));
    }

    @Test
    public void theConfigurationBuildsTheDrawerAndTheStartSectionShowsTheResults() throws Exception {
        // Each config entry pairs a document key with a path whose bracketed parts are filled per
        // request; the written files sit under data/. Traced: matchdays for competition 21 gives
        // data/competitions/21/matchdays.json, whose only matchday has id 1 and is current, so
        // league_id 21 and id 1 give data/competitions/21/matchday/1.json; [code] it gives
        // data/appversion/it/homedata.json.
        app.appVersions().config("matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                        "appversion_homedata appversion/[code]/homedata.json", "match_meta_versioned matches/[id]/meta.json")
                .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
                        + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}]")
                .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[],\"live_matches\":{\"button\":false,\"button_index\":-1,\"badge_number\":0}}");
        SoccerActivity activity = app.start();

        View content = activity.findViewById(R.id.base_toolbar_page_content);
        // The content first shows the loader, so the test waits for a team name instead of reading
        // the content at once.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Genoa")));
        List<String> screen = AppRunner.texts(content);
        // The goals appear as separate texts, so the 2-1 result shows up as "2" and "1".
        assertTrue(screen.toString(), screen.containsAll(List.of("Genoa", "Inter", "2", "1")));

        ListView drawer = activity.findViewById(R.id.home_drawer);
        List<String> sections = new ArrayList<>();
        // A null convertView builds each row afresh, so every drawer row is read, not only the
        // laid-out ones.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            sections.addAll(AppRunner.texts(drawer.getAdapter().getView(i, null, drawer)));
        }
        // "Italia" is in no file this test writes, yet the drawer must list it next to the section
        // titles.
        assertTrue(sections.toString(), sections.containsAll(List.of(activity.getString(R.string.drawer_title_leagues),
                activity.getString(R.string.drawer_item_leagues_results), activity.getString(R.string.drawer_title_odds), "Italia")));
    }

    @Test
    public void aConfigurationWithoutDataEndsInTheErrorView() throws Exception {
        // Only a configuration is written, with empty categories and sections, so there is nothing
        // to open; the expected end is the same network message as with no backend at all.
        app.appVersions().write("config_it.json", "{\"config\":{\"competitions\":{\"categories\":[],\"sections\":[]}}}");
        SoccerActivity activity = app.start();

        // The null check comes first because, unlike the no-backend case, the test does not first
        // assert that the error view exists.
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.view_info) != null
                && activity.findViewById(R.id.view_info).getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.error_network), AppRunner.texts(activity.findViewById(R.id.view_info)).get(0));
    }
}
