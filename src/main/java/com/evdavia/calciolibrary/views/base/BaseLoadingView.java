/*
 * Holds three layers in one FrameLayout: the content view built by the subclass, an info panel
 * with a message and an optional button, and a cover carrying the loading indicator. The
 * constructor inflates the layout named by loadingViewResourceId, finds the cover and info views,
 * and adds the result of buildContentView; the show and hide methods then switch which layers are
 * visible. Attaching to a window calls onViewCreated and, unless loadOnAttach is false,
 * startLoading. Swipe to refresh leads to reload and the retry button to retryButtonClicked.
 * BaseLoadingHandler turns loader failures into messages on this view.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.views.base.popup.IBasePopup;

/**
 * Base View Class used to handle the content Displaying (loading, first loading and error message)
 */
public abstract class BaseLoadingView extends FrameLayout implements IReloadableView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as a view tag, not an id, to mark the current content view; findViewWithTag matches it
     * by equals on the boxed Integer.
     */
    static int CONTENT_ID = 99999;

    public class BaseLoadingClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the info panel's button triggers a retry; clicks on any other view are ignored.
            if (view.getId() == R.id.view_info_button) {
                retryButtonClicked();
            }
        }
    }

    View cover = null;
    protected View infoView = null;
    TextView infoTextView = null;
    protected boolean loadOnAttach = true;

    public BaseLoadingView(Context context) {
        super(context);
        initViewLayout(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewLayout(context, null);
    }

    public BaseLoadingView(Context context, Object params) {
        super(context);
        initViewLayout(context, params);
    }

    /**
     * Build Content Holder
     */
    public abstract View buildContentView(Context context, Object params);

    // Getters

    /**
     * Content View
     */
    public View getContentView() {
        return findViewWithTag(CONTENT_ID);
    }

    /**
     * Content ListView
     */
    public ListView getListView() {
        return findViewById(R.id.content_listview);
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return findViewById(R.id.swipe_container);
    }

    /**
     * Hide Loader Animation and Cover
     */
    public void hideLoader() {
        // The loader inside the cover is hidden only when a swipe layout exists, while the cover
        // itself is hidden in both cases.
        SwipeRefreshLayout swipeView = getSwipeLayout();
        if (swipeView != null) {
            swipeView.setRefreshing(false);
            cover.findViewById(R.id.view_loader).setVisibility(GONE);
        }
        cover.setVisibility(GONE);
    }

    /**
     * Return the Loading View Resource
     */
    public int loadingViewResourceId() {
        // Called from the constructor, so an override must not read subclass fields, which are not
        // yet initialized at that point.
        return R.layout.base_loading_view;
    }

    /**
     * Move up the Process Indicator
     */
    public void moveLoaderToTop() {
        View loaderView = findViewById(R.id.view_loader);
        // The loader's parent must be a FrameLayout for this cast to hold.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loaderView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
        loaderView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and attached again calls startLoading
        // again when loadOnAttach is true.
        onViewCreated();
        if (loadOnAttach) {
            startLoading();
        }
    }

    /**
     * Called when the view is attached, before loading starts
     */
    public void onViewCreated() {
    }

    @Override
    public void onRefresh() {
        reload();
    }

    public abstract void reload();

    // UI Actions

    /**
     * Called when Retry Button is Pressed
     */
    public abstract void retryButtonClicked();

    /**
     * Refresh the associated ListView
     */
    public void refreshListView() {
        refreshListView(getListView());
    }

    /**
     * Set Content View
     */
    public void setContentView(View contentView) {

        // Remove old Content View
        View oldContentView = getContentView();
        if (oldContentView != null) {
            ViewGroup vg = (ViewGroup)oldContentView.getParent();
            // The old content is removed from whatever parent holds it, which may be the content
            // container rather than this view.
            vg.removeView(oldContentView);
        }

        // Set New Content View ID
        contentView.setTag(CONTENT_ID);
        ViewGroup container = findViewById(R.id.content_view_container);
        if (container == null) container = this;
        // Index 0 places the content below the cover and info views so they draw on top of it; if
        // the layout has no content_view_container, the view goes straight into this frame.
        container.addView(contentView, 0);

        // Looked up after the content is added, so a swipe layout that comes with the new content
        // also gets this view as its refresh listener.
        SwipeRefreshLayout swipeView = getSwipeLayout();
        System.out.println("SWIPE: " + swipeView);
        if (swipeView != null) {
            swipeView.setOnRefreshListener(this);
        }
    }

    public void setLoadOnAttach(boolean loadOnAttach) {
        this.loadOnAttach = loadOnAttach;
    }

    /**
     * Show Content View
     */
    public void showContentView() {

        // Show content View
        if (getContentView() != null)
            getContentView().setVisibility(VISIBLE);

        // Hide Info View
        infoView.setVisibility(View.GONE);

        // Hide Cover View
        cover.setVisibility(View.GONE);
    }

    /**
     * Show Error Message
     */
    public void showError(int message) {
        showError(message, true);
    }

    /**
     * Show Info Message
     */
    public void showInfo(int message) {
        showInfo(message, 0, null);
    }

    /**
     * Show full Cover Loader
     */
    public void showLoader() {

        // if there is a content view keep it visible
        if (getContentView() != null) getContentView().setVisibility(View.VISIBLE);
        // The cover goes over any visible content, and a swipe layout also shows its own refresh
        // spinner.
        infoView.setVisibility(View.GONE);
        SwipeRefreshLayout swipeView = getSwipeLayout();
        if (swipeView != null) swipeView.setRefreshing(true);
        cover.setVisibility(View.VISIBLE);
    }

    /**
     * Show a Popup View
     */
    public void showPopup(IBasePopup popup) {

        // Any other context drops the popup without showing it.
        if (getContext() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getContext()).showPopup(popup);
        }
    }

    public void smallLoader() {
        // Fixes the loader at 20 dp, converted to pixels for the current density; at density 2.0
        // that is 40 px square.
        int dimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        View loaderView = findViewById(R.id.view_loader);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loaderView.getLayoutParams();
        layoutParams.height = dimen;
        layoutParams.width = dimen;
        loaderView.setLayoutParams(layoutParams);
    }

    public abstract void startLoading();

    /**
     * Get ListView of this cover View
     */
    public ListView getListView(View view) {
        return view.findViewById(R.id.content_listview);
    }

    /**
     * Refresh ListView
     */
    public void refreshListView(View view) {
        refreshListView(getListView(view));
    }

    /**
     * Show Error Message
     */
    public void showError(int message, boolean retry) {
        // With retry set, the button gets the retry label and falls back to retryButtonClicked;
        // without it, the button is hidden.
        showInfo(message, retry ? R.string.retry : 0, null);
    }

    /**
     * Show Info Message
     */
    public void showInfo(int message, int buttonLabelResId, OnClickListener handler) {

        // if there is a content view hide it
        if (getContentView() != null)
            getContentView().setVisibility(View.GONE);

        cover.setVisibility(View.GONE);
        infoTextView.setText(message);
        final Button button = findViewById(R.id.view_info_button);
        // A label of 0 hides the button; with a label and no handler, the click goes through
        // BaseLoadingClickListener to retryButtonClicked.
        if (buttonLabelResId > 0) {
            button.setText(buttonLabelResId);
            button.setOnClickListener(handler != null ? handler : new BaseLoadingClickListener());
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        infoView.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh ListView
     */
    private void refreshListView(ListView listView) {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are
            // added, so the inner adapter is unwrapped before it is notified; both branches
            // require a BaseAdapter.
            if(adapter instanceof HeaderViewListAdapter){
                ((BaseAdapter) ((HeaderViewListAdapter)adapter).getWrappedAdapter()).notifyDataSetChanged();
            }else{
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    private void initViewLayout(Context context, Object params) {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflate LoadingView
        LayoutInflater.from(context).inflate(loadingViewResourceId(), this, true);

        cover = findViewById(R.id.view_cover);

        // Cover View
        cover = findViewById(R.id.view_cover);

        // Info View
        infoView = findViewById(R.id.view_info);
        infoTextView = findViewById(R.id.view_info_text);


        // Build Main Content View
        View contentHolder = buildContentView(context, params);

        // A null content view leaves the frame with only the inflated layout, so getContentView
        // returns null until setContentView is called.
        if (contentHolder != null) {
            setContentView(contentHolder);
        }
    }

    /**
     * Handle Activity Data Loading
     */
    public abstract class BaseLoadingHandler extends JSONHandler {

        /**
         * Handle Loader Exceptions (default behaviour manages NotFoundException)
         */
        @Override
        public void handleError(Exception e) {
            // A not found error shows the subclass's info message without a retry button when
            // jsonNotFoundErrorMessage returns a positive id; any other error, or an id of 0,
            // shows the display message with retry.
            if (e instanceof JSONLoaderNotFoundException) {

                // if not found message is given that shows the message
                int notFoundMessage = jsonNotFoundErrorMessage();
                if (notFoundMessage > 0) {
                    showInfo(notFoundMessage);
                    // hideLoader comes after showInfo so that a swipe layout also stops its
                    // refresh spinner.
                    hideLoader();
                    return;
                }
            }

            showError(JSONLoader.getDisplayErrorMessage(e));
            hideLoader();
        }

        /**
         * Override with message in case of JSON Not found exception
         */
        public int jsonNotFoundErrorMessage() {
            return 0;
        }
    }
}
