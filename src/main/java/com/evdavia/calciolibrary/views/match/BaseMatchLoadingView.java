/*
 * Base class for match pages that load their data through an IDataLoader and show it only while
 * they are the current page of a multi-page view. setMatch resets the state and builds a loader,
 * and setAsCurrentPage drives showDataIfVisible. That method either shows data that has been
 * loaded or starts a load. newDataLoaded clears the shown flag so new data is drawn. Auto-refresh
 * runs only while the page is visible and the match is running. MatchJSONHandler keeps a
 * not-modified reply from redrawing data that is already on screen.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.IDataLoader;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.base.BaseAutorefreshLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;

public abstract class BaseMatchLoadingView extends BaseAutorefreshLoadingView implements IMatchView, Runnable, IMultiViewPage {
	
	protected CalcioMatch match = null;
	protected IDataLoader dataLoader = null;
	/**
	 * Set by setAsCurrentPage and read by newDataLoaded, which shows new data at once only on the
	 * current page.
	 */
	boolean isCurrentPage = false;
	boolean dataShown = false;
	/**
	 * Becomes true as soon as a load is started, not when it finishes. setMatch is the only place
	 * that resets it.
	 */
	boolean dataLoaded = false;
	
	public BaseMatchLoadingView(Context context) {
		this(context, 0);
	}

	public BaseMatchLoadingView(Context context, int loaderResourceId) {
		super(context, loaderResourceId);
		moveLoaderToTop();
		smallLoader();
		// Loading starts from setAsCurrentPage(true) through startLoading, not when the view is
		// attached, so hidden pages do no work.
		loadOnAttach = false;
	}
	
	private void loadData(boolean forced) {
		// A forced reload skips mustLoadData, but nothing happens without a loader, for example
		// before a match has been set.
		if (dataLoader != null && ( forced || mustLoadData() ))
		{
			dataLoaded = true;
			startingLoadData();
			showLoader();
			dataLoader.start();
		}
	}
	
	private void showDataIfVisible(boolean show) {
		
		if (show) {
			// The dataShown guard stops repeated setAsCurrentPage(true) calls from redrawing.
			// Auto-refresh is also started only on that first switch.
			if (!dataShown) {
				if (dataLoaded) {
					dataShown = true;
					showData();
				}
				else {
					startLoading();
				}
				startAutoRefresh();
			}
		}
		else {
			stopAutoRefresh();
		}
	}
	
	@Override
	public int loadingViewResourceId() {
		return R.layout.base_tab_dialog_view;
	}
	
	public CalcioMatch getMatch() {
		return match;
	}
	
	public abstract IDataLoader buildJSONLoader(CalcioMatch match);
	
	public void clearView() {
		ViewGroup parent = (ViewGroup) getContentView();
		if (parent != null)
			parent.removeAllViews();
	}
	
	public void manageNewVisibility(int newVisibility) {
	}
	
	public abstract boolean mustLoadData();
	
	/**
	 * Called after a new payload has been parsed.
	 */
	public void newDataLoaded() {
		// Clearing dataShown forces showData on the next showDataIfVisible(true), which runs right
		// away when this is the current page.
		dataShown = false;
		showDataIfVisible(isCurrentPage);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoRefresh();
	}
	
	public void reload() {
		loadData(true);
	}
	
	public void retryButtonClicked() {
		reload();
	}
	
	@Override
	public void setAsCurrentPage(boolean isCurrent) {
		isCurrentPage = isCurrent;
		showDataIfVisible(isCurrent);
	}
	
	/**
	 * Clearing both flags means the next time the page becomes current it loads again through
	 * startLoading.
	 */
	public void setMatch(CalcioMatch calcioMatch) {
		match = calcioMatch;
		dataLoaded = false;
		dataShown = false;
		if(match != null)
			dataLoader = buildJSONLoader(match);
		// With load-if-modified on, an unchanged server reply arrives as a
		// JSONLoaderNotModifiedException in handleError.
		if (dataLoader != null)
			dataLoader.setLoadIfModified(true);
	}
	
	public abstract void showData();
	
	public void startAutoRefresh() {
		// Refresh is only started for a match that reports isRunning, so finished or future
		// matches are fetched just once.
		if (match != null && match.isRunning())
			super.startAutoRefresh();
	}
	
	public void startLoading() {
		System.out.println("BaseMatch StartLoad: " + this);
		loadData(false);
	}
	
	public void startingLoadData() {
	}
	
	public abstract class MatchJSONHandler extends JSONHandler {
		
		@Override
		public void handleError(Exception ex) {
			
			// Not-modified while data is already on screen only hides the spinner. Any other
			// error, or not-modified before anything is shown, falls back to showData.
			if (ex instanceof JSONLoaderNotModifiedException && dataShown)
				hideLoader();
			else
				showData();
		}
		
	}
	
}
