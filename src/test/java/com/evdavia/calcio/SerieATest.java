/*
 * Robolectric tests that start SerieAActivity from its own intent, follow it into the match,
 * team-results, settings and feedback screens it opens, and check the texts those screens show.
 * Before each test a DataServer serves files from a temporary folder, and every feed URL in
 * URLFactory, plus the feedback URL, is pointed at it, so the screens read the bodies written by
 * write(). Loads run off the main thread, so every check goes through shows(), which idles the
 * main looper until the expected texts appear. next() turns the intent an activity last started
 * into the next activity under test, and texts() and rows() collect what is visible.
 */
package com.evdavia.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdavia.backend.DataServer;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.views.FeedbackView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** The older version of the app: SerieAActivity, opened by its intent, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SerieATest {

    /**
     * A fresh folder for each test, so a file written by one test, such as match_1001.xml, is
     * absent from the others.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DataServer server;

    @Before
    public void startBackend() throws Exception {
        // The server is built on the folder that write() fills, and each request path names a file
        // written there.
        server = new DataServer(folder.getRoot(), 0);
        server.start();
        // the settings that point the feeds at the stand-in
        URLFactory.k_CalcioURL_MatchDays = server.url() + "/matchdays_[league_id].xml";
        URLFactory.k_CalcioURL_MatchResults = server.url() + "/results_[matchday_id].xml";
        URLFactory.k_CalcioURL_TeamResults = server.url() + "/teamresults_[team].xml";
        URLFactory.k_CalcioURL_Match = server.url() + "/match_[match_id].xml";
        URLFactory.k_CalcioURL_Scorers = server.url() + "/scorers_[league_id].xml";
        URLFactory.k_CalcioURL_Standings = server.url() + "/standings_[league_id].xml";
        // The query part stays on the URL, so the feedback test finds app=tuttoilcalcio among the
        // recorded parameters next to the form fields.
        FeedbackView.k_FeedbackURL = server.url() + "/feedback.php?app=tuttoilcalcio";
        // what SerieAActivity's three tabs read as it starts
        write("matchdays_seriea.xml", "[{\"id\":\"7\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\"}]");
        // (the app keeps the results it loaded for as long as it runs, so every test reads the same)
        write("results_7.xml", "[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"awayTeam\":\"Inter\",\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"fbId\":\"501\","
                + "\"date\":\"2024-08-17\",\"time\":\"18:30\",\"status\":\"3\"},{\"id\":\"1002\",\"homeTeam\":\"Roma\",\"awayTeam\":\"Lazio\","
                + "\"homeGoal\":\"0\",\"awayGoal\":\"0\",\"fbId\":\"502\",\"date\":\"2024-08-17\",\"time\":\"20:45\",\"status\":\"3\"}]");
        // The .xml names only have to match the URL templates; the bodies are JSON arrays. Goals
        // are written for:against as "2:1", the form the table shows under its GF:GS header.
        write("standings_seriea.xml", "[{\"position\":\"1\",\"name\":\"Genoa\",\"points\":\"3\",\"played\":\"1\",\"won\":\"1\",\"tied\":\"0\",\"lost\":\"0\",\"goals\":\"2:1\"},"
                + "{\"position\":\"2\",\"name\":\"Inter\",\"points\":\"0\",\"played\":\"1\",\"won\":\"0\",\"tied\":\"0\",\"lost\":\"1\",\"goals\":\"1:2\"}]");
        // An empty array gives the scorers tab no rows rather than a failed load.
        write("scorers_seriea.xml", "[]");
    }

    @After
    public void stopBackend() {
        // Stops the server started in startBackend; every test builds its own.
        server.stop();
    }

    @Test
    public void serieAActivityShowsTheResultsOfTheCurrentMatchday() throws Exception {
        // android.R.id.content is the activity's whole content view, so the visible texts of every
        // tab are searched.
        View root = serieA().findViewById(android.R.id.content);
        // The failure message lists every visible text, to show what the screen held instead.
        assertTrue(texts(root).toString(), shows(root, "Genoa", "Inter", "2", "1"));
    }

    @Test
    public void standingsTabShowsTheTable() throws Exception {
        SerieAActivity activity = serieA();

        ((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(1).performClick();
        // Child 1 of the tab strip, clicked just above, opens the standings tab that holds this
        // table.
        View standings = activity.findViewById(R.id.standings_table);
        // The header labels and both rows must be visible at once; their order is not checked,
        // since shows uses containsAll.
        assertTrue(texts(standings).toString(), shows(standings, "Squadra", "Punti", "GF:GS", "Genoa", "3", "2:1", "Inter", "1:2"));
    }

    @Test
    public void aResultRowOpensItsMatch() throws Exception {
        // Written before the activity starts, so the match screen can load it as match_1001.xml
        // through the [match_id] template.
        write("match_1001.xml", "{\"minute\":\"90\",\"venue\":\"Ferraris\",\"status\":\"3\",\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"teams\":["
                + "{\"scorers\":[{\"name\":\"Retegui\",\"minute\":\"12\"},{\"name\":\"Pinamonti\",\"minute\":\"70\"}],\"players\":[{\"name\":\"Gollini\",\"number\":\"1\"}]},"
                + "{\"scorers\":[{\"name\":\"Lautaro\",\"minute\":\"45\"}],\"players\":[{\"name\":\"Sommer\",\"number\":\"1\"}]}]}");
        SerieAActivity serieA = serieA();

        // Row position 1 opens match 1001, the first match in results_7.xml, as the asserted team
        // and player names confirm.
        shadowOf((ListView) serieA.findViewById(R.id.content_listview)).performItemClick(1);
        View match = next(serieA, MatchActivity.class).findViewById(android.R.id.content);
        // Each team's scorers become one text, with minute, degree sign and name, joined by a
        // newline: minute 12 and minute 70 give "12° Retegui\n70° Pinamonti".
        assertTrue(texts(match).toString(), shows(match, "Genoa", "Inter", "12° Retegui\n70° Pinamonti", "45° Lautaro", "Gollini", "Sommer"));
    }

    @Test
    public void theNextMatchArrowOpensTheNextMatchAfterItsCommentsFailedToLoad() throws Exception {
        SerieAActivity serieA = serieA();

        shadowOf((ListView) serieA.findViewById(R.id.content_listview)).performItemClick(1);
        // No match file is written in this test; only the home team's name and the comments error
        // are checked.
        MatchActivity activity = next(serieA, MatchActivity.class);
        View match = activity.findViewById(android.R.id.content);
        ((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(1).performClick();
        // the comments come from Facebook, which the tests do not reach
        String error = activity.getString(R.string.match_comments_loaderror);
        // The comments tab's load fails, so its error string is expected as a visible text.
        assertTrue(texts(match).toString(), shows(match, "Genoa", error));

        // The down arrow moves to the next match of the matchday, 1002, and the error shows again
        // because that match's comments fail to load too.
        activity.findViewById(R.id.button_down).performClick();
        assertTrue(texts(match).toString(), shows(match, "Roma", "Lazio", error));
    }

    @Test
    public void theTeamButtonOpensTheResultsOfTheTeamChosen() throws Exception {
        // The "c" field names the competition, and seriea comes back as the asserted "Serie A"
        // label beside the match.
        write("teamresults_Genoa.xml", "[{\"c\":\"seriea\",\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"awayTeam\":\"Inter\",\"homeGoal\":\"2\",\"awayGoal\":\"1\","
                + "\"date\":\"2024-08-17\",\"time\":\"18:30\",\"status\":\"3\"}]");
        SerieAActivity serieA = serieA();

        // The team button starts TeamResultsActivity, which asks for a team in a list dialog.
        serieA.findViewById(R.id.team_button).performClick();
        View team = next(serieA, TeamResultsActivity.class).findViewById(android.R.id.content);
        // Choosing that row makes the screen load teamresults_Genoa.xml through the [team]
        // template.
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).clickFirstItemContainingText("Genoa");
        assertTrue(texts(team).toString(), shows(team, "Genoa", "Serie A", "Inter", "2", "1"));
    }

    @Test
    public void theSettingsMenuListsTheOlderVersionsPreferences() throws Exception {
        SerieAActivity serieA = serieA();

        shadowOf(serieA).clickMenuItem(serieA.MENU_SETTINGS);
        // android.R.id.list is the preference screen's list; rows() builds each row from its
        // adapter, so rows that are off screen count too.
        ListView preferences = next(serieA, SettingsActivity.class).findViewById(android.R.id.list);
        // Category titles, preference titles, summaries and the chosen interval value all appear
        // in adapter order, so adding, removing or moving a preference changes this list.
        assertEquals(List.of("Aggiornamento", "Aggiornamento automatico", "Aggiorna periodicamente i risultati", "Intervallo di aggiornamento",
                "1 minuto", "Notifiche", "Suono", "Vibrazione", "Generale", "Schermo sempre acceso", "Lo schermo non si spegne mentre usi l'app",
                "Commenti alle partite", "Account", "Facebook", "Accedi con Facebook per commentare le partite"), rows(preferences));
    }

    @Test
    public void theFeedbackMenuSendsTheMessageToTheFeedbackPage() throws Exception {
        // The file body is what the feedback URL answers with; the query string is recorded by the
        // server rather than being part of the served path.
        write("feedback.php", "OK");
        SerieAActivity serieA = serieA();

        shadowOf(serieA).clickMenuItem(serieA.MENU_FEEDBACK);
        FeedbackActivity feedback = next(serieA, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_namefield)).setText("Marco");
        ((EditText) feedback.findViewById(R.id.feedback_emailfield)).setText("marco@example.com");
        ((EditText) feedback.findViewById(R.id.feedback_messagefield)).setText("Forza Genoa");
        // Sending runs in the background; shows then waits until the button reads feedback_send
        // again before the dialog and the recorded query are checked.
        feedback.findViewById(R.id.feedback_button).performClick();
        assertTrue(shows(feedback.findViewById(R.id.feedback_button), feedback.getString(R.string.feedback_send)));
        // The latest dialog must carry the feedback_sent message.
        assertEquals(feedback.getString(R.string.feedback_sent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // server.queries maps a path to the parameters of its request; the app parameter from the
        // URL and the three form fields must match exactly, with no other key.
        assertEquals(Map.of("app", "tuttoilcalcio", "name", "Marco", "email", "marco@example.com", "message", "Forza Genoa"),
                server.queries.get("/feedback.php"));
    }

    /** SerieAActivity, opened by its intent, on its results tab once they show (the tab it opens on is the last one used) */
    private SerieAActivity serieA() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the tabs exist
        // before the click.
        SerieAActivity activity = Robolectric.buildActivity(SerieAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SerieAActivity.class)).setup().get();
        ((ViewGroup) activity.findViewById(R.id.multi_tabs_view)).getChildAt(0).performClick();
        // The result is ignored: if the results never show, the caller's own check fails instead.
        shows(activity.findViewById(R.id.content_listview), "Genoa");
        return activity;
    }

    /** Runs the main looper until the view shows every text (the loads run on other threads) */
    private static boolean shows(View view, String... expected) throws Exception {
        // At most 300 rounds, each idling the main looper for 50 ms of its clock and then sleeping
        // 20 ms of real time for the loading threads, which is 15 s of looper time and 6 s of real
        // sleep before giving up with false.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Whole texts must match; order and extra texts do not count, and an empty expected
            // list matches at once.
            if (texts(view).containsAll(List.of(expected))) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The activity that the activity started last, created as its intent starts it */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue, so each call sees the next activity started;
        // with none started the intent is null and the call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from that intent, so it receives the extras the app put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every row of a list, as its adapter builds them */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // getView with a null convertView builds a fresh row for every position, so rows the
        // ListView never laid out are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    private void write(String path, String json) throws Exception {
        // Overwrites any earlier file of the same name.
        Files.write(new File(folder.getRoot(), path).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An INVISIBLE or GONE view hides its whole subtree, so hidden tabs and rows add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped; a TextView that is also a ViewGroup adds its own text
        // before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, with children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
