/*
 * Robolectric tests that drive the app through its real entry points: push payloads handed to the
 * FCM and HMS messaging services, view intents for links, the share actions, the wearable sync and
 * the screen timers. Each test gets its own AppRunner rooted in a temporary folder, and files
 * written under that root are fetched by the app from the runner's server URL. Setup empties
 * FileProvider's path cache and the log, and teardown drops Picasso's singleton, so state held per
 * process does not pass from one test to the next. Most tests call start() first, which configures
 * the endpoints, writes one matchday with one match and waits until the results screen shows it.
 * Helpers then collect started intents, posted notifications, log lines and messages sent to the
 * watch for the assertions.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.FileProvider;

import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.services.CalcioMessagingServices;
import com.evdavia.calciolibrary.services.HMSMessagingService;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.popup.HtmlPopup;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;
import com.evdavia.calciolibrary.wear.harmony.requests.HarmonyRequestManager;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages, deep links, sharing, the wearable sync and the measurement of screens and sections. */
@RunWith(RobolectricTestRunner.class)
public class PushShareTest {

    /** A 1x1 PNG */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * JUnit creates the folder before each test and deletes it afterwards, so files written for
     * one test are never seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created in backend() and stopped in stopBackend(); every helper that writes files or starts
     * the app goes through this instance.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // The runner is built first so that the writes in start() and in the tests have a root to
        // go under.
        app = new AppRunner(folder.getRoot());
        // logged() searches every line recorded under a tag, so lines from earlier tests must be
        // gone before this one runs.
        ShadowLog.clear();
        // A new process: FileProvider keeps the paths of each authority for the process
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection needs setAccessible and reads it with a null
        // receiver; clearing the map makes FileProvider read the authority's paths again.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void stopBackend() throws Exception {
        // The runner is stopped before Picasso is reset, so no request from the app is still
        // loading through the old loader.
        app.stop();
        // The image loader a share made ends with the process
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // The field is private and static: setting it to null makes the next share build a new
        // loader for the current application instead of reusing one tied to an earlier test.
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /**
     * Serves a binary image at the path: the runner's write takes a String, so the path is first
     * written empty through it and then overwritten with the raw PNG bytes at the same place under
     * the folder root.
     */
    private void png(String path) throws Exception {
        app.write(path, "");
        Files.write(new File(folder.getRoot(), path).toPath(), PNG);
    }

    /**
     * Each config entry pairs an endpoint name with a path template whose bracketed parts the app
     * fills in. The data written gives competition 21 one current matchday (1) with the single
     * match 1001 at status 3, and home data with no featured competitions and no live button.
     */
    private SoccerActivity start() throws Exception {
        app.appVersions().config("matchdays !competitions/[id]/matchdays.json", "matchday competitions/[league_id]/matchday/[id].json",
                        "appversion_homedata appversion/[code]/homedata.json", "live_results live/[date].json",
                        "player_profile players/[id]/profile.json")
                .write("data/competitions/21/matchdays.json", "[{\"id\":\"1\",\"name\":\"1ª giornata\",\"start\":\"2024-08-17\",\"end\":\"2024-08-19\",\"current\":true}]")
                .write("data/competitions/21/matchday/1.json", "[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
                        + "\"homeGoal\":\"2\",\"awayGoal\":\"1\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}]")
                .write("data/appversion/it/homedata.json", "{\"featured_competitions\":[],\"live_matches\":{\"button\":false,\"button_index\":-1,\"badge_number\":0}}");
        // start() returns the activity only once the results list shows the match's home team; if
        // it never appears within waitFor's limit the assertion fails the test here.
        SoccerActivity activity = app.start();
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).contains("Genoa")));
        return activity;
    }

    /** Opens SoccerActivity again with an intent (a link or a notification tap) while the app runs */
    private SoccerActivity open(Intent intent) throws Exception {
        // The app is started and its data loaded first, then a second SoccerActivity is built with
        // the intent, as the system would deliver a link or notification tap to a running app; the
        // second activity is returned.
        start();
        return Robolectric.buildActivity(SoccerActivity.class, intent).setup().get();
    }

    /** The next activity started of the class (Intent: a chooser), waiting for it */
    private static Intent started(Class<?> type) throws Exception {
        // A one-element array lets the lambda store its find, since locals captured by a lambda
        // must be effectively final.
        Intent[] found = new Intent[1];
        AppRunner.waitFor(() -> {
            // Drains the application's queue of started activities: every polled intent is
            // consumed, even when it does not match, so a later call never sees it again. If
            // waitFor gives up, found[0] stays null and null is returned, which
            // anImageThatFailedToLoadSharesNothing relies on.
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                 i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                // An intent matches by its component's class name, or, when type is Intent.class,
                // by being a chooser whatever its component.
                if ((i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
                        || (type == Intent.class && Intent.ACTION_CHOOSER.equals(i.getAction()))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A substring match over every message of the tag: for example "logEvent: push_opened" matches
     * a longer message that contains it.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The intent a tap on the notification starts (the last of its back stack) */
    private static Intent tap(Notification notification) {
        // getSavedIntents holds the PendingIntent's whole back stack in order; the last element is
        // the one the tap shows, so for a stack of two the second intent is returned. An empty
        // array would throw here.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * A fresh service instance is created for every message, and the notification is looked up by
     * notif_id; without that key the lookup uses id 0, and a non-numeric value throws from
     * parseInt.
     */
    private Notification fcm(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        message.setData(data);
        Robolectric.buildService(CalcioMessagingServices.class).create().get().onMessageReceived(message.build());
        return shadowOf(notifications()).getNotification(Integer.parseInt(data.getOrDefault("notif_id", "0")));
    }

    /**
     * Alternating keys and values: push("a", "1", "b", "2") gives {a=1, b=2}. An odd count throws
     * on the last key's missing value, and a repeated key keeps its later value.
     */
    private static Map<String, String> push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /**
     * The image URL points at the runner's server, so a non-null large icon shows the image was
     * downloaded and set. The entity_data keys carry the competition and matchday, which is why
     * the opened match knows competition 21.
     */
    @Test
    public void aPushMessageBuildsItsNotificationAndATapOpensTheMatch() throws Exception {
        start();
        png("push/goal.png");
        Notification n = fcm(push("notif_id", "7", "title", "Gol del Genoa!", "body", "Genoa-Inter 2-1", "sound", "notification_goal",
                "android_channel_id", "goal", "image", app.server.url() + "/push/goal.png", "entity_type", "match", "entity_id", "1001",
                "entity_data_competition_id", "21", "entity_data_matchday_id", "1", "push_id", "p9", "push_run_id", "r3", "push_title", "Gol"));

        assertEquals("goal", n.getChannelId());
        assertEquals("Gol del Genoa!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Genoa-Inter 2-1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.getLargeIcon());

        // The tap intent targets SoccerActivity, which then starts MatchActivity itself; building
        // the activity from that intent is what makes the match intent appear in the queue for
        // started().
        Intent intent = tap(n);
        assertEquals(SoccerActivity.class.getName(), intent.getComponent().getClassName());
        SoccerActivity activity = Robolectric.buildActivity(SoccerActivity.class, intent).setup().get();
        Intent match = started(MatchActivity.class);
        CalcioMatch opened = match.getParcelableExtra(MatchActivity.EXTRA_MATCH_SINGLE);
        assertEquals("1001", opened.id);
        assertEquals("21", opened.competition.id);
        // The open is counted with a logged event, looked for in EventLogUtils' log lines.
        assertTrue(AppRunner.waitFor(() -> logged("EventLogUtils", "logEvent: push_opened")));
    }

    /**
     * A news entity is made from entity_id alone, with the push body as its title; the video and
     * quiz entities are parsed from entity_json instead.
     */
    @Test
    public void aPushTapOpensTheNewsVideoQuizOrGoalGuruItNames() throws Exception {
        start();
        Intent news = tap(fcm(push("notif_id", "1", "body", "Il mercato del Genoa", "entity_type", "news", "entity_id", "n5")));
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        CalcioNews item = news.getParcelableExtra("news");
        assertEquals("n5", item.id);
        assertEquals("Il mercato del Genoa", item.title);

        Intent video = tap(fcm(push("notif_id", "2", "entity_type", "video",
                "entity_json", "{\"id\":\"v1\",\"title\":\"Gli highlights\",\"source\":\"yt\",\"remote_id\":\"abc\"}")));
        assertEquals(WebTVActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Gli highlights", ((CalcioVideo) video.getParcelableExtra("video")).title);

        Intent quiz = tap(fcm(push("notif_id", "3", "entity_type", "game_quiz", "entity_json", "{\"id\":\"q1\",\"name\":\"Quiz del lunedì\"}")));
        assertEquals(GameQuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz travels wrapped with Parceler, so it must be unwrapped before its fields can be
        // read.
        assertEquals("Quiz del lunedì", ((GameQuiz) Parcels.unwrap(quiz.getParcelableExtra("game_quiz"))).name);

        // A goal_guru push needs no entity id and opens the game standings.
        Intent guru = tap(fcm(push("notif_id", "4", "entity_type", "goal_guru")));
        assertEquals(GameStandingsActivity.class.getName(), guru.getComponent().getClassName());

        // Without a title the notification shows the app's name; without an entity it opens the main screen
        Notification plain = fcm(push("notif_id", "5", "body", "Buongiorno"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SoccerActivity.class.getName(), tap(plain).getComponent().getClassName());
    }

    /**
     * The same payload reaches the HMS service as a map and as JSON; getNotification returns null
     * so only the data drives the result.
     */
    @Test
    public void theHuaweiPushServiceBuildsTheSameNotification() throws Exception {
        start();
        Map<String, String> data = push("notif_id", "8", "title", "Fischio d'inizio", "body", "Genoa-Inter", "sound", "notification_whistle",
                "android_channel_id", "matchstatus", "entity_type", "news", "entity_id", "n7");
        // The anonymous RemoteMessage overrides just the getters the service is expected to read
        // for this payload.
        Robolectric.buildService(HMSMessagingService.class).create().get().onMessageReceived(new com.huawei.hms.push.RemoteMessage() {
            public String getData() {
                return new org.json.JSONObject(data).toString();
            }

            public Map<String, String> getDataOfMap() {
                return data;
            }

            public String getFrom() {
                return "hms";
            }

            public Notification getNotification() {
                return null;
            }
        });
        // The notification is read back by the notif_id of the payload, 8.
        Notification n = shadowOf(notifications()).getNotification(8);
        assertEquals("matchstatus", n.getChannelId());
        assertEquals("Fischio d'inizio", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NewsActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    /**
     * Resets the static flag and then checks the three groups, the goal channel's name, group and
     * raw sound resource, the other channels, and the stored channel version "2".
     */
    @Test
    public void theStartCreatesTheNotificationGroupsAndChannels() throws Exception {
        // A new process: the channels are made once per process and channel version
        Field created = BaseToolbarActivity.class.getDeclaredField("notificationChannelCreated");
        // The flag is private and static; without resetting it an earlier test's start would leave
        // it set and no channels would be made here.
        created.setAccessible(true);
        created.set(null, false);
        start();

        List<String> groups = new ArrayList<>();
        for (NotificationChannelGroup group : notifications().getNotificationChannelGroups()) {
            groups.add(group.getId() + ":" + group.getName());
        }
        assertTrue(groups.toString(), groups.containsAll(List.of("news:Notizie", "matches:Partite", "other:Altro")));
        NotificationChannel goal = notifications().getNotificationChannel("goal");
        assertEquals("Gol", goal.getName().toString());
        assertEquals("matches", goal.getGroup());
        assertEquals(Uri.parse("android.resource://com.evdavia.calcio/raw/notification_goal"), goal.getSound());
        NotificationChannel other = notifications().getNotificationChannel("news_and_results");
        assertEquals("other", other.getGroup());
        for (String id : new String[]{"news", "matchlineups", "matchstatus", "matchflag", "matches"}) {
            assertNotNull(id, notifications().getNotificationChannel(id));
        }
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("notification_channels_version", null));
    }

    /**
     * The loop checks that the manifest's browsable intent filters resolve both site forms, with
     * and without the secure scheme and the www host, to SoccerActivity.
     */
    @Test
    public void aDeepLinkOpensTheNewsOrVideoTheBackendResolves() throws Exception {
        // a link to a page of the site opens the app
        for (String site : new String[]{"https://www.soccerapp.example", "http://soccerapp.example"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(site + "/calcio/notizie/genoa-inter")).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
            assertEquals(site, SoccerActivity.class.getName(), resolved.activityInfo.name);
        }
        // The runner answers the link's own path with the entity that the app then opens, so each
        // link here is served a news or video entity as JSON.
        app.write("calcio/notizie/genoa-inter", "{\"entity_type\":\"news\",\"entity\":{\"id\":\"n3\",\"title\":\"Genoa, che vittoria\"}}")
                .write("calcio/video/highlights", "{\"entity_type\":\"video\",\"entity\":{\"id\":\"v2\",\"title\":\"Genoa-Inter 2-1\",\"source\":\"yt\",\"remote_id\":\"x1\"}}");
        SoccerActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(app.server.url() + "/calcio/notizie/genoa-inter")));
        Intent news = started(NewsActivity.class);
        assertEquals("Genoa, che vittoria", ((CalcioNews) news.getParcelableExtra("news")).title);
        // The loader shown while the link is resolved must be hidden once the entity has been
        // opened.
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.root_main_loader).getVisibility() == View.GONE));

        // The app is already running, so the second link is delivered by building another
        // SoccerActivity directly rather than through open().
        SoccerActivity second = Robolectric.buildActivity(SoccerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(app.server.url() + "/calcio/video/highlights"))).setup().get();
        Intent video = started(WebTVActivity.class);
        assertEquals("Genoa-Inter 2-1", ((CalcioVideo) video.getParcelableExtra("video")).title);
    }

    /**
     * No file is written for this path, so the link finds no entity; the loader still hides and
     * none of the activity's started intents may open a news screen.
     */
    @Test
    public void aLinkTheBackendDoesNotKnowOnlyHidesTheLoader() throws Exception {
        SoccerActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(app.server.url() + "/calcio/notizie/nessuna")));
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.root_main_loader).getVisibility() == View.GONE));
        // Drains every intent the activity started and fails on the first one that targets
        // NewsActivity.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().equals(NewsActivity.class.getName()));
        }
    }

    /**
     * The player profile is written before start so the player screen finds it; the menu share
     * then captures the screen as a PNG in the cache and sends it through the chooser as a content
     * URI.
     */
    @Test
    public void theShareActionSharesAScreenshotThroughTheFileProvider() throws Exception {
        app.write("data/players/501/profile.json", "{\"details\":{\"team\":\"Genoa\",\"team_id\":\"10\",\"name\":\"Nicola Leali\",\"role_id\":1},"
                + "\"stats\":{\"played\":12},\"career\":[]}");
        SoccerActivity activity = start();
        NavigationUtils.showPlayer(activity, new CalcioPlayer("501", "Nicola Leali"));
        // showPlayer only queues the intent; PlayerActivity is built from that captured intent so
        // the test runs the screen it asked for.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started(PlayerActivity.class)).setup().get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(player.getWindow().getDecorView()).contains("Nicola Leali")));

        assertNotNull(shadowOf(player).getOptionsMenu().findItem(R.id.action_share));
        shadowOf(player).clickMenuItem(R.id.action_share);
        // started(Intent.class) returns the chooser; the actual send intent is nested in it under
        // EXTRA_INTENT.
        Intent chooser = started(Intent.class);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI combines the provider's authority, the cache path name and the file name the
        // share writes.
        assertEquals("content://com.evdavia.calcio.com.evdavia.calcio.provider/cache/TuttoilCalcio_screenshot.png", uri.toString());
        byte[] png = Files.readAllBytes(new File(player.getCacheDir(), "TuttoilCalcio_screenshot.png").toPath());
        // The first four bytes of any PNG file are 0x89 and the letters P, N and G, which shows
        // the cache file is a real image.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    /**
     * A popup given an image URL shares that image; one given only a video URL shares the video
     * file, downloaded from the runner into the cache.
     */
    @Test
    public void anEmbedSharesItsImageOrItsVideo() throws Exception {
        SoccerActivity activity = start();
        app.write("embeds/tiro.html", "<html></html>").write("embeds/tiro.mp4", "video");
        png("embeds/tiro.png");

        activity.showPopup(new HtmlPopup(activity, app.server.url() + "/embeds/tiro.png", app.server.url() + "/embeds/tiro.html"));
        activity.findViewById(R.id.popup_button_share).performClick();
        Intent image = ((Intent) started(Intent.class).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("image/*", image.getType());
        assertEquals("content://com.evdavia.calcio.com.evdavia.calcio.provider/cache/TuttoilCalcio_screenshot.png",
                image.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The first popup is closed so the next findViewById reaches the second popup's share
        // button.
        activity.closePopup();

        // With a null image and a video URL the share falls to the video; the file cache holds
        // exactly the served bytes, the text "video".
        activity.showPopup(new HtmlPopup(activity, null, app.server.url() + "/embeds/tiro.html", app.server.url() + "/embeds/tiro.mp4"));
        activity.findViewById(R.id.popup_button_share).performClick();
        Intent video = ((Intent) started(Intent.class).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("video/*", video.getType());
        Uri uri = video.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.evdavia.calcio.com.evdavia.calcio.provider/cache/TuttoilCalcio_video.mp4", uri.toString());
        assertEquals("video", new String(Files.readAllBytes(new File(activity.getCacheDir(), "TuttoilCalcio_video.mp4").toPath())));
    }

    /**
     * The image path is never written, so loading fails, the popup shows its error text and the
     * share button starts nothing.
     */
    @Test
    public void anImageThatFailedToLoadSharesNothing() throws Exception {
        SoccerActivity activity = start();

        activity.showPopup(new ImagePopup(activity, app.server.url() + "/embeds/mancante.png", "Il gol di Retegui"));
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen).contains("Impossibile caricare l'immagine")));
        activity.findViewById(R.id.popup_button_share).performClick();

        // started() returns null only after waitFor has given up, so no chooser was started in
        // that time.
        assertEquals(null, started(Intent.class));
        // The error text and the caption both stay on screen after the failed share.
        assertTrue(AppRunner.texts(screen).containsAll(List.of("Impossibile caricare l'immagine", "Il gol di Retegui")));
    }

    /**
     * The live results file is named by today's date in the JVM's default zone, since the request
     * is made for the current day.
     */
    @Test
    public void theWearableSyncFollowsFavouritesAndAnswersAWatchRequestWithLiveResults() throws Exception {
        app.write("data/live/" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".json",
                "{\"date\":\"2024-08-17\",\"tz\":\"+0200\",\"data\":[{\"id\":\"21\",\"days\":[]}]}");
        SoccerActivity activity = start();

        // The manager made at the start follows the favourites: a new favourite team is marked for the watch
        FavoritesManager.getInstance(activity).add(new CalcioTeam("10", "Genoa"));
        // The favourite added after start is marked under this preference key, which shows the
        // manager made at start is listening to favourites.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("harmony_sync_teams", null));

        // A watch's message asks for the live results
        HarmonyRequestManager.getInstance(activity).performRequest("com.evdavia.harmony.calcio");
        // The answer for the watch is logged by its JSON handler; the logged result begins with
        // the date of the written live file.
        assertTrue(AppRunner.waitFor(() -> logged("HarmonyJsonHandler", "notifyResult: {\"date\":\"2024-08-17\"")));
    }

    /**
     * The assertions read the durations as whole seconds: after 1200 ms the results total is at
     * least 1, and 2200 ms in a new section reads as exactly 2.
     */
    @Test
    public void screenAndSectionTimesAreMeasured() throws Exception {
        SoccerActivity activity = start();
        AppStatusManager status = AppStatusManager.getInstance();
        // The first section the app opens is league_results, and opening it is tracked as a
        // screen.
        assertEquals("league_results", status.getScreenStatus(activity).getCurrentSection());
        assertTrue(logged("EventLogUtils", "trackScreen: league_results"));

        // The times are of the wall clock
        Thread.sleep(1200);
        long results = status.getCurrentSectionTotalDuration();
        assertTrue(String.valueOf(results), results >= 1);

        // Changing section tracks the new screen and starts its total from 0.
        activity.gotoSectionId("tv_matches");
        assertTrue(logged("EventLogUtils", "trackScreen: tv_matches"));
        assertEquals(0, status.getCurrentSectionTotalDuration());
        Thread.sleep(2200);
        assertEquals(2, status.getCurrentSectionPartialDuration());

        // Back on the results, their time goes on from what was banked
        activity.gotoSectionId("league_results");
        assertEquals(0, status.getCurrentSectionPartialDuration());
        long total = status.getCurrentSectionTotalDuration();
        assertTrue(results + " " + total, total >= results && total < results + 2);
    }

    /** A watch bonded to the phone (the wear-engine stand-in's test switch), for the test's body */
    private static void withWatch(Callable body) throws Exception {
        // Earlier messages are cleared so sentToWatch only reads what this body causes.
        P2pClient.sent.clear();
        DeviceClient.bond(new Device() {
            public String getName() {
                return "Watch GT";
            }

            public boolean isConnected() {
                return true;
            }
        });
        try {
            body.call();
        } finally {
            DeviceClient.bond(null);
        }
    }

    /**
     * Unlike Runnable, call() may throw checked exceptions, so bodies can use start() and waitFor
     * directly.
     */
    private interface Callable {
        void call() throws Exception;
    }

    /** The content of the last message sent to the watch under the key */
    private static String sentToWatch(String key) {
        // Messages have the form key|||content and the last one with the key wins; for
        // "results|||{...}" and the key "results" the content begins at index 7 + 3 = 10. With no
        // message the empty string is returned.
        String content = "";
        for (String message : P2pClient.sent) {
            if (message.startsWith(key + "|||")) {
                content = message.substring(key.length() + 3);
            }
        }
        return content;
    }

    /**
     * With a watch bonded at start the leagues are synced at once; a new favourite team is sent
     * with its id, and an incoming live_results request is answered with the day's results.
     */
    @Test
    public void aBondedWatchGetsTheFavouritesAndItsRequestForLiveResultsIsAnswered() throws Exception {
        app.write("data/live/" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".json",
                "{\"date\":\"2024-08-17\",\"tz\":\"+0200\",\"data\":[{\"id\":\"21\",\"days\":[]}]}");
        withWatch(() -> {
            SoccerActivity activity = start();
            // The startup sync must have sent a leagues message before the favourites change is
            // made.
            assertTrue(AppRunner.waitFor(() -> !sentToWatch("harmony_sync_leagues").isEmpty()));

            FavoritesManager.getInstance(activity).add(new CalcioTeam("10", "Genoa"));
            assertTrue(AppRunner.waitFor(() -> sentToWatch("harmony_sync_teams").contains("\"id\":\"10\"")));

            P2pClient.deliver("live_results");
            assertTrue(AppRunner.waitFor(() -> sentToWatch("results").startsWith("{\"date\":\"2024-08-17\"")));
        });
    }

    /**
     * Clearing sent messages after the startup sync means the later leagues message can only come
     * from adding competition 21.
     */
    @Test
    public void aFavouriteLeagueReachesTheWatch() throws Exception {
        withWatch(() -> {
            SoccerActivity activity = start();
            assertTrue(AppRunner.waitFor(() -> !sentToWatch("harmony_sync_leagues").isEmpty()));
            P2pClient.sent.clear();

            FavoritesManager.getInstance(activity).add(AppUtils.getInstance().getLeague("21"));
            assertTrue(AppRunner.waitFor(() -> sentToWatch("harmony_sync_leagues").contains("\"id\":\"21\"")));
        });
    }
}
