/*
 * Robolectric tests of settings, notification choices, feedback, search, onboarding, theme and
 * edition switching, the favourites sheet, the push token and locale, and the review prompt, each
 * driven from a running app. Every test gets a fresh AppRunner whose files give one matchday with
 * one match, search answers for a few queries and success answers for topic subscribe and
 * unsubscribe. Tests start through startWithResults and then click views, read the latest dialog's
 * texts, drain started intents, read shared preferences and inspect the JSON bodies the app posted
 * to each runner path. Tests that put a push token into Firebase's store clear it in finally so it
 * cannot reach later tests.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ads.consent.IUserConsentListener;
import com.evdavia.calciolibrary.utils.ads.consent.UMPConsentManager;
import com.evdavia.calciolibrary.utils.apprelease.AppReleaseManager;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.feedback.SocialReportManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Settings, notifications, feedback, favourites, search, onboarding, theme and edition, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFavoritesTest {

    /**
     * Each test's backend files live in their own folder, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // The runner and its data are set up before every test, so each test starts from the same
        // matchday and search answers.
        app = new AppRunner(folder.getRoot());
        // The gen query returns one team and one player, err returns an error body, and the topic
        // paths answer success so subscriptions show up only through what the app posts.
        app.appVersions().config("matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                        "search_localized search/[query].json")
                .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
                        + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}]")
                .write("data/search/gen.json", "{\"teams\":{\"results\":[{\"id\":\"10\",\"name\":\"Genoa\",\"category\":\"Serie A\",\"iso\":\"IT\"}]},"
                        + "\"players\":{\"results\":[{\"id\":\"501\",\"name\":\"Gennaro Rossi\",\"iso\":\"IT\",\"t\":{\"id\":\"10\",\"name\":\"Genoa\"}}]}}")
                .write("data/search/err.json", "{\"error\":\"query refused\"}")
                .write("push/manage_topic.php/subscribe.json", "{\"success\":true}")
                .write("push/manage_topic.php/unsubscribe.json", "{\"success\":true}");
    }

    @After
    public void stopBackend() {
        // Stops the runner so the next test's runner starts on its own.
        app.stop();
    }

    // ---- jobs ----

    @Test
    public void settingsShowTheStartupChoicesAndStoreWhatTheUserPicks() throws Exception {
        // The summaries show the current choices: the default competition and the results screen
        // as start screen.
        SettingsActivity settings = openSettings(startWithResults());

        assertEquals("Serie A", settings.findPreference("prefCompetition").getSummary().toString());
        assertEquals(settings.getString(R.string.drawer_item_leagues_results), settings.findPreference("prefStartupScreen").getSummary().toString());

        clickPreference(settings, "prefCompetition");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Serie A"));
        // Ticking the last-used box inside the competition dialog switches startup to the last
        // competition and changes the summary to say so.
        CheckBox lastUsed = ShadowDialog.getLatestDialog().findViewById(R.id.preference_latest_competition_checkbox);
        lastUsed.performClick();
        assertTrue(PreferenceUtils.getInstance(settings).useLastCompetitionForStartup());
        assertEquals(settings.getString(R.string.preference_default_competition_lastused), settings.findPreference("prefCompetition").getSummary().toString());

        clickPreference(settings, "prefStartupScreen");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(settings.getString(R.string.drawer_item_leagues_results)));

        // Each row is clicked once through the list, as a user would; the checks below read the
        // stored values after that single click.
        for (String key : new String[]{"prefKeepDisplayOn", "prefNotificationSound", "prefNotificationVibra", "prefAutoRefresh"}) {
            clickPreference(settings, key);
        }
        ((CheckBoxPreference) settings.findPreference("prefMatchComments")).setChecked(false);
        PreferenceUtils prefs = PreferenceUtils.getInstance(settings);
        assertTrue(prefs.hasNotificationSound());
        assertFalse(prefs.showMatchComments());
        View view = new View(settings);
        // keepScreenOn applies the stored preference to the view passed to it.
        prefs.keepScreenOn(view);
        assertTrue(view.getKeepScreenOn());
    }

    @Test
    public void settingsOpenTheHelpPagesTheNotificationsAndTheAccountLogin() throws Exception {
        SettingsActivity settings = openSettings(startWithResults());

        // getNextStartedActivity pops intents in order, so each click here is read with its own
        // intent right after it.
        clickPreference(settings, "prefPrivacyPolicy");
        assertEquals(settings.getString(R.string.url_privacy_policy), shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        clickPreference(settings, "prefNotificationsHelp");
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        clickPreference(settings, "prefActiveNotifications");
        assertEquals(NotificationsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The account-login row opens a dialog and leaves its checkbox unticked while the dialog
        // is shown.
        clickPreference(settings, "prefFacebook");
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertFalse(((CheckBoxPreference) settings.findPreference("prefFacebook")).isChecked());
    }

    @Test
    public void theNotificationsScreenListsTheFavouritesPerTypeAndATickUpdatesThePushTopic() throws Exception {
        // The topic joins the type and id: team 10 with match_goal gives team_10_match_goal,
        // posted once when the favourites are saved.
        SoccerActivity activity = startWithResults();
        FavoritesManager favorites = FavoritesManager.getInstance(activity);
        CalcioTeam genoa = new CalcioTeam("Genoa");
        genoa.id = "10";
        CalcioFavoriteTeam favorite = favorites.add(genoa);
        favorites.enableNotifications(favorite, "match_goal", true);
        favorites.saveTeams();
        assertTrue(AppRunner.waitFor(() -> app.posted("push/manage_topic.php/subscribe").length() == 1));
        assertEquals("team_10_match_goal", app.posted("push/manage_topic.php/subscribe").getJSONObject(0).getString("topic"));

        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(notifications.findViewById(android.R.id.content)).contains("Genoa")));
        List<String> screen = AppRunner.texts(notifications.findViewById(android.R.id.content));
        assertTrue(screen.toString(), screen.contains("Gol"));

        // The first checkbox on the screen is the one for the team's goal notifications, which
        // starts ticked from the setup above.
        CheckBox tick = AppRunner.find(notifications.findViewById(android.R.id.content), CheckBox.class);
        assertTrue(tick.isChecked());
        // Unticking posts an unsubscribe for the same topic and turns the type off in the
        // favourites.
        tick.performClick();
        assertTrue(AppRunner.waitFor(() -> app.posted("push/manage_topic.php/unsubscribe").length() == 1));
        assertEquals("team_10_match_goal", app.posted("push/manage_topic.php/unsubscribe").getJSONObject(0).getString("topic"));
        assertFalse(FavoritesManager.getInstance(notifications).getFavorite(genoa).isNotificationTypeActive("match_goal"));
    }

    @Test
    public void feedbackFromTheMenuIsSentWithItsFieldsAndAnEmptyMessageIsRefused() throws Exception {
        // The feedback path answers OK so the send can succeed.
        app.write("feedback/send.php/index.json", "OK");
        SoccerActivity activity = startWithResults();
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(AppRunner.texts(feedback.findViewById(android.R.id.content)).contains(feedback.getString(R.string.feedback_info)));

        // With an empty message the app refuses to send: a dialog says so and nothing is posted,
        // so the runner holds no posted body for the path.
        feedback.findViewById(R.id.feedback_button).performClick();
        assertTrue(dialogTexts().contains(feedback.getString(R.string.feedback_message_empty)));
        assertFalse(new File(folder.getRoot(), "feedback/send.php/index.posted.json").exists());

        ((EditText) feedback.findViewById(R.id.feedback_namefield)).setText("Mario");
        ((EditText) feedback.findViewById(R.id.feedback_messagefield)).setText("Manca la Serie B");
        feedback.findViewById(R.id.feedback_button).performClick();
        assertTrue(AppRunner.waitFor(() -> dialogTexts().contains(feedback.getString(R.string.feedback_sent))));
        // The body sent carries the message, the name and the generic feedback type.
        JSONObject sent = app.posted("feedback/send.php/index").getJSONObject(0);
        assertEquals("Manca la Serie B", sent.getString("message"));
        assertEquals("Mario", sent.getString("name"));
        assertEquals("generic", sent.getString("feedback_type"));
    }

    @Test
    public void aCommentReportOpensTheReportFormAndSendsTheMessageId() throws Exception {
        SoccerActivity activity = startWithResults();
        // Reporting a comment opens the feedback screen in its report form, which sends the
        // comment's id along with the text.
        SocialReportManager.reportMessage(activity, "c77");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(AppRunner.texts(feedback.findViewById(android.R.id.content)).contains(feedback.getString(R.string.social_comment_report_intro)));

        ((EditText) feedback.findViewById(R.id.feedback_messagefield)).setText("Offensivo");
        feedback.findViewById(R.id.feedback_button).performClick();
        // the stand-in has no answer for the form: the app says it could not send it
        assertTrue(AppRunner.waitFor(() -> dialogTexts().contains(feedback.getString(R.string.feedback_error))));
        // The post is still made and kept, so its fields can be checked although the send reported
        // an error.
        JSONObject sent = app.posted("feedback/send.php/index").getJSONObject(0);
        assertEquals("social_report", sent.getString("feedback_type"));
        assertEquals("c77", sent.getString("feedback_message_id"));
    }

    @Test
    public void theDrawerSearchFindsTeamsAndPlayersAndOpensTheTeam() throws Exception {
        SoccerActivity activity = startWithResults();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // err gets an error body: the progress bar must still hide, so a refused search does not
        // leave the dialog loading.
        EditText field = dialog.findViewById(R.id.et_search);
        // a search that the server refuses still ends the loading
        field.setText("err");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRunner.waitFor(() -> dialog.findViewById(R.id.search_progress).getVisibility() == View.GONE));
        field.setText("gen");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = dialog.findViewById(R.id.lv_results);
        // gen returns one team; the row shows the team with its league.
        assertTrue(AppRunner.waitFor(() -> results.getAdapter().getCount() == 1));
        assertTrue(AppRunner.rows(results).toString(), AppRunner.rows(results).containsAll(List.of("Genoa", "Serie A")));

        // The players tab switches the same list to the player results.
        dialog.findViewById(R.id.btn_players).performClick();
        assertTrue(AppRunner.rows(results).toString(), AppRunner.rows(results).containsAll(List.of("Gennaro Rossi", "Genoa")));

        dialog.findViewById(R.id.btn_teams).performClick();
        // Going back to teams and tapping row 0 opens that team's results and dismisses the search
        // dialog.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamResultsActivity.class.getName(), team.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSearchResultsScreenListsTheResultsAndKeepsTheQueryAsARecentSuggestion() throws Exception {
        startWithResults();
        // A search intent carries the query under SearchManager.QUERY, as the system search would.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gen");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        View content = activity.findViewById(android.R.id.content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Gennaro Rossi")));
        assertTrue(AppRunner.texts(content).containsAll(List.of(activity.getString(R.string.term_teams), "Genoa", activity.getString(R.string.term_players))));

        // The suggestion provider is asked with the partial text "ge" and its first row returns
        // the earlier query "gen", so the search was saved as a recent suggestion.
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse("content://" + CalcioSearchProvider.AUTHORITY + "/search_suggest_query"),
                null, null, new String[]{"ge"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("gen", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
        }
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndAFailedOneShowsTheError() throws Exception {
        // zzz has empty result lists, xyz has no file, and err has an error body: only the first
        // shows the no-results text, the other two show the generic error.
        app.write("data/search/zzz.json", "{\"teams\":{\"results\":[]},\"players\":{\"results\":[]}}");
        startWithResults();
        SearchActivity empty = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz")).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(empty.findViewById(android.R.id.content)).contains(empty.getString(R.string.search_no_results))));

        SearchActivity failed = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "xyz")).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(failed.findViewById(android.R.id.content)).contains(failed.getString(R.string.error_generic))));

        SearchActivity refused = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "err")).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(refused.findViewById(android.R.id.content)).contains(refused.getString(R.string.error_generic))));
    }

    @Test
    public void theOnboardingPagesShowAtTheFirstStartAndTheirActionsRun() throws Exception {
        // A fresh app needs onboarding, so its dialog is the latest one after start.
        SoccerActivity activity = startWithResults();
        Dialog onboarding = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Notizie di calciomercato", "Attiva", "No, grazie")));

        // Accepting the first page makes the transfer news section a favourite and subscribes to
        // its topic, newssection_category_2_news, then moves to the ads page.
        onboarding.findViewById(R.id.dialog_button_positive).performClick();
        assertTrue(AppRunner.waitFor(() -> dialogTexts().contains("Annunci personalizzati")));
        assertTrue(FavoritesManager.getInstance(activity).isFavorite(new CalcioNewsSection("category", "2", "Calciomercato")));
        assertTrue(AppRunner.waitFor(() -> app.posted("push/manage_topic.php/subscribe").length() == 1));
        assertEquals("newssection_category_2_news", app.posted("push/manage_topic.php/subscribe").getJSONObject(0).getString("topic"));

        // Accepting the second page closes the dialog, and the release manager no longer asks for
        // onboarding.
        onboarding.findViewById(R.id.dialog_button_positive).performClick();
        assertTrue(AppRunner.waitFor(() -> !onboarding.isShowing()));
        assertFalse(AppReleaseManager.getInstance(activity).needsOnboarding());
    }

    @Test
    public void theDrawerThemeButtonSwitchesTheThemeAndRestartsTheScreen() throws Exception {
        SoccerActivity activity = startWithResults();
        // The last drawer row, index -1, holds the theme and edition buttons.
        View bottom = drawerRow(activity, -1);
        bottom.findViewById(R.id.app_theme_button).performClick();
        List<String> themes = dialogTexts();
        assertTrue(themes.toString(), themes.containsAll(List.of(activity.getString(R.string.theme_light), activity.getString(R.string.theme_dark))));

        // Choosing dark stores the theme id, finishes the activity and starts SoccerActivity again
        // so the theme takes effect.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.theme_dark));
        assertTrue(AppRunner.waitFor(activity::isFinishing));
        assertEquals("dark", PreferenceUtils.getInstance(activity).getAppThemeId());
        assertEquals(SoccerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerEditionButtonSwitchesTheAppVersionAndRestarts() throws Exception {
        // Two editions are written, the second with code ch; choosing it stores ch and restarts
        // the app as the theme switch does.
        app.write("app_versions.json", "{\"app\":{\"versions\":[{\"name\":\"Italia\",\"code\":\"it\",\"locale\":\"it\",\"is_default\":true,"
                + "\"locales\":[{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}]},{\"name\":\"Svizzera\",\"code\":\"ch\",\"locale\":\"it\","
                + "\"locales\":[{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}]}],"
                + "\"data_locales\":{\"it\":{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}},"
                + "\"version_config_url\":\"http://127.0.0.1:PORT/config_[code].json\"}}");
        SoccerActivity activity = startWithResults();
        View bottom = drawerRow(activity, -1);
        bottom.findViewById(R.id.appversion_button).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Italia", "Svizzera")));

        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Svizzera");
        assertTrue(AppRunner.waitFor(activity::isFinishing));
        assertEquals("ch", PreferenceUtils.getInstance(activity).getAppVersionId());
        assertEquals(SoccerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFavouritesSheetOfTheLeagueHubListsOpensAndDeletesFavourites() throws Exception {
        SoccerActivity activity = startWithResults();
        CalcioTeam genoa = new CalcioTeam("Genoa");
        genoa.id = "10";
        FavoritesManager.getInstance(activity).add(genoa);
        FavoritesManager.getInstance(activity).add(AppUtils.getInstance().getLeague("21"));

        // The sheet is opened from the menu and the main looper idled so its posted work runs
        // before the dialog is read.
        shadowOf(activity).clickMenuItem(R.id.action_team);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).containsAll(List.of("Genoa", "Serie A")));

        sheet.findViewById(R.id.btn_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView teams = sheet.findViewById(R.id.rv_teams);
        // Views in a dialog are not laid out here, so the grid is measured and laid out by hand
        // before getChildAt(0) can return a row.
        teams.measure(0, 0);
        teams.layout(0, 0, 1000, 1000);
        View badge = teams.getChildAt(0).findViewById(R.id.iv_delete_badge);
        // The delete badge shows in edit mode; deleting the only team also hides the teams
        // section.
        badge.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(FavoritesManager.getInstance(activity).isFavorite(genoa));
        assertEquals(View.GONE, sheet.findViewById(R.id.section_teams).getVisibility());

        sheet.findViewById(R.id.btn_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView leagues = sheet.findViewById(R.id.rv_competitions);
        leagues.measure(0, 0);
        leagues.layout(0, 0, 1000, 1000);
        // Tapping a league row in the sheet opens it and closes the sheet.
        leagues.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void inTheFavouritesSheetATeamDraggedPastTheNextKeepsItsNewPlace() throws Exception {
        // Two teams in order 10, 11; a long press and drag of the first past the second must swap
        // them in memory and in the stored JSON.
        SoccerActivity activity = startWithResults();
        FavoritesManager.getInstance(activity).add(team("10", "Genoa"));
        FavoritesManager.getInstance(activity).add(team("11", "Inter"));
        Dialog sheet = favouritesSheet(activity);

        sheet.findViewById(R.id.btn_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView teams = laidOut(sheet.findViewById(R.id.rv_teams));
        View genoa = teams.getChildAt(0);
        // The vertical middle of the first cell keeps every event inside the row while the finger
        // moves sideways.
        float y = genoa.getTop() + genoa.getHeight() / 2f;
        // a long press on Genoa, then a drag to the right past Inter, then the finger lifts
        long down = android.os.SystemClock.uptimeMillis();
        teams.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, genoa.getLeft() + 10, y, 0));
        // Idling one second after the press lets the long-press timeout pass, which starts the
        // drag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Four moves each go a quarter of the cell's width plus 10 px: for a 270 px cell, 70 px
        // per step and 280 px in all, past the next cell.
        for (int step = 1; step <= 4; step++) {
            long now = android.os.SystemClock.uptimeMillis();
            teams.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, genoa.getLeft() + 10 + step * (genoa.getWidth() + 10) / 4f, y, 0));
        }
        long up = android.os.SystemClock.uptimeMillis();
        // The finger lifts 20 px beyond the right edge of the first cell, where the second cell
        // was.
        teams.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, genoa.getLeft() + genoa.getWidth() + 20, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<String> order = new ArrayList<>();
        for (CalcioFavoriteTeam favorite : FavoritesManager.getInstance(activity).teams) {
            order.add(favorite.team.name);
        }
        assertEquals(List.of("Inter", "Genoa"), order);
        // The favourites are stored as JSON under favorite_teams with an ordered data array, so
        // the new order must be saved as well.
        JSONArray saved = new JSONObject(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("favorite_teams", "{}")).getJSONArray("data");
        assertEquals(List.of("11", "10"), List.of(saved.getJSONObject(0).getString("id"), saved.getJSONObject(1).getString("id")));
    }

    @Test
    public void theBellOfAFavouriteTeamInTheSheetSetsItsNotificationsWhenTheDialogCloses() throws Exception {
        SoccerActivity activity = startWithResults();
        FavoritesManager.getInstance(activity).add(team("10", "Genoa"));
        Dialog sheet = favouritesSheet(activity);

        RecyclerView teams = laidOut(sheet.findViewById(R.id.rv_teams));
        // The bell opens a dialog of notification types titled with the team's name.
        teams.getChildAt(0).findViewById(R.id.iv_notification_bell).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog bells = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(R.string.notification_team_dialog_title, "Genoa")));
        android.view.ViewGroup types = bells.findViewById(R.id.notification_types_scrollview);
        CheckBox tick = null;
        // The tick is taken from the row whose text contains the goal type; if no row matches it
        // stays null and the next line throws.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (AppRunner.texts(types.getChildAt(i)).contains("Gol")) {
                tick = types.getChildAt(i).findViewById(R.id.notification_check);
            }
        }
        assertFalse(tick.isChecked());
        tick.performClick();
        // Ticking changes nothing at the backend while the dialog is open.
        assertEquals(0, app.posted("push/manage_topic.php/subscribe").length());
        // Dismissing the dialog applies the choice: the subscribe is posted, the flag
        // notif_match_goal is saved true and the sheet stays open.
        bells.dismiss();

        assertTrue(AppRunner.waitFor(() -> app.posted("push/manage_topic.php/subscribe").length() == 1));
        assertEquals("team_10_match_goal", app.posted("push/manage_topic.php/subscribe").getJSONObject(0).getString("topic"));
        JSONObject saved = new JSONObject(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("favorite_teams", "{}")).getJSONArray("data").getJSONObject(0);
        assertTrue(saved.toString(), saved.optBoolean("notif_match_goal"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void aStartWithARenewedPushTokenMovesTheTopicsOfTheOldTokenAtTheBackend() throws Exception {
        // The token, locale and migrate paths answer success; the old token sits in the app's
        // preferences and the new one in Firebase's store.
        app.write("push/update_token.php/set.json", "{\"success\":true}").write("push/set_locale.php/set.json", "{\"success\":true}")
                .write("push/manage_topic.php/migrate.json", "{\"success\":true}");
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fcm_token", "old-token-0123456789").commit();
        try {
            pushToken("new-token-9876543210");
            SoccerActivity activity = startWithResults();

            // The start sends one token update with both tokens and then stores the new one under
            // fcm_token.
            assertTrue(AppRunner.waitFor(() -> app.posted("push/update_token.php/set").length() == 1));
            JSONObject sent = app.posted("push/update_token.php/set").getJSONObject(0);
            assertEquals(List.of("new-token-9876543210", "old-token-0123456789"), List.of(sent.getString("token_id"), sent.getString("old_token_id")));
            assertEquals("new-token-9876543210", android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("fcm_token", null));
        } finally {
            // The store is cleared whatever happens, so a token put there for this test never
            // reaches another.
            ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "clearStoreForTest");
        }
    }

    @Test
    public void afterAChangeOfEditionTheRestartedAppSendsItsLocaleToThePushBackend() throws Exception {
        // Two editions with different locales; the second edition's config is a copy of the
        // first's, read from config_it.json in the runner's folder.
        app.write("app_versions.json", "{\"app\":{\"versions\":[{\"name\":\"Italia\",\"code\":\"it\",\"locale\":\"it\",\"is_default\":true,"
                + "\"locales\":[{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}]},{\"name\":\"Svizzera\",\"code\":\"ch\",\"locale\":\"de\","
                + "\"locales\":[{\"code\":\"de\",\"name\":\"Deutsch\",\"is_default\":true}]}],"
                + "\"data_locales\":{\"it\":{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true},\"de\":{\"code\":\"de\",\"name\":\"Deutsch\"}},"
                + "\"version_config_url\":\"http://127.0.0.1:PORT/config_[code].json\"}}");
        app.write("config_ch.json", new String(Files.readAllBytes(new File(folder.getRoot(), "config_it.json").toPath()), StandardCharsets.UTF_8))
                .write("push/set_locale.php/set.json", "{\"success\":true}").write("push/manage_topic.php/migrate.json", "{\"success\":true}");
        try {
            pushToken("token-0123456789");
            SoccerActivity activity = startWithResults();
            // The first start sends the it locale once.
            assertTrue(AppRunner.waitFor(() -> app.posted("push/set_locale.php/set").length() == 1));

            drawerRow(activity, -1).findViewById(R.id.appversion_button).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Svizzera");
            assertTrue(AppRunner.waitFor(activity::isFinishing));
            assertEquals(SoccerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The restarted app starts again, as the system would after the relaunch intent.
            startWithResults();

            // The second locale post carries de and the same token as the first start.
            assertTrue(AppRunner.waitFor(() -> app.posted("push/set_locale.php/set").length() == 2));
            JSONArray sent = app.posted("push/set_locale.php/set");
            assertEquals(List.of("it", "de", "token-0123456789"), List.of(sent.getJSONObject(0).getString("locale"), sent.getJSONObject(1).getString("locale"),
                    sent.getJSONObject(1).getString("token_id")));
        } finally {
            ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "clearStoreForTest");
        }
    }

    @Test
    public void theAdProvidersTwitterAndTestScreensOpenFromTheirIntents() throws Exception {
        SoccerActivity activity = startWithResults();
        AdmobAdProvidersActivity providers = Robolectric.buildActivity(AdmobAdProvidersActivity.class,
                new Intent(activity, AdmobAdProvidersActivity.class)).setup().get();
        // The ad providers screen and the test screen show their expected titles.
        assertEquals("Provider Google", providers.getTitle().toString());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, new Intent(activity, TestActivity.class)).setup().get();
        assertEquals(test.getString(R.string.ok), test.getTitle().toString());

        // the sign-in service is out of reach: the screen stays open on its web page, and no token is kept
        TwitterLoginActivity twitter = Robolectric.buildActivity(TwitterLoginActivity.class, new Intent(activity, TwitterLoginActivity.class)).setup().get();
        // waitFor with a condition that never holds waits its full limit, giving the login page's
        // asynchronous work time to run.
        AppRunner.waitFor(() -> false);
        assertFalse(twitter.isFinishing());
        // The login screen stays open with a WebView as its content's first child.
        assertTrue(((android.view.ViewGroup) twitter.findViewById(android.R.id.content)).getChildAt(0) instanceof android.webkit.WebView);
    }

    @Test
    public void theReviewPromptShowsAfterTheCountedEventsAndItsChoicesAreKept() throws Exception {
        // The config is edited in place before start: the first prompt delay becomes 0 and
        // push_opened is counted with no delay and a count of 2.
        File config = new File(folder.getRoot(), "config_it.json");
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"first\":259200", "\"first\":0").replace("\"events\":{}", "\"events\":{\"push_opened\":{\"delay\":0,\"count\":2}}")
                .getBytes(StandardCharsets.UTF_8));
        SoccerActivity activity = startWithResults();
        Intent push = new Intent(activity, SoccerActivity.class).putExtra("push_id", "p1").putExtra("push_run_id", "r1");

        // The first push open is below the count of 2, so no prompt shows.
        activity.onNewIntent(new Intent(push).putExtra("from_push", true), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialogTexts().contains("Ti piace l'app?"));
        // The second push open reaches the count and the prompt shows with its three choices.
        activity.onNewIntent(new Intent(push).putExtra("from_push", true), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Ti piace l'app?",
                "Più tardi", "No, grazie")));

        // The positive choice closes the prompt, stores when it was shown and removes the event
        // counter.
        prompt.findViewById(R.id.btn_positive).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        android.content.SharedPreferences review = activity.getSharedPreferences("in_app_review_prefs", 0);
        assertTrue(review.getLong("last_prompt_at", 0) > 0);
        assertFalse(review.contains("count_push_opened"));
        // A third push open shows no new prompt.
        activity.onNewIntent(new Intent(push).putExtra("from_push", true), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFavouritesScreenListsTheFavouriteTeamsAndOpensOne() throws Exception {
        SoccerActivity activity = startWithResults();
        CalcioTeam genoa = new CalcioTeam("Genoa");
        genoa.id = "10";
        FavoritesManager.getInstance(activity).add(genoa);
        // The favourites screen shows the added team under its team and player tabs.
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, new Intent(activity, FavoritesActivity.class)).setup().get();
        View content = favorites.findViewById(android.R.id.content);
        assertTrue(AppRunner.texts(content).toString(), AppRunner.texts(content).containsAll(List.of("Genoa",
                favorites.getString(R.string.favorites_tab_teams), favorites.getString(R.string.favorites_tab_players))));

        ListView list = AppRunner.find(content, ListView.class);
        // Tapping the first row opens that team's results; the edit menu then puts the list into
        // editing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(TeamResultsActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
        shadowOf(favorites).clickMenuItem(R.id.menu_edit);
        assertTrue(favorites.multiView.isEditing());
    }

    @Test
    public void settingsStoreTheRefreshIntervalAndAskThePersonalisedAdsChoice() throws Exception {
        SettingsActivity settings = openSettings(startWithResults());
        // Auto refresh is clicked first, then the interval row opens its list of choices.
        clickPreference(settings, "prefAutoRefresh");
        clickPreference(settings, "prefRefreshInterval");
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("1 minuto", "10 minuti")));
        ListView choices = AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 2 of the list stores "5" and the summary reads five minutes.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("5", android.preference.PreferenceManager.getDefaultSharedPreferences(settings).getString("prefRefreshInterval", null));
        assertEquals("5 minuti", settings.findPreference("prefRefreshInterval").getSummary().toString());

        // the consent service needs no form: the choice is taken as made, and a later request answers at once
        clickPreference(settings, "prefPersonalizedAds");
        // The full wait lets the consent request started by the row finish first.
        AppRunner.waitFor(() -> false);
        boolean[] collected = {false};
        UMPConsentManager.getInstance().requestUserConsent(settings, new IUserConsentListener() {
            @Override
            public void userConsentCollected() {
                collected[0] = true;
            }

            @Override
            public void userConsentError() {
            }
        });
        // The listener is checked straight after the call with no wait, so a later consent request
        // must answer synchronously.
        assertTrue(collected[0]);
    }

    // ---- helpers ----

    private static CalcioTeam team(String id, String name) {
        // The constructor takes only the name, so the id is set after construction.
        CalcioTeam team = new CalcioTeam(name);
        team.id = id;
        return team;
    }

    /**
     * Play services handed the device its push token at an earlier run: the Firebase SDK keeps it in its
     * own store and answers getToken from there (the host has no Play services to ask)
     */
    private static void pushToken(String token) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Firebase must be initialized before its messaging instance, metadata and store can be
        // reached.
        FirebaseApp firebase = FirebaseApp.initializeApp(context);
        // The private metadata field gives the app version code the saved entry is stamped with.
        Object metadata = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "metadata");
        String sender = ReflectionHelpers.callStaticMethod(Class.forName("com.google.firebase.messaging.Metadata"), "getDefaultSenderId",
                ReflectionHelpers.ClassParameter.from(FirebaseApp.class, firebase));
        // The store is cleared before saving so only this token is in it.
        ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "clearStoreForTest");
        Object store = ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "getStore", ReflectionHelpers.ClassParameter.from(android.content.Context.class, context));
        // The token is saved with an empty first argument, the app's default sender id and the
        // current app version code, so the entry carries the same values the running app has.
        ReflectionHelpers.callInstanceMethod(store, "saveToken", ReflectionHelpers.ClassParameter.from(String.class, ""),
                ReflectionHelpers.ClassParameter.from(String.class, sender), ReflectionHelpers.ClassParameter.from(String.class, token),
                ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.callInstanceMethod(metadata, "getAppVersionCode")));
    }

    /** The favourites sheet, from the league hub's menu */
    private static Dialog favouritesSheet(SoccerActivity activity) {
        // The same sheet as in the tests above, opened from the menu with the looper idled so its
        // work has run.
        shadowOf(activity).clickMenuItem(R.id.action_team);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The sheet's window is not laid out by the host: the grid gets the size of a phone's sheet */
    private static RecyclerView laidOut(RecyclerView grid) {
        // Exact specs of 1080 by 1000 px give the grid a fixed phone-like width, so rows have real
        // sizes for clicks and drags.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        return grid;
    }

    private SoccerActivity startWithResults() throws Exception {
        // The runner's config and data come from backend(); this waits until the match appears on
        // the results screen or fails.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Genoa")));
        return activity;
    }

    private SettingsActivity openSettings(SoccerActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The settings screen is built from the intent the menu action queued.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The preference list is loaded asynchronously, so the method waits until the competition
        // row exists.
        assertTrue(AppRunner.waitFor(() -> settings.findPreference("prefCompetition") != null));
        return settings;
    }

    /** Taps the preference's row in the settings list */
    private static void clickPreference(SettingsActivity settings, String key) {
        // The list also holds category headers and other rows, so only Preference items with the
        // matching key are clicked.
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // Idling runs the dialogs or intents the click posts before the caller reads them.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key with no row fails the test with its name.
        throw new AssertionError("no preference " + key);
    }

    /** A row of the drawer; a negative index counts from the end */
    private static View drawerRow(SoccerActivity activity, int index) {
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // A negative index counts from the end: with 12 rows, -1 gives row 11.
        int i = index < 0 ? drawer.getAdapter().getCount() + index : index;
        // getView with no recycled view builds the row afresh, and clicks on it run the same
        // listeners as the drawer's own row.
        return drawer.getAdapter().getView(i, null, drawer);
    }

    /** Clicks the clickable view that holds the text */
    private static void clickText(View view, String text) {
        // Fails with the text as message when no clickable view holds it.
        View found = findClickableWithText(view, text);
        assertNotNull(text, found);
        found.performClick();
        // Idling lets the click's posted work, such as a restart, happen before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View findClickableWithText(View view, String text) {
        // texts covers a view's descendants too, so the search is depth-first and returns the
        // outermost clickable view that contains the text.
        if (view.hasOnClickListeners() && AppRunner.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findClickableWithText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before any dialog has been shown the list is empty, so contains() checks simply fail
        // instead of throwing.
        return dialog == null ? new ArrayList<>() : AppRunner.texts(dialog.getWindow().getDecorView());
    }

}
