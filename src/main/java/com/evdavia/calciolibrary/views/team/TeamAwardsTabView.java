/*
 * Shows a team's awards as a list with a header row. loadData starts a JSONLoader for the current
 * team's awards URL. The loader hands the JSON array to TransfersJSONHandler, which calls
 * parseData and then showAwards. parseData builds the awards array, with an empty placeholder at
 * index 0 for the header, so TransfersAdapter can map list positions to array indexes one to one.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioTeamAward;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamAwardsTabView extends BaseLoadingTeamView {
    JSONLoader currentLoader = null;
    JSONHandler dataHandler;

    CalcioTeamAward[] awards;


    public TeamAwardsTabView(Context context) {
        super(context);
        setTag("TeamAwardsTabView");

        dataHandler = new TransfersJSONHandler();
    }

    @Override
    public void loadData(boolean isReloading) {
        // Reuses parsed data unless a reload is forced; awards stays null until the first parse.
        if (awards == null || isReloading) {
            showLoader();

            // Stops the previous loader before replacing the reference, so only the newest request
            // keeps running.
            if (currentLoader != null) currentLoader.stop();
            showLoader();
            currentLoader = new JSONLoader(URLFactory.getTeamAwardsURL(currentTeam), dataHandler, JSONLoader.MODE_ARRAY);
            currentLoader.start();
        }
        else showAwards();
    }

    public void parseData(JSONArray json) throws Exception {
        ArrayList<CalcioTeamAward> awardList = new ArrayList<CalcioTeamAward>();

        // first item is the header row
        CalcioTeamAward award;
        // Placeholder at index 0 that stands for the header; with three awards in the JSON, the
        // array ends up with four entries.
        awardList.add(new CalcioTeamAward());

        for (int i = 0, jl = json.length(); i < jl; i++) {
            JSONObject awardJSON = json.getJSONObject(i);
            award = new CalcioTeamAward();
            // getString throws if a key is missing, which aborts the whole parse and leaves awards
            // unchanged.
            award.name = awardJSON.getString("name");
            award.count = awardJSON.getString("num");
            award.years = awardJSON.getString("years");
            awardList.add(award);
        }

        // build final array
        awards = new CalcioTeamAward[awardList.size()];
        awardList.toArray(awards);
    }

    public void showAwards() {
        // Runs both for cached data and after a fresh parse; a new adapter is attached each time.
        hideLoader();
        getListView().setAdapter(new TransfersAdapter());
    }

    public class TransfersAdapter extends BaseAdapter {
        @Override public int getViewTypeCount() { return 2; }
        /**
         * Two view types keep the recycler from passing a header view back as convertView for an
         * award row.
         */
        @Override public int getItemViewType(int position) { return (position == 0)? 0 : 1; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // The header is inflated fresh each time and convertView is ignored, since only
                // one header row exists.
                View newView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header, null);
                ((TextView)newView.findViewById(R.id.listitem_header)).setText(R.string.team_awards_title);
                // header row is not focusable
                newView.setFocusable(false);
                newView.setFocusableInTouchMode(false);

                return newView;
            }
            else {
                // Positions index awards directly because awards[0] is the header placeholder.
                CalcioTeamAward award = awards[position];
                // Reuses convertView only for award rows, which is safe because of the separate
                // view type declared above.
                View view = convertView == null? LayoutInflater.from(getContext()).inflate(R.layout.listitem_teamaward, null) : convertView;

                ((TextView)view.findViewById(R.id.team_award_name)).setText(award.name);
                ((TextView)view.findViewById(R.id.team_award_count)).setText(" (" + award.count + ")");
                ((TextView)view.findViewById(R.id.team_award_years)).setText(award.years);

                // Background alternates by list position, so the header counts toward the pattern.
                ViewFactory.setViewAlternateBg(view, position);

                return view;
            }
        }

        @Override
        public int getCount() { return awards == null? 0 : awards.length; }

        @Override
        public Object getItem(int position) { return awards[position]; }

        @Override
        public long getItemId(int position) { return position; }
    }


    public class TransfersJSONHandler extends BaseLoadingView.BaseLoadingHandler {
        @Override
        public void handleJSONArray(JSONArray json) throws Exception {
            // Parse before showing, since the adapter reads awards.
            parseData(json);
            showAwards();
        }

        @Override
        public void handleJSONObject(JSONObject json)  throws Exception {  }

        @Override
        public int jsonNotFoundErrorMessage() { return R.string.data_available_soon; }
    }
}
