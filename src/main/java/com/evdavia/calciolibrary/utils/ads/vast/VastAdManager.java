/*
 * Plays muted VAST pre-roll ads in an ExoPlayer placed inside a caller's container, optionally
 * adding targeting from an Amazon DTB video bid and a Prebid in-stream bid, and shows a timed
 * banner instead when no ad plays. loadAd decides whether to wait (first-try delay, pending
 * delayed try, banner still counting down), then loadAmazon, loadGAMAd, doStartMagniteLoading and
 * doStartAdLoading add targeting in turn and hand an ImaAdsLoader a tag URL over a blank content
 * item. The player listener built in buildPlayer drives everything afterwards: it reports ad
 * start, pause, resume, viewed seconds and completion to the IVastContent, hides the view once the
 * blank content starts, and either loads the fallback banner or schedules the next request on
 * retryHandler. The host must call pause, resume and stop with its lifecycle so the retry timer,
 * the banner countdown and an interrupted ad carry over correctly.
 */
package com.evdavia.calciolibrary.utils.ads.vast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.ui.PlayerView;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.utils.FirebaseConfig;
import com.evdavia.calciolibrary.utils.ads.AdManager;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.ads.AdLoadListener;
import com.evdavia.calciolibrary.views.ads.CalcioAdElement;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.prebid.mobile.InStreamVideoAdUnit;
import org.prebid.mobile.Signals;
import org.prebid.mobile.VideoParameters;
import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;

/**
 * Also serves as the AdsLoader.Provider for its own media source factory, so the IMA loader built
 * per request is what ExoPlayer uses for the ad tag.
 */
public class VastAdManager implements AdsLoader.Provider {

    private static final String TAG = "VastAdManager";
    ImaAdsLoader adsLoader;
    private @Nullable ExoPlayer exoPlayer;
    ViewGroup container;
    Context ctx;
    CalcioAd ad;
    boolean isVideoMainContent;

    /**
     * Shared manager handed out by getInstance; a second caller gets a fresh manager while this
     * one is still in use.
     */
    public static VastAdManager instance;
    ViewGroup fallbackContainer;
    CalcioAd fallbackBannerAd;
    CalcioAdView fallbackAdView;
    /**
     * Set while a bid or the banner is loading; loadAd and loadGAMAd return early while it is
     * true, and doStartAdLoading, showFallbackAd or the banner error clear it.
     */
    boolean currentlyLoadingAd = false;
    boolean currentlyLoadingFallbackAd = false;
    String tag;
    /**
     * True until the first loadAd after creation or release, so only that call applies
     * firstTryDelay.
     */
    boolean vastAdFirstTry = true;
    /**
     * True while a video ad is playing or the fallback banner is showing; its drop to false is
     * what triggers the completion callbacks.
     */
    boolean mIsAdDisplayed = false;
    IVastContent player = null;
    /**
     * Seconds to wait before the next request after an ad was shown; also the window for the retry
     * parameter and the first-try delay.
     */
    long successRetryInterval = 0;
    /**
     * Seconds to wait before the next request when the request produced no ad.
     */
    long failedRetryInterval = 0;
    long firstTryDelay = 0;
    /**
     * Wall-clock milliseconds at which a delayed first try is due; loadAd ignores calls before it.
     */
    long firstTryTimestamp = 0;
    boolean adsPlayed = false;
    boolean vastRequestPerformed = false;
    /**
     * Set by pause when it caught an ad mid-play, so the next load resumes the player instead of
     * requesting a new ad and the ad counts as resumed, not started.
     */
    boolean adPlayInterrupted = false;
    /**
     * Starts true so the very first getInstance call hands out the singleton; getInstance clears
     * it and releasePlayer sets it again.
     */
    boolean playerReleased = true;
    /**
     * Wall-clock milliseconds of the pending retry, kept across pause so resume can repost the
     * remaining wait; zero means none is pending.
     */
    long nextRetryTimestamp = 0;
    String retryParameter = null;
    String retryParameterFirstValue = null;
    String retryParameterIntervalValue = null;
    long prerollStartTimestamp = 0;
    /**
     * Milliseconds of ad actually watched, summed over play segments between pauses.
     */
    long prerollTimer = 0;
    int prerollPauseCount = 0;
    int prerollStopCount = 0;
    /**
     * Starts at -1 so checkAdTimer also reports the first 0-second value.
     */
    int prerollViewedSeconds = -1;
    boolean preroll2SecondsViewed = false;
    long adDuration = 0;
    View fallbackBar;
    ValueAnimator fallbackBarAnimator;
    ValueAnimator fallbackAnimator;
    private PlayerView playerView;

    Handler retryHandler = new Handler(Looper.getMainLooper());
    Runnable retryRunnable = new RetryRunnable();

    /**
     * Returns the singleton if it is free and marks it taken; while it is taken each call builds
     * an independent manager, which releasePlayer later disposes of fully.
     */
    public static VastAdManager getInstance() {
        if (instance == null) {
            instance = new VastAdManager();
        }
        if (instance.playerReleased) {
            instance.playerReleased = false;
            return instance;
        } else {
            return new VastAdManager();
        }
    }

    /**
     * Only the container is kept; the player view and ExoPlayer are created later by loadGAMAd.
     */
    public void init(Context ctx, ViewGroup container, PlayerView pv) {
        this.container = container;
    }

    private ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    private PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Entry point for each attempt, also re-entered by RetryRunnable; tag and ad are stored before
     * the busy check so a call made during loading still sets what the next retry uses.
     */
    public void loadAd(Context ctx, CalcioAd ad, String tag, IVastContent player) {
        Log.d(TAG, "loadAd: " + vastAdFirstTry + ", " + this.tag + ", " + tag);
        this.tag = tag;
        this.ad = ad;

        if (currentlyLoadingAd) {
            return;
        }

        this.ctx = ctx;
        long now = new Date().getTime();
        // The flag is cleared at once so the delayed re-entry from RetryRunnable proceeds to the
        // request instead of delaying again.
        boolean vastAdFirstTry = this.vastAdFirstTry;
        this.vastAdFirstTry = false;

        this.ctx = ctx;
        this.player = player;

        Log.d(TAG, "loadAd: FALLBACK AD VIEW " + this.fallbackAdView);
        // A banner whose countdown animator still exists was interrupted by pause; it is moved
        // back into the fallback container and its countdown resumed rather than loading anything
        // new.
        if (this.fallbackAdView != null && fallbackBarAnimator != null) {
            ((ViewGroup) this.fallbackAdView.getParent()).removeView(this.fallbackAdView);
            this.fallbackContainer.addView(this.fallbackAdView);
            showFallbackAd();
            return;
        }

        // A delayed first try is still pending, so this call must not start a second request.
        if (firstTryTimestamp > now) {
            return;
        }

        // Drops any queued retry so this call and a timer do not both issue a request.
        retryHandler.removeCallbacks(retryRunnable);

        // The first try waits the longer of firstTryDelay and what remains of the success interval
        // since the last recorded load. Example: interval 60 s, last load 20 s ago, firstTryDelay
        // 5 gives max(5, 40) = 40 s; a load long ago makes the second term negative, so
        // firstTryDelay wins.
        if (!this.adPlayInterrupted && vastAdFirstTry && this.firstTryDelay != 0) {
            long lastLoadTime = AdManager.getLastLoadTime(ctx, ad);
            long lastAdPlaySecond = 0;
            if (lastLoadTime > 0) {
                lastAdPlaySecond = (successRetryInterval * 1000 + lastLoadTime - now) / 1000;
            }
            long delay = 1000 * Math.max(this.firstTryDelay, lastAdPlaySecond);
            if (delay < 0) {
                delay = 0;
            }
            Log.d(TAG, "loadAd: FIRST TRY DELAYED " + this.firstTryDelay + ", " + lastAdPlaySecond + " : " + lastLoadTime + ", " + delay);
            this.firstTryTimestamp = now + delay;

            retryHandler.postDelayed(retryRunnable, delay);
            return;
        }

        String amazonSlotId = ad.getOption("amazon_slot_id");
        if (amazonSlotId == null) {
            // try the secondary amazon slot
            amazonSlotId = ad.getOption("amazon_slot_id2");
        }

        Log.d(TAG, "loadAd: " + adPlayInterrupted + ", Amazon slot id: " + amazonSlotId);
        // An interrupted ad skips bidding and goes straight to loadGAMAd, which resumes it.
        if (!this.adPlayInterrupted && amazonSlotId != null) {
            loadAmazon(ctx, ad, tag, player, amazonSlotId);
        } else {
            // if interrupted or no Amazon slot id
            loadGAMAd(ctx, ad, tag, player, null);
        }
    }

    /**
     * Requests a 480x320 video bid for the slot; either outcome continues to loadGAMAd, with the
     * bid's custom parameters on success and none on failure.
     */
    private void loadAmazon(Context ctx, CalcioAd ad, String tag, IVastContent player, String amazonSlotId) {
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize.DTBVideo(480, 320, amazonSlotId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                Log.d(TAG, "Failed to get the video ad from Amazon" + adError.getMessage());

                loadGAMAd(ctx, ad, tag, player, null);
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                Log.d(TAG, "AMAZON onSuccess: ");

                final Map<String, String> customTargeting = dtbAdResponse.getDefaultVideoAdsRequestCustomParams();

                if (customTargeting != null) {
                    for (Map.Entry<String, String> entry : customTargeting.entrySet()) {
                    }
                }

                loadGAMAd(ctx, ad, tag, player, customTargeting);
            }
        });
    }
    /**
     * Builds the player view on first use and attaches it, then either resumes an interrupted ad
     * or starts a new request; currentlyLoadingAd blocks re-entry until doStartAdLoading runs.
     */
    private void loadGAMAd(Context ctx, CalcioAd ad, String tag, IVastContent player, Map<String, String> customTargeting) {
        // The 16:9 dimensionRatio is a ConstraintLayout parameter, so it only takes effect when
        // the container is a ConstraintLayout; the controller stays hidden because the ad has no
        // user controls.
        if (playerView == null) {
            PlayerView pv = new PlayerView(ctx);
            pv.setLayoutParams(
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                    ));
            // Set the dimension ratio to 16:9
            ((ConstraintLayout.LayoutParams) pv.getLayoutParams()).dimensionRatio = "16:9";
            pv.setUseController(false);
            pv.hideController();

            playerView = pv;
        }

        // Attaching happens again after releasePlayer detached the view; buildPlayer only creates
        // an ExoPlayer when none exists, so the singleton reuses its player.
        if (playerView.getParent() == null) {
            container.addView(playerView);
            buildPlayer();

            if (playerView.getPlayer() == null) {
                if (getExoPlayer() != null)
                    playerView.setPlayer(getExoPlayer());
            }
        }

        if (getExoPlayer() == null) {
            Log.d(TAG, "loadAd: NO EXO PLAYER");
            return;
        }

        // start/resume player, depending on status
        if (this.adPlayInterrupted) {
            resume();
        } else {
            if (currentlyLoadingAd) {
                return;
            }
            currentlyLoadingAd = true;

            // The remote flag selects whether a Prebid bid is fetched before the tag request.
            boolean useMagnite = FirebaseConfig.getInstance().getBoolean("magnite_preroll_v2");
            if (useMagnite) {
                doStartMagniteLoading(customTargeting);
            } else {
                doStartAdLoading(customTargeting, null);
            }

        }
    }

    /**
     * Without a "magnite_slot_id" option this goes straight to the tag request; otherwise it
     * fetches a 640x480 pre-roll bid for flv or mp4 and passes its targeting keywords on as
     * secondary parameters.
     */
    private void doStartMagniteLoading(Map<String, String> customTargeting) {
        // if we don't have a magnite slot id, just use standard loading
        String magniteSlotId = ad.getOption("magnite_slot_id");
        if (magniteSlotId == null) {
            doStartAdLoading(customTargeting, null);
            return;
        }

        Log.d(TAG, "doStartMagniteLoading: ");

        InStreamVideoAdUnit adUnit = new InStreamVideoAdUnit(magniteSlotId, 640, 480);
        VideoParameters videoParams = new VideoParameters(List.of("video/x-flv", "video/mp4"));
        videoParams.setStartDelay(Signals.StartDelay.PreRoll);
        adUnit.setVideoParameters(videoParams);

        adUnit.fetchDemand(new OnFetchDemandResult() {
            @Override
            public void onComplete(@NonNull BidInfo bidInfo) {
                Map<String, String> magniteParams = bidInfo.getTargetingKeywords();
                // start loading with Magnite params
                startAdLoading(VastAdManager.this, customTargeting, magniteParams);
            }
        });
    }

    private static void startAdLoading(VastAdManager vastAdManager, Map<String, String> customTargeting, Map<String, String> secondaryParams) {
        vastAdManager.doStartAdLoading(customTargeting, secondaryParams);
    }

    /**
     * Builds the final tag URL and starts playback; currentlyLoadingAd is cleared first because
     * this is the last step of every loading path.
     */
    private void doStartAdLoading(Map<String, String> customTargeting, Map<String, String> secondaryParams) {
        currentlyLoadingAd = false;
        long now = new Date().getTime();
        long dateStamp = AdManager.getTimestamp(ctx, ad, "success_interval");
        Log.d(TAG, "doStartAdLoading: INTERVALS " + dateStamp + ", " + successRetryInterval + " (" + (successRetryInterval + dateStamp) + ") - " + now);

        if (this.player != null) {
            this.player.beforeVastRequest();
        }

        // The retry parameter gets its first value when more than successRetryInterval seconds
        // have passed since the stored stamp, and the stamp moves to now; otherwise it gets the
        // interval value. Example: interval 60, stamp 100 s old gives the first value, stamp 30 s
        // old the interval value.
        if (retryParameter != null) {
            if (dateStamp + successRetryInterval * 1000 < now) {
                AppStatusManager.getInstance().getScreenStatus(ctx).setScreenParameter(retryParameter, retryParameterFirstValue);
                AdManager.setTimestamp(ctx, ad, "success_interval", now);
            } else {
                AppStatusManager.getInstance().getScreenStatus(ctx).setScreenParameter(retryParameter, retryParameterIntervalValue);
            }
        }

        String parametersString = AppStatusManager.getInstance().getScreenStatus(ctx).screenParametersToVASTParam(customTargeting, secondaryParams);
        String extraPlcmt = "&plcmt=";
        // Placement 1 when the video is the screen's main content, 2 otherwise.
        extraPlcmt += this.isVideoMainContent ? "1" : "2";

        String adTagUrl = this.tag + "&" + parametersString + extraPlcmt;

        // Lets the player listener tell apart state changes that follow this request from
        // unrelated ones.
        this.vastRequestPerformed = true;

        // Each request gets a fresh IMA loader; getAdsLoader returns this field, so it must be
        // assigned before the media item below is set.
        if (adsLoader != null) {
            adsLoader.release();
        }
        adsLoader = new ImaAdsLoader.Builder(ctx)
                .setAdEventListener(new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(@NonNull AdEvent adEvent) {
                        Map<String, String> idata = adEvent.getAdData();
                        if (idata != null) {
                            for (Map.Entry<String, String> entry : idata.entrySet()) {
                                Log.d(TAG, "onAdEvent: " + entry.getKey() + ", " + entry.getValue());
                            }
                        }
                        Log.d(TAG, "onAdEvent: " + adEvent.getType());
                    }
                })
                .setAdErrorListener(new AdErrorEvent.AdErrorListener() {
                    @Override
                    public void onAdError(@NonNull AdErrorEvent adErrorEvent) {
                        Log.d(TAG, "onAdError: " + adErrorEvent.getError());
                    }
                })
                .build();

        adsLoader.setPlayer(getExoPlayer());

        MediaItem.AdsConfiguration adsConfiguration =
                new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build();
        // The ad tag rides on a blank local asset: IMA plays the pre-roll first, and the start of
        // the blank content signals that the ad is over or that none came back.
        MediaItem dummyMediaItem = new MediaItem.Builder()
                .setUri(Uri.parse("asset:///blank.mp4"))
                .setAdsConfiguration(adsConfiguration)
                .build();
        getExoPlayer().seekTo(0);
        getExoPlayer().setMediaItem(dummyMediaItem);
        getExoPlayer().setPlayWhenReady(true);
        getExoPlayer().prepare();
        getExoPlayer().play();
        Log.d(TAG, "loadAd VAST: " + adTagUrl);
    }

    /**
     * Creates the ExoPlayer once, wiring this manager as ads-loader provider and the player view
     * as ad view provider, and installs the listener that runs the whole ad lifecycle; volume 0
     * keeps ads muted.
     */
    private void buildPlayer() {
        if (getExoPlayer() == null) {
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(ctx)
                            .setLocalAdInsertionComponents(
                                    VastAdManager.this,
                                    playerView);

            exoPlayer = new ExoPlayer.Builder(ctx).setMediaSourceFactory(mediaSourceFactory).build();

            getExoPlayer().addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onPlayerError(EventTime eventTime, PlaybackException error) {
                    AnalyticsListener.super.onPlayerError(eventTime, error);

                    Log.d(TAG, "onPlayerError: ");
                }
            });

            getExoPlayer().addListener(new Player.Listener() {
                @Override
                public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
                    Log.d(TAG, "onMediaItemTransition: ");
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Log.d(TAG, "onIsPlayingChanged: " + (getExoPlayer() != null));
                    if (getExoPlayer() == null) {
                        return;
                    }

                    Log.d(TAG, "onIsPlayingChanged: PLAYING " + isPlaying + ", PLAYING AD " + getExoPlayer().isPlayingAd() + ": " + getExoPlayer().getDuration() + ", " + getExoPlayer().getContentDuration());
                    // While the ad plays, a resume is reported as resumed when it follows an
                    // interrupt, otherwise as a new start with all counters reset; a pause adds
                    // the elapsed segment to prerollTimer and reports viewed seconds.
                    if (getExoPlayer().isPlayingAd()) {
                        adsPlayed = true;
                        if (isPlaying) {
                            // store the duration only if we are actually playing the ad
                            adDuration = getExoPlayer().getDuration();

                            mIsAdDisplayed = true;
                        }
                        if (player != null) {
                            if (isPlaying) {
                                prerollStartTimestamp = new Date().getTime();
                                if (adPlayInterrupted) {
                                    player.vastAdResumed();
                                } else {
                                    preroll2SecondsViewed = false;
                                    prerollViewedSeconds = -1;
                                    // a new ad starts: reset the view counters
                                    prerollTimer = 0;
                                    prerollPauseCount = 0;
                                    prerollStopCount = 0;
                                    player.vastAdStarted();
                                }
                                adPlayInterrupted = false;
                            } else {
                                prerollPauseCount += 1;
                                prerollTimer += new Date().getTime() - prerollStartTimestamp;
                                player.vastAdPaused();
                                checkAdTimer();
                            }
                        }
                        container.setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.GONE);

                        // The ad just ended (content started or ad stopped), so completion is
                        // reported exactly once.
                        if (mIsAdDisplayed) {
                            mIsAdDisplayed = false;
                            handleCompletedAdDisplay();
                        }
                    }

                    if (isPlaying) {
                        // Blank content began playing, so it is stopped at once and the view
                        // hidden.
                        if (!getExoPlayer().isPlayingAd()) {
                            getExoPlayer().stop();

                            getPlayerView().setVisibility(View.GONE);
                        } else {
                            getPlayerView().setVisibility(View.VISIBLE);
                        }
                    }

                    // check new load if GAM ad was requested and either
                    // - the player was playing and now is not playing anymore
                    // - there was a failed first try and is required to play now
                    if (vastRequestPerformed && ((adsPlayed && !getExoPlayer().isPlayingAd()) || (!adsPlayed && isPlaying))) {
                        // try the fallback banner before waiting
                        if (!adsPlayed && fallbackBannerAd != null) {
                            startFallbackLoad(VastAdManager.this);
                        } else if (!getExoPlayer().isPlayingAd()) {
                            scheduleNewLoadAfterAdPlayed();
                        }
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    Log.d(TAG, "onPlaybackStateChanged: " + state + ", 2, 4, " + getExoPlayer().isPlayingAd());
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.d(TAG, "onPositionDiscontinuity: " + reason);
                }
            });
            getPlayerView().setPlayer(getExoPlayer());
            getExoPlayer().setVolume(0);
        }
    }

    /**
     * Converts watched milliseconds to whole seconds and reports only increases; viewability fires
     * once when 2 seconds are reached. Example: prerollTimer 2500 gives 2, reporting 2 seconds
     * viewed and viewability complete. Callers check that player is set.
     */
    private void checkAdTimer() {
        int seconds = (int) (prerollTimer / 1000);
        Log.d(TAG, "checkAdTimer: " + prerollTimer + ", " + prerollPauseCount + ", " + prerollViewedSeconds + ", " + seconds);
        if (seconds > prerollViewedSeconds) {
            prerollViewedSeconds = seconds;
            player.vastSecondsViewed(seconds);
        }
        if (!preroll2SecondsViewed && seconds >= 2) {
            player.vastViewabilityComplete(seconds);
            preroll2SecondsViewed = true;
        }
    }

    /**
     * Static form used from the banner's animator listener.
     */
    private static void handleCompletedAdDisplay(VastAdManager vastAdManager) {
        vastAdManager.handleCompletedAdDisplay();
    }

    /**
     * Adds the last play segment to prerollTimer, records the ad as loaded for the interval
     * checks, then reports completion and viewed seconds.
     */
    private void handleCompletedAdDisplay() {
        if (this.player != null) {
            if (prerollStartTimestamp > 0) {
                prerollTimer += new Date().getTime() - prerollStartTimestamp;
            }
            AdManager.setAdLoaded(ctx, ad);
            Log.d(TAG, "onIsPlayingChanged: AD COMPLETE");
            this.player.vastAdComplete();
            checkAdTimer();
        }
    }

    /**
     * Ends the session; see releasePlayer for what is reset and freed.
     */
    public void stop() {
        Log.d(TAG, "stop: ");
        releasePlayer();
    }

    /**
     * Records whether an ad was cut off mid-play, freezes the banner countdown and drops the
     * queued retry while keeping nextRetryTimestamp so resume can reschedule it.
     */
    public void pause() {
        if (fallbackBarAnimator != null) {
            fallbackBarAnimator.pause();
        }
        if (getExoPlayer() != null) {
            adPlayInterrupted = getExoPlayer().isPlayingAd();
        }
        Log.d(TAG, "pause: " + nextRetryTimestamp + ", " + adPlayInterrupted);

        try {
            retryHandler.removeCallbacks(retryRunnable);
            if (getPlayerView() != null)
                getPlayerView().onPause();
            if (getExoPlayer() != null)
                getExoPlayer().pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts playback and the banner countdown, and reposts a pending retry for its remaining
     * time. Example: retry due in 15 s gives a 15000 ms delay; an overdue retry gets a negative
     * delay and runs as soon as the main looper gets to it.
     */
    public void resume() {
        Log.d(TAG, "resume: " + nextRetryTimestamp + ", " + (nextRetryTimestamp - new Date().getTime()));
        if (fallbackBarAnimator != null) {
            fallbackBarAnimator.resume();
        }
        try {
            if (getPlayerView() != null)
                getPlayerView().onResume();
            if (getExoPlayer() != null)
                getExoPlayer().play();

            if (nextRetryTimestamp > 0) {
                retryHandler.postDelayed(retryRunnable, nextRetryTimestamp - new Date().getTime());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clearing vastRequestPerformed stops the listener from scheduling twice for the same request.
     * The wait uses successRetryInterval if an ad was shown and failedRetryInterval otherwise; a
     * zero or negative interval schedules nothing, so no further request happens on its own.
     */
    public void scheduleNewLoadAfterAdPlayed() {
        Log.d(TAG, "scheduleNewLoadAfterAdPlayed: ");

        // schedule next load, waiting the success or failure interval
        vastRequestPerformed = false;
        long waitSecs = adsPlayed ? (successRetryInterval > 0 ? successRetryInterval : 0) : (failedRetryInterval > 0 ? failedRetryInterval : 0);

        if (waitSecs > 0) {
            long now = new Date().getTime();
            long waitTime = waitSecs * 1000;
            nextRetryTimestamp = now + waitTime;
            Log.d(TAG, "onIsPlayingChanged: NEW VAST REQUEST AFTER " + waitSecs + " secs");
            retryHandler.postDelayed(retryRunnable, waitTime);
        }

        adsPlayed = false;
    }

    /**
     * Seconds; multiplied by 1000 wherever it is compared with timestamps.
     */
    public void setSuccessRetryInterval(int secs) {
        this.successRetryInterval = secs;
    }

    public void setFailedRetryInterval(int secs) {
        this.failedRetryInterval = secs;
    }

    public void setFirstTryDelay(int secs) {
        this.firstTryDelay = secs;
    }

    /**
     * The named screen parameter is given the first value at most once per success interval and
     * the interval value on every other request.
     */
    public void setRetryParameter(String retryParameter, String retryParameterFirstValue, String retryParameterIntervalValue) {
        this.retryParameter = retryParameter;
        this.retryParameterFirstValue = retryParameterFirstValue;
        this.retryParameterIntervalValue = retryParameterIntervalValue;
    }

    public void setFallbackContainer(ViewGroup fallbackContainer) {
        this.fallbackContainer = fallbackContainer;
    }

    public void setFallbackBannerAd(CalcioAd fallbackBannerAd) {
        this.fallbackBannerAd = fallbackBannerAd;
    }

    public void setFallbackBar(View fallbackBar) {
        this.fallbackBar = fallbackBar;
    }

    /**
     * Marks loading as busy and loads the banner into fallbackContainer;
     * currentlyLoadingFallbackAd makes the listener ignore callbacks that arrive after the load
     * already finished.
     */
    private void loadFallbackAd() {
        // remove previous banner (if present)
        removeFallbackAd();

        currentlyLoadingAd = true;
        Log.d(TAG, "loadFallbackAd: " + this.fallbackBannerAd);
        if (this.fallbackBannerAd != null) {
            currentlyLoadingFallbackAd = true;
            CalcioAdElement el = new CalcioAdElement(this.ctx);
            el.setAd(this.fallbackBannerAd, new AdLoadListener() {
                @Override
                public void adLoaded(CalcioAd calcioAd) {
                    if (!currentlyLoadingFallbackAd) {
                        Log.d(TAG, "adLoaded: WRONGLY CALLED FALLBACK AD LISTENER");
                        return;
                    }
                    currentlyLoadingFallbackAd = false;

                    showFallbackAd();
                }

                @Override
                public void adError(CalcioAd calcioAd, com.google.android.gms.ads.AdError adError) {
                    if (!currentlyLoadingFallbackAd) {
                        Log.d(TAG, "adLoaded: WRONGLY CALLED FALLBACK AD LISTENER");
                        return;
                    }
                    currentlyLoadingFallbackAd = false;

                    Log.d(TAG, "FALLBACK adError: " + adError.getCode());
                    // A failed banner counts as no ad shown, so the next request waits
                    // failedRetryInterval.
                    currentlyLoadingAd = false;
                    adsPlayed = false;
                    scheduleNewLoadAfterAdPlayed();
                }
            });

            if (fallbackAdView == null) {
                fallbackAdView = new CalcioAdView(ctx);
                fallbackAdView.setAdElement(el);
                fallbackContainer.addView(fallbackAdView);
            } else {
                fallbackAdView.refreshAd();
            }
        }
    }

    /**
     * Treats the banner as a shown ad and runs a countdown on fallbackBar whose end plays the same
     * completion and rescheduling steps as a finished video ad.
     */
    public void showFallbackAd() {
        Log.d(TAG, "FALLBACK adLoaded: ");
        final VastAdManager vastAdManager = VastAdManager.this;

        vastAdManager.mIsAdDisplayed = true;
        vastAdManager.adsPlayed = true;
        currentlyLoadingAd = false;

        Log.d(TAG, "loadFallbackAd: SIZE " + container.getWidth() + ", " + container.getHeight());

        container.setVisibility(View.VISIBLE);

        player.fallbackAdStarted();

        if (fallbackBar != null) {
            fallbackBar.setVisibility(View.VISIBLE);
            // if the animator is already present, means it was paused during playout
            // so we have to resume it
            if (fallbackBarAnimator != null) {
                fallbackBarAnimator.resume();
            } else {
                // The "duration" option is in seconds, with 0 meaning 5; example: 8 gives an 8000
                // ms countdown.
                long duration = fallbackBannerAd.getIntOption("duration");
                if (duration == 0)
                    duration = 5;
                duration *= 1000;

                fallbackBarAnimator = ValueAnimator.ofFloat(0f, 1f);
                fallbackBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        // Scale the width of the view
                        fallbackBar.setScaleX(scale);
                    }
                });
                fallbackBarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fallbackBar.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        removeFallbackAd();

                        // adsPlayed is still true here, so scheduleNewLoadAfterAdPlayed waits
                        // successRetryInterval.
                        vastAdManager.mIsAdDisplayed = false;
                        vastAdManager.player.fallbackAdComplete();
                        handleCompletedAdDisplay(vastAdManager);
                        scheduleNewLoadAfterAdPlayed();

                        // Cleared last so loadAd no longer treats the banner as one to resume.
                        fallbackBarAnimator = null;
                    }
                });
                fallbackBarAnimator.setDuration(duration);
                fallbackBarAnimator.start();
            }
        }
    }

    /**
     * Returns the manager to its first-try state and frees getInstance's slot; nextRetryTimestamp
     * is zeroed before pause so no retry is reposted later. The player view is detached so the
     * next load attaches it again.
     */
    private void releasePlayer() {
        Log.d(TAG, "releasePlayer: ");
        this.playerReleased = true;
        this.mIsAdDisplayed = false;
        this.firstTryTimestamp = 0;
        this.nextRetryTimestamp = 0;
        this.vastAdFirstTry = true;
        tag = null;
        pause();

        // A separate manager is not handed out again by getInstance, so its player and ads loader
        // are released here.
        if (this != instance) {
            if (adsLoader != null) {
                adsLoader.release();
                adsLoader = null;
            }
            if (exoPlayer != null) {
                if (playerView != null) {
                    playerView.setPlayer(null);
                }
                exoPlayer.release();
                exoPlayer = null;
            }
        }

        if (playerView != null && this.playerView.getParent() != null) {
            ((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
        }
    }

    /**
     * Detaches and forgets the banner view so the next banner creates a new one.
     */
    private void removeFallbackAd() {
        if (fallbackAdView != null) {
            fallbackContainer.removeView(fallbackAdView);
            fallbackAdView = null;
        }
    }

    private void hide() {
        Log.d(TAG, "hide: ");
        container.setVisibility(View.GONE);
    }

    @Override
    public @Nullable AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * Fires after a first-try delay or retry interval; clearing nextRetryTimestamp keeps resume
     * from reposting it, and loadAd repeats with the stored context, ad, tag and player.
     */
    public class RetryRunnable implements Runnable {
        private static final String TAG = "RetryRunnable";

        @Override
        public void run() {
            Log.d(TAG, "run: ");
            nextRetryTimestamp = 0;
            loadAd(ctx, ad, tag, player);
        }
    }

    /**
     * A stop counts only when pause caught an ad mid-play.
     */
    public void increaseStopCountIfNeeded() {
        if (adPlayInterrupted) {
            prerollStopCount += 1;
        }
    }

    public int getPrerollPauseCount() {
        return prerollPauseCount;
    }

    public int getPrerollStopCount() {
        return prerollStopCount;
    }

    /**
     * Milliseconds watched, summed across pauses.
     */
    public long getPrerollTimer() {
        return prerollTimer;
    }

    /**
     * Milliseconds, as reported by ExoPlayer when the ad last started playing.
     */
    public long getAdDuration() {
        return adDuration;
    }

    public boolean isAdDisplayed() {
        return this.mIsAdDisplayed;
    }

    public String getTag() {
        return tag;
    }

    public void setVideoMainContent(boolean isVideoMainContent) {
        this.isVideoMainContent = isVideoMainContent;
    }

    static void startFallbackLoad(VastAdManager vastAdManager) {
        vastAdManager.loadFallbackAd();
    }

    /**
     * Lets other code in the package start the tag request with its own targeting parameters,
     * skipping loadAd's delay and bid steps.
     */
    static void loadGamAdRequest(VastAdManager vastAdManager, Context ctx, CalcioAd ad, String tag, IVastContent player, Map<String, String> parameters) {
        vastAdManager.loadGAMAd(ctx, ad, tag, player, parameters);
    }

    public static void clearFallbackAd(VastAdManager vastAdManager) {
        vastAdManager.removeFallbackAd();
    }
}
