package com.evdavia.calcio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdavia.backend.DataServer;
import com.evdavia.calcio.utils.URLFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The older version of the app: SerieAActivity, opened by its intent, shows a competition's results. */
@RunWith(RobolectricTestRunner.class)
public class SerieATest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DataServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void serieAActivityShowsTheResultsOfTheCurrentMatchday() throws Exception {
        server = new DataServer(folder.getRoot(), 0);
        server.start();
        // the settings that point the feeds at the stand-in
        URLFactory.k_CalcioURL_MatchDays = server.url() + "/matchdays_[league_id].xml";
        URLFactory.k_CalcioURL_MatchResults = server.url() + "/results_[matchday_id].xml";
        URLFactory.k_CalcioURL_TeamResults = server.url() + "/teamresults_[team].xml";
        URLFactory.k_CalcioURL_Match = server.url() + "/match_[match_id].xml";
        URLFactory.k_CalcioURL_Scorers = server.url() + "/scorers_[league_id].xml";
        URLFactory.k_CalcioURL_Standings = server.url() + "/standings_[league_id].xml";
        write("matchdays_seriea.xml", "[{\"id\":\"7\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\"}]");
        write("results_7.xml", "[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"awayTeam\":\"Inter\",\"homeGoal\":\"2\",\"awayGoal\":\"1\","
                + "\"date\":\"2024-08-17\",\"time\":\"18:30\",\"status\":\"3\"}]");

        SerieAActivity activity = Robolectric.buildActivity(SerieAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SerieAActivity.class)).setup().get();

        View root = activity.findViewById(android.R.id.content);
        boolean shown = false;
        for (int i = 0; i < 300 && !shown; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown = texts(root).containsAll(List.of("Genoa", "Inter", "2", "1"));
            Thread.sleep(20);
        }
        assertTrue(texts(root).toString(), shown);
    }

    private void write(String path, String json) throws Exception {
        Files.write(new File(folder.getRoot(), path).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
