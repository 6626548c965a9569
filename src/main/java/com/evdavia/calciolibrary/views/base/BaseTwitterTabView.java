/*
 * Shows social items for one entity in a RecyclerView. setTwitterEntity stores the entity, clears
 * the list and starts a JSONLoader on the entity's social items URL. SocialItemsJSONHandler parses
 * the response into items and calls showData, which hands a copy to the adapter. Loaded items are
 * cached, so loadData without force shows them again instead of fetching. A not found response or
 * a missing entity id shows a data available soon message.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JacksonParser;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.news.viewholders.SocialItemCardHolderDelegate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseTwitterTabView extends BaseLoadingView {

    private static final String TAG = "BaseTwitterTabView";
    /**
     * Together with SocialItemsResponse, mirrors the parsed response: a data object holding the
     * items list.
     */
    public static class SocialItemsData {
        public ArrayList<SocialItem> items;

    }

    public static class SocialItemsResponse {
        public SocialItemsData data;
    }

    public class SocialItemsJSONHandler extends BaseLoadingHandler {

        @Override
        public void handleError(Exception e) {
            if (e instanceof JSONLoaderNotFoundException) {
                showUnavailableUsername();
                hideLoader();
            }
            else
                super.handleError(e);
        }

        @Override
        public void handleJSONObject(JSONObject response) throws Exception {

            //Parse JSON
            SocialItemsResponse data = new JacksonParser<SocialItemsResponse>(SocialItemsResponse.class).parse(response);

            // A missing data object, a missing list or an empty list all become an empty list, so
            // items is never null after a response.
            if (data.data != null && data.data.items != null && data.data.items.size() > 0) {
                items = data.data.items;
            }
            else {
                items = new ArrayList<>();
            }

            // showData calls showContentView, so the empty message is shown after it.
            showData();
            if (items.isEmpty())
                showInfo(emptyTweetsTextId);
        }

        @Override
        public void handleJSONArray(JSONArray response) throws Exception {

        }
    }

    /**
     * Kept so that loadData can stop a running request before starting the next one.
     */
    JSONLoader currentLoader = null;
    ArrayList<SocialItem> items = null;

    String entityType = null;
    String entityId = null;

    int emptyTweetsTextId;

    private void showUnavailableUsername() {
        showInfo(R.string.data_available_soon);
    }

    int unavailableUsernameTextId;

    JSONHandler dataHandler;
    /**
     * socialItemDelegate and modelAdapter are set by buildContentView during the base constructor,
     * so they must keep having no initializer: one would run after that call and reset them to
     * null.
     */
    SocialItemCardHolderDelegate socialItemDelegate;
    RecyclerModelAdapter modelAdapter;

    public BaseTwitterTabView(Context context, int unavailableUsernameTextId, int emptyTweetsTextId) {
        super(context);
        this.emptyTweetsTextId = emptyTweetsTextId;
        this.unavailableUsernameTextId = unavailableUsernameTextId;
        dataHandler = new SocialItemsJSONHandler();
        this.setTag("PlayerTwitterTabView");
    }

    @Override
    public View buildContentView(Context context, Object params) {

        modelAdapter = new RecyclerModelAdapter();
        socialItemDelegate = new SocialItemCardHolderDelegate();
        modelAdapter.addDelegate(SocialItem.class, socialItemDelegate);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.content_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(modelAdapter);
        return recyclerView;
    }

    public void clearView() {
        if (items != null)
            items.clear();
        // items is emptied in place but stays non null, so a later loadData(false) shows an empty
        // list rather than fetching.
        modelAdapter.setData(null);
    }

    public void loadData(boolean force) {
        // Both entityType and entityId must be set, or nothing happens. Example: with items
        // already loaded, loadData(false) only calls showData, while loadData(true) shows the
        // loader and fetches again.
        if (entityType != null && entityId != null) {
            if (items == null || force) {

                showLoader();

                // Check if another url loading is active
                if (currentLoader != null)
                    currentLoader.stop();

                currentLoader = new JSONLoader(URLFactory.getEntitySocialItemsURL(entityType, entityId), dataHandler, JSONLoader.MODE_OBJECT);
                currentLoader.start();
            }
            else {
                showData();
            }
        }
    }

    @Override
    public void reload() {
        loadData(true);
    }

    @Override
    public void retryButtonClicked() {
        reload();
    }

    public void setTwitterEntity(String entityType, String entityId, String entityProperty) {
        this.entityId = entityId;
        this.entityType = entityType;
        // The delegate gets the entity before any item is bound, and loading is forced so the
        // previous entity's cached items are not reused.
        socialItemDelegate.setEntity(entityType, entityId);
        // Clear View
        clearView();
        if (entityId != null) {
            loadData(true);
        }
        else {
            showUnavailableUsername();
        }
    }

    public void showData() {
        hideLoader();
        // Copied into a new list so the adapter does not hold items itself; with no items loaded,
        // the adapter gets an empty list.
        ArrayList<Object> rsItems = items != null ? new ArrayList<Object>(items) : new ArrayList<Object>();
        showContentView();
        modelAdapter.setData(rsItems);
    }

    @Override
    public void startLoading() {
        // Attaching only shows the loader; fetching starts through setTwitterEntity, loadData or
        // reload.
        showLoader();
    }
}
