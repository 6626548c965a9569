/*
 * Robolectric tests that drive the app's news, video and social-magazine screens against JSON
 * documents written under a temporary folder and served through AppRunner. Each test registers the
 * resource paths it needs with config, which also adds six leagues to config_it.json, and writes
 * its documents. It then opens SoccerActivity with start, which waits for the drawer to fill. From
 * there it navigates and checks visible text, started intents, player fragments and toasts. Every
 * test writes its documents before calling start, and helpers build the JSON snippets and
 * CalcioVideo objects the tests share.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.fragments.video.DailyMotionPlayerFragment;
import com.evdavia.calciolibrary.fragments.video.VideoPlayerWebFragment;
import com.evdavia.calciolibrary.fragments.video.VideoViewFragment;
import com.evdavia.calciolibrary.fragments.video.YoutubePlayerFragment;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.views.news.MagazineOverlayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** News, social magazine, web TV and video: the screens open from the app's own entries and show the served documents. */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest {

    /**
     * Each test gets a fresh root that both AppRunner and config use; config reads config_it.json
     * from this root, so it expects the file to be there once AppRunner is built.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built anew for every test in backend and stopped in stopBackend; config and the tests write
     * their documents through it.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // commit writes the preferences before returning, so they are in place before any activity
        // is started.
        app = new AppRunner(folder.getRoot());
        // a returning user, who has seen the onboarding pages
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("onboarding_version", "1").putInt("onboarding_page", 1000).commit();
    }

    @After
    public void stopBackend() {
        // Runs after every test, including failed ones, so what AppRunner started for one test
        // does not carry into the next.
        app.stop();
    }

    @Test
    public void theNewsSectionListsTheSectionsAndTheNewsOfItsFirstPage() throws Exception {
        // Each config entry is a resource name followed by a path with placeholders; the written
        // files fill them in, e.g. category 1 page 0 becomes data/news/category/1/0.json and page
        // 1 becomes 1.json.
        config("appversion_newssections appversion/[code]/newssections.json", "category_news news/category/[id]/[page].json")
                .write("data/appversion/it/newssections.json", "{\"sections\":[{\"section\":{\"type\":\"category\",\"id\":\"1\",\"name\":\"Ultime notizie\"}},"
                        + "{\"section\":{\"type\":\"category\",\"id\":\"2\",\"name\":\"Calciomercato\"}}]}")
                .write("data/news/category/1/0.json", "{\"data\":[" + news("501", "Il Genoa batte l'Inter", "big") + "," + news("502", "Vittoria in rimonta", "normal")
                        + "," + news("503", "Terzo titolo", "normal") + "," + news("504", "Quarto titolo", "normal") + "]}")
                .write("data/news/category/1/1.json", "{\"data\":[" + news("601", "Notizia della seconda pagina", "normal") + "]}");
        // The list of sections names Ultime notizie first, so the news screen opens on category 1.
        SoccerActivity activity = start();
        activity.gotoSectionId("news_category_all");

        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Ultime notizie", "Il Genoa batte l'Inter", "Vittoria in rimonta");
        // reaching the end of the list loads the next page
        scrollToEnd(content);
        // scrollToEnd runs twice, so its 20 scroll steps repeat after the first call's wait; only
        // then is the single news item of page 1 checked.
        scrollToEnd(content);
        shows(content, "Notizia della seconda pagina");
    }


    @Test
    public void theTransfersSectionTogglesItsNewsNotifications() throws Exception {
        // Serves a single section, category 2, whose page 0 holds news 501 and 502.
        newsSection("2", "Calciomercato");
        SoccerActivity activity = start();
        // The test relies on this section id showing category 2, the only category with a document
        // here.
        activity.gotoSectionId("news_category_transfers");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Vittoria in rimonta");

        // The first click turns notifications on and the second turns them off; each toast has the
        // section name formatted into its string, so the order of the two checks matters.
        shadowOf(activity).clickMenuItem(R.id.action_notifications);
        assertEquals(activity.getString(R.string.favorite_notifications_enabled, "Calciomercato"), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_notifications);
        assertEquals(activity.getString(R.string.favorite_notifications_disabled, "Calciomercato"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNavigationActionOpensTheVideoChannelWhoseVideoPlaysInTheWebTV() throws Exception {
        // Channel 7 holds one video with source yt, which is why a click on its row must start the
        // web TV.
        config("html_template templates/[code].json", "video_channel_index !video/channel/[id].json").write("data/video/channel/7.json", "{\"data\":{\"id\":\"7\",\"name\":\"Gol della giornata\",\"videos\":["
                + video("v1", "Gol di Retegui", "yt") + "]}}");
        // URLFactory's channel address is replaced with the server address plus a path that keeps
        // the [id] placeholder, so channel 7 resolves to the file written above.
        setting("k_CalcioURL_VideoChannelIndex", app.server.url() + "/data/video/channel/[id].json");
        SoccerActivity activity = start();
        // The action is built by hand with the same type, value and parameters that a served
        // navigation entry carries.
        CalcioNavigationAction action = new CalcioNavigationAction();
        action.actionType = "new_screen";
        action.actionValue = "video_channel";
        action.addActionParam("channel_id", "7");
        action.addActionParam("channel_name", "Gol della giornata");
        NavigationUtils.performAction(activity, action);

        // Robolectric records the intent but does not launch it, so the test builds
        // VideoChannelActivity from that intent, and setup takes it through create, start and
        // resume.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoChannelActivity channel = Robolectric.buildActivity(VideoChannelActivity.class, intent).setup().get();
        View content = channel.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Gol di Retegui");
        // The toolbar title comes from the channel_name parameter, not from the channel document's
        // name, although both are the same text here.
        assertEquals("Gol della giornata", channel.getTitle().toString());

        ListView list = AppRunner.find(content, ListView.class);
        // Clicking row 0 must start WebTVActivity with the clicked CalcioVideo as the video
        // parcelable, identified here by its id v1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(channel).getNextStartedActivity();
        assertEquals(WebTVActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v1", ((CalcioVideo) play.getParcelableExtra("video")).id);
    }

    @Test
    public void aNavigationActionOpensTheVideoPage() throws Exception {
        // A flat page with one group, Serie A, holding a channel item with id 7 and a page item
        // with id 4.
        config("video_page_index !video/page/[id].json").write("data/video/page/3.json", "{\"type\":\"flat\",\"data\":[{\"name\":\"Serie A\",\"items\":["
                + "{\"name\":\"Gol della giornata\",\"type\":\"channel\",\"id\":\"7\",\"image_url\":\"http://127.0.0.1:PORT/img/7.png\"},"
                + "{\"name\":\"Interviste\",\"type\":\"page\",\"id\":\"4\",\"image_url\":\"http://127.0.0.1:PORT/img/4.png\"}]}]}");
        // As with the channel, the page address keeps its [id] placeholder, so page 3 reads
        // data/video/page/3.json.
        setting("k_CalcioURL_VideoPageIndex", app.server.url() + "/data/video/page/[id].json");
        SoccerActivity activity = start();
        CalcioNavigationAction action = new CalcioNavigationAction();
        action.actionType = "new_screen";
        action.actionValue = "video_page";
        action.addActionParam("page_id", "3");
        action.addActionParam("page_name", "Highlights");
        NavigationUtils.performAction(activity, action);

        VideoPageActivity page = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View content = page.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Serie A", "Gol della giornata", "Interviste");

        ListView list = AppRunner.find(content, ListView.class);
        // Row 0 is the Serie A group header, so position 1 is the channel item; clicking it must
        // start VideoChannelActivity with channel_id 7.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent channel = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("7", channel.getStringExtra("channel_id"));
    }

    @Test
    public void aNewsArticleShowsItsLinksAndRelatedNewsSharesAndPlaysItsVideoInPictureInPicture() throws Exception {
        // Article 501 carries an HTML body, team and player tags, one match, one related news item
        // and a featured yt video; the template gives that video's embed HTML with a [video_id]
        // placeholder.
        config("news_item news/[id].json", "html_template templates/[code].json")
                .write("data/news/501.json", "{\"data\":{\"id\":\"501\",\"title\":\"Il Genoa batte l'Inter\",\"format\":\"big\",\"date\":1723900000,"
                        + "\"share_url\":\"https://news.example/501\",\"html\":{\"base_url\":\"https://news.example/\",\"body\":\"<p>Partita vibrante al Ferraris.</p>\"},"
                        + "\"tags\":{\"team\":[{\"id\":\"10\",\"name\":\"Genoa\"}],\"player\":[{\"id\":\"77\",\"name\":\"Mateo Retegui\"}]},"
                        + "\"matches\":[{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\",\"homeGoal\":\"2\",\"awayGoal\":\"1\","
                        + "\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":3}],"
                        + "\"related\":[" + news("502", "Vittoria in rimonta", "normal") + "],"
                        + "\"featured_video\":" + video("v9", "Il gol decisivo", "yt") + "}}")
                .write("data/templates/video_source_yt.json", "{\"html\":\"<iframe src='https://player.example/[video_id]'></iframe>\"}");
        SoccerActivity activity = start();
        CalcioNews news = new CalcioNews();
        news.id = "501";
        news.title = "Il Genoa batte l'Inter";
        // Only the id and title are set; the article's full content has to come from
        // data/news/501.json.
        NavigationUtils.showNews(activity, null, news, null, null);

        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View content = reader.findViewById(android.R.id.content);
        // Waits until the body web view exists and has been given data with a base URL, since only
        // then can its HTML be checked.
        AppRunner.waitFor(() -> reader.findViewById(R.id.news_body_html) != null
                && shadowOf((WebView) reader.findViewById(R.id.news_body_html)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.news_body_html)).getLastLoadDataWithBaseURL().data.contains("<p>Partita"));
        // each part of the body finishes loading in its web view
        ViewGroup parts = reader.findViewById(R.id.news_body_container);
        // Robolectric's web view never finishes a page by itself, so the test calls each part's
        // client onPageFinished with the article's base URL before it checks the rest of the
        // screen.
        for (int i = 0; i < parts.getChildCount(); i++) {
            WebView part = parts.getChildAt(i).findViewById(R.id.news_body_html);
            shadowOf(part).getWebViewClient().onPageFinished(part, "https://news.example/");
        }
        shows(content, "Vittoria in rimonta");
        List<String> screen = AppRunner.texts(content);
        // Genoa and Mateo Retegui come from the tags, and Inter can only come from the match row,
        // as no tag names it.
        assertTrue(screen.toString(), screen.containsAll(List.of("Il Genoa batte l'Inter", "Genoa", "Mateo Retegui", "Inter")));
        // The picture-in-picture container is expected once the featured video is set up.
        assertTrue(AppRunner.waitFor(() -> reader.findViewById(R.id.pip_container) != null));

        // The share intent must be ACTION_SEND with the article's share_url as its text.
        shadowOf(reader).clickMenuItem(R.id.action_share_news);
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://news.example/501", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aVideoOpensTheWebTVWithItsCatalogueAndItsShareAction() throws Exception {
        // The web TV catalogue uses gsonVideo, whose remoteId key is camelCase, unlike the
        // snake_case remote_id of video; the second channel also sets display_mode to list.
        config("webtv_page webtv/[code].json").write("data/webtv/webtv.json", "{\"name\":\"Web TV\",\"sections\":[{\"name\":\"In primo piano\",\"channels\":["
                + "{\"id\":\"7\",\"name\":\"Gol della giornata\",\"videos\":[" + gsonVideo("v1", "Gol di Retegui") + "]},"
                + "{\"id\":\"8\",\"name\":\"Interviste\",\"display_mode\":\"list\",\"videos\":[" + gsonVideo("v4", "Parla Gilardino") + "]}]}]}");
        SoccerActivity activity = start();
        CalcioVideo video = new CalcioVideo();
        video.id = "v1";
        video.title = "Gol di Retegui";
        video.source = "yt";
        video.remoteId = "abc";
        video.shareURL = "https://video.example/v1";
        // A yt video launched from the main activity must start WebTVActivity, which the next
        // lines build from the recorded intent.
        VideoUtils.getInstance().launchVideo(activity, video, null);

        WebTVActivity tv = Robolectric.buildActivity(WebTVActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View content = tv.findViewById(android.R.id.content);
        // the web player reports the size of its first frame
        tv.videoSizeChanged(16, 9);
        shows(content, "Gol di Retegui", "In primo piano", "Gol della giornata");
        // The player is looked up by its fragment tag, and a yt source must give the YouTube
        // player.
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag("player_fragment") instanceof YoutubePlayerFragment);

        shadowOf(tv).clickMenuItem(R.id.action_share_video);
        Intent share = shadowOf(tv).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the video's shareURL set above.
        assertEquals("https://video.example/v1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachKindOfVideoPlaysInItsOwnPlayerOrOpensOutside() throws Exception {
        // Covers every source kind: web opens WebBrowserActivity with the url extra, instagram
        // starts an ACTION_VIEW intent, and dm, frame and video each put their own fragment under
        // the player tag.
        config("webtv_page webtv/[code].json", "html_template templates/[code].json");
        SoccerActivity activity = start();
        VideoUtils.getInstance().launchVideo(activity, kind("web", "https://web.example/v"), null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.example/v", web.getStringExtra("url"));
        VideoUtils.getInstance().launchVideo(activity, kind("instagram", "https://instagram.example/v"), null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        VideoUtils.getInstance().launchVideo(activity, kind("dm", null), null);
        WebTVActivity tv = Robolectric.buildActivity(WebTVActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag("player_fragment") instanceof DailyMotionPlayerFragment);
        // Later launches go through the web TV itself, and the player fragment under the same tag
        // is swapped in place.
        VideoUtils.getInstance().launchVideo(tv, kind("frame", null), null);
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag("player_fragment") instanceof VideoPlayerWebFragment);
        VideoUtils.getInstance().launchVideo(tv, kind("video", "http://127.0.0.1/v.mp4"), null);
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag("player_fragment") instanceof VideoViewFragment);
        // Drains every intent the web TV started and checks that none opened another
        // WebTVActivity; intents without a component, such as ACTION_VIEW, pass.
        for (Intent started = shadowOf(tv).getNextStartedActivity(); started != null; started = shadowOf(tv).getNextStartedActivity()) {
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(WebTVActivity.class.getName()));
        }
    }

    @Test
    public void goingFullScreenInTheWebTVTurnsTheScreenToLandscape() throws Exception {
        config("webtv_page webtv/[code].json");
        SoccerActivity activity = start();
        VideoUtils.getInstance().launchVideo(activity, kind("dm", null), null);
        WebTVActivity tv = Robolectric.buildActivity(WebTVActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // A dm source gives a DailyMotionPlayerFragment, whose web view exposes the chrome client
        // used below.
        DailyMotionPlayerFragment player = (DailyMotionPlayerFragment) tv.getSupportFragmentManager().findFragmentByTag("player_fragment");

        // the web player enters full screen, as the page asks it to
        shadowOf(player.getPlayer()).getWebChromeClient().onShowCustomView(new View(tv), null);
        // onShowCustomView gets a new empty view and a null callback, and the activity must then
        // request landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
    }

    @Test
    public void aCarouselOfSocialNewsOpensThePagedStoriesOfTheMagazine() throws Exception {
        // The section list is empty, and category 1 page 0 holds seven news items plus two social
        // posts; magazine page 0 for competition sa183 holds one more post, s3.
        config("appversion_newssections appversion/[code]/newssections.json", "category_news news/category/[id]/[page].json",
                "competition_magazine magazine/competition/[id]/[page].json")
                .write("data/appversion/it/newssections.json", "{\"sections\":[]}")
                .write("data/news/category/1/0.json", "{\"data\":[" + news("501", "Il Genoa batte l'Inter", "big") + "," + news("502", "Vittoria in rimonta", "normal")
                        + "," + news("503", "Terzo titolo", "normal") + "," + news("504", "Quarto titolo", "normal")
                        + "," + news("505", "Quinto titolo", "normal") + "," + news("506", "Sesto titolo", "normal") + "," + news("507", "Settimo titolo", "normal") + "],"
                        + "\"social\":[" + social("s1", "Che partita al Ferraris!") + "," + social("s2", "Forza Genoa") + "]}")
                .write("data/magazine/competition/sa183/0.json", "{\"items\":[" + social("s3", "Storia dal campo") + "]}");
        SoccerActivity activity = start();
        activity.gotoSectionId("news_category_all");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Terzo titolo");
        scrollToEnd(content);
        // Genoa CFC is the author name that social puts on every post, so it proves a social card
        // is on screen.
        shows(content, activity.getString(R.string.news_section_social), "Genoa CFC");

        View card = AppRunner.findText(content, "Genoa CFC");
        // Climbs from the author text to the nearest clickable ancestor, as clickable does; the
        // loop has no other stop, so it relies on such an ancestor existing.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertTrue(AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("magazine_overlay") != null));
        MagazineOverlayDialog overlay = (MagazineOverlayDialog) activity.getSupportFragmentManager().findFragmentByTag("magazine_overlay");
        // the stories start from the carousel's items, then the magazine's first page adds its own
        ViewPager2 stories = overlay.getDialog().getWindow().getDecorView().findViewById(R.id.magazine_viewpager);
        // Expected count: the carousel's two posts, s1 and s2, plus s3 from the magazine's first
        // page, 2 + 1 = 3.
        assertTrue("stories: " + stories.getAdapter().getItemCount(), AppRunner.waitFor(() -> stories.getAdapter().getItemCount() == 3));
    }

    @Test
    public void withoutItsDocumentsTheNewsListAndTheWebTVSayTheDataIsUnavailable() throws Exception {
        // No documents are written, so the news list and the web TV both meet missing resources.
        config("appversion_newssections appversion/[code]/newssections.json", "category_news news/category/[id]/[page].json", "webtv_page webtv/[code].json");
        SoccerActivity activity = start();
        activity.gotoSectionId("news_category_all");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, activity.getString(R.string.error_data_unavailable));

        VideoUtils.getInstance().launchVideo(activity, kind("dm", null), null);
        WebTVActivity tv = Robolectric.buildActivity(WebTVActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The web TV shows the view_info panel when its catalogue cannot be loaded.
        assertTrue(AppRunner.waitFor(() -> tv.findViewById(R.id.view_info) != null && tv.findViewById(R.id.view_info).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theNavigationActionsOfTheNewsListOpenTheVideoChannelAndTheVideoPage() throws Exception {
        newsSection("1", "Ultime notizie");
        // Three navigation entries: a video channel with its id and name, a video page with its id
        // and name, and a standings entry with no parameters.
        app.write("data/news/category/1/0.json", "{\"navigation\":[{\"title\":\"Gol della giornata\",\"action_type\":\"new_screen\",\"action_value\":\"video_channel\","
                + "\"channel_id\":\"7\",\"channel_name\":\"Gol della giornata\"},{\"title\":\"Highlights\",\"action_type\":\"new_screen\",\"action_value\":\"video_page\","
                + "\"page_id\":\"3\",\"page_name\":\"Highlights\"},{\"title\":\"Classifica\",\"action_type\":\"new_screen\",\"action_value\":\"standings\"}],"
                + "\"data\":[" + news("501", "Il Genoa batte l'Inter", "big") + "]}");
        SoccerActivity activity = start();
        activity.gotoSectionId("news_category_all");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Gol della giornata", "Highlights", "Il Genoa batte l'Inter");
        // an action of a kind the app can't perform is left out
        assertFalse(AppRunner.texts(content).contains("Classifica"));

        // The titles are plain text views, so the click goes to their nearest clickable ancestor.
        clickable(AppRunner.findText(content, "Gol della giornata")).performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("7", channel.getStringExtra("channel_id"));
        // The channel id and name travel as string extras taken from the entry's channel_id and
        // channel_name fields.
        assertEquals("Gol della giornata", channel.getStringExtra("channel_name"));
        clickable(AppRunner.findText(content, "Highlights")).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("page_id"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void onATabletTheNewsHasTheSectionsSidebarWhoseSectionLoadsItsNews() throws Exception {
        // The qualifiers above give a 1280 by 800 landscape screen with a smallest width of 600dp,
        // where the news screen shows the sections sidebar.
        newsSection("1", "Ultime notizie");
        // Category 2 is read only when the transfers row in the sidebar is clicked.
        app.write("data/news/category/2/0.json", "{\"data\":[" + news("601", "Colpo di mercato", "big") + "]}");
        SoccerActivity activity = start();
        activity.gotoSectionId("news_category_all");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Il Genoa batte l'Inter");

        View sidebar = content.findViewById(R.id.multi_left_view);
        // Lega sa183 is the name that config gives the first of the leagues it adds.
        shows(sidebar, activity.getString(R.string.news_latest), activity.getString(R.string.drawer_item_news_transfers), "Lega sa183");
        // the rows are the header, the latest news, then the transfers
        ListView sections = AppRunner.find(sidebar, ListView.class);
        // Position 2 is the transfers row, and its news must appear in home_view_content, the pane
        // beside the sidebar.
        sections.performItemClick(sections.getChildAt(2), 2, 2);
        shows(content.findViewById(R.id.home_view_content), "Colpo di mercato");
    }

    /**
     * Returns the view itself or its nearest clickable ancestor; like the loop in the carousel
     * test, it relies on one existing.
     */
    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aVideoOfTheLeagueSocialFeedOpensThePagedStoriesOfItsTeamsMagazine() throws Exception {
        // replaceFirst on "}$" replaces the post's last brace, the one that closes the whole
        // object, e.g. ...{"name":"Genoa CFC"}} becomes ...{"name":"Genoa
        // CFC"},"media":[...],"magazine":{...}}, so the video media and team 10 magazine become
        // fields of the post.
        String post = social("s1", "Il gol di Retegui").replaceFirst("}$", ",\"media\":[{\"type\":\"video\",\"thumb\":\"http://127.0.0.1:PORT/img/s1.png\","
                + "\"link\":\"https://social.example/s1.mp4\"}],\"magazine\":{\"type\":\"team\",\"id\":\"10\",\"name\":\"Genoa\"}}");
        // Magazine page 0 repeats s1 and adds s2, and page 1 adds s3.
        config("competition_social_items social/competition/[id].json", "team_magazine magazine/team/[id]/[page].json")
                .write("data/social/competition/21.json", "{\"data\":{\"items\":[" + post + "]}}")
                .write("data/magazine/team/10/0.json", "{\"items\":[" + social("s1", "Il gol di Retegui") + "," + social("s2", "Allenamento a Pegli") + "]}")
                .write("data/magazine/team/10/1.json", "{\"items\":[" + social("s3", "Verso la prossima partita") + "]}");
        SoccerActivity activity = start();
        // The test relies on this section reading the social document of competition 21.
        activity.gotoSectionId("league_twitter");
        View content = activity.findViewById(R.id.base_toolbar_page_content);
        shows(content, "Il gol di Retegui");

        // the post's video opens the stories of the team's magazine, starting from the post
        firstClickable(content.findViewById(R.id.tweet_media_container)).performClick();
        assertTrue(AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("magazine_overlay") != null));
        View stories = ((MagazineOverlayDialog) activity.getSupportFragmentManager().findFragmentByTag("magazine_overlay")).getDialog().getWindow().getDecorView();
        ViewPager2 pager = stories.findViewById(R.id.magazine_viewpager);
        shows(stories, "Il gol di Retegui", "Genoa CFC");
        // the magazine's first page follows, without the post a second time; swiping on loads the next page
        assertTrue("stories: " + pager.getAdapter().getItemCount(), AppRunner.waitFor(() -> pager.getAdapter().getItemCount() == 2));
        pager.setCurrentItem(1, false);
        shows(stories, "Allenamento a Pegli");
        // Moving to the last story should load magazine page 1, adding s3 for 2 + 1 = 3.
        assertTrue("stories: " + pager.getAdapter().getItemCount(), AppRunner.waitFor(() -> pager.getAdapter().getItemCount() == 3));
        pager.setCurrentItem(2, false);
        shows(stories, "Verso la prossima partita");
    }

    /**
     * Depth-first, pre-order search: the view itself wins, then each child's subtree in order;
     * returns null when nothing in the tree is clickable.
     */
    private static View firstClickable(View view) {
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Serves one category section with the given id and name, and that category's page 0 with news
     * 501 and 502.
     */
    private void newsSection(String id, String name) throws Exception {
        config("appversion_newssections appversion/[code]/newssections.json", "category_news news/category/[id]/[page].json")
                .write("data/appversion/it/newssections.json", "{\"sections\":[{\"section\":{\"type\":\"category\",\"id\":\"" + id + "\",\"name\":\"" + name + "\"}}]}")
                .write("data/news/category/" + id + "/0.json", "{\"data\":[" + news("501", "Il Genoa batte l'Inter", "big") + "," + news("502", "Vittoria in rimonta", "normal") + "]}");
    }

    /** Waits until the view shows the texts */
    private static void shows(View view, String... texts) throws InterruptedException {
        // The result of waitFor is ignored; the assertion repeats the check and, on failure,
        // prints the texts on screen at that moment.
        AppRunner.waitFor(() -> AppRunner.texts(view).containsAll(List.of(texts)));
        assertTrue(AppRunner.texts(view).toString(), AppRunner.texts(view).containsAll(List.of(texts)));
    }

    /** Scrolls the feed to its last row, as a person reading it does */
    private static void scrollToEnd(View content) throws InterruptedException {
        // Each of the 20 steps scrolls down half the feed's height; a feed with height 0 does not
        // move at all.
        RecyclerView feed = content.findViewById(R.id.content_recyclerview);
        for (int i = 0; i < 20; i++) {
            feed.scrollBy(0, feed.getHeight() / 2);
        }
        AppRunner.waitFor(() -> true);
    }

    /** Points one of URLFactory's address settings at the stand-in */
    private static void setting(String name, String url) throws Exception {
        // Looks up a static field of URLFactory by name and overwrites it; a misspelt name throws
        // NoSuchFieldException and fails the test.
        Field field = URLFactory.class.getDeclaredField(name);
        // The address fields may not be public, so access checks are turned off before the write.
        field.setAccessible(true);
        field.set(null, url);
    }

    /**
     * The id and source are the same string, e.g. kind("dm", null) gives id dm, title Video dm and
     * remoteId r-dm with no url.
     */
    private static CalcioVideo kind(String source, String url) {
        CalcioVideo video = new CalcioVideo();
        video.id = source;
        video.title = "Video " + source;
        video.source = source;
        video.remoteId = "r-" + source;
        video.url = url;
        return video;
    }

    /**
     * Builds the snake_case form with remote_id set to r plus the id, e.g. v1 gives rv1; values go
     * in unescaped, so they must not contain a double quote or backslash.
     */
    private static String video(String id, String title, String source) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"source\":\"" + source + "\",\"remote_id\":\"r" + id + "\"}";
    }

    /**
     * Always a yt video, using the camelCase remoteId key that the web TV catalogue reads.
     */
    private static String gsonVideo(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"source\":\"yt\",\"remoteId\":\"r" + id + "\"}";
    }

    private static String social(String id, String text) {
        return "{\"id\":\"" + id + "\",\"text\":\"" + text + "\",\"type\":\"post\",\"network\":\"twitter\",\"url\":\"https://social.example/" + id + "\","
                + "\"created_date\":\"2024-08-17 20:00:00+0200\",\"author\":{\"name\":\"Genoa CFC\"}}";
    }

    /** The configuration with the resources, and the competitions that the news sidebar names */
    private AppRunner config(String... resources) throws Exception {
        // Registers the resource entries first, then rewrites config_it.json from the folder root,
        // so it must be called after backend has built AppRunner.
        app.appVersions().config(resources);
        File config = new File(folder.getRoot(), "config_it.json");
        StringBuilder leagues = new StringBuilder();
        // For sa183 the entry is {"id":"sa183","name":"Lega
        // sa183","d":"sa183","ft":{"ts":"1","n":"1"}}, followed by a comma.
        for (String id : new String[]{"sa183", "sb917", "pl875", "bl718", "lg143", "li843"}) {
            leagues.append("{\"id\":\"").append(id).append("\",\"name\":\"Lega ").append(id).append("\",\"d\":\"").append(id)
                    .append("\",\"ft\":{\"ts\":\"1\",\"n\":\"1\"}},");
        }
        // The entries go at the front of the leagues array, and each trailing comma needs an
        // existing element after it; if the marker text is absent the file is rewritten unchanged,
        // and the AppRunner returned lets callers chain write.
        return app.write("config_it.json", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"leagues\":[", "\"leagues\":[" + leagues));
    }

    /** Starts the app and waits until the configuration has built the drawer */
    private SoccerActivity start() throws Exception {
        // The drawer fills only once the configuration has been read, so waiting for rows keeps
        // the tests from navigating before the sections exist.
        SoccerActivity activity = app.start();
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // Unlike shows, this asserts the waitFor result directly, so a drawer that stays empty
        // fails here.
        assertTrue(AppRunner.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0));
        return activity;
    }

    /**
     * Every news item gets the same fixed date; format is a display kind, and big and normal are
     * the values used here.
     */
    private static String news(String id, String title, String format) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"format\":\"" + format + "\",\"date\":1723900000}";
    }
}
