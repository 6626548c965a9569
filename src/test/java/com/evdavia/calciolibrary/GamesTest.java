/*
 * Drives the app's GoalGuru game screens end to end under Robolectric: each test writes canned
 * backend files into a fresh temporary folder through AppRunner, starts the main activity, and
 * walks from the drawer's GoalGuru row or the standings into quizzes, guess-the-player, poll
 * stories, the game hub, the FAQ page and game user profiles. Navigation goes through next, which
 * builds the activity the previous one started, so each step must have started the screen it
 * expects before next is called. gameConfig must run before app.start so the config and standings
 * files exist, and gameLogin or signedIn supply the game user the screens act as. After actions,
 * the tests read back what the app posted, from files named after each api path.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** GoalGuru games: standings, quizzes, guess the player, poll stories, the game user, the game hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GamesTest {

    /**
     * A new folder for each test, so files written by one test never reach the next; its root is
     * where AppRunner keeps the backend's files and where the posted bodies are read from.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created fresh in backend and stopped in stopBackend; every helper that writes files or
     * starts the app goes through it.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // AppRunner gets this test's folder root before anything else, and the media info provider
        // below gives any data source a default MediaInfo, since Robolectric's ShadowMediaPlayer
        // otherwise fails on a source it has no info for.
        app = new AppRunner(folder.getRoot());
        // The device plays the app's sounds (the quizzes' answer sounds)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopBackend() {
        // Runs after each test, pass or fail, so nothing started by the runner outlives the test.
        app.stop();
    }

    /**
     * Only the base game config is written, so the standings show the week w12 rows from
     * gameConfig: Marco with 30 points and Luca with 21, which is what the assertions look for.
     */
    @Test
    public void theDrawerGoalGuruRowOpensTheStandingsWithTheGameCards() throws Exception {
        gameConfig();
        Activity standings = openGoalGuru(app.start());

        View content = standings.findViewById(android.R.id.content);
        // The standings load after the activity is built, so the test waits for Marco's row before
        // taking one snapshot of the texts; each assertion's message is the screen's texts, to
        // show what was there on failure.
        assertTrue(AppRunner.texts(content).toString(), AppRunner.waitFor(() -> AppRunner.texts(content).contains("Marco")));
        List<String> screen = AppRunner.texts(content);
        assertTrue(screen.toString(), screen.containsAll(List.of("Marco", "Luca", "30", "21")));
        // The quiz card is present with no quiz resources configured at all.
        assertNotNull(standings.findViewById(R.id.card_quiz));
    }

    @Test
    public void aQuizFromTheListIsPlayedAndItsResultShown() throws Exception {
        // The quiz page path holds [id] and [page], which is why the page is written at
        // data/game/quiz/q7/p1.json, matching the quiz id q7 and the quiz_page p1 that start_quiz
        // returns.
        gameConfig("game_quiz_list game/quizzes.json", "game_quiz game/quiz/[id]/[page].json");
        gameLogin();
        // The one open quiz is QUIZ; start_quiz allows play with no tries used; the page has one
        // question, d1, whose answers with ids 0, 1 and 2 are Inter, Napoli and Milan;
        // send_answers returns the result and standings for the result screen.
        app.write("data/game/quizzes.json", "{\"quizzes\":{\"open\":[" + QUIZ + "],\"closed\":[],\"flash_quiz_enabled\":false}}")
                .write("api_v2.php/quiz/start_quiz.json", "{\"success\":true,\"data\":{\"result\":{\"can_play\":true,\"try_count\":0,\"quiz_page\":\"p1\"}}}")
                .write("data/game/quiz/q7/p1.json", "{\"id\":\"q7\",\"name\":\"Quiz Serie A\",\"questions_num\":1,\"points_per_question\":\"10\","
                        + "\"questions\":[{\"id\":\"d1\",\"question\":\"Chi ha vinto lo scudetto 2023?\",\"as\":\"B\","
                        + "\"answers\":[{\"id\":\"0\",\"value\":\"Inter\"},{\"id\":\"1\",\"value\":\"Napoli\"},{\"id\":\"2\",\"value\":\"Milan\"}]}]}")
                .write("api_v2.php/quiz/send_answers.json", "{\"success\":true,\"data\":{\"result\":{\"correct_count\":\"1/1\",\"feedback_phrase\":\"Ottimo!\","
                        + "\"results\":{\"game_user_result\":{\"points\":10,\"time\":12,\"position\":3,\"game_user\":{\"id\":\"g1\",\"name\":\"Marco\"}},"
                        + "\"standings\":[{\"points\":10,\"time\":9,\"position\":1,\"game_user\":{\"id\":\"g2\",\"name\":\"Giulia\"}}]}}}}");
        Activity standings = openGoalGuru(app.start());
        // waitFor's result is wrapped in assertTrue throughout, so a condition that never comes
        // true fails the test instead of going on with a null view.
        assertTrue(AppRunner.waitFor(() -> standings.findViewById(R.id.card_quiz) != null));
        standings.findViewById(R.id.card_quiz).performClick();
        Activity quizzes = next(standings);
        View list = quizzes.findViewById(android.R.id.content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains("Quiz Serie A")));

        // The play button is looked up on the whole activity, so the first one found is pressed;
        // here QUIZ is the only quiz.
        quizzes.findViewById(R.id.quiz_play_button).performClick();
        Activity quiz = next(quizzes);
        View screen = quiz.findViewById(android.R.id.content);
        // The quiz screen first shows the description from QUIZ, and the question only appears
        // after the start button.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Cinque domande sul campionato")));
        quiz.findViewById(R.id.game_quiz_start_button).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Chi ha vinto lo scudetto 2023?")));
        // Napoli is the answer with id 1, so the posted answers later hold d1:1, the question id
        // paired with that answer id.
        click(quiz.findViewById(R.id.recycler_vertical), "Napoli");
        endAnimation(quiz.findViewById(R.id.lottie_animation));
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Ottimo!")));
        // Each expected text comes from send_answers: #3 is the user's position 3, 10 the points,
        // 1/1 the correct_count, and Giulia the one row of the standings.
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).containsAll(List.of("#3", "10", "1/1", "Giulia")));
        // The body the app posted to send_answers is read from the file beside the canned
        // response, with .posted.json in place of .json.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(folder.getRoot(), "api_v2.php/quiz/send_answers.posted.json").toPath())).contains("d1:1"));
    }

    @Test
    public void guessThePlayerFromItsCluesShowsTheResult() throws Exception {
        // The two clues are given out of order: c2 has order 2 and c1 has order 1, so the screen
        // is expected to show the Squadra clue Roma first while Attaccante stays hidden.
        gameConfig("game_guess_player_daily game/guess_daily.json");
        gameLogin();
        // name_pattern [5] fits the five letters of TOTTI, and available_letters TOTTIAB holds
        // three T keys, which the typing loop below needs.
        String game = "{\"id\":\"gp1\",\"description\":\"Indovina il campione di oggi\",\"name_pattern\":[5],\"available_letters\":\"TOTTIAB\","
                + "\"max_tries\":3,\"time_per_clue\":20,\"points_per_clue\":2,\"max_points\":10,"
                + "\"clues\":[{\"id\":\"c2\",\"type\":\"text\",\"label\":\"Ruolo\",\"value\":\"Attaccante\",\"order\":2},"
                + "{\"id\":\"c1\",\"type\":\"text\",\"label\":\"Squadra\",\"value\":\"Roma\",\"order\":1}]}";
        // The same game JSON is both the daily file and the game inside next_question; send_answer
        // reports a correct answer worth 8 points with one clue used.
        app.write("data/game/guess_daily.json", game)
                .write("api_v2.php/guess/next_question.json", "{\"success\":true,\"data\":{\"result\":{\"can_play\":true,\"try_count\":0,\"game\":" + game + "}}}")
                .write("api_v2.php/guess/send_answer.json", "{\"success\":true,\"data\":{\"result\":{\"correct\":true,\"points_awarded\":8,"
                        + "\"player_name\":\"Francesco Totti\",\"feedback_phrase\":\"Bravissimo!\",\"clues_used\":1}}}");
        Activity standings = openGoalGuru(app.start());
        assertTrue(AppRunner.waitFor(() -> standings.findViewById(R.id.card_guess) != null));
        standings.findViewById(R.id.card_guess).performClick();
        Activity guess = next(standings);
        View screen = guess.findViewById(android.R.id.content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Indovina il campione di oggi")));

        guess.findViewById(R.id.pregame_play_button).performClick();
        // The keyboard and the first clue, Roma, are waited for only after play is pressed.
        assertTrue(AppRunner.waitFor(() -> guess.findViewById(R.id.ingame_letter_keyboard) != null && AppRunner.texts(screen).contains("Roma")));
        assertTrue(AppRunner.texts(screen).toString(), !AppRunner.texts(screen).contains("Attaccante"));
        // T is typed three times; clickKey passes over a key whose alpha is no longer 1, so the
        // second T press, finding the first T key faded, clicks the next T key.
        for (String letter : new String[]{"T", "O", "T", "T", "I"}) {
            clickKey(guess.findViewById(R.id.ingame_letter_keyboard), letter);
        }
        guess.findViewById(R.id.ingame_confirm_button).performClick();
        // Waits both for the view to exist and for its drawable to be a LottieDrawable, since
        // endAnimation would fail on a null view.
        assertTrue(AppRunner.waitFor(() -> guess.findViewById(R.id.ingame_lottie) != null
                && ((LottieAnimationView) guess.findViewById(R.id.ingame_lottie)).getDrawable() instanceof LottieDrawable));
        endAnimation(guess.findViewById(R.id.ingame_lottie));
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Francesco Totti")));
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).contains("Bravissimo!"));
        String posted = new String(java.nio.file.Files.readAllBytes(new java.io.File(folder.getRoot(), "api_v2.php/guess/send_answer.posted.json").toPath()));
        // The posted answer must be the typed letters in order, TOTTI, and clues_used must be sent
        // as the string "1", one clue shown.
        assertTrue(posted, posted.contains("\"answer_name\":\"TOTTI\"") && posted.contains("\"clues_used\":\"1\""));
    }

    /** Clicks the first key of a keyboard that shows the letter and is not faded out as used */
    private static void clickKey(View group, String text) throws Exception {
        // Only direct children are searched, so each key must be a direct child of the keyboard
        // view.
        android.view.ViewGroup g = (android.view.ViewGroup) group;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            // Alpha must be exactly 1f; a key at any lower alpha counts as used and is skipped
            // even if it shows the letter.
            if (child.getAlpha() == 1f && AppRunner.texts(child).contains(text)) {
                child.performClick();
                // waitFor with a condition that already holds is used as a pause, so the click has
                // been handled before the next key is searched.
                AppRunner.waitFor(() -> true);
                return;
            }
        }
        // No usable key with the letter fails the test and lists the keyboard's texts.
        throw new AssertionError(text + " not in " + AppRunner.texts(group));
    }

    @Test
    public void theDailyPollStoriesAreVotedAndCompleted() throws Exception {
        gameConfig("game_daily_polls game/daily_polls.json");
        gameLogin();
        // The daily file has one featured poll worth 5 points; select_option returns 62 and 38
        // percent for options a and b, and complete_daily awards 5 points.
        app.write("data/game/daily_polls.json", "{\"points\":\"5\",\"featured_polls\":[{\"poll\":{\"id\":\"p1\",\"question\":\"Chi vincerà il campionato?\","
                        + "\"options\":[{\"id\":\"a\",\"value\":\"Inter\"},{\"id\":\"b\",\"value\":\"Juventus\"}]}}]}")
                .write("api_v2.php/polls/select_option.json", "{\"success\":true,\"data\":{\"options\":[{\"id\":\"a\",\"total\":62,\"percent\":62},"
                        + "{\"id\":\"b\",\"total\":38,\"percent\":38}]}}")
                .write("api_v2.php/polls/complete_daily.json", "{\"success\":true,\"data\":{\"awarded\":true,\"points_awarded\":\"5\"}}");
        Activity polls = openDailyPolls("Chi vincerà il campionato?", "Inter");
        View options = polls.findViewById(R.id.options_container);
        click(options, "Inter");
        // After the vote the option rows show each option's percent, 62% for Inter and 38% for
        // Juventus.
        assertTrue(AppRunner.texts(options).toString(), AppRunner.waitFor(() -> AppRunner.texts(options).containsAll(List.of("62%", "38%"))));
        View completion = polls.findViewById(R.id.completion_content);
        // With the single poll voted, the completion view must show the completion string resource
        // formatted with 5 as its argument.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(completion).contains(polls.getString(R.string.poll_stories_complete_message, "5"))));
        // Only the posted file's existence is checked, proving select_option was called.
        assertTrue(new java.io.File(folder.getRoot(), "api_v2.php/polls/select_option.posted.json").isFile());
    }

    @Test
    public void aFailedVoteOnAPollOfFourTeamsShowsEvenResults() throws Exception {
        gameConfig("game_daily_polls game/daily_polls.json");
        gameLogin();
        // select_option answers with success false, so there are no server percents to show.
        app.write("data/game/daily_polls.json", "{\"points\":\"5\",\"featured_polls\":[{\"poll\":{\"id\":\"p2\",\"question\":\"Chi vincerà lo scudetto?\","
                        + "\"options\":[{\"id\":\"a\",\"value\":\"Inter\"},{\"id\":\"b\",\"value\":\"Juventus\"},{\"id\":\"c\",\"value\":\"Milan\"},"
                        + "{\"id\":\"d\",\"value\":\"Napoli\"}]}}]}")
                .write("api_v2.php/polls/select_option.json", "{\"success\":false,\"error\":{\"code\":\"500\",\"message\":\"Errore\"}}");
        View options = openDailyPolls("Chi vincerà lo scudetto?", "Napoli").findViewById(R.id.options_container);
        click(options, "Napoli");
        // Counting exact matches requires all four rows to show 25%, 100 split evenly over four
        // options, not just one of them.
        assertTrue(AppRunner.texts(options).toString(), AppRunner.waitFor(() -> AppRunner.texts(options).stream().filter("25%"::equals).count() == 4));
    }

    /** The daily poll stories, opened from the GoalGuru card and past their intro, once the question and an option show */
    private Activity openDailyPolls(String question, String option) throws Exception {
        // Each caller gets a fresh main activity from app.start.
        Activity standings = openGoalGuru(app.start());
        assertTrue(AppRunner.waitFor(() -> standings.findViewById(R.id.card_polls) != null));
        standings.findViewById(R.id.card_polls).performClick();
        Activity polls = next(standings);
        // The stories open on an intro; its button is pressed only once the intro is visible.
        assertTrue(AppRunner.waitFor(() -> polls.findViewById(R.id.intro_content).getVisibility() == View.VISIBLE));

        polls.findViewById(R.id.intro_button).performClick();
        View options = polls.findViewById(R.id.options_container);
        // Returns only when both the question and the given option have rendered, so callers can
        // click the option at once.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(polls.findViewById(R.id.poll_question)).contains(question)
                && AppRunner.texts(options).contains(option)));
        return polls;
    }

    @Test
    public void theMenuOpensTheGameHubAndTheStandingsHelpOpensTheFaqPage() throws Exception {
        gameConfig();
        java.io.File config = new java.io.File(folder.getRoot(), "config_it.json");
        // gameConfig has already written config_it.json; it is read back and rewritten, replacing
        // the exact goalguru entry text with one carrying a faq_url and adding a gamehub entry
        // with its url. String.replace changes nothing if that exact text is absent, and then the
        // URL assertions below would fail.
        app.write("config_it.json", new String(java.nio.file.Files.readAllBytes(config.toPath())).replace("\"goalguru\":{\"id\":\"goalguru\",\"enabled\":true}",
                "\"goalguru\":{\"id\":\"goalguru\",\"enabled\":true,\"options\":{\"faq_url\":\"https://goalguru.example/faq\"}},"
                        + "\"gamehub\":{\"id\":\"gamehub\",\"enabled\":true,\"options\":{\"url\":\"https://games.example/hub\"}}"));
        SoccerActivity activity = app.start();
        // The test waits for the drawer's adapter before using the menu.
        assertTrue(AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_drawer)).getAdapter() != null));

        // clickMenuItem is Robolectric's shadow call that runs the options item with the
        // action_games id on this activity.
        shadowOf(activity).clickMenuItem(R.id.action_games);
        Activity hub = next(activity);
        assertEquals(GameHubActivity.class, hub.getClass());
        // getLastLoadedUrl is the last URL the WebView was asked to load, here the gamehub url
        // from the rewritten config.
        assertEquals("https://games.example/hub", shadowOf((android.webkit.WebView) hub.findViewById(R.id.webview)).getLastLoadedUrl());

        // The same main activity is reused: openGoalGuru clicks its drawer row after the hub was
        // already started from it.
        Activity standings = openGoalGuru(activity);
        shadowOf(standings).clickMenuItem(R.id.menu_info);
        Activity faq = next(standings);
        assertEquals(GoalGuruFaqActivity.class, faq.getClass());
        // The info menu item of the standings opens the FAQ page at the faq_url option.
        assertEquals("https://goalguru.example/faq", shadowOf((android.webkit.WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theGameUserProfileShowsItsBadgesAndChangesAvatarAndUsername() throws Exception {
        gameConfig("game_avatars_list game/avatars.json");
        // signedIn stores a session with game user u1 Marco, the same id as Marco's standings row,
        // so the opened profile is the user's own.
        signedIn();
        // The same badges block is shared by info and badge_list so both screens agree: one badge
        // b1 earned twice.
        String badges = "\"badges\":{\"data\":[{\"badge\":{\"id\":\"b1\",\"name\":\"Primo quiz\",\"description\":\"Hai giocato il primo quiz\"},"
                + "\"count\":2,\"award_date\":1700000000}]}";
        app.write("api_v2.php/game_user/info.json", "{\"success\":true,\"data\":{\"info\":{\"game_user\":{\"id\":\"u1\",\"name\":\"Marco\",\"avatar_id\":\"3\",\"uid\":1},"
                        + "\"stats\":{\"current\":{\"pos\":\"1\",\"pt\":\"30\",\"cor\":\"6\",\"clo\":\"8\"}}}," + badges + "}}")
                .write("api_v2.php/game_user/badge_list.json", "{\"success\":true,\"data\":{\"info\":{\"game_user\":{\"id\":\"u1\",\"name\":\"Marco\"}}," + badges + "}}")
                .write("data/game/avatars.json", "{\"categories\":[{\"name\":\"Classici\",\"avatars\":[{\"id\":\"5\",\"name\":\"Leone\"}]}]}")
                .write("api_v2.php/game_user/change_avatar.json", "{\"success\":true,\"data\":{}}")
                .write("api_v2.php/game_user/change_username.json", "{\"success\":true,\"data\":{}}");
        // openProfile clicks the standings row showing Marco, the week w12 row from gameConfig.
        Activity profile = openProfile("Marco");
        View screen = profile.findViewById(android.R.id.content);
        // 6/8 joins cor 6 and clo 8 from the info stats, and 2 x Primo quiz joins the badge count
        // with its name.
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.waitFor(() -> AppRunner.texts(screen).containsAll(List.of("Marco", "30", "6/8", "2 x Primo quiz"))));

        profile.findViewById(R.id.avatar_change_button).performClick();
        // getLatestDialog returns the most recently shown dialog, so it is taken right after the
        // click that opens it.
        android.app.Dialog avatars = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.waitFor(() -> avatars.findViewById(R.id.user_icon) != null));
        // The only avatar in avatars.json is Leone with id 5, which is why avatar_id 5 is expected
        // in the post.
        avatars.findViewById(R.id.user_icon).performClick();
        assertTrue(AppRunner.waitFor(() -> !avatars.isShowing()));
        // The post is read only after the dialog has closed.
        assertTrue(posted("game_user/change_avatar").contains("\"avatar_id\":\"5\""));

        profile.findViewById(R.id.username_edit_button).performClick();
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) find(rename.findViewById(R.id.dialog_title).getRootView(), android.widget.EditText.class)).setText("Marco_10");
        rename.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> !rename.isShowing()));
        assertTrue(posted("game_user/change_username").contains("\"username\":\"Marco_10\""));
        // After the rename, the game user stored by AuthUtils also carries the new name.
        assertEquals("Marco_10", com.evdavia.calciolibrary.utils.AuthUtils.getInstance(profile).getGameUser().name);

        // The bottom button opens the badge list for this user, whose action bar subtitle is the
        // user name.
        profile.findViewById(R.id.recycler_bottom_button).performClick();
        Activity badgeList = next(profile);
        View list = badgeList.findViewById(android.R.id.content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).containsAll(List.of("Primo quiz", "Hai giocato il primo quiz"))));
        assertEquals("Marco", ((androidx.appcompat.app.AppCompatActivity) badgeList).getSupportActionBar().getSubtitle());
    }

    @Test
    public void aBadgeEarnedInAGameAnswerIsNotifiedOverTheScreenAndOpensTheOwnProfile() throws Exception {
        gameConfig();
        signedIn();
        // The badge notification rides in an extra block beside data in the info response.
        app.write("api_v2.php/game_user/info.json", "{\"success\":true,\"data\":{\"info\":{\"game_user\":{\"id\":\"u2\",\"name\":\"Luca\",\"avatar_id\":\"4\",\"uid\":2}}},"
                + "\"extra\":{\"notifications\":{\"badges\":[{\"id\":\"b9\",\"name\":\"Fedelissimo\"}]}}}");
        Activity profile = openProfile("Luca");
        View banner = profile.findViewById(R.id.inapp_notification);
        assertTrue(AppRunner.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(AppRunner.texts(banner).toString(), AppRunner.texts(banner).containsAll(List.of("Fedelissimo",
                profile.getString(R.string.game_user_new_badge_notification_title))));

        banner.performClick();
        // The banner's started intent is inspected rather than built into an activity.
        Intent own = shadowOf(profile).getNextStartedActivity();
        assertEquals(GameUserActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("u1", own.getStringExtra(GameUserActivity.PARAM_USER_ID));
    }

    @Test
    public void aFeaturedMatchPollIsVotedAndItsResultsShown() throws Exception {
        gameConfig();
        gameLogin();
        // This goal_guru.json overwrites the empty one from gameConfig, so the featured poll shows
        // on the standings screen itself.
        app.write("data/game/goal_guru.json", "{\"featured_polls\":[{\"poll\":{\"id\":\"m1\",\"question\":\"Chi vince Roma-Lazio?\","
                        + "\"options\":[{\"id\":\"1\",\"value\":\"Roma\"},{\"id\":\"2\",\"value\":\"Lazio\"}]}}],\"featured_quizzes\":{\"quizzes\":[]}}")
                .write("api_v2.php/polls/select_option.json", "{\"success\":true,\"data\":{\"ended\":false,\"options\":[{\"id\":\"1\",\"total\":55,\"percent\":55},"
                        + "{\"id\":\"2\",\"total\":45,\"percent\":45}]}}");
        Activity standings = openGoalGuru(app.start());
        View content = standings.findViewById(android.R.id.content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Chi vince Roma-Lazio?")));

        find(content, "Roma").performClick();
        // Percents here show one decimal place, 55.0% and 45.0%, unlike the whole numbers of the
        // daily poll stories.
        assertTrue(AppRunner.texts(content).toString(), AppRunner.waitFor(() -> AppRunner.texts(content).containsAll(List.of("55.0%", "45.0%"))));
        String posted = posted("polls/select_option");
        // The vote posts the poll id m1 and the id 1 of the clicked Roma option.
        assertTrue(posted, posted.contains("\"poll_id\":\"m1\"") && posted.contains("\"option_id\":\"1\""));

        // Without a rewarded ad to show, the vote can be changed at once: the options are open again
        find(content, "Roma").performClick();
        assertTrue(AppRunner.waitFor(() -> !AppRunner.texts(content).contains("55.0%")));
    }

    /** A user signed in on an earlier run, with the game user u1 (Marco) */
    private void signedIn() {
        // commit writes synchronously, so the session is in place before the test goes on to start
        // the app.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("user_session", "{\"id\":\"s1\",\"user\":{\"id\":\"7\",\"name\":\"Marco\"},"
                        + "\"game_user\":{\"id\":\"u1\",\"name\":\"Marco\",\"avatar_id\":\"3\",\"uid\":1}}").commit();
    }

    /** Opens the GoalGuru standings and, from the row of the named user, the profile */
    private Activity openProfile(String name) throws Exception {
        Activity standings = openGoalGuru(app.start());
        View content = standings.findViewById(android.R.id.content);
        // The named row is waited for before searching, since find returns null until it has
        // rendered.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains(name)));
        // find wants a view that has a click listener and shows the name, so a plain label without
        // one is passed over.
        View row = find(content, name);
        assertNotNull(AppRunner.texts(content).toString(), row);
        row.performClick();
        return next(standings);
    }

    /** The innermost view that handles clicks and shows the text, or the first view of the class */
    private static View find(View view, Object what) {
        // Children are searched before the view itself, so the deepest match wins: a clickable row
        // holding a clickable label returns the label.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        // what is either a Class, matched by type alone, or a text, which also needs the view to
        // have click listeners.
        boolean match = what instanceof Class ? ((Class<?>) what).isInstance(view) : view.hasOnClickListeners() && AppRunner.texts(view).contains(what);
        return match ? view : null;
    }

    private String posted(String pageAction) {
        // Prefixes api_v2.php/ so callers name just the action, e.g. polls/select_option.
        return app.posted("api_v2.php/" + pageAction).toString();
    }

    /**
     * The open quiz's list entry; its description is the text the quiz start screen is expected to
     * show, and its id q7 matches the quiz page path.
     */
    private static final String QUIZ = "{\"id\":\"q7\",\"name\":\"Quiz Serie A\",\"description\":\"Cinque domande sul campionato\",\"questions_num\":1,"
            + "\"points_per_question\":\"10\",\"max_tries\":2,\"max_time\":0,\"image_id\":\"i7\"}";

    /** The game user the games' api log in with */
    private void gameLogin() throws Exception {
        // The game user is g1, the same id as the user in the quiz results.
        app.write("api_v2.php/users/game_user_login.json", "{\"success\":true,\"data\":{\"session\":{\"id\":\"s1\","
                + "\"game_user\":{\"id\":\"g1\",\"name\":\"Marco\",\"avatar_id\":\"3\"}}}}");
    }

    /** The answer animation plays to its end (Robolectric shows no window, where it would run) */
    private static void endAnimation(LottieAnimationView animation) throws Exception {
        // The wait comes before the cast, since the drawable only becomes a LottieDrawable once
        // the animation is set.
        assertTrue(AppRunner.waitFor(() -> animation.getDrawable() instanceof LottieDrawable));
        ((LottieDrawable) animation.getDrawable()).endAnimation();
        // A pause like the one in clickKey, so the end of the animation has been handled before
        // the caller checks the screen.
        AppRunner.waitFor(() -> true);
    }

    /** Clicks the child of a list whose texts hold the text */
    private static void click(View list, String text) {
        // Only direct children are checked, and the first one whose texts hold the text is
        // clicked, even if a later child matches too.
        android.view.ViewGroup group = (android.view.ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (AppRunner.texts(group.getChildAt(i)).contains(text)) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppRunner.texts(list));
    }

    private void gameConfig(String... more) throws Exception {
        // Each entry pairs a resource name with its path; the three base ones give the standings
        // and GoalGuru data every test needs, and callers append more.
        String[] resources = {"game_standings_config game/standings_config.json", "game_standing_compact game/standing/[id].json",
                "goal_guru_data game/goal_guru.json"};
        String[] all = new String[resources.length + more.length];
        System.arraycopy(resources, 0, all, 0, resources.length);
        System.arraycopy(more, 0, all, resources.length, more.length);
        // The default goal_guru.json has no featured polls or quizzes; tests that need some
        // overwrite it afterwards.
        app.appVersions().config(all)
                .write("data/game/goal_guru.json", "{\"featured_polls\":[],\"featured_quizzes\":{\"quizzes\":[]}}")
                .write("data/game/standings_config.json", "{\"config\":{\"current_standing_end\":1900000000000},"
                        + "\"standings\":[{\"id\":\"w12\",\"name\":\"Settimana\",\"type\":\"week\",\"type_label\":\"12\",\"end_date\":1900000000}]}")
                .write("data/game/standing/w12.json", "{\"id\":\"w12\",\"type\":\"week\",\"type_label\":\"12\",\"items\":["
                        + "{\"pos\":\"1\",\"pt\":\"30\",\"cor\":\"6\",\"clo\":\"8\",\"game_user\":{\"id\":\"u1\",\"name\":\"Marco\",\"uid\":1}},"
                        + "{\"pos\":\"2\",\"pt\":\"21\",\"cor\":\"4\",\"clo\":\"8\",\"game_user\":{\"id\":\"u2\",\"name\":\"Luca\",\"uid\":2}}]}");
    }

    /** Clicks the drawer's GoalGuru row and opens the activity it starts */
    private static Activity openGoalGuru(SoccerActivity activity) throws Exception {
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // More than two rows are waited for, so the drawer has filled past its first rows before
        // it is searched.
        assertTrue(AppRunner.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 2));
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Each row view is built afresh from the adapter with no recycled view and is never
            // attached; only its button's click listener matters.
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (row.findViewById(R.id.goalguru_button) != null) {
                row.findViewById(R.id.goalguru_button).performClick();
                return next(activity);
            }
        }
        throw new AssertionError("no GoalGuru row");
    }

    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the oldest intent not yet taken from this activity, so
        // calling next twice for one start fails the assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The class named in the intent is built with that intent and taken through setup, so it
        // is created, started and resumed.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return activity;
    }
}
