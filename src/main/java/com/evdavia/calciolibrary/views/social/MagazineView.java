/*
 * Shows a social magazine as a RecyclerView list of social items with an optional inline ad, and
 * loads it from the server one page at a time. loadData shows any initial items and requests page
 * 0 through the shared MagazineJSONHandler. parseData merges each response into items, inserts the
 * ad at fixed intervals and hands the list to the adapter. Scrolling near the end calls
 * requestNextPage, which fetches the next page with a fresh MagazinePageJSONHandler. currentPage,
 * isLoadingMore and allPagesLoaded are shared by these paths, and clearView and loadData reset
 * them.
 */
package com.evdavia.calciolibrary.views.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.WebBrowserActivity;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.ads.viewholders.CalcioAdHolderDelegate;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.social.viewholders.SocialItemHolderDelegate;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazineView extends BaseLoadingView {

	int thumbSize = 100;
	SocialMagazine magazine = null;
	JSONLoader currentLoader = null;
	ArrayList<Object> items = null;
	Bitmap placeholder = null;
	boolean isTablet = false;
	
	// support for multiple columns 
	int columnsNumber = 1;
	boolean displaySmallSize = false;
	VideoView currentVideoView = null;
	
	// inline ad
	CalcioAd ad = null;
	
	// customize error texts
	int unavailableMagazineTextId = R.string.error_data_unavailable;
	int emptyMagazineTextId = R.string.error_data_unavailable;
	
	// pagination
	int currentPage = 0;
	/**
	 * Raised by loadData and loadNextPage and lowered by both handlers; while true, the scroll
	 * listener requests nothing.
	 */
	boolean isLoadingMore = false;
	boolean allPagesLoaded = false;

	// items to show before the first page is loaded
	ArrayList<SocialItem> initialItems = null;

	/**
	 * Handler for page 0 only, created once and reused by every loadPage call with isNewPage
	 * false.
	 */
	JSONHandler dataHandler;

	public MagazineView(Context ctx, SocialMagazine magazine) {
		this(ctx, magazine, null);
	}

	public MagazineView(Context ctx, SocialMagazine magazine, 
			ArrayList<SocialItem> items) {
		super(ctx, magazine);

		// The inline ad is fetched once per view; when it is null, parseData inserts no ads.
		ad = AppUtils.getInstance().appConfig.getScreenAd(getContext(), "inline", "inline", true);
		
		isTablet = ctx.getResources().getBoolean(R.bool.supports_left_view);
	    loadOnAttach = true;
	    placeholder = BitmapFactory.decodeResource(getResources(), 
	    		R.drawable.photo_placeholder_square);
		// Converts 80 dp to pixels, rounding to nearest: density 2.0 gives 160.
		thumbSize = (int)(ctx.getResources().getDisplayMetrics().density * 80 + 0.5f);
		this.magazine = magazine;
		initialItems = items;
	    
		// getContext() must be an Activity, otherwise this cast throws ClassCastException; small
		// size means a display side of 240 pixels or less.
		Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay(); 
		displaySmallSize = display.getWidth() <= 240 || display.getHeight() <= 240;
		
		dataHandler = new MagazineJSONHandler();
		setTag("MagazineView");
	}
	
	/**
	 * Builds the list with delegates for both SocialItem and CalcioAd entries, because items can
	 * mix the two, and adds a scroll listener for pagination.
	 */
	@Override
	public View buildContentView(Context ctx, Object extras) {
	    isTablet = ctx.getResources().getBoolean(R.bool.supports_left_view);
		View view = ViewFactory.buildBaseRecyclerView(ctx, new RecyclerModelAdapter() {
			{
				addDelegate(SocialItem.class, new SocialItemHolderDelegate());
				addDelegate(CalcioAd.class, new CalcioAdHolderDelegate());
			}
		}, true);
		
		((RecyclerView)view.findViewById(R.id.content_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
	        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
		        // Checked on every scroll callback. Example: with 20 items, a last visible
		        // position of 17 or more (17 >= 20 - 3) requests the next page. The cast assumes a
		        // LinearLayoutManager.
		        if (!allPagesLoaded && !isLoadingMore) {
		        	LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
		        	if (lm == null)
		        		return;
		        	
		        	int totalItemCount = lm.getItemCount();
		        	int lastVisibleItem = lm.findLastVisibleItemPosition();
		        	if (lastVisibleItem >= totalItemCount - 3)
		        		requestNextPage(MagazineView.this);
		        }
	        }
		});
		return view;
	}

	public void clearView() {
		
		if (items != null)
			items.clear();
		
		currentPage = 0;
		allPagesLoaded = false;
		isLoadingMore = false;
		refreshListView();
	}

	public class MagazineJSONHandler extends BaseLoadingHandler {

		@Override
		public void handleJSONObject(JSONObject result) throws Exception {
			JSONArray list = result.getJSONArray("items");
			// Page 0 has arrived, so clearing the flag that loadData raised lets the scroll
			// listener request page 1.
			isLoadingMore = false;
			parseData(list, false);
			showMagazine();
		}

		@Override
		public void handleError(Exception e) {
			// A not-found response shows the unavailable text and hides the loader; every other
			// error goes to the base handler.
			if (e != null && e instanceof JSONLoaderNotFoundException) {
				
				// not found: show the unavailable message
				MagazineView.displayUnavailableMagazine(MagazineView.this);
				hideLoader();
				
			} else
				super.handleError(e);
		}

		@Override
		public void handleJSONArray(JSONArray result) throws Exception {
			// not used
		}
	}
	
	/* pagination handler */
	
	public class MagazinePageJSONHandler extends BaseLoadingHandler {

		@Override
		public void handleJSONObject(JSONObject result) throws Exception {
			// Appends the next page through parseData with isPage true, and clears isLoadingMore
			// so further scrolling can request more.
			isLoadingMore = false;
			parseData(result.getJSONArray("items"), true);
		}
		
		@Override
		public void handleJSONArray(JSONArray result) throws Exception {
			// not used
		}
		
		@Override
		public void handleError(Exception e) {
			// Any failure stops pagination until clearView or loadData resets allPagesLoaded.
			isLoadingMore = false;
			allPagesLoaded = true;
		}
	}
	
	public static void requestNextPage(MagazineView view) {
		view.loadNextPage();
	}
	
	/**
	 * Page numbers start at 0, so the first call after loadData requests page 1.
	 */
	private void loadNextPage() {
		if (isLoadingMore || allPagesLoaded)
			return;
		
		isLoadingMore = true;
		currentPage++;
		loadPage(currentPage, true);
	}
	
	/**
	 * Stops the previous loader so currentLoader holds only the latest request. With isNewPage
	 * true a fresh MagazinePageJSONHandler appends the result; otherwise the shared dataHandler
	 * treats it as page 0.
	 */
	private void loadPage(int page, boolean isNewPage) {
		
        // stop any current loader
        if (currentLoader != null)
        	currentLoader.stop();
		
		// load magazine page from server
        currentLoader = new JSONLoader(
        		URLFactory.getBaseURL(
        				magazine.type + "_magazine", "[id]", magazine.id,
		        		"[page]", String.valueOf(page)),
		        		isNewPage ? new MagazinePageJSONHandler() : dataHandler, JSONLoader.MODE_OBJECT);
        
        currentLoader.start();
	}

	/**
	 * When firstLoad is false and items already exist, the magazine is only shown again. Otherwise
	 * pagination is reset and page 0 is requested, after the initial items, if any, are shown at
	 * once with the loader hidden.
	 */
	public void loadData(boolean firstLoad) {
		
		if (magazine == null)
			return;
		
		// already loaded: just show it
		if (items != null && !firstLoad) {
			showMagazine();
			return;
		}
		
		// reset status
		currentPage = 0;
		allPagesLoaded = false;
		// Raised here so the scroll listener cannot request a next page before page 0 arrives.
		isLoadingMore = true;
		items = null;
		
	    // we have initial data to show
	    if (initialItems != null && !initialItems.isEmpty()) {

		    // initialize items list and show loaded page
    		items = new ArrayList<>(initialItems);
		    ((RecyclerModelAdapter)((RecyclerView)
		    		findViewById(R.id.content_recyclerview)).getAdapter()).setData(items);
		    hideLoader();

		    // load full magazine page from server
			loadPage(currentPage, false);

	    } else {

	        // show loading spinner
	        showLoader();

			// load full magazine page from server
			loadPage(currentPage, false);
	    }
	}
	
	/**
	 * Merges a response into items. Example: initial ids a and b, and page 0 returns a, b, c.
	 * tempItems starts as a copy of [a, b] and only c is appended. Without initial items, page 0
	 * replaces the list and later pages extend it.
	 */
	public void parseData(JSONArray jsonItems, boolean isPage) throws Exception {
		
		// blank list means all pages are loaded
		if (jsonItems.length() == 0) {
			// On an empty response pagination stops and the list keeps its previous data; on page
			// 0 with no initial items, the empty text is shown.
			allPagesLoaded = true;

			if (!isPage && (initialItems == null || initialItems.isEmpty()))
				showInfo(emptyMagazineTextId);
			
			return;
		}
		
		// build a set containing initial IDs (if present)
		HashSet<String> initialIds = null;
		if (initialItems != null && !initialItems.isEmpty()) {
			
			// fill set
			initialIds = new HashSet<>();
			for (SocialItem item : initialItems) {
				if (item.id != null)
					initialIds.add(item.id);
			}
		}
		
		// pagination
		ArrayList<Object> tempItems = (items != null && (isPage || initialIds != null)) ?
				new ArrayList<>(items) : new ArrayList<>();

		// parse story
		for (int i = 0, len = jsonItems.length(); i < len; i++) {
			SocialItem item = JsonUtils.parseSocialItem(jsonItems.getJSONObject(i));
			
			// skip items already shown among the initial items
			if (initialIds == null || item.id == null || !initialIds.contains(item.id)) {
				tempItems.add(item);
				
				// insert inline ad
				if (ad != null) {
					// The count includes items and ads already in the list, so an ad lands after 8
					// items, then after every 7 more (sizes 8, 16, 24). On later pages the count
					// carries on from the existing list.
					if (tempItems.size() % 8 == 0)
						tempItems.add(ad);
				}
			}
		}

		// once loaded data use normal flow
		initialItems = null;
		// initialItems is cleared after the first non-empty parse, so later page 0 responses no
		// longer skip duplicates.
		items = tempItems;

		// show social items
		RecyclerView rw = findViewById(R.id.content_recyclerview);
		RecyclerModelAdapter adapter = (RecyclerModelAdapter) rw.getAdapter();
		adapter.setData(items);
	}

	/**
	 * Switches to another magazine: clearView resets state first, then the view reloads from page
	 * 0, or shows the unavailable text when the magazine is null.
	 */
	public void setMagazine(SocialMagazine magazine) {
		
		// clear previous data
		this.magazine = magazine;
		clearView();
		
		if (magazine != null)
			loadData(true);
		else
			showUnavailableMagazine();
	}

	public void showMagazine() {
		hideLoader();
		refreshListView();
	}

	public static void displayUnavailableMagazine(MagazineView view) {
		view.showUnavailableMagazine();
	}
	
	private void showUnavailableMagazine() {
		showInfo(unavailableMagazineTextId);
	}

	/**
	 * reload and retryButtonClicked both go through startLoading, which forces a fresh load.
	 */
	@Override
	public void reload() {
		startLoading();
	}
	
	@Override
	public void retryButtonClicked() {
		startLoading();
	}
	
	@Override
	public void startLoading() {
		showLoader();
		loadData(true);
	}

	/**
	 * Opens a clicked link in WebBrowserActivity, with the address in the "url" extra, in place of
	 * the default URLSpan handling.
	 */
	public static class LinkSpan extends URLSpan {

		public LinkSpan (String url) {
		super (url);
		}

		@Override public void onClick (View view) {
			String url = getURL();
			Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
			intent.putExtra("url", url);
			view.getContext().startActivity(intent);
		}
	}
}
