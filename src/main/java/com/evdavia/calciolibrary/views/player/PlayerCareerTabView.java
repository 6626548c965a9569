/*
 * Career tab that shows a player's past teams as a table of rows, grouped by year. The data does
 * not come from a loader here: PlayerMultiView passes the parsed player details to
 * setPlayer(CalcioPlayerData). That method flattens the years, teams and seasons into one list and
 * builds one table row per entry. It uses buildItemView, which picks a layout by the kind of
 * entry. Retry and refresh requests are sent to the enclosing activity or, in subclasses, to a
 * reload handler.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.PlayerActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerTeam;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerTeamSeason;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerYear;
import com.evdavia.calciolibrary.utils.LocaleUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;

public class PlayerCareerTabView extends BasePlayerLoadingView {
    public ArrayList<Object> data = null;
    JSONHandler dataHandler;
    JSONLoader currentLoader = null;
    static CalcioPlayer[] squad;

    public PlayerCareerTabView(Context context) {
        super(context);
        
        setTag("PlayerCareerTabView");
    }

    /**
     * Column 1, the team or competition name, takes the remaining width and may shrink. Column 0
     * keeps its natural width.
     */
    public View buildContentView(Context context, Object controller) {
        View contentView;
        contentView = LayoutInflater.from(context).inflate(R.layout.player_scrollable_tablelayout, null);
        TableLayout table = (TableLayout) contentView.findViewById(R.id.content_tableview);
        table.setColumnShrinkable(1, true);
        table.setColumnStretchable(1, true);

        table.setColumnShrinkable(0, false);
        table.setColumnStretchable(0, false);

        return contentView;
    }

    /**
     * Chooses the row layout by the runtime type of the entry. A team gets an icon, its name and
     * card, goal and appearance counts. A team season gets the same counts without an icon. Any
     * other entry is cast to String and shown as a non-focusable year header. A passed-in row is
     * reused only for team and season entries; header rows are always inflated fresh.
     */
    public View buildItemView(int position, View convertView) {
        Object item = data.get(position);
        View rowView;
        if (item instanceof CalcioPlayerCareerTeam) {
            CalcioPlayerCareerTeam team = (CalcioPlayerCareerTeam) item;
            if (convertView == null) {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.player_career_row_view, null);
            } else rowView = convertView;
            ImageView image = (ImageView) rowView.findViewById(R.id.team_icon);
            // The team name goes through the locale helper before it is used to find the image,
            // together with the team id.
            ViewFactory.setTeamImage(getContext(), image, LocaleUtils.itaToEngNationalTeamName(team.name), team.id);
            TextView label = (TextView) rowView.findViewById(R.id.listitem_label);
            label.setText(team.name);

            TextView yellowCardLabel = (TextView) rowView.findViewById(R.id.label_player_yellow);
            TextView redCardLabel = (TextView) rowView.findViewById(R.id.label_player_red);
            TextView goalLabel = (TextView) rowView.findViewById(R.id.label_player_goal);
            TextView playedLabel = (TextView) rowView.findViewById(R.id.label_player_played);

            yellowCardLabel.setText(team.yellowCards);
            redCardLabel.setText(team.redCards);
            goalLabel.setText(team.goals);
            playedLabel.setText(team.played);
        }
        else if (item instanceof CalcioPlayerCareerTeamSeason) {
            rowView = convertView;
            CalcioPlayerCareerTeamSeason season = (CalcioPlayerCareerTeamSeason) item;
            if (rowView == null) {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.player_career_competition_row_view, null);
            }
            TextView label = (TextView) rowView.findViewById(R.id.listitem_label);
            label.setText(season.name);

            TextView yellowCardLabel = (TextView) rowView.findViewById(R.id.label_player_yellow);
            TextView redCardLabel = (TextView) rowView.findViewById(R.id.label_player_red);
            TextView goalLabel = (TextView) rowView.findViewById(R.id.label_player_goal);
            TextView playedLabel = (TextView) rowView.findViewById(R.id.label_player_played);

            yellowCardLabel.setText(season.yellowCards);
            redCardLabel.setText(season.redCards);
            goalLabel.setText(season.goals);
            playedLabel.setText(season.played);
        }
        else {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.player_career_header, null);
            TextView label = (TextView) rowView.findViewById(R.id.listitem_label);

            label.setText((String) item);
            rowView.setFocusable(false);
            rowView.setFocusableInTouchMode(false);
        }
        return rowView;
    }

    /**
     * Empties the row list but leaves the table rows alone; setPlayer removes those when new
     * details arrive.
     */
    public void clearView() {
        if (data != null)
            data.clear();
    }

    /**
     * Only shows the spinner. The rows appear when setPlayer(CalcioPlayerData) is called from
     * outside and hides it.
     */
    public void loadData(boolean forceReload) {
        showLoader();
        return;
    }

    /**
     * The hosting context must be a PlayerActivity, or the cast throws. The refresh is handed to
     * that activity's playerView.
     */
    public void onRefresh() {
        PlayerActivity p = (PlayerActivity) getContext();
        p.playerView.reload();
    }

    public void reload() {
        loadData(true);
    }

    public void retryButtonClicked() {
        reload();
    }

    /**
     * Rebuilds the whole list and table on every call. For example, a year 2015 with one team that
     * has two seasons gives four entries: the year header, the team and the two seasons, in that
     * order, and four rows are built with no reuse.
     */
    public void setPlayer(CalcioPlayerData playerDetails) {
        hideLoader();
        this.data = new ArrayList<Object>();

        Resources res = getResources();
        TableLayout table = (TableLayout) findViewById(R.id.content_tableview);
        table.setColumnShrinkable(0, false);
        table.setColumnStretchable(0, false);
        table.removeAllViews();
        // An empty years array leaves the table empty and shows an info message instead.
        if (playerDetails.career.years.length > 0) {
            // display historic career stats
            for (CalcioPlayerCareerYear year: playerDetails.career.years) {
                data.add(res.getString(R.string.player_career_year) + " " + year.year);
                for (CalcioPlayerCareerTeam team: year.teams) {
                    data.add(team);
                    for (CalcioPlayerCareerTeamSeason season: team.seasons) {
                        data.add(season);
                    }
                }
            }
            for (int i=0; i<data.size(); i++) {
                table.addView(buildItemView(i, null));
            }
        } else {
            // no historic stats found - display info
            showInfo(R.string.error_data_unavailable);
        }
    }

    public void startLoading() {
        loadData(false);
    }

    /**
     * Overrides the base lazy-load trigger with a no-op, so becoming the current page never starts
     * a load for this tab.
     */
    @Override
    public void setAsCurrentPage(boolean primaryPage) {
    }

    /**
     * List adapter over the same entry list. It reports zero items while no details have been set,
     * and two view types, with String headers as type 0 and everything else as type 1.
     */
    public class PlayerStatsAdapter extends BaseAdapter {

        public int getCount() {
            if (data == null)
                return 0;
            else return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return (data.get(position) instanceof String) ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, convertView);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so list rows cannot be selected or clicked.
            return false;
        }
    }
}
