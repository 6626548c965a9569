/*
 * Shows a screen of today's odds: a list wrapped in a loading view, with the fragment itself
 * acting as the list's item click listener. Retry and reload both go through startLoading, which
 * shows the loader and stops and drops any earlier request. Request errors reach BillsHandler,
 * which shows a generic error message.
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTodayOddsFragment extends HomeFragment implements AdapterView.OnItemClickListener {

    ArrayList<CalcioBill> bills = null;
    /**
     * Created in onCreateView and returned as the fragment's whole view.
     */
    TodayOddsView oddsView = null;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public class BillsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    public class TodayOddsView extends BaseLoadingView {

        /**
         * Current request, if any. It is set to null after startLoading stops it.
         */
        JSONLoader loader = null;
        BillsHandler handler = null;

        public TodayOddsView(Context context) {
            super(context);
            // A single handler is created per view and kept for its lifetime.
            handler = new BillsHandler();
        }

        @Override
        public View buildContentView(Context context, Object params) {
            // The enclosing fragment is passed as the item click listener.
            return ViewFactory.buildBaseListView(context,new BillsAdapter(),HomeTodayOddsFragment.this);
        }

        @Override
        public void retryButtonClicked() {
            startLoading();
        }

        @Override
        public void reload() {
            startLoading();
        }

        @Override
        public void startLoading() {
            showLoader();
            // Stops an earlier request before the view goes back to its loading state.
            if(loader!=null){
                loader.stop();
                loader = null;
            }
        }


        public class BillsHandler extends JSONHandler {

            @Override
            public void handleJSONObject(JSONObject jsonObject) throws Exception {

            }

            @Override
            public void handleJSONArray(JSONArray jsonArray) throws Exception {

            }

            @Override
            public void handleError(Exception error) {
                // Every error shows the same generic message, whatever the exception.
                showError(R.string.error_generic);
            }
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.drawer_item_odds_today);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        oddsView = new TodayOddsView(getActivity());
        return oddsView;
    }
}
