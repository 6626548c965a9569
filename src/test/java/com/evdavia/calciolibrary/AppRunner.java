/*
 * Starts the app under Robolectric against a local DataServer that serves documents from a folder,
 * and gives tests helpers to wait on and read what the app shows. The constructor starts the
 * server and points the app's static URL fields at it, so it has to run before start(). Tests then
 * write the documents the server will answer with (appVersions, config, write, copy) and call
 * start(), which clears the app's singletons, creates the manifest's content providers and opens
 * the launcher activity. While the app loads on other threads, waitFor drives the main looper, and
 * texts, find, findText and rows read the view tree. posted reads back what the app sent, and stop
 * ends the server.
 */
package com.evdavia.calciolibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdavia.backend.DataServer;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.views.various.FeedbackView;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does, against the data stand-in, and waits on what it shows. */
final class AppRunner {

    /** The app's managers are singletons: each run starts from none, as a new process does */
    private static final String[] SINGLETONS = {
            "utils.global.GlobalAppManager", "utils.AppConfigManager", "utils.AppUtils", "utils.PreferenceUtils",
            "utils.ThemeManager", "utils.FavoritesManager", "utils.appstatus.AppStatusManager", "utils.FixUtils",
            "utils.AdManager", "utils.FirebaseConfig", "utils.EventLogUtils", "utils.UserManager", "utils.AuthUtils",
            "utils.apprelease.AppReleaseManager", "utils.ads.consent.UMPConsentManager", "utils.ads.consent.UserConsentManager",
            "utils.games.GameNotificationsManager", "utils.games.GamesUserManager", "utils.ImageRetriever",
            "utils.MatchNavigationManager", "utils.FacebookManager", "utils.VibraUtils", "utils.cmp.CMPUtils",
            "data.templates.TemplateManager", "utils.WebTVManager", "utils.VideoUtils", "utils.MediaUtils",
            "utils.AppReviewRequester", "utils.games.polls.PollsManager", "utils.ads.google.rewarded.RewardedAdManager",
            "utils.ads.vast.VastAdManager"};

    /**
     * Root of the served files: every path given to write, copy and posted is relative to it.
     */
    final File folder;
    final DataServer server;

    AppRunner(File folder) throws IOException {
        this.folder = folder;
        // As the Android runtime does, the host handles uncaught exceptions of the app's threads
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Port 0 is passed to the DataServer; every URL below is built from server.url() rather
        // than from a fixed port.
        server = new DataServer(folder, 0);
        server.start();
        // The settings that point the app at its servers
        URLFactory.k_CalcioURL_App = server.url() + "/app_versions.json";
        APIUtils.k_ApiURL = server.url() + "/api.php";
        APIUtils.k_ApiV2URL = server.url() + "/api_v2.php";
        UserManager.k_LoginURL = server.url() + "/users/login";
        FeedbackView.k_FeedbackURL = server.url() + "/feedback/send.php";
        FavoritesManager.k_PushApiURL = server.url() + "/push/";
    }

    /** Writes a document the stand-in serves; "http://127.0.0.1:PORT" in it names the stand-in */
    AppRunner write(String path, String json) throws IOException {
        // A path with folders, such as "api.php/bills/items.json", gets its parent directories
        // created first; writing the same path again replaces the earlier document, which tests
        // use to change an answer between two screens.
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        // The placeholder is replaced before writing, so a document can link to other documents on
        // this server without knowing its URL.
        Files.write(file.toPath(), json.replace("http://127.0.0.1:PORT", server.url()).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The app-versions document, with one Italian version whose configuration is config_it.json */
    AppRunner appVersions() throws IOException {
        // The "[code]" in version_config_url together with the version code "it" is what leads to
        // the config_it.json file that config() writes.
        return write("app_versions.json", "{\"app\":{\"versions\":[{\"name\":\"Italia\",\"code\":\"it\",\"locale\":\"it\",\"is_default\":true,"
                + "\"locales\":[{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}]}],"
                + "\"data_locales\":{\"it\":{\"code\":\"it\",\"name\":\"Italiano\",\"is_default\":true}},"
                + "\"version_config_url\":\"http://127.0.0.1:PORT/config_[code].json\"}}");
    }

    /**
     * The configuration: one competition (Serie A, id 21), every drawer section enabled, and the
     * resources as "key path" pairs under http://127.0.0.1:PORT/data/ ("!" before a path: crypt mode 2)
     */
    AppRunner config(String... resources) throws IOException {
        // Each resource must contain a space: r[1] is read without a check, so a string without
        // one throws ArrayIndexOutOfBoundsException. For example "live_results live/[date].json"
        // becomes
        // {"name":"live_results","host":"data","resource":"live/[date].json","crypt_mode":0}, and
        // "x !a.json" becomes resource "a.json" with crypt_mode 2.
        StringBuilder list = new StringBuilder();
        for (String resource : resources) {
            String[] r = resource.split(" ");
            boolean crypted = r[1].startsWith("!");
            // The comma goes before every entry except the first, because the builder is still
            // empty for the first one.
            list.append(list.length() > 0 ? "," : "").append("{\"name\":\"").append(r[0]).append("\",\"host\":\"data\",\"resource\":\"")
                    .append(crypted ? r[1].substring(1) : r[1]).append("\",\"crypt_mode\":").append(crypted ? 2 : 0).append("}");
        }
        StringBuilder features = new StringBuilder();
        // All 17 feature ids are written with enabled true, so every drawer section, bills
        // included, is available to the tests.
        for (String id : new String[]{"daily_results", "league_results", "league_stats", "league_twitter", "league_archive",
                "news_category_all", "news_category_transfers", "tv_matches", "tv_programs", "fantasy_matchday_next",
                "fantasy_matchday_last", "fantasy_players", "probable_lineups", "fantasy_ratings", "available_odds", "bills", "goalguru"}) {
            features.append(features.length() > 0 ? "," : "").append("\"").append(id).append("\":{\"id\":\"").append(id).append("\",\"enabled\":true}");
        }
        return write("config_it.json", "{\"config\":{\"competitions\":{\"categories\":[{\"name\":\"Italia\",\"country\":{\"id\":\"1\",\"name\":\"Italia\",\"iso\":\"IT\"},"
                + "\"leagues\":[{\"id\":\"21\",\"name\":\"Serie A\",\"d\":\"seriea\",\"ft\":{\"ts\":\"1\",\"n\":\"1\"}}]}],"
                + "\"sections\":[{\"name\":\"Campionati\",\"categories\":[{\"name\":\"Italia\",\"leagues\":[\"21\"]}]}]},"
                + "\"data\":{\"hosts\":[{\"id\":\"data\",\"url\":\"http://127.0.0.1:PORT/data/\"}],\"resources\":[" + list + "]},"
                + "\"app\":{\"data\":{\"setup\":{\"default_competition_id\":\"21\"},\"features\":{" + features + "},"
                + "\"app_review\":{\"intervals\":{\"first\":259200,\"minimum\":2592000,\"snooze\":604800,\"accept\":15552000,\"optout\":7776000,\"screen\":5},\"screens\":{},\"events\":{}},"
                + "\"remote_config\":{}},\"ads\":{\"spots\":{},\"screens\":{\"default\":{\"spots\":{}}}}}}}");
    }

    /** Copies a folder of documents, such as stubs/data */
    AppRunner copy(File from, String prefix) throws IOException {
        // from must be an existing directory: otherwise listFiles returns null and the loop throws
        // NullPointerException. Subfolders are handled recursively, with their names added to the
        // prefix, so stubs/data/x/y.json copied with prefix "data/" lands at "data/x/y.json".
        for (File f : from.listFiles()) {
            if (f.isDirectory()) {
                copy(f, prefix + f.getName() + "/");
            } else {
                // Files go through write, so they are read as UTF-8 and their placeholder URLs are
                // replaced like those of written documents.
                write(prefix + f.getName(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return this;
    }

    /** Opens the activity that the manifest names for the launcher intent */
    SoccerActivity start() throws Exception {
        // Singletons are cleared before anything else, so managers left over from an earlier test
        // in the same JVM are built again when this activity is created.
        resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        // The host creates the manifest's content providers as the process starts
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            // Each provider that the manifest declares is created with its own ProviderInfo before
            // the activity starts.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // The activity class comes from the launcher intent, not from a fixed name. asSubclass
        // throws ClassCastException if that activity is not a SoccerActivity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        // setup() runs the activity through creation to a resumed, visible state. Anything it
        // loads on other threads still needs waitFor.
        return (SoccerActivity) Robolectric.buildActivity(activity.asSubclass(SoccerActivity.class), launcher).setup().get();
    }

    void stop() {
        // Called after each test, so that each run's server ends with it.
        server.stop();
    }

    /** Runs the main looper until the condition holds (the loads run on other threads) */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 300 rounds. Each round advances the main looper by 50 ms of simulated time
        // so posted callbacks run, checks the condition, then sleeps 20 ms of real time so
        // background loads can finish. That allows about 6 s of real sleep in all, and then false
        // is returned for the caller to assert.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts a person sees under a view */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so a gone or invisible branch
        // contributes nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Only non-empty texts are collected, in depth-first order, the parent before its
        // children.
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

    /** The first shown view of the type under a view, or null */
    static <T extends View> T find(View view, Class<T> type) {
        // The search runs depth-first over visible views, so the first match is the one met first
        // in child order, and the root itself counts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view under a view that shows the text, or null */
    static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a view whose text only contains the string
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every row of a list, as its adapter builds them */
    static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        // Each row is built with a null convertView, so every item of the adapter is read,
        // including rows that are not laid out on screen. A null list or adapter gives an empty
        // list.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** The fields the app posted to a page of the stand-in ("api.php/bills/items"), oldest first */
    JSONArray posted(String page) {
        // The file is the page name plus ".posted.json" in the served folder. A missing file means
        // no request, so the result is an empty array whose length tests compare with 0.
        File file = new File(folder, page + ".posted.json");
        try {
            return file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        } catch (Exception e) {
            // Unreadable or malformed content is rethrown unchecked, so a test fails at the call
            // rather than having to declare the exception.
            throw new IllegalStateException(e);
        }
    }

    private static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            // Every name is resolved under com.evdavia.calciolibrary, and a class that cannot be
            // found makes start() throw ClassNotFoundException.
            Class<?> type = Class.forName("com.evdavia.calciolibrary." + name);
            for (Field field : type.getDeclaredFields()) {
                // Only static, non-final fields whose declared type is exactly the class are
                // cleared, that is, the instance holders. Final fields and fields of other types
                // keep their values.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
