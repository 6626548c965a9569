/*
 * Wraps every screen in a shared toolbar layout and runs a startup chain before the screen's own
 * content can appear. onCreate applies the saved theme, inflates the toolbar layout, puts a
 * loading BaseErrorView into the page area and asks for user consent. When consent succeeds or
 * fails, consentRequestComplete sets up notification channels and analytics, then loadConfig runs
 * GlobalAppManager and AppConfigManager in turn. On configLoaded the error view is removed and
 * postConfigOnCreate runs, either at once if onStart has already run or later from onStart through
 * the mustCallPostConfig flag. The class also hosts popups, in-app notifications, interstitial
 * ads, screenshot sharing and permission results.
 */
package com.evdavia.calciolibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ComponentCaller;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.base.InappNotification;
import com.evdavia.calciolibrary.utils.AdManager;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.AppReviewRequester;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.FacebookManager;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.FirebaseConfig;
import com.evdavia.calciolibrary.utils.FixUtils;
import com.evdavia.calciolibrary.utils.GoogleServicesManager;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.ShareUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ads.consent.IUserConsentListener;
import com.evdavia.calciolibrary.utils.ads.consent.UMPConsentManager;
import com.evdavia.calciolibrary.utils.apprelease.AppReleaseManager;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.cmp.CMPUtils;
import com.evdavia.calciolibrary.utils.games.GameNotificationsManager;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.evdavia.calciolibrary.views.ads.AdLoadListener;
import com.evdavia.calciolibrary.views.ads.CalcioAdElement;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.popup.IBasePopup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Controller delle Activity che mostrano la toolbar di base
 */

abstract public class BaseToolbarActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, GameNotificationsManager.Listener {

    private final static String TAG = "BaseToolbarActivity";
    /**
     * Per-process guard, kept alongside the stored channel version, so that notification channels
     * are rebuilt at most once while the process lives, whichever activity instance gets there
     * first.
     */
    private static boolean notificationChannelCreated = false;

    /**
     * Told when a popup is shown through showPopup and when closePopup removes one, so other code
     * can react while the screen is covered.
     */
    public interface IScreenObstructionListener {
        void obstructionDisplayed();
        void obstructionDismissed();
    }
    IScreenObstructionListener screenObstructionListener;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Created once by loadInterstitialAd and not cleared anywhere here, so once it is set, later
     * load calls do nothing and showInterstitialAd keeps using the same element.
     */
    private CalcioAdElement interstitialAdElement;
    /**
     * Assigned in onCreate to the base_toolbar_view_root view; the setContentView overrides,
     * refreshAd and setAdElement all look up children through it, so they can only run after that
     * assignment.
     */
    ViewGroup root = null;

    private Toolbar toolbar = null;

    /**
     * Holds the loader or network-error view while configuration is pending; configLoaded removes
     * it from its parent and sets it back to null.
     */
    BaseErrorView errorView = null;
    /**
     * Placeholder page with no content of its own; its retry path reruns the whole configuration
     * load for the enclosing activity.
     */
    public class BaseErrorView extends BaseLoadingView {

        public BaseErrorView(Context context) {
            super(context);
            loadOnAttach = false;
        }

        @Override
        public View buildContentView(Context context, Object data) {
            return null;
        }

        @Override
        public void startLoading() {

        }

        @Override
        public void reload() {
            // Shows the spinner before starting again, because the config chain only replaces this
            // view once configLoaded fires, or calls showError again through configError.
            showLoader();
            reloadConfig(BaseToolbarActivity.this);
        }

        @Override
        public void retryButtonClicked() {
            reload();
        }
    }

    /**
     * Subclasses can clear this flag; when it is false, configLoaded skips setting the current
     * screen section and the onboarding check.
     */
    protected boolean showAds = true;
    /**
     * Set in onStart. Together with mustCallPostConfig it makes postConfigOnCreate run once, after
     * both the config load and onStart have happened, whichever of the two comes first.
     */
    private boolean createEnded = false;
    private boolean mustCallPostConfig = false;

    private String currentSectionId;

    /**
     * Registered in a field initializer because AndroidX launchers must be registered before the
     * activity reaches STARTED; registering it inside a later callback would throw. The callback
     * ignores the result either way.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The result is not handled
            });

    /**
     * Called by GameNotificationsManager, which gets this activity as its listener at the start of
     * onCreate.
     */
    @Override
    public void notificationAvailable(InappNotification notification) {
        showInappNotification(notification);
    }

    /**
     * Runs whether consent was collected or failed. Any exception from channel setup or the SDK
     * calls is caught and printed, so loadConfig below still runs and startup can continue.
     */
    @SuppressLint("MissingPermission")
    private void consentRequestComplete(){
          Log.d(TAG, "consentRequestComplete: ");

        try{
            createNotificationChannel();

            CMPUtils.getInstance(this);

            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

            Log.d(TAG, "handleUserConsent: ");
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();

            AppEventsLogger.newLogger(this).logEvent("fb_mobile_activate_app");
        }catch (Exception e){
            e.printStackTrace();
        }

        loadConfig();
    }


    /**
     * Logs a push_opened event only when from_push is true and both push_id and push_run_id are
     * present and non-empty.
     */
    private void handlePushOpen(Intent intent){
        Log.d(TAG, "handlePushOpen: "+intent);

        if(intent == null)
            return;

        boolean fromPush = intent.getBooleanExtra("from_push", false);
        String pushRunId = intent.getStringExtra("push_run_id");
        String pushId = intent.getStringExtra("push_id");
        String pushTitle = intent.getStringExtra("push_title");

        if(!fromPush || pushId==null || pushRunId==null || pushRunId.isEmpty() || pushId.isEmpty())
            return;

        // A null title becomes empty because Map.of throws NullPointerException on null values.
        if(pushTitle == null)
            pushTitle = "";

        EventLogUtils.getInstance(this).logEvent("push_opened", Map.of(
                "push_id", pushId,
                "push_run_id", pushRunId,
                "push_title", pushTitle), false);

        // Clearing the flag makes a second pass over the same intent return early.
        // postConfigOnCreate passes getIntent() here, so the same launch is not logged twice.
        intent.removeExtra("from_push");
    }

    /**
     * From API 35 the system calls the two-argument overload, and its super call reaches this
     * method. The version check keeps the push handling to a single run on those versions.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            handlePushOpen(intent);
        }
    }

    @Override
    public void onNewIntent(Intent intent, @Nullable ComponentCaller caller) {
        super.onNewIntent(intent, caller);
        handlePushOpen(intent);
    }

    /**
     * Returns true unless the stored channel version is exactly "2". For example, a stored "1"
     * gives a non-zero compareTo and so true, and a missing value gives true as well.
     */
    private boolean needsChannelCreation(){
        String currentVersion = PreferenceManager.getDefaultSharedPreferences(BaseToolbarActivity.this).getString("notification_channels_version", null);
        return currentVersion == null || currentVersion.compareTo("2")!=0;
    }

    /**
     * commit writes synchronously, so the stored version is on disk before the channels are
     * rebuilt.
     */
    private void notifyChannelsCreated(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("notification_channels_version", "2");
        editor.commit();
    }


    /**
     * Asks for the notification permission on every call. Channels are rebuilt only on API 26 and
     * up, once per process, and only while the stored version is not "2". Both markers are set
     * before the rebuild, so a failure inside it is not retried on later launches.
     */
    private void createNotificationChannel() {
        requestNotificationsPermission();
        if (!notificationChannelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && needsChannelCreation()) {
            notifyChannelsCreated();
            notificationChannelCreated = true;
            rebuildNotificationChannels(getSystemService(NotificationManager.class));
        }
    }

    /**
     * Channel and group names and descriptions are looked up by resource name inside the package
     * returned by getResourcesAssembly. A name that is missing gives identifier 0, and getString
     * then throws Resources.NotFoundException, which the caller catches.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void rebuildNotificationChannels(NotificationManager notificationManager) {
        String[] groups = new String[]{"news", "matches", "other"};
        Resources res = getResources();
        String resourcesAssembly = AppUtils.getInstance().getResourcesAssembly();
        // Delete the existing channels before recreating them
        for (String channelId: new String[]{"news", "matches", "news_and_results"}) {
            notificationManager.deleteNotificationChannel(channelId);
        }

        for (String group: groups) {
            String groupId = getString(res.getIdentifier("notifications_channel_group_"+group+"_id", "string", resourcesAssembly));
            String groupName = getString(res.getIdentifier("notifications_channel_group_"+group+"_name", "string", resourcesAssembly));
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        }

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // These three arrays are parallel and must keep the same length and order. For example,
        // index 3 is "goal", with sound notification_goal and group index 1, which is groups[1]
        // "matches". A null sound leaves the channel's default sound in place.
        String [] channelIdentifiers = new String[]{"news", "matchlineups", "matchstatus", "goal", "matchflag", "matches", "news_and_results"};
        String [] soundIdentifiers = new String[]{null, "notification_whistle", "notification_whistle", "notification_goal", "notification_whistle", "notification_whistle", null};
        int [] groupIndexes = new int[]{0,1,1,1,1,1,2};

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        for (int i = 0; i < channelIdentifiers.length; i++) {
            String channelId = channelIdentifiers[i];
            String name = getString(res.getIdentifier("notifications_channel_"+channelId+"_name", "string", resourcesAssembly));
            String description = getString(res.getIdentifier("notifications_channel_"+channelId+"_description", "string", resourcesAssembly));
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            if(soundIdentifiers[i] != null){
                channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/raw/"+soundIdentifiers[i]), audioAttributes);
            }
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setDescription(description);
            // The group is set from the literal key in groups, not from the groupId read from
            // resources above.
            channel.setGroup(groups[groupIndexes[i]]);

            notificationManager.createNotificationChannel(channel);
        }
    }



    /**
     * Hook that subclasses override; it is called from checkPermissionReadStorage when the
     * permission is already granted, and from onRequestPermissionsResult when it is granted.
     */
    public void externalStoragePermissionGranted(){

    }

    /**
     * When the permission is missing and a rationale should be shown, nothing happens and the hook
     * is not called. Otherwise the request goes out with code 123, and its answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkPermissionReadStorage() {
        if (ContextCompat.checkSelfPermission(BaseToolbarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseToolbarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // no explanation is shown
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(BaseToolbarActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            }
        }
        else{
            externalStoragePermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled here. Any other code only reaches the super call above.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    externalStoragePermissionGranted();
                } else {
                    Toast.makeText(BaseToolbarActivity.this, "E' necessario autorizzare l'app per poter utilizzare la fotocamera", Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }

    /**
     * Finds the popup by the popup_root id, detaches it from its parent and notifies the
     * obstruction listener. The boolean return lets onBackPressed use up the back press when a
     * popup was closed.
     */
    public boolean closePopup() {
        View popupView = findViewById(R.id.popup_root);

        if(popupView != null){
            ((ViewGroup)popupView.getParent()).removeView(popupView);
            screenObstructionDismissed();
            return true;
        }

        return false;
    }

    /**
     * Torna vero se una vista popup è aperta
     */
    public boolean popupOpen(){
        return findViewById(R.id.popup_root) != null;
    }

    /**
     * Mostra una vista popup personalizzata
     */
    public void showPopup(IBasePopup popup){
        // The popup is handed the base_toolbar_view_root container; closePopup and popupOpen find
        // it again later through the popup_root id.
        popup.show((ViewGroup) findViewById(R.id.base_toolbar_view_root));
        screenObstructionDisplayed();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Used by configLoaded as the section id passed to AppStatusManager when showAds is true.
     */
    public abstract String defaultSectionId();

    @Override
    public void onBackPressed() {
        if(closePopup() == false)
            super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Routes results by request code: 1111 goes to Google sign-in handling and 32665 to the
        // Facebook callback. Other codes are left to the super call.
        if(requestCode == 1111){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(resultData);
            GoogleServicesManager.getInstance(this).handleGoogleSigninResult(result);
        }else if(requestCode == 32665){
            FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, resultData);
        }
    }

    /**
     * Subclasses can override this to pick which view is captured; shareScreenshot then captures
     * that view's root view, not the returned view on its own.
     */
    public View getViewForScreenshot(){
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public boolean shareScreenshot(){
        // create bitmap screen capture
        View screenshotView = getViewForScreenshot();

        if(screenshotView != null){
            shareScreenshot(screenshotView.getRootView());
            return true;
        }

        return false;
    }

    /**
     * Writes the bitmap as PNG into the app cache directory, replacing any file with the same
     * name, and returns null if writing fails. The quality argument 85 has no effect for PNG,
     * which is lossless.
     */
    public File storeScreenshot(Bitmap bitmap, String filename) {
        String fileLocationUri = getCacheDir().getAbsolutePath()+ File.separator;
        File fileLocation = new File(fileLocationUri);
        if(!fileLocation.exists()){
            fileLocation.mkdirs();
        }
        File filePath = new File(fileLocationUri, filename);

        try (FileOutputStream fOut = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return filePath;
    }

    /**
     * Returns a copy of the drawing cache, or null on any failure, for example when the view is
     * not yet laid out and the cache is null. The drawing cache stays enabled on view afterwards.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = null;
        try{
            AdView adView = view.findViewWithTag("AdMobView");

            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();

            int height = drawingCache.getHeight();

            int width = drawingCache.getWidth();


            bitmap = Bitmap.createBitmap(drawingCache);
        }
        catch (Exception e)
        {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * getScreenShot returns null on failure, and that null is passed on to ShareUtils as it is.
     */
    public void shareScreenshot(View v){
        ShareUtils.shareBitmap(this, getScreenShot(v));
    }

    /**
     * Both the success and the error callback continue startup in the same way, so configuration
     * loads even when consent could not be collected.
     */
    public void requestUserConsent() {

        Log.d(TAG, "requestUserConsent: ");

        UMPConsentManager.getInstance().requestUserConsent(this, new IUserConsentListener() {
            @Override
            public void userConsentCollected() {
                completeConsentRequest(BaseToolbarActivity.this);
            }

            @Override
            public void userConsentError() {
                completeConsentRequest(BaseToolbarActivity.this);
            }
        });
    }

    /**
     * Does nothing once an element exists. When the app config has no interstitial ad, no element
     * is created and the listener is never handed to anything.
     */
    public void loadInterstitialAd(AdLoadListener listener) {
        Log.d(TAG, "loadInterstitialAd: ");
        if(interstitialAdElement == null){
            CalcioAd ad = AppUtils.getInstance().appConfig.getScreenAd(this, "interstitial", "interstitial", true);

            Log.d(TAG, "loadInterstitialAd: "+ad);

            if(ad != null){
                interstitialAdElement = new CalcioAdElement(this);
                Log.d(TAG, "loadInterstitialAd: "+interstitialAdElement);
                interstitialAdElement.setAd(ad, listener);
            }
        }
    }

    public void showInterstitialAd(CalcioAdElement.AdLifecycleListener listener){
        Log.d(TAG, "showInterstitialAd: "+this+", "+interstitialAdElement+", "+(interstitialAdElement!=null ? interstitialAdElement.isLoaded() : "NULL"));
        // When no ad is loaded, onAdClosed is called at once, so callers can always continue their
        // flow from that single callback.
        if(interstitialAdElement != null && interstitialAdElement.isLoaded()){
            EventLogUtils.getInstance(this).logEvent("interstitial_displayed", null, true);
            interstitialAdElement.show(listener);
        }else{
            if(listener != null)
                listener.onAdClosed();
        }
    }

    /**
     * Mostra il loader iniziale nella toolbar
     */
    public void showMainLoader(){
        findViewById(R.id.root_main_loader).setVisibility(View.VISIBLE);
    }

    /**
     * Nasconde il loader iniziale nella toolbar
     */
    public void hideMainLoader(){
        findViewById(R.id.root_main_loader).setVisibility(View.GONE);
    }

    /**
     * Fills the banner's title, text and image from the notification, and hides it again 3000 ms
     * after each call.
     */
    public void showInappNotification(InappNotification notification){
        View notificationView = findViewById(R.id.inapp_notification);
        notificationView.setVisibility(View.VISIBLE);

        ((TextView)notificationView.findViewById(R.id.notification_title)).setText(notification.title);
        ((TextView)notificationView.findViewById(R.id.notification_text)).setText(notification.text);

        ImageRetriever.getInstance(this).loadCachedImage(notification.imageURL, (ImageView) notificationView.findViewById(R.id.notification_image));

        TextView actionTextView = (TextView) notificationView.findViewById(R.id.notification_action);

        // The action view and click listener are reset on every show, then set from the
        // notification's action.
        actionTextView.setVisibility(View.GONE);
        notificationView.setOnClickListener(null);
        if (notification.action != null) {
            actionTextView.setText(notification.action.label);
            actionTextView.setVisibility(View.VISIBLE);
            notificationView.setOnClickListener(v -> performNotificationAction(notification, v));
        }

        // This Handler is bound to the looper of the calling thread, so the hide runs on that
        // thread after the delay.
        new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                hideInappNotification();
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Only reached through the click listener, which is set only when notification.action is
     * non-null.
     */
    private static void performNotificationAction(InappNotification notification, View v){
        notification.action.actionable.perform();
    }

    public void hideInappNotification(){
        findViewById(R.id.inapp_notification).setVisibility(View.GONE);
    }

    /**
     * Static entry point that runs the private consent completion on the given activity.
     */
    public static void completeConsentRequest(BaseToolbarActivity that){
        that.consentRequestComplete();
    }

    /**
     * Esegue il metodo {@link #loadConfig()}
     */
    public static void reloadConfig(BaseToolbarActivity baseToolbarActivity){
        baseToolbarActivity.loadConfig();
    }

    /**
     * Verifica la versione dell'app e carica la configurazione
     */
    private void loadAppVersionConfig(){
        Log.d(TAG, "loadAppVersionConfig: ");
        // Without a current app version, the error view is shown and the chain stops here. Its
        // retry button calls loadConfig again.
        if(GlobalAppManager.getInstance().getCurrentAppVersion() == null){
            showBaseErrorView();
            return;
        }

        AppConfigManager.getInstance(this).check(new AppConfigManager.IAppConfigListener() {
            @Override
            public void configError() {
                BaseToolbarActivity.triggerBaseErrorView(BaseToolbarActivity.this);
            }


            @Override
            public void configLoaded() {
                Log.d(TAG, "configLoaded: ");

                FirebaseConfig.getInstance();

                AppReviewRequester.init(BaseToolbarActivity.this, AppUtils.getInstance().appConfig.data.appReview);

                AdManager.getInstance(BaseToolbarActivity.this);

                // The error view is detached and dropped only when it has a parent, so the
                // subclass content set later is not shown underneath the leftover loader.
                if(errorView != null){
                    ViewGroup parent = (ViewGroup) errorView.getParent();

                    if(parent != null){
                        parent.removeView(errorView);
                        errorView = null;
                    }
                }

                FavoritesManager.getInstance(BaseToolbarActivity.this).consentCollected();

                if(showAds) {
                    AppStatusManager.getInstance().setCurrentScreenSection(BaseToolbarActivity.this, defaultSectionId());

                    AppReleaseManager releaseManager = AppReleaseManager.getInstance(BaseToolbarActivity.this);
                    if(releaseManager.needsOnboarding())
                        releaseManager.showOnboarding();
                }

                // If onStart has already run, postConfigOnCreate is called now. If not, the flag
                // is set and onStart calls it. For example, when config arrives before onStart,
                // the flag becomes true, and onStart clears it and runs the hook.
                if(isCreateEnded(BaseToolbarActivity.this)){
                    setMustCallPostConfig(BaseToolbarActivity.this, false);
                    postConfigOnCreate();
                }else{
                    setMustCallPostConfig(BaseToolbarActivity.this, true);
                }
            }

        });
    }

    /**
     * GlobalAppManager is initialised first, and its callback then moves on to the app version and
     * config check.
     */
    private void loadConfig(){
        Log.d(TAG, "loadConfig: ");
        GlobalAppManager.getInstance().init(BaseToolbarActivity.this, () -> loadAppVersionConfig());
    }

    public static void triggerBaseErrorView(BaseToolbarActivity baseToolbarActivity){
        baseToolbarActivity.showBaseErrorView();
    }

    public static boolean isCreateEnded(BaseToolbarActivity that){
        return that.createEnded;
    }

    public static void setMustCallPostConfig(BaseToolbarActivity that, boolean val){
        that.mustCallPostConfig = val;
    }

    /**
     * Reuses an error view that already exists, so repeated config errors update a single view
     * instead of stacking new ones in the page area.
     */
    private void showBaseErrorView(){
        Log.d(TAG, "configError: ");
        if(errorView == null){
            errorView = new BaseErrorView(this);
            setContentView(errorView);
        }
        errorView.showError(R.string.error_network);
    }

    /**
     * Richiede il permesso per inviare notifiche
     */
    private void requestNotificationsPermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
            // ok
            return;
        }

        // chiedo il permesso
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Screens without a drawer use this path; screens with a drawer call the two-argument form
     * instead.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
    }

    public void onCreate(@Nullable Bundle savedInstanceState, boolean hasDrawer) {
        Log.d(TAG, "onCreate: ");
        GameNotificationsManager.getInstance(this).setListener(this);

        /**
         * Scelgo il tema salvato dall'utente
         */
        setTheme(ThemeManager.getInstance(this).getCurrentTheme().getThemeResourceId());

        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "onInitializationComplete: "+initializationStatus.toString());
            }
        });

        FixUtils.getInstance().checkCarrier(this);
        FixUtils.getInstance().fixAnimations(this);

        // With a drawer, the home layout fills the window and the toolbar layout is inflated into
        // its drawer_content area. super.setContentView is used because this class's own override
        // only fills the page area inside root.
        if(hasDrawer){
            super.setContentView(R.layout.home);

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            layoutInflater.inflate(R.layout.base_toolbar_view, (ViewGroup) findViewById(R.id.drawer_content));
        }else {
            super.setContentView(R.layout.base_toolbar_view);
        }

        Window window = getWindow();
        window.setStatusBarColor(ThemeManager.getInstance(this).themedColor(R.attr.color_accent));

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.app_toolbar), BaseToolbarActivity::applyTopInsets);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.base_toolbar_view_root), BaseToolbarActivity::applyHorizontalBottomInsets);

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);

        setSupportActionBar((Toolbar) findViewById(R.id.app_toolbar));
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // root must be assigned before the setContentView call below, because that call is this
        // class's override and looks up the page area through root.
        root = findViewById(R.id.base_toolbar_view_root);

        // errorView is null on a fresh instance, so the loader always fills the page area until
        // configLoaded removes it. requestUserConsent then starts the consent, config and
        // postConfigOnCreate chain.
        if(errorView == null){
            errorView = new BaseErrorView(this);
            setContentView(errorView);
            errorView.showLoader();
        }
        requestUserConsent();
    }

    /**
     * Applica alla toolbar il margine superiore delle barre di sistema
     */
    private static WindowInsetsCompat applyTopInsets(View view, WindowInsetsCompat windowInsets) {
        // Only the top inset is applied. For example, a status bar inset of 63 px gives the
        // toolbar 63 px of top padding and no side or bottom padding.
        view.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0);
        return windowInsets;
    }

    /**
     * Applica alla vista principale i margini laterali e inferiore delle barre di sistema
     */
    private static WindowInsetsCompat applyHorizontalBottomInsets(View view, WindowInsetsCompat windowInsets) {
        // The root takes the side and bottom system bar insets while the toolbar takes the top
        // one, so the two together cover all four edges without padding any edge twice.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        return windowInsets;
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceUtils.getInstance(this).keepScreenOn(getWindow().getDecorView());
        /**
         * Tengo traccia dell'avvio (o della ripresa) di ogni Activity
         */
        AppStatusManager.getInstance().resumeScreen(this);
    }

    /**
     * Marks that creation has finished and runs postConfigOnCreate once if configLoaded was
     * waiting for onStart. Clearing the flag first stops a later onStart from running it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        createEnded = true;

        if(mustCallPostConfig){
            mustCallPostConfig = false;
            postConfigOnCreate();
        }
    }

    /**
     * Metodo chiamato quando la configurazione è stata caricata e l'Activity è stata avviata
     */
    public void postConfigOnCreate(){
        handlePushOpen(getIntent());
    }

    /**
     * Aggiorna la pubblicità della schermata, se presente
     */
    public void refreshAd() {
        Log.d(TAG, "refreshAd: ");
        CalcioAdView calcioAdView = root.findViewById(R.id.ad);

        if (calcioAdView != null) {
            calcioAdView.refreshAd();
        }
    }

    /**
     * Imposta l'elemento pubblicitario da mostrare nella schermata
     * @param adElement elemento pubblicitario da imporsi alla schermata
     */
    public void setAdElement(CalcioAdElement adElement) {
        Log.d(TAG, "setAdElement: ");
        CalcioAdView calcioAdView = root.findViewById(R.id.ad);

        if (calcioAdView != null) {
            calcioAdView.setAdElement(adElement);
        }
    }

    public void setScreenObstructionListener(IScreenObstructionListener screenObstructionListener) {
        this.screenObstructionListener = screenObstructionListener;
    }

    public void screenObstructionDisplayed(){
        Log.d(TAG, "screenObstructionDisplayed: ");
        if(screenObstructionListener != null)
            screenObstructionListener.obstructionDisplayed();
    }

    public void screenObstructionDismissed(){
        Log.d(TAG, "screenObstructionDismissed: ");
        if(screenObstructionListener != null)
            screenObstructionListener.obstructionDismissed();
    }

    /**
     * Both overrides replace only the page content area inside root, removing whatever was there
     * before, so the toolbar stays in place. They need root to be set, which happens partway
     * through onCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = root.findViewById(R.id.base_toolbar_page_content);
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(layoutResID, content);
    }

    @Override
    public void setContentView(View contentView) {
        ViewGroup content = root.findViewById(R.id.base_toolbar_page_content);
        content.removeAllViews();
        content.addView(contentView);
    }

    /**
     * The screen is reported as destroyed to AppStatusManager before the framework teardown runs.
     */
    @Override
    public void onDestroy() {
        AppStatusManager.getInstance().destroyScreen(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        /**
         * Tengo traccia della pausa di ogni Activity
         */
        AppStatusManager.getInstance().pauseScreen(this);
    }

    /**
     * The share item starts a screenshot share but still falls through to super, and the value
     * returned is super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share){
            shareScreenshot();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toolbar menu clicks go through the same path as options menu items, so the share action
     * works from either.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Empty hook that subclasses can override; nothing in this class calls it.
     */
    public void interstitialAdClosed() {

    }

}
