/*
 * Shows a social magazine as a ViewPager2 of story pages and loads it from the server one page at
 * a time. loadData first shows any initial items passed to the constructor, then requests page 0
 * through the shared MagazineJSONHandler. parseData merges each response into items and hands the
 * list to the RecyclerModelAdapter. When the selected page nears the end of the list, the
 * page-change callback calls requestNextPage, which fetches the next page with a fresh
 * MagazinePageJSONHandler. currentPage, isLoadingMore and allPagesLoaded are shared by these
 * paths, and clearView and loadData reset them.
 */
package com.evdavia.calciolibrary.views.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.WebBrowserActivity;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.social.viewholders.PagedStoryHolderDelegate;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazinePagedView extends BaseLoadingView {

	int thumbSize = 100;
	SocialMagazine magazine = null;
	JSONLoader currentLoader = null;
	ArrayList<Object> items = null;
	Bitmap placeholder = null;
	boolean isTablet = false;
	
	// support for multiple columns 
	int columnsNumber = 1;
	boolean displaySmallSize = false;

	RecyclerModelAdapter adapter = null;
	
	VideoView currentVideoView = null;
	
	// customize error texts
	int unavailableMagazineTextId = R.string.error_data_unavailable;
	int emptyMagazineTextId = R.string.error_data_unavailable;
	
	// pagination
	int currentPage = 0;
	/**
	 * True from loadNextPage until MagazinePageJSONHandler answers, so at most one next-page
	 * request is started by this path at a time.
	 */
	boolean isLoadingMore = false;
	/**
	 * Set once a response comes back empty or a next-page request fails; while it is true,
	 * loadNextPage does nothing.
	 */
	boolean allPagesLoaded = false;

	// items to show before the first page is loaded
	ArrayList<SocialItem> initialItems = null;
	
	// initial position in the pager
	int initialIndex = 0;

	/**
	 * Handler for page 0 only: it is created once in the constructor and reused by every loadPage
	 * call with isNewPage false.
	 */
	JSONHandler dataHandler;

	public MagazinePagedView(Context ctx, SocialMagazine magazine) {
		this(ctx, magazine, null, 0);
	}

	public MagazinePagedView(Context ctx, SocialMagazine magazine, 
			ArrayList<SocialItem> items, int initialPageIndex) {
		super(ctx, magazine);

		isTablet = ctx.getResources().getBoolean(R.bool.supports_left_view);
	    loadOnAttach = true;
	    placeholder = BitmapFactory.decodeResource(getResources(), 
	    		R.drawable.photo_placeholder_square);
		// Converts 80 dp to pixels, rounding to nearest: density 2.0 gives 160.5 truncated to 160,
		// and density 1.5 gives 120.5 truncated to 120.
		thumbSize = (int)(ctx.getResources().getDisplayMetrics().density * 80 + 0.5f);
		this.magazine = magazine;
		initialItems = items;
		initialIndex = initialPageIndex;
	    
		// getContext() must be an Activity, otherwise this cast throws ClassCastException.
		Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay(); 
		// Small size means at least one display side is 240 pixels or less.
		displaySmallSize = display.getWidth() <= 240 || display.getHeight() <= 240;
		
		dataHandler = new MagazineJSONHandler();
		setTag("MagazineView");
	}
	
	PagedStoryHolderDelegate storyDelegate;
	
	/**
	 * Inflates the pager layout and wires the story delegate both ways: the delegate's advance
	 * listener moves the pager forward, and the pager's scroll and selection events go to the
	 * delegate. storyDelegate is created here, so this must run before loadData calls
	 * setInitialPage on it.
	 */
	@Override
	public View buildContentView(Context ctx, Object extras) {
	    isTablet = ctx.getResources().getBoolean(R.bool.supports_left_view);
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.home_magazine_paged, this, false);

		ViewPager2 vp = view.findViewById(R.id.magazine_viewpager);
		
		// add delegate for social items
        storyDelegate = new PagedStoryHolderDelegate();
        
        // handle advance click
        storyDelegate.setAdvanceListener(itemIndex -> scrollToNextPage(itemIndex));
        
        // pagination listener
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);

				// Only dragging and idle are passed on; the settling state reaches the delegate as
				// neither.
				if (state == ViewPager2.SCROLL_STATE_DRAGGING)
					storyDelegate.onUserDrag();
				else if (state == ViewPager2.SCROLL_STATE_IDLE)
					storyDelegate.onScrollIdle();
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				// page selection
				storyDelegate.onPageSelected(position);
				
				// pagination (when the user has reached almost the end we
				// load the next page)
		        if (items != null && initialItems == null && !allPagesLoaded && !isLoadingMore) {
		        	// The guard above waits until parseData has set initialItems to null after
		        	// page 0 arrives, so no next page is requested while only the preview items
		        	// are shown. Example: with 10 items, selecting position 7 or later (7 >= 10 -
		        	// 3) calls requestNextPage.
		        	if (position >= items.size() - 3)
		        		requestNextPage(MagazinePagedView.this);
		        }
			}
        });
        
		// instantiate adapter
		adapter = new RecyclerModelAdapter() {
			{
				// Every SocialItem in the data list is bound by storyDelegate.
				addDelegate(SocialItem.class, storyDelegate);
			}
		};
		
		// setup view pager
		vp.setAdapter(adapter);
		return view;
	}

	/**
	 * Empties the current list and resets the pagination state so the next load starts again from
	 * page 0; it does not stop currentLoader.
	 */
	public void clearView() {
		
		if (items != null)
			items.clear();
		
		currentPage = 0;
		allPagesLoaded = false;
		isLoadingMore = false;
		refreshListView();
	}

	/**
	 * Receives page 0 and parses it with isPage false, so the list is rebuilt from the response,
	 * with the initial items kept in front when there are any. It then hides the loader and
	 * refreshes the pager.
	 */
	public class MagazineJSONHandler extends BaseLoadingHandler {

		@Override
		public void handleJSONObject(JSONObject result) throws Exception {
			JSONArray list = result.getJSONArray("items");
			parseData(list, false);
			showMagazine();
		}

		@Override
		public void handleError(Exception e) {
			// A not-found response shows the unavailable text and hides the loader; every other
			// error goes to the base handler.
			if (e != null && e instanceof JSONLoaderNotFoundException) {
				
				// not found: show the unavailable message
				MagazinePagedView.displayUnavailableMagazine(MagazinePagedView.this);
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

		/**
		 * Appends the next page through parseData with isPage true. isLoadingMore is cleared first
		 * so a later page selection can request another page.
		 */
		@Override
		public void handleJSONObject(JSONObject result) throws Exception {
			isLoadingMore = false;
			parseData(result.getJSONArray("items"), true);
		}
		
		@Override
		public void handleJSONArray(JSONArray result) throws Exception {
			// not used
		}
		
		@Override
		public void handleError(Exception e) {
			// Any failure stops pagination for this magazine until clearView or loadData resets
			// allPagesLoaded.
			isLoadingMore = false;
			allPagesLoaded = true;
		}
	}
	
	public static void requestNextPage(MagazinePagedView view) {
		view.loadNextPage();
	}
	
	/**
	 * Called by the delegate's advance listener with the current item index; on the last item
	 * (currentIndex + 1 == items.size()) the pager does not move.
	 */
	private void scrollToNextPage(int currentIndex) {

		ViewPager2 vp = findViewById(R.id.magazine_viewpager);
		if (vp != null) {
			if (items != null && currentIndex + 1 < items.size())
				vp.setCurrentItem(currentIndex + 1, true);
		}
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
	 * Stops the previous loader before replacing it, so currentLoader holds only the latest
	 * request. With isNewPage true a fresh MagazinePageJSONHandler appends the result; otherwise
	 * the shared dataHandler treats it as page 0. The URL is built by URLFactory from the magazine
	 * type plus "_magazine" and the [id] and [page] placeholders paired with their values.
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
	 * pagination is reset and page 0 is requested. If initial items were given, they are shown at
	 * once, the pager jumps to initialIndex and the loader is hidden while the full page loads.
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
		isLoadingMore = false;
		items = null;
		
	    // we have initial data to show
	    if (initialItems != null && !initialItems.isEmpty()) {

		    // initialize items list and show loaded page
	    	storyDelegate.setInitialPage(initialIndex);
    		// A copy is made, so clearing items later leaves the caller's list unchanged.
    		items = new ArrayList<>(initialItems);
    		ViewPager2 vp = findViewById(R.id.magazine_viewpager);
    		RecyclerModelAdapter adapter = (RecyclerModelAdapter) vp.getAdapter();
    		adapter.setData(items);
    		// Index 0 is already the pager's default, and an index at or past the list size is
    		// ignored.
    		if (initialIndex > 0 && initialIndex < items.size())
    			vp.setCurrentItem(initialIndex, false);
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
	 * Merges a response into items. Example: initial items with ids a and b, and page 0 returns a,
	 * b, c. The set then holds a and b, tempItems starts as a copy of [a, b] and only c is
	 * appended, giving [a, b, c]. Without initial items, page 0 replaces the list and later pages
	 * extend it.
	 */
	public void parseData(JSONArray jsonItems, boolean isPage) throws Exception {
		
		// blank list means all pages are loaded
		if (jsonItems.length() == 0) {
			// On an empty response pagination stops, and items and the adapter keep their previous
			// data. On page 0 with no initial items, the empty text is shown.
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
				// Items without an id never enter the set, so they are never dropped as
				// duplicates.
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
			if (initialIds == null || item.id == null || !initialIds.contains(item.id))
				tempItems.add(item);
		}

		// once loaded data use normal flow
		initialItems = null;
		// initialItems is cleared after the first non-empty parse, which also turns on pagination
		// in onPageSelected.
		items = tempItems;

		// show social items
		ViewPager2 vp = findViewById(R.id.magazine_viewpager);
		RecyclerModelAdapter adapter = (RecyclerModelAdapter) vp.getAdapter();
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

	public static void displayUnavailableMagazine(MagazinePagedView view) {
		view.showUnavailableMagazine();
	}
	
	private void showUnavailableMagazine() {
		showInfo(unavailableMagazineTextId);
	}

	/**
	 * reload and retryButtonClicked both go through startLoading, which forces a fresh load with
	 * firstLoad true.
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
