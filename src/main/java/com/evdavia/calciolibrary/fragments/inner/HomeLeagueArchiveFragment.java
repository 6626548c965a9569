/*
 * Shows the past seasons of the current league as a list. The inner view's loader fetches the
 * league's archive JSON and turns each entry of "years" into an archive CalcioCompetition. It
 * stores them in the shared `archive` section and then resets the adapter, which is built from
 * that section. Tapping a row opens SoccerArchiveActivity with the whole section and the tapped
 * position. A load is started when the view is created, on every league change and on reload.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerArchiveActivity;
import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLeagueArchiveFragment extends HomeLeagueInnerFragment {

        /**
         * Stays null until onCreateView runs, so leagueChanged and reload skip loading when
         * setLeague arrives before the view exists.
         */
        HomeArchiveView contentView = null;

        /**
         * Written only by the loader's success handler and read by the adapter and the click
         * listener; a failed later load leaves the previous seasons in place.
         */
        CalcioCompetitionsSection archive = null;

        @Override
        public void leagueChanged() {
            if(contentView!=null)
                contentView.load();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The view is built in code with no layout, and the reference is kept so that league
            // changes can trigger a new load.
            return contentView = new HomeArchiveView(getActivity());
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The first load runs here, after onCreate has restored `league` from the arguments or
            // the saved state.
            contentView.load();
        }
        @Override
        public void reload() {
            if(contentView!=null)
                contentView.load();
        }
        public class HomeArchiveView extends BaseLoadingListView{

            JSONLoader loader = null;

            public HomeArchiveView(Context context) {
                super(context);
                setTitle(R.string.drawer_item_leagues_archive);
                getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The activity receives the full section plus the row position as "index";
                        // positions match the order of "years" in the JSON, because
                        // handleJSONObject keeps that order.
                        Intent intent = new Intent(getActivity(), SoccerArchiveActivity.class);
                        intent.putExtra("leagues", archive);
                        intent.putExtra("index", i);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public BaseAdapter buildAdapter() {
                // Before the first successful load there is no section, so no adapter is built;
                // handleJSONObject sets `archive` and then calls resetAdapter to rebuild it.
                if(archive==null)
                    return null;

                return new CalcioCompetitionsAdapter(getActivity(), archive, false, false);
            }

            @Override
            public JSONLoader buildLoader() {
                // Without a league there is no URL to build, so no loader is returned.
                if(league==null)
                    return null;

                UrlConfig cfg = URLFactory.getCompetitionArchiveURL(league);

                // MODE_OBJECT means the response is handled as a JSON object, which is why only
                // handleJSONObject does any work.
                return new JSONLoader(cfg, loadingView.new BaseLoadingHandler() {

                    @Override
                    public void handleJSONObject(JSONObject json) throws Exception {

                        String common_domain = json.getString("domain");
                        String name = json.getString("name");

                        JSONArray years = json.getJSONArray("years");
                        ArrayList<CalcioCompetition> competitions = new ArrayList<>();

                        for (int i = 0; i < years.length(); i++) {

                            JSONObject c = years.getJSONObject(i);

                            // A non-empty per-season "d" overrides the top-level "domain"; for
                            // example, a missing "d" or "d":"" makes the season use the common
                            // domain.
                            String c_domain = c.optString("d", "");

                            CalcioCompetition cc = new CalcioCompetition();
                            cc.isArchive = true;
                            // A missing "ts" defaults to true; the results fragment reads this
                            // flag to show or hide its standings tab.
                            cc.hasTeamStandings = c.optBoolean("ts", true);
                            cc.season = c.getString("season");
                            cc.winnerTeam = c.optString("winner", "");
                            // Unlike the other strings, which default to "", a missing winner id
                            // stays null.
                            cc.winnerTeamId = c.optString("winner_id", null);
                            cc.info = c.optString("info", "");
                            cc.id = c.getString("id");
                            // Each of these flags is true only when the value reads exactly "1";
                            // "0", "true" or a missing key gives false.
                            cc.hasExtendedStandings = c.optString("ts_e", "").compareTo("1") == 0;
                            cc.hasMatchdayStandings = c.optString("ts_m", "").compareTo("1") == 0;
                            cc.hasNewResultsUI = c.optString("ui2", "").compareTo("1") == 0;

                            if (c_domain != null && c_domain.length() > 0) {
                                cc.domain = c_domain;
                            } else {
                                cc.domain = common_domain;
                            }

                            // Every season shares the top-level competition name and differs only
                            // in season, id, winner and flags.
                            cc.name = name;
                            competitions.add(cc);
                        }

                        // A new section replaces the old one rather than mutating it, so the click
                        // listener always passes the latest list.
                        archive = new CalcioCompetitionsSection();
                        archive.leagues = competitions;
                        loadingView.hideLoader();

                        resetAdapter();
                    }

                    @Override
                    public void handleJSONArray(JSONArray array) throws Exception {

                    }

                    @Override
                    public void handleError(Exception e) {

                        // On error the info message replaces the spinner, and any earlier
                        // `archive` is kept.
                        loadingView.hideLoader();
                        loadingView.showInfo(R.string.archive_unavailable);
                    }

                }, JSONLoader.MODE_OBJECT);
            }
        }
    }
