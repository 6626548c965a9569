/*
 * Lays out a vertical container with an inflated subtitle area and a BaseLoadingInnerView that
 * shows a loader, an info or error message, or the content list. Subclasses supply the adapter and
 * the JSONLoader. load stops the previous loader, builds a new one, shows the loader and starts
 * it, and the inner view calls load on attach, on reload and on retry. After the data changes,
 * refreshContentListView notifies the adapter and chooses between the empty message and the list.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.utils.ViewFactory;

/**
 * Base Component used to load and display the result as a ListView
 */
public abstract class BaseLoadingListView extends LinearLayout {

    /**
     * String resource shown when the adapter is empty after a refresh; 0 shows the empty list
     * instead.
     */
    public int emptyDataTextId = 0;

    private String title = null;
    protected JSONLoader currentLoader = null;
    protected BaseLoadingView loadingView = null;

    public BaseLoadingListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams vlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(vlp);
        LayoutInflater.from(context).inflate(R.layout.base_loading_list_view, this);

        // The inner view builds its list in its own constructor by calling buildAdapter, so
        // buildAdapter runs here, before any subclass field initializer or constructor body has
        // run.
        loadingView = new BaseLoadingInnerView(context);
        this.addView(loadingView);
    }


    /**
     * Builds the view Adapter
     */
    public abstract BaseAdapter buildAdapter();

    /**
     * Builds the Fetcher Object
     */
    public abstract JSONLoader buildLoader();

    /**
     * Get the ListView used to show data
     */
    public ListView getListView() {
        return loadingView.getListView();
    }

    /**
     * Get Extended BaseLoadingView Object
     */
    public BaseLoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Start loading data
     */
    public void load() {

        // Stop previous loading thread
        if (currentLoader != null)
            currentLoader.stop();

        // A null loader means no loader is shown and nothing is started, although the previous
        // loader has already been stopped.
        currentLoader = buildLoader();
        if (currentLoader != null) {
            showLoader();
            currentLoader.start();
        }
    }

    /**
     * Refresh the listView content upon data change
     */
    public void refreshContentListView() {
        BaseAdapter adapter = (BaseAdapter) getListView().getAdapter();
        adapter.notifyDataSetChanged();
        // Example: with emptyDataTextId set and 0 rows, the info message replaces the list; with 3
        // rows, or with emptyDataTextId 0, the content view is shown.
        if (adapter.getCount() == 0 && emptyDataTextId != 0) {
            loadingView.showInfo(emptyDataTextId);
        } else {
            loadingView.showContentView();
        }

    }

    /**
     * Reset the data Adapter
     */
    public void resetAdapter() {
        ListView listView = getListView();
        listView.setAdapter(buildAdapter());
    }

    /**
     * Set the Page Title
     */
    public void setTitle(String string) {
        title = string;

        // A null title hides both the subtitle label and its border; any other value shows them
        // with the text.
        TextView tv = (TextView)findViewById(R.id.subtitle_label);

        tv.setVisibility(title != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.subtitle_border).setVisibility(title != null ? View.VISIBLE : View.GONE);
        if (title != null) {
            tv.setText(string);
        }
    }

    /**
     * Show the loader while data is getting loaded
     */
    public void showLoader() {
        loadingView.showLoader();
    }


    /**
     * Resource id 0 counts as no title.
     */
    public void setTitle(int subtitleResId) {
        setTitle(subtitleResId == 0 ? null : getResources().getString(subtitleResId));
    }

    /**
     * Internal implementation of the Loading View
     */
    public class BaseLoadingInnerView extends BaseLoadingView {
        public BaseLoadingInnerView(Context context) {
            super(context);
        }

        @Override
        public View buildContentView(Context context, Object params) {
            View listView = ViewFactory.buildBaseListView(context, buildAdapter());
            return listView;
        }

        @Override
        public void reload() {
            load();
        }

        @Override
        public void retryButtonClicked() {
            load();
        }
        @Override
        public void startLoading() {
            load();
        }
    }

}
