/*
 * Sends analytics from the app to Firebase Analytics, to Google Analytics screen trackers and to
 * an AppSdk instance, and can also forward events to a backend tracking URL. The constructor
 * builds the SDK clients and creates the AppSdk from a JSON config. It also asks Firebase for the
 * app instance id, and a callback later stores its MD5 hex digest as the ppid. logEvent is the
 * main path: it copies the params into a Bundle, adds the installation id if FirebaseConfig has
 * supplied one, and logs to Firebase. It then calls coreLogEvent if enabled and lets
 * AppReviewRequester count the event. getInstance() returns null until getInstance(Context) has
 * created the shared instance.
 */
package com.evdavia.calciolibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.appstatus.AppScreenStatus;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.torvetia.app.sdk.AppSdk;
import com.torvetia.app.sdk.IAppNotifier;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogUtils implements IAppNotifier
{
	private static final String TAG = "EventLogUtils";
	
	public static final String CONTENT_TYPE_MATCH = "match";
	public static final String CONTENT_TYPE_TEAM = "team";
	public static final String CONTENT_TYPE_PLAYER = "player";
	public static final String CONTENT_TYPE_COMPETITION = "competition";
	public static final String CONTENT_TYPE_NEWS = "news";
	public static final String CONTENT_TYPE_NEWS_SOURCE = "news_source";
	public static final String CONTENT_TYPE_DRAWER_SECTION = "drawer";
    public static final String CONTENT_TYPE_STARTUP_SCREEN = "preference_default_screen";
    public static final String CONTENT_TYPE_STARTUP_COMPETITION = "preference_default_competition";

	
	/**
	 * Filled in by setInstallationId, which FirebaseConfig calls once the Firebase Installations
	 * id arrives; until then logEvent sends no app_instance_id parameter.
	 */
	private String installationId;

	AppSdk nielsenAppSdk;
	/**
	 * Lets logNielsen load metadata at most once per instance; it is set only after loadMetadata
	 * returns normally, so a failed attempt can be tried again.
	 */
	boolean nielsenTrackingDone = false;
	
	static EventLogUtils instance;
	
	/**
	 * Stays null until the asynchronous app instance id callback in the constructor runs, so
	 * getPpid can return null early on.
	 */
	private String ppid;
	
	/**
	 * When true, logEvent also sends each event to the backend through coreLogEvent; the
	 * constructor sets it to false.
	 */
	boolean useCoreLogs = false;
	
	FirebaseAnalytics mFirebaseAnalytics;
	GoogleAnalytics mGoogleAnalytics;
	JSONHandler coreLogHandler;
	
	@SuppressLint("MissingPermission")
	public EventLogUtils(Context ctx)
	{
		try
		{			
			// Obtain the FirebaseAnalytics instance.
		    mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
		    mGoogleAnalytics = GoogleAnalytics.getInstance(ctx);
			
		    // The listener fires later on success only, so ppid is not set when the constructor
		    // returns.
		    mFirebaseAnalytics.getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
				@Override 
				public void onSuccess(String instanceId) {
					String newPpid = computePpid(EventLogUtils.this, instanceId);
					setPpid(EventLogUtils.this, newPpid);
				}
			});
			
		    useCoreLogs = false;
		    // results of core log requests are ignored
		    coreLogHandler = new JSONHandler() {};
			
			JSONObject appSdkConfig = new JSONObject()
					.put("appid", "YOUR_NIELSEN_APP_ID")
					.put("appname", "Tutto il Calcio");
			
			// If the package or app version can't be read, appversion and sfcode are simply left
			// out of the config and the AppSdk is still created.
			try
			{
				PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(AppUtils.getInstance().getResourcesAssembly(), 0);
				appSdkConfig.put("appversion", pInfo.versionName);
				
				appSdkConfig.put("sfcode", GlobalAppManager.getInstance().getCurrentAppVersion().code);
			}
			catch (Exception e)
			{
			}
			
			// Passing this registers the instance as the IAppNotifier, so SDK events are delivered
			// to onAppSdkEvent.
			nielsenAppSdk = new AppSdk(ctx, appSdkConfig, this);
			AppSdk.registerLifeCycleObserver(ctx);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Couldn’t prepare JSONObject for appSdkConfig", e);
			
			e.printStackTrace();
		}
	}
	
	public static void setPpid(EventLogUtils eventLogUtils, String newPpid)
	{
		eventLogUtils.ppid = newPpid;
	}

	public static String computePpid(EventLogUtils eventLogUtils, String instanceId)
	{
		return eventLogUtils.generatePPID(instanceId);
	}

	public static EventLogUtils getInstance()
	{
		return instance;
	}

	/**
	 * Favorites go out as select_content events with a prefixed content type:
	 * addFavorite(CONTENT_TYPE_TEAM, "42") logs content_type "favorite_add_team" with item_id
	 * "42".
	 */
	public void addFavorite(String contentType, String itemId)
	{
		selectItem("favorite_add_"+contentType, itemId);
	}
	
	/**
	 * Builds "k1=v1&k2=v2&" with UTF-8 URL-encoded keys and values, keeping the trailing
	 * ampersand, and fills it into the "[params]" placeholder of the analytics_track_event URL.
	 * Any exception, such as a null value failing to encode, is printed and the event is dropped.
	 */
	private void coreLogEvent(String event, Map<String,String> params)
	{
		try
		{
			String paramsGet = "";
			
			if(params != null)
			{
				for (Map.Entry<String, String> param : params.entrySet())
				{
					paramsGet += URLEncoder.encode(param.getKey(), "UTF-8")+"="+URLEncoder.encode(param.getValue(), "UTF-8")+"&";
				}					
			}
			
			UrlConfig url = URLFactory.getBaseURL("analytics_track_event", "[event]", event, "[params]", paramsGet);
			new JSONLoader(url, coreLogHandler, JSONLoader.MODE_OBJECT).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Each digest byte is masked with 0xFF to avoid sign extension and padded to two hex digits
	 * (0x0A gives "a", then "0a"), so a normal result is 32 lowercase hex characters. If hashing
	 * throws, the text built so far is returned, which is empty when the digest never ran.
	 */
	private String generatePPID(String source)
	{
		StringBuilder builder = new StringBuilder();
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(source.getBytes());
			byte messageDigest[] = digest.digest();

			for (byte aMessageDigest : messageDigest)
			{
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				builder.append(h);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return builder.toString();
	}
	
	public String getPpid()
	{
		return ppid;
	}
	
	/**
	 * params may be null. app_instance_id is written after the caller's params, so it replaces a
	 * caller value with the same key whenever an installation id is known.
	 */
	public void logEvent(String event, Map<String, String> params, boolean fastEvent)
	{
		Bundle firebaseParameters = new Bundle();
		
		if(params != null)
		{
			for (Map.Entry<String, String> param : params.entrySet())
			{
				firebaseParameters.putString(param.getKey(), param.getValue());
			}
		}
		
		if(installationId != null)
		{
			firebaseParameters.putString("app_instance_id", installationId);
		}
		
		Log.d(TAG, "logEvent: " + event);
		mFirebaseAnalytics.logEvent(event, firebaseParameters);
		if(useCoreLogs)
		{
			coreLogEvent(event, params);
		}
		
        // Events are counted toward a review prompt only once AppReviewRequester reports itself
        // initialized; earlier events are not counted.
        if(AppReviewRequester.isInitialized())
        {			
			AppReviewRequester.getInstance().trackEventAndMaybePrompt(event);
        }
	}
	
	public void logNielsen()
	{
		if(nielsenTrackingDone)
			return;
		
		try
		{
			// The same fixed static-page metadata is sent on every first call, whatever screen is
			// showing.
			JSONObject metadata = new JSONObject()
					.put("type", "static")
					.put("section", "home_Tuttoilcalcio_Android")
					.put("assetid", "Home");
			
			nielsenAppSdk.loadMetadata(metadata);
			
			nielsenTrackingDone = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAppSdkEvent(long timestamp, int eventCode, String description) 
	{
	}
	
	public void search(String queryString)
	{
		Bundle params = new Bundle();
	    params.putString(FirebaseAnalytics.Param.SEARCH_TERM, queryString);
	    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
	}

	/**
	 * Unlike logEvent, this bypasses installationId, core logs and the review counter.
	 */
	public void selectItem(String contentType, String itemId)
	{
		
		Bundle params = new Bundle();
	    params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
	    params.putString("content_type", contentType);
	    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}
	
	public void setInstallationId(String installationId)
	{
		this.installationId = installationId;
	}
	
	/**
	 * Builds a new Tracker for the given tracking id on every call, then sends a screen view named
	 * contentName followed by a "View Content"/"View News" event labelled with contTitle.
	 */
	public void trackAnalyticsScreen(String trackingId, String contentName, String contTitle)
	{		
			Log.d(TAG, "trackAnalyticsScreen: "+trackingId+", "+contentName+", "+contTitle);
			
			Tracker tracker = mGoogleAnalytics.newTracker(trackingId);
			tracker.setAppName("Tutto il Calcio");
			tracker.setScreenName(contentName);
			
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			tracker.send(new HitBuilders.EventBuilder()
				    .setCategory("View Content")
				    .setAction("View News")
				    .setLabel(contTitle)
				    .build());
	}
	
	/**
	 * Does nothing when the current section is null. The screen class is the context's
	 * Class.toString(), for example "class com.x.MainActivity", and screen parameters copied
	 * afterwards replace any entry with the same key.
	 */
	public void trackScreen(AppScreenStatus status)
	{
		if(status.getCurrentSection() != null)
		{
			Log.d(TAG, "trackScreen: "+status.getCurrentSection());
			
			Bundle params = new Bundle();
		    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, status.getCurrentSection());
		    if(status.getContext() != null)
		    {
			    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, status.getContext().getClass().toString());
            }
		    
		    for(Map.Entry<String, String> eachParam : status.getScreenParameters().entrySet())
		    {
		    	params.putString(eachParam.getKey(), eachParam.getValue());
		    	Log.d(TAG, "trackScreen: "+eachParam.getKey()+", "+eachParam.getValue());
		    }
		    
		    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
		}
	}

    /**
     * The first caller's context is the one the SDKs are built with; later contexts are ignored
     * once the instance exists.
     */
    public static EventLogUtils getInstance(Context ctx)
    {
        if(instance == null)
        {
            instance = new EventLogUtils(ctx);
        }

        return instance;
    }
}
