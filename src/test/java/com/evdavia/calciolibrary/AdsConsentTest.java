/*
 * Robolectric tests of the app's ad and consent handling, each run through an AppRunner on a
 * temporary folder. ads() rewrites the written config_it.json, splicing ad spots built by spot(),
 * unit() and screenSpot() into its empty ads block before app.start() opens SoccerActivity. Each
 * test then waits with AppRunner.waitFor and checks the ad views, the activities started or the
 * stored preferences. Consent strings are built bit by bit in tcString() and stored under
 * IABTCF_TCString, and GamUtils' static deliveryType is cleared by reflection before each test and
 * before each deliveryType() read.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ads.AdManager;
import com.evdavia.calciolibrary.utils.ads.google.AdAdapter;
import com.evdavia.calciolibrary.utils.ads.google.rewarded.RewardedAdManager;
import com.evdavia.calciolibrary.utils.ads.vast.VastAdManager;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.cmp.CMPUtils;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;
import com.evdavia.calciolibrary.views.ads.gam.GamUtils;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollHolderDelegate;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Ads and consent: the consent request at start, the floor banner and inline ads, interstitials, the ad-provider choices. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    /**
     * Compared with the class names of started intents; a shown interstitial or rewarded ad
     * appears as a start of this activity.
     */
    private static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced during a test by a runner on a fresh folder when a second start needs another
     * configuration.
     */
    private AppRunner app;

    @Before
    public void backend() throws Exception {
        app = new AppRunner(folder.getRoot());
        // The delivery type is worked out once per process from the consent string
        Field deliveryType = GamUtils.class.getDeclaredField("deliveryType");
        deliveryType.setAccessible(true);
        // A static field, so the instance argument is null.
        deliveryType.set(null, null);
    }

    @After
    public void stopBackend() {
        app.stop();
    }

    /** The configuration with the ad spots ("id":{variants}) and the default screen's spots ("spot":{code, properties}) */
    private AppRunner ads(String spots, String screenSpots, String... resources) throws Exception {
        // Writes the base configuration, with any extra resources, before its text is read back.
        app.appVersions().config(resources);
        File config = new File(folder.getRoot(), "config_it.json");
        // The ads block must appear exactly as written here, or replace changes nothing and the
        // app runs with no spots. With spot floor_gam and screen spot floor, the screens part
        // becomes "default":{"spots":{"floor":{"code":"floor_gam"}}}. Returns the runner from
        // write, so calls can be chained.
        return app.write("config_it.json", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"ads\":{\"spots\":{},\"screens\":{\"default\":{\"spots\":{}}}}",
                        "\"ads\":{\"spots\":{" + spots + "},\"screens\":{\"default\":{\"spots\":{" + screenSpots + "}}}}"));
    }

    /** An ad spot whose android variant is the given unit, with a fallback variant if one is given */
    private static String spot(String id, String network, String type, String unit, String fallback) {
        // A given fallback is a whole variant as unit() builds it and sits beside ad_unit in the
        // android variant; the banner test shows it loading when the first unit does not fill.
        return "\"" + id + "\":{\"id\":\"" + id + "\",\"variants\":{\"android\":{\"ad_unit\":{\"network\":\"" + network + "\",\"ad_type\":\"" + type
                + "\",\"ad_id\":\"" + unit + "\"}" + (fallback != null ? ",\"fallback_ad_variant\":" + fallback : "") + "}}}";
    }

    private static String unit(String network, String type, String unit) {
        return "{\"ad_unit\":{\"network\":\"" + network + "\",\"ad_type\":\"" + type + "\",\"ad_id\":\"" + unit + "\"}}";
    }

    /** A screen spot of the default screen naming an ad spot */
    private static String screenSpot(String spot, String code, String position) {
        // The position property is added only when one is given; "open" is what the first
        // interstitial test passes.
        return "\"" + spot + "\":{\"code\":\"" + code + "\"" + (position != null ? ",\"properties\":{\"position\":{\"value\":\"" + position + "\"}}" : "") + "}";
    }

    private static SharedPreferences preferences() {
        // The default SharedPreferences, where these tests write the consent string and read the
        // stored ad choices back.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A TCF v2 consent string (core segment) with the given purposes consented and with legitimate interest */
    private static String tcString(int[] consents, int[] legitimateInterests) {
        // Fields are appended as binary digits, most significant first, and packed into bytes at
        // the end.
        StringBuilder bits = new StringBuilder();
        bits(bits, 2, 6);
        // bits keeps only the low 36 bits of the value.
        bits(bits, 17000000000L, 36);
        bits(bits, 17000000000L, 36);
        bits(bits, 10, 12);
        bits(bits, 1, 12);
        bits(bits, 1, 6);
        // Two letters as six-bit offsets from 'A' packed into 12 bits: 8 * 64 + 19 = 531.
        bits(bits, ('I' - 'A') * 64 + ('T' - 'A'), 12);
        bits(bits, 100, 12);
        bits(bits, 4, 6);
        bits(bits, 1, 1);
        bits(bits, 0, 1);
        bits(bits, 0, 12);
        // Two 24-bit fields, consents and then legitimate interests, where purpose n is position n
        // - 1.
        bits.append(purposes(consents)).append(purposes(legitimateInterests));
        bits(bits, 0, 1);
        bits(bits, ('I' - 'A') * 64 + ('T' - 'A'), 12);
        bits(bits, 0, 16);
        bits(bits, 0, 1);
        bits(bits, 0, 16);
        bits(bits, 0, 1);
        bits(bits, 0, 12);
        // The fields above total 259 bits, so five zeros pad them to 264 bits, or 33 bytes, which
        // encode to 44 URL-safe Base64 characters with no padding.
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255 and the cast keeps the low eight bits, so values above 127
            // become negative bytes with the same bit pattern.
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static StringBuilder bits(StringBuilder bits, long value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            // Shift binds tighter than &, so each step tests bit i of the value, and bits above
            // length are dropped: bits(b, 2, 6) appends "000010".
            bits.append((value >> i & 1) == 1 ? '1' : '0');
        }
        return bits;
    }

    private static String purposes(int[] ids) {
        // 24 zeros, one per purpose.
        char[] field = "000000000000000000000000".toCharArray();
        for (int id : ids) {
            // Ids must run from 1 to 24, or the index throws; a repeated id only sets the same
            // position again.
            field[id - 1] = '1';
        }
        return new String(field);
    }

    /** The ad targeting the app sends for the consent string the CMP left */
    private static String deliveryType(SoccerActivity activity, String tcString) throws Exception {
        Field deliveryType = GamUtils.class.getDeclaredField("deliveryType");
        deliveryType.setAccessible(true);
        deliveryType.set(null, null);
        // commit writes at once, so the status read just after sees the new string.
        preferences().edit().putString("IABTCF_TCString", tcString).commit();
        // The value is read back from the current screen's parameters under delivery_type.
        return AppStatusManager.getInstance().getScreenStatus(activity).getScreenParameters().get("delivery_type");
    }

    private static List<String> startedActivities(android.app.Activity activity) {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Each call empties Robolectric's queue of started intents, so a second call sees only
        // starts made after the first.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // Intents without a component are recorded by their action.
            started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return started;
    }

    // The consent request at start

    @Test
    public void theConsentRequestAtStartLetsTheAppLoadAndKeepsTheConsentStringOfTheCmp() throws Exception {
        // Purposes 1 to 10 are all consented, with no legitimate interests.
        String consent = tcString(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new int[]{});
        preferences().edit().putString("IABTCF_TCString", consent).commit();
        app.appVersions().config();
        SoccerActivity activity = app.start();

        // The CMP must keep the stored string unchanged.
        assertTrue(AppRunner.waitFor(() -> consent.equals(CMPUtils.getInstance(activity).getTcfString())));
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(activity).getCurrentSection() != null));
        // With that string the ad requests carry pad.
        assertEquals("pad", AppStatusManager.getInstance().getScreenStatus(activity).getScreenParameters().get("delivery_type"));
    }

    @Test
    public void theConsentStringGivesTheDeliveryTypeOfTheAdRequests() throws Exception {
        app.appVersions().config();
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> CMPUtils.getInstance(activity).getAdvertId() != null
                && AppStatusManager.getInstance().getScreenStatus(activity).getCurrentSection() != null));
        // With no stored string the CMP reports an empty string.
        assertEquals("", CMPUtils.getInstance(activity).getTcfString());

        // As asserted: consents 1, 2, 7, 9 and 10 give npad; consent 2 with interests 2, 7, 9 and
        // 10 gives ltd; interest 2 alone gives tad; consents 1 and 3 alone, or text that is no
        // consent string, give na.
        assertEquals("npad", deliveryType(activity, tcString(new int[]{1, 2, 7, 9, 10}, new int[]{})));
        assertEquals("ltd", deliveryType(activity, tcString(new int[]{2}, new int[]{2, 7, 9, 10})));
        assertEquals("tad", deliveryType(activity, tcString(new int[]{}, new int[]{2})));
        assertEquals("na", deliveryType(activity, tcString(new int[]{1, 3}, new int[]{})));
        assertEquals("na", deliveryType(activity, "not a consent string"));
    }

    // Banners and inline ads

    @Test
    public void theFloorBannerOfTheSectionShowsAtTheFootOfTheScreenWhenItFills() throws Exception {
        // An Ad Manager banner unit placed in the default screen's floor spot.
        ads(spot("floor_gam", "admanager", "banner", "/1/floor", null), screenSpot("floor", "floor_gam", null));
        // Only units passed to a fillNextLoad call are expected to fill; /1/empty and the units
        // ending in none are the no-fill cases.
        BaseAdView.fillNextLoad("/1/floor");
        SoccerActivity activity = app.start();

        CalcioAdView adView = activity.findViewById(R.id.ad);
        assertTrue(AppRunner.waitFor(() -> adView.getAdElement().isLoaded()));
        // The ad view holds exactly one child, the loaded banner.
        assertEquals(1, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof AdManagerAdView);
        assertEquals(View.VISIBLE, adView.getChildAt(0).getVisibility());
    }

    @Test
    public void aBannerWithoutFillPassesToItsFallbackAndWithoutAnyFillTheFooterStaysEmpty() throws Exception {
        // The first unit is never filled, so a loaded child that is an AdView rather than an
        // AdManagerAdView shows the admob fallback was used.
        ads(spot("floor_gam", "admanager", "banner", "/1/floor", unit("admob", "banner", "ca-app-pub-1/floor")), screenSpot("floor", "floor_gam", null));
        BaseAdView.fillNextLoad("ca-app-pub-1/floor");
        SoccerActivity activity = app.start();

        CalcioAdView adView = activity.findViewById(R.id.ad);
        assertTrue(AppRunner.waitFor(() -> adView.getAdElement().isLoaded()));
        assertTrue(adView.getChildAt(0) instanceof AdView);

        // Without fill the first section's banner is not loaded and the footer takes no room
        app.stop();
        // A fresh folder and runner give a second start with a different configuration.
        app = new AppRunner(folder.newFolder());
        ads(spot("floor_gam", "admanager", "banner", "/1/empty", null), screenSpot("floor", "floor_gam", null));
        SoccerActivity empty = app.start();
        CalcioAdView emptyAd = empty.findViewById(R.id.ad);
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(empty).getCurrentSection() != null));
        // A condition that never holds makes waitFor a fixed wait for its whole timeout, so a late
        // fill would have arrived by then; its false result is ignored.
        AppRunner.waitFor(() -> false);
        assertFalse(emptyAd.getAdElement().isLoaded());
        // Left unloaded, the ad view takes no height.
        assertEquals(0, emptyAd.getHeight());
    }

    @Test
    public void theInlineAdOfTheTeamDetailsIsPlacedInTheList() throws Exception {
        // Each extra resource is a name and a path template; team id 10 makes the app read
        // data/teams/10/profile.json and summary.json, written just below.
        ads(spot("inline_team", "admob", "inline", "ca-app-pub-1/inline", null), screenSpot("inline", "inline_team", null),
                "team_profile teams/[id]/profile.json", "team_summary teams/[id]/summary.json");
        app.write("data/teams/10/profile.json", "{\"features\":[]}")
                .write("data/teams/10/summary.json", "{\"details\":{\"coach\":{\"name\":\"Alberto Gilardino\"}}}");
        BaseAdView.fillNextLoad("ca-app-pub-1/inline");
        SoccerActivity activity = app.start();
        // showTeam only starts the team screen; the next line builds that screen from the intent.
        NavigationUtils.showTeam(activity, null, new CalcioTeam("10", "Genoa"));
        TeamResultsActivity team = Robolectric.buildActivity(TeamResultsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(AppRunner.waitFor(() -> team.findViewById(R.id.multiViewTeam) != null));
        MultiView multiView = team.findViewById(R.id.multiViewTeam);

        List<CalcioAdView> inline = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> {
            // Cleared each round because the rows are rebuilt while the screen loads.
            inline.clear();
            collect(multiView, CalcioAdView.class, inline);
            return inline.size() == 1 && inline.get(0).getAdElement().isLoaded();
        }));
        // The ad's parent is the ListView itself, so the ad is a row of the list.
        assertTrue(inline.get(0).getParent() instanceof ListView);
        assertTrue(inline.get(0).getChildAt(0) instanceof AdView);
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // A matching view is not searched further, so matches nested inside it are not collected.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void theCustomEventAdapterAnswersTheMediationWithTheAppsOwnAdElement() throws Exception {
        app.appVersions().config();
        SoccerActivity activity = app.start();
        // Only the own unit is filled; the none unit is left without fill.
        BaseAdView.fillNextLoad("ca-app-pub-1/own");

        // Ad Manager's mediation hands a custom-event line item (a 300x250 label, the unit as parameter) to the app's adapter
        assertTrue(mediate(activity, "home_300x250", "ca-app-pub-1/own") instanceof AdView);
        // Without fill the adapter reports the failure to the mediation
        assertTrue(mediate(activity, "home_320x50", "ca-app-pub-1/none") instanceof AdError);
    }

    private static Object mediate(SoccerActivity activity, String label, String unit) throws Exception {
        // Server parameters in the form the mediation passes them, under the label and parameter
        // keys.
        Bundle parameters = new Bundle();
        parameters.putString("label", label);
        parameters.putString("parameter", unit);
        List<Object> answers = new ArrayList<>();
        // The callback records each outcome, and only the first one is returned; onSuccess returns
        // null because no later banner events are followed here.
        new AdAdapter().loadBannerAd(new MediationBannerAdConfiguration(activity, parameters),
                new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                    @Override
                    public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                        answers.add(ad.getView());
                        return null;
                    }

                    @Override
                    public void onFailure(AdError adError) {
                        answers.add(adError);
                    }
                });
        // Waits for either callback; the first answer is a View on success or an AdError on
        // failure.
        assertTrue(AppRunner.waitFor(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    // Interstitials

    @Test
    public void anInterstitialAtTheOpeningOfASectionShowsOnceAsItLoads() throws Exception {
        // The open position makes the interstitial show as the section opens.
        ads(spot("inter", "admanager", "interstitial", "/1/inter", null), screenSpot("interstitial", "inter", "open"));
        InterstitialAd.fillNextLoad("/1/inter");
        SoccerActivity activity = app.start();

        assertTrue(AppRunner.waitFor(() -> startedActivities(activity).contains(AD_ACTIVITY)));
        // Leaving the section does not show it a second time
        activity.gotoSectionId("league_stats");
        // startedActivities drained the queue while waiting above, so any ad start seen now came
        // after the section change.
        AppRunner.waitFor(() -> false);
        assertFalse(startedActivities(activity).contains(AD_ACTIVITY));
    }

    @Test
    public void anInterstitialIsPreloadedAndShownWhenTheSectionClosesButNotWithoutFill() throws Exception {
        // With no position the interstitial is loaded ahead and shown only when the section is
        // left.
        ads(spot("inter", "admob", "interstitial", "ca-app-pub-1/inter", null), screenSpot("interstitial", "inter", null));
        InterstitialAd.fillNextLoad("ca-app-pub-1/inter");
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(activity).getCurrentSection() != null));
        AppRunner.waitFor(() -> false);
        // Nothing shows while the section stays open.
        assertFalse(startedActivities(activity).contains(AD_ACTIVITY));

        // Leaving for league_stats closes the first section, and the preloaded ad starts.
        activity.gotoSectionId("league_stats");
        assertTrue(AppRunner.waitFor(() -> startedActivities(activity).contains(AD_ACTIVITY)));

        // Without fill nothing shows when the section closes
        app.stop();
        app = new AppRunner(folder.newFolder());
        ads(spot("inter", "admob", "interstitial", "ca-app-pub-1/none", null), screenSpot("interstitial", "inter", null));
        SoccerActivity empty = app.start();
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(empty).getCurrentSection() != null));
        AppRunner.waitFor(() -> false);
        empty.gotoSectionId("league_stats");
        AppRunner.waitFor(() -> false);
        // Without fill, leaving the section shows nothing.
        assertFalse(startedActivities(empty).contains(AD_ACTIVITY));
    }

    // Rewarded ads

    @Test
    public void changingAPollVoteShowsTheRewardedAdAfterThePromptAndWithoutFillChangesItStraightAway() throws Exception {
        // A rewarded unit in the default screen's rewarded spot.
        ads(spot("reward", "admanager", "rewarded", "/1/rewarded", null), screenSpot("rewarded", "reward", null));
        RewardedAd.fillNextLoad("/1/rewarded");
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(activity).getCurrentSection() != null));
        // The holder is built outside any list, and no poll item is bound to it.
        MatchPollHolderDelegate.MatchPollHolder poll = pollHolder(activity);
        // The rewarded ad must have loaded before the vote is changed, or no prompt is offered.
        assertTrue(AppRunner.waitFor(() -> RewardedAdManager.getInstance().canShowAd()));

        // Drains earlier starts, so only those caused by the vote change count.
        startedActivities(activity);
        poll.changeVote();
        // Changing the vote first shows a prompt; the ad does not start until it is confirmed.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(startedActivities(activity).contains(AD_ACTIVITY));
        prompt.findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(AppRunner.waitFor(() -> startedActivities(activity).contains(AD_ACTIVITY)));
        // After the ad, the change-vote button is hidden.
        assertEquals(View.GONE, poll.itemView.findViewById(R.id.poll_changevote).getVisibility());

        // Without fill and without a passback no ad is offered and the vote changes at once
        app.stop();
        app = new AppRunner(folder.newFolder());
        ads(spot("reward", "admanager", "rewarded", "/1/none", null), screenSpot("rewarded", "reward", null));
        SoccerActivity empty = app.start();
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(empty).getCurrentSection() != null));
        MatchPollHolderDelegate.MatchPollHolder emptyPoll = pollHolder(empty);
        AppRunner.waitFor(() -> false);
        // Without fill the manager offers no ad, and the change goes through at once: the button
        // hides with no ad started.
        assertFalse(RewardedAdManager.getInstance().canShowAd());
        emptyPoll.changeVote();
        assertEquals(View.GONE, emptyPoll.itemView.findViewById(R.id.poll_changevote).getVisibility());
        assertFalse(startedActivities(empty).contains(AD_ACTIVITY));
    }

    private static MatchPollHolderDelegate.MatchPollHolder pollHolder(SoccerActivity activity) {
        // A FrameLayout is enough as the parent for inflating; the view type is not used by these
        // checks.
        RecyclerView.ViewHolder holder = new MatchPollHolderDelegate().onCreateViewHolder(new FrameLayout(activity), 0);
        // Starts visible, so that its turning GONE shows the vote change took place.
        holder.itemView.findViewById(R.id.poll_changevote).setVisibility(View.VISIBLE);
        return (MatchPollHolderDelegate.MatchPollHolder) holder;
    }

    // VAST pre-roll

    @Test
    public void thePrerollWaitsOutTheIntervalSinceTheLastPlayedAdBeforeItsFirstRequest() throws Exception {
        app.appVersions().config();
        SoccerActivity activity = app.start();
        assertTrue(AppRunner.waitFor(() -> AppStatusManager.getInstance().getScreenStatus(activity).getCurrentSection() != null));
        // Network, type and unit, in the same order the spots in the configuration use.
        CalcioAd preroll = new CalcioAd("admanager", "preroll", "/1/preroll");
        // Marks the preroll as played now, so the success interval counts from this moment.
        AdManager.setAdLoaded(activity, preroll);

        // As the match screen sets it up: a new request 60 s after a played ad, the first one after at least 1 s
        ConstraintLayout container = prerollContainer(activity, preroll, 60);
        // 50 s of main-looper time is within the 60 s interval, so no ad view was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(0, container.getChildCount());

        // Once the interval has passed the first request waits only the delay, and counts as the first of the interval
        VastAdManager.instance = null;
        ConstraintLayout later = prerollContainer(activity, preroll, 1);
        assertEquals(0, later.getChildCount());
        // The manager reads the wall clock for its delays
        Thread.sleep(1100);
        // The real 1100 ms sleep above clears the one-second first delay; idling then runs the
        // request that is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One ad view was added to the container.
        assertEquals(1, later.getChildCount());
        // The first request carries "1", the first value given to setRetryParameter for cnt.
        assertEquals("1", AppStatusManager.getInstance().getScreenStatus(activity).getScreenParameters().get("cnt"));
    }

    private static ConstraintLayout prerollContainer(SoccerActivity activity, CalcioAd preroll, int successInterval) {
        // The settings go on the shared instance before init and loadAd are called.
        VastAdManager vast = VastAdManager.getInstance();
        vast.setSuccessRetryInterval(successInterval);
        vast.setFirstTryDelay(1);
        vast.setRetryParameter("cnt", "1", "2");
        ConstraintLayout container = new ConstraintLayout(activity);
        // The container is where the manager adds the ad view once a request succeeds.
        vast.init(activity, container, null);
        // A fixed ad-tag URL for the preroll unit, the request the manager makes.
        vast.loadAd(activity, preroll, "https://pubads.g.doubleclick.net/gampad/ads?iu=/1/preroll", null);
        return container;
    }

    // The ad-provider list

    @Test
    public void theAdProviderListShowsEachProviderAndStoresThePersonalisedChoice() throws Exception {
        app.appVersions().config();
        SoccerActivity activity = app.start();
        // Built on the running app's context.
        AdSettingsActivity settings = Robolectric.buildActivity(AdSettingsActivity.class, new Intent(activity, AdSettingsActivity.class)).setup().get();
        View content = settings.findViewById(R.id.adproviders_container);
        // The provider list loads asynchronously; waits until all three provider names show.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(content).containsAll(List.of("Google", "Teads", "Taboola"))));

        // With no choice stored every provider starts personalised; turning Google off is stored
        List<Switch> switches = new ArrayList<>();
        collect(content, Switch.class, switches);
        // One switch per provider, in list order; the first is stored under
        // ad_user_consent_google.
        assertEquals(3, switches.size());
        assertTrue(switches.get(0).isChecked());
        switches.get(0).performClick();
        // A default of -1 tells an absent key apart: after one click the first choice reads 0 and
        // the second reads 1, so the untouched choice is stored too.
        assertEquals(0, preferences().getInt("ad_user_consent_google", -1));
        assertEquals(1, preferences().getInt("ad_user_consent_teads5", -1));

        // A new start reads the stored choice back
        SoccerActivity again = app.start();
        // A second start in the same runner keeps the stored preferences.
        AdSettingsActivity reopened = Robolectric.buildActivity(AdSettingsActivity.class, new Intent(again, AdSettingsActivity.class)).setup().get();
        List<Switch> reread = new ArrayList<>();
        collect(reopened.findViewById(R.id.adproviders_container), Switch.class, reread);
        // The first switch comes back off and the second stays on.
        assertFalse(reread.get(0).isChecked());
        assertTrue(reread.get(1).isChecked());
    }
}
