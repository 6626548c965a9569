/*
 * Shows one news article: it takes a news item from its arguments or saved state, fetches the full
 * item as JSON, and renders the article body into one or more WebViews with inline ads between
 * them. A custom loading view does the work in a fixed chain. setNews fills the header and starts
 * the load. The handler stores the parsed news and builds the ad list, then newsDataLoaded fetches
 * raw HTML if needed, and updateBody waits for the advertising id and splits the body across
 * WebViews. Once every WebView reports a finished page, refreshNews(true) builds the related
 * matches, tags and related news below the article. The fragment and its view share the news, ad
 * list, device id and the two WebView counters.
 */
package com.evdavia.calciolibrary.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNews.CalcioNewsTag;
import com.evdavia.calciolibrary.model.CalcioNewsSource;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.appstatus.AppScreenStatus;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.pip.IPipViewListener;
import com.evdavia.calciolibrary.utils.pip.PipUtils;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.SubTabStripView;
import com.evdavia.calciolibrary.views.social.FacebookCommentsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import static java.util.Map.entry;

/**
 * Fragment that owns the article screen; its state fields are read and written by the inner view
 * and the loader callbacks.
 */
public class SingleNewsFragment extends HomeFragment implements IPipViewListener {

	private static final String TAG = "SingleNewsFragment";

	/**
	 * Current article; replaced wholesale when the detail response is parsed, which also changes
	 * the identity that updateBody compares against.
	 */
	CalcioNews news = null;
	Bitmap imagePlaceholder = null;
	SingleNewsView singleNewsView = null;
	private final Handler newsReadHandler = new Handler();
	private Runnable newsReadRunnable = null;
	/**
	 * Screen width in pixels, substituted for the [WIDTH] token in the article image URL; left at
	 * 0 the token is not replaced.
	 */
	int bigThumbWidth = 0;
	JSONLoader newsLoader = null;
	ArrayList<CalcioAd> ad = null;
	String adDeviceId = null;
	/**
	 * The used count is the number of WebViews given a body part and the loaded count is how many
	 * reported a finished http page; when they match, the extra content below the article is
	 * built.
	 */
	int newsUsedWebViewCount = 0;
	int newsLoadedWebViewCount = 0;

	/**
	 * Passes the news item as a parcelable under "news", the same key onViewCreated reads back.
	 */
	public static SingleNewsFragment newInstance(CalcioNews news){

		Bundle args = new Bundle();
		args.putParcelable("news", news);

		SingleNewsFragment f = new SingleNewsFragment();
		f.setArguments(args);
		return f;

	}

	@Override
	public String getTitle() {
		return "Tutto il Calcio";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// Takes the display width once, so later rotations keep the width measured at creation.
 		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		bigThumbWidth = dm.widthPixels;
		ad = new ArrayList<>();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_news, menu);
		super.onCreateOptionsMenu(menu, inflater);
		// Hides the generic share item, since sharing is handled through action_share_news in
		// onOptionsItemSelected.
		menu.findItem(R.id.action_share).setVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imagePlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.photo_placeholder);
		singleNewsView = new SingleNewsView(getActivity());
		Log.d(TAG, "onCreateView: ");
		return singleNewsView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(newsReadRunnable != null){
			newsReadHandler.removeCallbacks(newsReadRunnable);
			newsReadRunnable = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Shares the item's share URL when it has one, otherwise its title followed by the
		// localized share text.
		if (item.getItemId() == R.id.action_share_news && news!=null) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			if(news.shareURL!=null)
				sendIntent.putExtra(Intent.EXTRA_TEXT, news.shareURL);
			else
				sendIntent.putExtra(Intent.EXTRA_TEXT, news.title + " - " +getResources().getString(R.string.news_share_text));
			startActivity(sendIntent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		singleNewsView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		singleNewsView.resume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Saved state takes priority over the creation arguments; with neither present, news stays
		// null and setNews receives null.
		if(savedInstanceState!=null && savedInstanceState.containsKey("news"))
			news = savedInstanceState.getParcelable("news");
		else if(getArguments()!=null && getArguments().containsKey("news"))
			news = getArguments().getParcelable("news");

		Log.d(TAG, "onViewCreated: ");

		singleNewsView.setNews(news);

	}

	@Override
	public void pipVisibilityChanged(boolean isVisible) {
		if (singleNewsView != null) {
			// Adjusts the article scroll view so its content accounts for the picture-in-picture
			// window showing or hiding.
			PipUtils.updateListViewWithPipVisibility(getActivity(), (ViewGroup)singleNewsView.findViewById(R.id.news_scroll_view), isVisible);
		}
	}

	/**
	 * Publishes the article's team tag ids as a comma-joined "team" screen parameter, for example
	 * ids 12 and 7 become "12,7". The news source code is published only when both the source and
	 * its code are present.
	 */
	public void refreshScreenStatus(CalcioNews news) {
		ArrayList<String> teamTags = new ArrayList<>();
		ArrayList<CalcioNewsTag> teamTagsRaw = news.getTagsOfType("team");
		if(teamTagsRaw!=null){
			for(CalcioNewsTag singleTeamTag : teamTagsRaw){
				teamTags.add(singleTeamTag.id);
			}

			AppScreenStatus screenStatus = AppStatusManager.getInstance().getScreenStatus(getContext());
			StringBuilder builder = new StringBuilder();
			for(final Iterator it = teamTags.iterator(); it.hasNext();){
				builder.append(it.next());
				if (it.hasNext()) {
					builder.append(",");
				}
			}
			screenStatus.setScreenParameter("team", builder.toString());
		}
		if(news.newsSource!=null && news.newsSource.gamCode!=null){
			AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("news_source",
					news.newsSource.gamCode);
		}
	}

	// Turns HTML into plain text, keeping line breaks
	private String cleanHTML(String html) {
		String withLineBreaks = html.replaceAll("(?i)<br[^>]*>", "\n");
		String text = null;
		try {
			text = Jsoup.parse(withLineBreaks).text();
		} catch (Exception e) {
		}
		// If Jsoup throws, the text is produced by stripping anything that looks like a tag with a
		// regex, so the line breaks inserted above survive.
		return text == null ? withLineBreaks.replaceAll("<[^>]*>", "") : text;
	}

	/**
	 * Configures a WebView created for one body part; it is called only when updateBody inflates a
	 * new part, so reused parts keep their earlier listeners.
	 */
	private void initWebView(WebView view) {

		view.setWebChromeClient(new WebChromeClient());

		// Fires on every layout pass, so it checks for a real height before acting; that is the
		// first sign that content has rendered.
		view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			int webviewHeight = view.getHeight();
			Log.d(TAG, "addOnGlobalLayoutListener: " + webviewHeight);
			if (webviewHeight > 0) {

				View progressView = findViewById(R.id.news_progressbar);
				if(progressView!=null) progressView.setVisibility(View.GONE);

				final View subtitle = findViewById(R.id.news_subtitle);
				// The subtitle is hidden in refreshNews and faded in here only when the article
				// has subtitle text.
				if(subtitle!=null && news.subtitle!=null && subtitle.getVisibility() == View.GONE){
					subtitle.setVisibility(View.VISIBLE);
					subtitle.setAlpha(0f);
					subtitle.animate().alpha(1f).setDuration(250).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							subtitle.setAlpha(1f);
						}
					});
				}

				// The empty-string tag marks this WebView as already faded in; updateBody clears
				// the tag and zeroes the alpha before each load, so every reload fades in again.
				if(view.getTag()==null){
					view.setTag("");
					view.animate().alpha(1f).setDuration(250).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setAlpha(1f);
						}
					});
				}

			}
		});


		view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView v, String url) {
				super.onPageFinished(v, url);
				// The fragment may have been detached by the time the page finishes, in which case
				// nothing is updated.
				if(getContext()==null) return;
				Log.d(TAG, "onPageFinished: " + url + ", " + newsLoadedWebViewCount + ", " + newsUsedWebViewCount);
				// Only pages whose reported URL begins with "http" count toward the loaded total
				// or reveal the extra content.
				if(url!=null && url.indexOf("http")==0){

					if(v.getParent()!=null) ((View)v.getParent()).setVisibility(View.VISIBLE);
					final View content = findViewById(R.id.news_extra_content_container);
					if(content!=null && content.getVisibility() == View.GONE){
						content.setAlpha(0f);
						content.setVisibility(View.VISIBLE);
						content.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								content.setAlpha(1f);
							}
						});
					}

					// Once the last of the WebViews counted in updateBody finishes, the full
					// header and extra content are rebuilt; with two parts, this happens on the
					// second finished page.
					if(++ newsLoadedWebViewCount == newsUsedWebViewCount){
						singleNewsView.refreshNews(true);
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				// Every link click is routed through the app, either externally or in-app
				// depending on the source's flag, and returning true keeps the WebView on the
				// article.
				if (news!=null && news.newsSource!=null && news.newsSource.openLinksExternally){
					NavigationUtils.showURLExternally(getContext(), url);
				}
				else{
					NavigationUtils.showURL(getContext(), url);
				}
				return true;
			}
		});

		// JavaScript and DOM storage are enabled so article HTML and any injected custom script
		// can run; media may autoplay without a tap.
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setDatabaseEnabled(true);
		view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		view.getSettings().setAllowContentAccess(true);
		view.getSettings().setMediaPlaybackRequiresUserGesture(false);
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		view.getSettings().setDefaultFontSize(18);
	}

	/**
	 * Loading view holding the article layout; it drives both fetches, builds every section, and
	 * handles clicks on tags, matches, related news and the source badge.
	 */
	public class SingleNewsView extends BaseLoadingView implements SubTabStripView.SubTabStripListener, View.OnClickListener {

		JSONHandler newsHandler = null;

		public SingleNewsView(Context context) {
			super(context);
			// The source badge gets its click listener here because its view already exists once
			// the superclass constructor returns.
			newsHandler = new SingleNewsView.NewsHandler();
			findViewById(R.id.news_source_thumb).setOnClickListener(this);
		}

		private void addAd(ViewGroup container, CalcioAd ad){
			addAdmobNative(container, ad);
		}

		private void addAdmobNative(ViewGroup container, CalcioAd ad) {
			CalcioAdView nativeAdView = new CalcioAdView(container.getContext(), ad);
			container.addView(nativeAdView);
		}

		private void addPlayerTags(ViewGroup container, ArrayList<CalcioNewsTag> tags) {
			if(tags!=null){
				LayoutInflater inflater = LayoutInflater.from(getContext());
				for (int i = 0; i < tags.size(); i++) {
					CalcioNewsTag tag = tags.get(i);
					View playerLayout = inflater.inflate(R.layout.listitem_related_player, null);
					playerLayout.setOnClickListener(this);
					playerLayout.setTag(tag);
					((TextView)playerLayout.findViewById(R.id.player_name)).setText(tag.name);
					((TextView)playerLayout.findViewById(R.id.player_initials)).setText(ViewUtils.playerInitials(tag.name));
					ViewFactory.setViewAlternateBg(playerLayout, 0);
					container.addView(playerLayout);
				}
			}
		}

		private void addRelatedMatches(ViewGroup container, ArrayList<CalcioMatch> matches) {
			if (getContext()==null) return;
			for(int i=0; i<matches.size(); i++){
				// Separators go only between matches, and the background index starts at 1 so
				// alternation is offset from the header.
				if (i > 0) container.addView(ViewFactory.buildListviewSeparator(getContext()));
				View matchView = ViewFactory.buildMatchBaseView(getContext(), matches.get(i), null, false, false, true, false);
				matchView.setPadding(6,24,6,24);
				matchView.setOnClickListener(this);
				matchView.setTag(matches.get(i));
				ViewFactory.setViewAlternateClickableBg(matchView, i + 1);
				container.addView(matchView);
			}
		}

		private void addRelatedNews(ViewGroup container, ArrayList<CalcioNews> news) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			DisplayMetrics metrics = new DisplayMetrics();
			Activity activity = (Activity) (getContext());
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
			for(int i=0; i<news.size(); i++){
				CalcioNews singleNews = news.get(i);
				View newsView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_news_normal, null);
				newsView.setBackgroundResource(R.drawable.clickable_listitem_bg0);
				newsView.setTag(singleNews);
				newsView.setOnClickListener(this);
				((TextView)newsView.findViewById(R.id.news_title)).setText(singleNews.title);
				((TextView) newsView.findViewById(R.id.news_date)).setText(DateUtils.prettyDay(singleNews.newsDate));
				ImageRetriever.getInstance(getContext()).loadNewsImage(singleNews, (ImageView) newsView.findViewById(R.id.news_thumb), true);
				ViewFactory.setViewAlternateBg(newsView, 0);
				container.addView(newsView);
			}
		}

		private void addTeamTags(ViewGroup container, ArrayList<CalcioNewsTag> tags) {
			if(tags!=null){
				LayoutInflater inflater = LayoutInflater.from(getContext());
				for (int i = 0; i < tags.size(); i++) {
					CalcioNewsTag tag = tags.get(i);
					View teamLayout = inflater.inflate(R.layout.listitem_related_team, null);
					teamLayout.setOnClickListener(this);
					teamLayout.setTag(tag);
					((TextView)teamLayout.findViewById(R.id.team_name)).setText(tag.name);
					ViewFactory.setTeamImage(getContext(), (ImageView) teamLayout.findViewById(R.id.team_icon), tag.name, tag.id);
					ViewFactory.setViewAlternateBg(teamLayout, 0);
					container.addView(teamLayout);
				}
			}
		}

		/**
		 * Fills the %color_text% and %color_bg% tokens with the current theme's hex colours; the
		 * templates supply the leading '#'.
		 */
		private String formatCSSTheme(String css) {
			ThemeManager themeManager = ThemeManager.getInstance(getContext());
			String textColorHex = themeManager.themedColorHex(R.attr.color_text_primary);
			String bgColorHex = themeManager.themedColorHex(R.attr.color_bg_primary);
			css = css.replace("%color_text%", textColorHex);
			css = css.replace("%color_bg%", bgColorHex);
			return css;
		}

		/**
		 * Replaces the [TCF_STRING] and [AD_DEVICE_ID] tokens in the article HTML with the stored
		 * consent string and the advertising id. A token is left untouched when its value is not
		 * available.
		 */
		private String bindConsentStrings(String adUnit) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
			Log.d(TAG, "bindConsentStrings: " + prefs.getString("IABTCF_TCString", "") + ", " +adDeviceId);
			if(prefs.contains("IABTCF_TCString")){
				adUnit = adUnit.replace("[TCF_STRING]", prefs.getString("IABTCF_TCString", ""));
			}
			if(adDeviceId!=null){
				adUnit = adUnit.replace("[AD_DEVICE_ID]", adDeviceId);
			}
			return adUnit;
		}

		/**
		 * Reads the advertising id off the main thread, then stores it and calls updateBody again.
		 * Because the result is never null, that second call goes on to render instead of starting
		 * another fetch.
		 */
		private void getAdDeviceId() {
			new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... voids) {
					Log.d(TAG, "doInBackground: ");
					AdvertisingIdClient.Info adInfo = null;
					try {
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
					} catch (Exception e) {
						e.printStackTrace();
					}
					String deviceId = null;
					try {
						deviceId = adInfo.getId();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					// Any failure to read the id yields an empty string.
					return deviceId != null ? deviceId : "";

				}

				@Override
				protected void onPostExecute(String deviceId) {
					Log.d(TAG, "onPostExecute: ");
					getFragment().adDeviceId = deviceId;
					updateBody();
				}
			}.execute();
		}

		/**
		 * Base style for every body part: themed background and text colour, with links in the
		 * text colour.
		 */
		private String getCSS() {
			String css = "html, body {line-height: 1.6; padding: 0; margin:0;" +
					"background-color:#%color_bg%;color:#%color_text%;" +
					"}" +
					"a {color:#%color_text%}";

			return formatCSSTheme(css);
		}

		/**
		 * Finds the comments view by its view tag, so it depends on that view carrying the tag
		 * "FacebookCommentsView".
		 */
		private FacebookCommentsView getSocialView() {
			return (FacebookCommentsView) findViewWithTag("FacebookCommentsView");
		}

		private void trackNewsRead(){
			EventTracker.trackEvent(getContext(), "news_reads");
		}

		static void trackNewsReadOf(SingleNewsView view){
			view.trackNewsRead();
		}

		/**
		 * Runs after the detail response is parsed. It logs the selection, then either fetches the
		 * article HTML from its own URL or renders the body directly.
		 */
		private void newsDataLoaded() {
			if(news!=null){
				EventLogUtils.getInstance(getContext()).selectItem("news", news.id);

				Log.d(TAG, "setNews: " + news.newsSource);
				if(news.newsSource!=null && news.newsSource.googleAnalyticsTrackerId != null){
					EventLogUtils.getInstance(getContext()).trackAnalyticsScreen(
							news.newsSource.googleAnalyticsTrackerId, "News Detail", news.title);
				}
			}
			// A URL without a body means the HTML must be downloaded raw first; the stored body
			// then skips this download on later calls.
			if ((news.html.url != null && news.html.body == null)) {
				final JSONLoader jsonLoader = new JSONLoader(new UrlConfig(news.html.url), new JSONHandler() {
					@Override
					public void handleRaw(String body) throws Exception {
						Log.d(TAG, "handleRaw: NES LOADED");
						if (body == null) {
							body = "Notizia non disponibile";
						}
						// The theme CSS is injected ahead of the body tag, so pages without
						// "<body" are shown unstyled.
						body = body.replace("<body", "<style>" + getCSS() + "</style><body");
						if (news.html.customCSS != null) {
							// Each insert goes just before the first "<body"; since every later
							// one is also placed there, the base CSS ends up first, then the
							// custom CSS, then the custom JS, so custom CSS overrides the base
							// style. A body without "<body" gets none of them.
							body = body.replace("<body", "<style>" + formatCSSTheme(news.html.customCSS) + "</style><body");
						}
						if (news.html.customJS != null) {
							body = body.replace("<body", "<script>" + news.html.customJS + "</script><body");
						}
						news.html.body = body;
						updateBody();
					}

					@Override
					public void handleError(Exception e) {
						showError(R.string.error_network);
					}
				}, JSONLoader.MODE_RAW);
				jsonLoader.start();
			}
			else{
				updateBody();
			}
		}

		public void pause() {
			getSocialView().stopCommentsUpdates();
		}

		private void refreshNews(boolean dataLoaded) {

			// On the first fill, the extra content stays hidden until onPageFinished fades it in
			// after a page loads.
			if(!dataLoaded) findViewById(R.id.news_extra_content_container).setVisibility(GONE);

			// setup data
			((TextView) findViewById(R.id.news_date)).setText(DateUtils.prettyDay(news.newsDate));
			((TextView)findViewById(R.id.news_title)).setText(news.title);
			TextView subtitle = (TextView) findViewById(R.id.news_subtitle);
			subtitle.setText(news.subtitle);
			// Hidden on every refresh; the layout listener in initWebView reveals it once a
			// WebView has height.
			subtitle.setVisibility(GONE);

			// setup badge
			CalcioNewsSource newsSource = news.newsSource;
			ImageView newsSourceThumb = findViewById(R.id.news_source_thumb);
			if(newsSourceThumb!=null){
				newsSourceThumb.setVisibility(newsSource!=null?VISIBLE:GONE);
				if(newsSource!=null){
					ImageRetriever.getInstance(getContext()).loadCachedImage(newsSource.imageURL, newsSourceThumb);
				}
			}

			// The comments hint appears only for items without a news source that have at least
			// one comment and a social id.
			boolean showComments = newsSource==null && (news.commentsNum>0 && news.socialId!=null);
			TextView commentsInfo = (TextView) findViewById(R.id.news_comments_info);
			commentsInfo.setVisibility(showComments?VISIBLE:GONE);
			View commentsInfoIcon = SingleNewsFragment.this.findViewById(R.id.news_comments_info_icon);
			if(commentsInfoIcon!=null) commentsInfoIcon.setVisibility(showComments?VISIBLE:GONE);
			commentsInfo.setText(R.string.news_comments_info);

			setupExtraContent(dataLoaded);
			refreshScreenStatus(news);
			getContext().getResources().getBoolean(R.bool.supports_left_view);

		}

		@Override
		public void retryButtonClicked() {
			startLoading();
		}

		@Override
		public void reload() {
			startLoading();
		}

		private void setNews(CalcioNews news) {
			Log.d(TAG, "setNews: ");
			// Clears ads left from the previous article so updateBody cannot place them before the
			// new response arrives.
			ad.clear();
			ScrollView scrollView = ((ScrollView)getContentView());
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			SingleNewsFragment.this.news = news;
			updateImage();
			hideLoader();
			refreshNews(false);
			startLoading();
			if(news!=null && news.newsSource!=null){
				EventLogUtils.getInstance(getContext()).selectItem("news_source", news.newsSource.id);
			}

			if(news!=null){
				EventLogUtils.getInstance(getContext()).logEvent("news_opened", Map.ofEntries(entry("id", news.id)), true);

				// Any pending read event from an earlier article is cancelled, so at most one is
				// queued; it fires after 10 seconds on screen and is removed in onDestroyView.
				if(newsReadRunnable!=null){
					newsReadHandler.removeCallbacks(newsReadRunnable);
				}
				newsReadRunnable = () -> trackNewsRead();
				newsReadHandler.postDelayed(newsReadRunnable, 10000);

				Log.d(TAG, "setNews: " + news.newsSource);
				if(news.newsSource!=null && news.newsSource.googleAnalyticsTrackerId != null){
					EventLogUtils.getInstance(getContext()).trackAnalyticsScreen(
							news.newsSource.googleAnalyticsTrackerId, "News Detail", news.title);
				}
			}

		}

		/**
		 * Rebuilds both extra-content containers from scratch; before the data has loaded, it only
		 * shows the progress bar.
		 */
		private void setupExtraContent(boolean dataLoaded) {
			ViewGroup contentFixedContainer = (ViewGroup) findViewById(R.id.news_extra_content_fixed);
			contentFixedContainer.removeAllViews();
			ViewGroup contentContainer = (ViewGroup) findViewById(R.id.news_extra_content);
			contentContainer.removeAllViews();

			LayoutInflater inflater = LayoutInflater.from(getContext());

			if (dataLoaded) {
				Log.d(TAG, "setupExtraContent: " + news.relatedMatches);
				if (news.relatedMatches != null && news.relatedMatches.size()>0) {
					View headerLayout = inflater.inflate(R.layout.listitem_header, null);
					((TextView) headerLayout.findViewById(R.id.listitem_header)).setText(R.string.news_match_link_header);
					contentFixedContainer.addView(headerLayout);

					addRelatedMatches(contentFixedContainer, news.relatedMatches);
				}

				findViewById(R.id.news_extra_tabs).setVisibility(news.socialId!=null?VISIBLE:GONE);
				FacebookCommentsView socialView = getSocialView();
				socialView.setIds(null, news.socialId);
				boolean hasTabs = news.socialId!=null;

				// without the tabs, the entity links need their own header
				boolean needsExtraHeader = !hasTabs;

				ArrayList<CalcioNewsTag> teamTags = news.getTagsOfType("team");
				ArrayList<CalcioNewsTag> playerTags = news.getTagsOfType("player");

				// Headers depend on the tab strip. With tabs, the tags go unheaded and related
				// news gets a header only if tags were added. Without tabs, the tags get their own
				// header and related news gets one too.
				if ((teamTags!=null && teamTags.size()>0) || (playerTags!=null && playerTags.size()>0)) {

					if(needsExtraHeader){
						View headerLayout = inflater.inflate(R.layout.listitem_header, null);
						((TextView) headerLayout.findViewById(R.id.listitem_header)).setText(R.string.news_entity_links_header);
						contentContainer.addView(headerLayout);
						needsExtraHeader = false;
					}

					addTeamTags(contentContainer, teamTags);
					addPlayerTags(contentContainer, playerTags);

					// After tags are shown, the related news list needs its own header to separate
					// it from them.
					needsExtraHeader = true;
				}
				if (news.relatedNews != null && news.relatedNews.size()>0) {

					if(needsExtraHeader){
						View headerLayout = inflater.inflate(R.layout.listitem_header, null);
						((TextView) headerLayout.findViewById(R.id.listitem_header)).setText(R.string.news_related_news_header);
						contentContainer.addView(headerLayout);
						needsExtraHeader = false;
					}

					addRelatedNews(contentContainer, news.relatedNews);
				}
			}
			else{
				findViewById(R.id.news_progressbar).setVisibility(VISIBLE);
			}
		}

		private void updateBody() {
			// Rendering waits for the advertising id, since the consent tokens in the body need
			// it.
			if(adDeviceId == null){
				getAdDeviceId();
				return;
			}
			ViewGroup bodyContainer = (ViewGroup) findViewById(R.id.news_body_container);
			TextView body = (TextView) findViewById(R.id.news_body);

			// Identity check: the same news object is never rendered twice, while a freshly parsed
			// object always is.
			if(bodyContainer.getTag()==news) return;

			if(news.featuredVideo!=null){
				VideoUtils.loadPipTemplateVideo(getContext(), news.featuredVideo);
			}

			bodyContainer.setTag(news);

			// A body from a URL is shown in a single WebView; an inline body may be split. With
			// neither, the plain-text body is shown instead.
			boolean hasArticleBody = news.html.url!=null || news.html.body!=null;
			boolean hasArticleUrl = news.html.url!=null;
			body.setVisibility(hasArticleBody?GONE:VISIBLE);
			findViewById(R.id.news_progressbar).setVisibility(hasArticleUrl?GONE:VISIBLE);

			Log.d(TAG, "updateBody: ");

			List<String> parts = new ArrayList<>();
			if(hasArticleBody){

				String articleBody = news.html.body;
				if(articleBody!=null){
					articleBody = bindConsentStrings(articleBody);
				}

				// Inline bodies are split at "<!--nativead-->" markers; without any marker, the
				// split is computed from the number of ads.
				if(news.html.url==null){
					String style = getCSS();
					String[] newsBodyParts = articleBody.split("<!--nativead-->");
					if(newsBodyParts.length==1){
						// Makes adsNumber + 1 parts. For each cut, the search starts at the
						// remaining length divided by (parts left + 1). For example, one ad and
						// 3000 characters start the search at 1000, and the first "</p>" found
						// there, say at 1120, ends part one at 1124.
						int partsNum = news.adsNumber + 1;
						String[] splits = new String[partsNum];
						for(int k=0; k< (partsNum -1); k++){
							int splitLenght = articleBody.length()/(partsNum-k+1);
							int splitPoint = -1;
							// If no "</p>" follows the start, the start is halved and retried.
							// Once it falls below 100 without a match, the cut is made at that
							// start plus four characters.
							while(splitPoint<0){
								splitPoint = articleBody.indexOf("</p>", splitLenght);
								splitLenght /= 2;
								if (splitPoint < 0 && splitLenght < 100){
									splitPoint = splitLenght;
									break;
								}
							}
							splitPoint += "</p>".length();
							splits[k] = articleBody.substring(0, splitPoint);
							articleBody = articleBody.substring(splitPoint);
						}
						splits[partsNum -1] = articleBody;
						newsBodyParts = splits;
					}

					// Each part becomes a standalone HTML page carrying the base CSS.
					for (String bodyPart : newsBodyParts){
						parts.add("<html><style>"+style+"</style><body>"+bodyPart+"</body></html>");
					}
				}
				else{
					parts.add(articleBody);
				}
			}

			// Resets the counters that onPageFinished uses to detect when every part has loaded.
			newsUsedWebViewCount = parts.size();
			newsLoadedWebViewCount = 0;
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int k=0; k<parts.size(); k++){

				String bodyPart = parts.get(k);

				Log.d(TAG, "updateBody: PART " + k + ", " + bodyPart.length());

				View newsBodyPartView;
				WebView newsBody;
				// Existing part views are reused by position and only extra ones are inflated.
				// Surplus children from a longer earlier article are not removed.
				if(k< bodyContainer.getChildCount()){
					newsBodyPartView = bodyContainer.getChildAt(k);
					newsBody = newsBodyPartView.findViewById(R.id.news_body_html);
				}
				else{
					newsBodyPartView = inflater.inflate(R.layout.news_detail_body_part, bodyContainer, false);
					bodyContainer.addView(newsBodyPartView);
					newsBody = newsBodyPartView.findViewById(R.id.news_body_html);
					initWebView(newsBody);
				}
				// Parts from a URL are shown at once; inline parts stay hidden until
				// onPageFinished makes the WebView's parent visible.
				newsBodyPartView.setVisibility(hasArticleUrl?VISIBLE:GONE);
				newsBody.setTag(null);
				newsBody.setAlpha(0f);
				String baseUrl = news.html.baseURL!=null ? news.html.baseURL : "";
				newsBody.loadDataWithBaseURL(baseUrl, hasArticleBody?bodyPart:"", "text/html", "utf-8", "");

				ViewGroup adContainer = newsBodyPartView.findViewById(R.id.news_ad_container);
				// An ad follows every part except the last, unless there is only one part.
				if (parts.size()==1 || k < parts.size()-1) {
					if(ad !=null && ad.size()>0 &&
							!(news.newsSource!=null && news.newsSource.mustHideAds) &&
							(k==0 || bodyPart.length()>50)){
						// The first part gets the first ad and later parts the second when there
						// is one; with a single ad, all slots use it. Later parts shorter than 51
						// characters get no ad.
						CalcioAd currentAd = ad.get(k == 0 ? 0 : Math.min(ad.size()-1, 1));
						Log.d(TAG, "updateBody: AD " + currentAd.getAdId());
						// An ad already placed in a reused slot is kept rather than rebuilt.
						if(adContainer.getChildCount()==0){
							addAd(adContainer, currentAd);
						}
					}
					else{
						adContainer.removeAllViews();
					}
				}
				else{
					adContainer.removeAllViews();
				}

			}

			body.setText(hasArticleBody?"":news.body);

		}

		private void updateImage() {

			if(news.imageURL!=null){
				String imageURL = news.imageURL;
				if(bigThumbWidth > 0){
					imageURL = news.imageURL.replace("[WIDTH]", String.valueOf(bigThumbWidth));
				}
				ImageView imageView = (ImageView) findViewById(R.id.news_image);
				ImageRetriever.getInstance(getContext()).loadCachedImage(imageURL,
						imageView,
						imagePlaceholder, 0,
						ImageBindingAdapterUtils.getImageCornersTransformation(getContext()));
			}
			else{
				findViewById(R.id.news_image).setVisibility(GONE);
			}


		}

		/**
		 * Builds the article layout, with a two-tab strip (entity links at index 0, comments at
		 * index 1) and the comments view.
		 */
		@Override
		public View buildContentView(Context context, Object info) {
			View v = LayoutInflater.from(context).inflate(R.layout.news_activity, null);
			v.findViewById(R.id.news_comments_info).setOnClickListener(this);
			SubTabStripView tabStrip = new SubTabStripView(getContext());
			tabStrip.addTab(getResources().getString(R.string.news_entity_links_header));
			tabStrip.addTab(getResources().getString(R.string.news_comments_info));
			tabStrip.setListener(this);
			((ViewGroup)v.findViewById(R.id.news_extra_tabs)).addView(tabStrip);
			FacebookCommentsView socialView = new FacebookCommentsView(getActivity(), null, null, FacebookCommentsView.SECTION_NEWS);
			((ViewGroup) v.findViewById(R.id.news_comments)).addView(socialView);
			return v;
		}

		@Override
		public void onClick(View view) {

			// The source badge and the comments hint are matched by id first; other views are
			// routed by the model object stored in their tag.
			Object viewTg = view.getTag();

			if(view.getId()==R.id.news_source_thumb){
				if(news.newsSource!=null
						&& news.newsSource.websiteURL!=null){
					NavigationUtils.showURLExternally(getContext(), news.newsSource.websiteURL);
				}
				return;
			}

			// Switches to the comments tab, then scrolls 200 pixels past the bottom of the tab
			// strip.
			if(view.getId()==R.id.news_comments_info){
				ViewGroup tabStrip = findViewById(R.id.news_extra_tabs);
				((SubTabStripView)tabStrip.getChildAt(0)).selectTab(1);
				((ScrollView)findViewById(R.id.news_scroll_view)).smoothScrollTo(
						0, findViewById(R.id.news_extra_tabs).getBottom()+200);
				return;
			}

			if(viewTg!=null){
				if (viewTg instanceof CalcioNewsTag){

					CalcioNewsTag newsTag = (CalcioNewsTag) viewTg;

					if(newsTag.type!=null){
						if(newsTag.type.compareTo("team")==0){
							CalcioTeam team = new CalcioTeam();
							team.id = newsTag.id;
							team.name = newsTag.name;
							NavigationUtils.showTeam(getContext(),null, team);
						}
						else if(newsTag.type.compareTo("player")==0){
							CalcioPlayer player = new CalcioPlayer();
							player.id = newsTag.id;
							player.name = newsTag.name;
							NavigationUtils.showPlayer(getContext(), player);
						}
					}
				}
				else if(viewTg instanceof CalcioNews){
					NavigationUtils.showNews(getContext(),null, (CalcioNews) viewTg,null, null);
				}
				else if(viewTg instanceof CalcioMatch){
					NavigationUtils.showMatch(getContext(), (CalcioMatch) viewTg,
							((CalcioMatch) viewTg).getMatchdayName()!=null ?
									((CalcioMatch) viewTg).getMatchdayName() :
									getResources().getString(R.string.term_matches));
				}
			}
		}

		/**
		 * Comment updates restart only when the item has a social id and the comments panel is the
		 * visible tab.
		 */
		public void resume() {
			if(news.socialId!=null && findViewById(R.id.news_comments).getVisibility() == VISIBLE)
				getSocialView().restartCommentsUpdates();
		}

		@Override
		public void tabSelected(int index) {
			// The two panels are mutually exclusive, and comment updates run only while comments
			// are showing.
			findViewById(R.id.news_comments).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
			findViewById(R.id.news_extra_content).setVisibility(index == 0 ? View.VISIBLE : View.GONE);

			if (index == 0) {
				getSocialView().stopCommentsUpdates();
			} else if (index == 1) {
				getSocialView().restartCommentsUpdates();
			}
		}

		@Override
		public void startLoading() {

			// Stops any earlier request, so only the latest article's response reaches the
			// handler.
			if(newsLoader!=null){
				newsLoader.stop();
				newsLoader = null;
			}

			if(news!=null){
				newsLoader = new JSONLoader(URLFactory.getNewsItemURL(news), newsHandler, JSONLoader.MODE_OBJECT);
				newsLoader.start();
			}
		}

		public class NewsHandler extends JSONHandler{

			/**
			 * Not-found errors just hide the loader; any other failure shows the network error.
			 */
			@Override
			public void handleError(Exception e) {
				hideLoader();
				if(!(e instanceof JSONLoaderNotFoundException)){
					showError(R.string.error_network);
				}

			}

			@Override
			public void handleJSONArray(JSONArray response) throws Exception {

			}

			@Override
			public void handleJSONObject(JSONObject response) throws Exception {

				Log.d(TAG, "handleJSONObject: " + response);

				// Without a "data" object, the news item passed to setNews is kept and rendered as
				// it is.
				if(!response.isNull("data")) {
					CalcioNews news = JsonUtils.parseNewsItem(getActivity(), response.getJSONObject("data"));
					SingleNewsFragment.this.news = news;
				}

				// Rebuilds the ad list from scratch: the screen's inline ad or a fallback first,
				// then an optional second ad placed after later body parts.
				ad.clear();
				CalcioAd defaultAd = AppUtils.getInstance().appConfig.getScreenAd(getContext(),"inline", "inline", false);
				if(defaultAd ==null){
					if(!response.isNull("ad")){
						defaultAd = new CalcioAd("admob", "inline", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					}
					else{
						defaultAd = AppUtils.getInstance().appConfig.getDefaultAd("inline");
					}
				}
				ad.add(defaultAd);

				CalcioAd endAd = AppUtils.getInstance().appConfig.getScreenAd(getContext(),"inline", "inline_2", false);
				if(endAd!=null){
					ad.add(endAd);
				}

				newsDataLoaded();
			}

		}

		/**
		 * Exposes the outer fragment so anonymous callbacks such as the id task can write its
		 * fields.
		 */
		final SingleNewsFragment getFragment(){
			return SingleNewsFragment.this;
		}

	}

}
