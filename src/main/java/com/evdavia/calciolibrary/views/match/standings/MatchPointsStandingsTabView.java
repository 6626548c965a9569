/*
 * Renders one row of a points standings table for a match screen, and supplies the header layout
 * and URL for the tab that uses it. buildStandingsItem reads the i-th JSON object from the
 * inherited data array and fills a freshly inflated row with position, name, points, games played
 * and a form strip. Rows for the two teams in the inherited match get a highlight background. The
 * tableType given at construction is only used to choose which extended standings feed
 * getURLConfig requests.
 */
package com.evdavia.calciolibrary.views.match.standings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.match.MatchStandingTabView;

import org.json.JSONObject;

public class MatchPointsStandingsTabView extends MatchStandingTabView {

    /**
     * Passed unchanged to URLFactory with the match's competition, so one class serves every
     * points table variant.
     */
    String tableType;

    public MatchPointsStandingsTabView(String tableType, Context context) {
        super(context);
        this.tableType = tableType;
    }

    @Override
    public View buildStandingsItem(LayoutInflater listInflater, int i) throws Exception {

        // getString throws JSONException when a key is missing, and that exception leaves the
        // method through its throws clause.
        JSONObject data = this.data.getJSONObject(i);

        View rowView = listInflater.inflate(R.layout.match_standings_points_row, null);
        String name = data.getString("name");
        int start = data.optInt("start", 0);
        // Falls back to null so rows without an id skip the highlight check instead of failing.
        String id = data.optString("id", null);

        if(id != null) {
            // compareTo == 0 is plain string equality: a row is highlighted when its id equals
            // either the home or the away team id.
            if (id.compareTo(match.homeTeam.id) == 0 || id.compareTo(match.awayTeam.id) == 0)
                rowView.setBackgroundResource(R.drawable.result_bg);
        }

        ImageView imageView = rowView.findViewById(R.id.team_icon);
        ViewFactory.setTeamImage(this.getContext(), imageView, name, id);

        ((TextView)rowView.findViewById(R.id.standing_position)).setText(data.getString("position"));

        // A non-zero start is appended to the shown name, e.g. name "Roma" with start 3 becomes
        // "Roma (3)"; 0 or a missing value leaves the name unchanged.
        if (start != 0)
            name += " (" + start + ")";

        ((TextView)rowView.findViewById(R.id.standing_label)).setText(name);

        ((TextView)rowView.findViewById(R.id.standing_value)).setText(data.getString("points"));

        ((TextView)rowView.findViewById(R.id.standing_played)).setText(data.getString("played"));

        ViewGroup layout = rowView.findViewById(R.id.standing_form);

        // isNull is true for both an absent key and a JSON null, so such rows leave the form
        // container empty.
        if (!data.isNull("form")) {
            String form = data.getString("form");

            // Each character becomes one badge in order, so "WDL" gives three badges.
            for(char ch : form.toCharArray()) {

                // Every character other than 'L' or 'W' keeps the neutral background, so 'D' or
                // anything unexpected is shown neutrally.
                int drawableId = R.drawable.option_neutral_bg;

                if (ch == 'L') {
                    drawableId = R.drawable.option_negative_bg;
                }
                else if (ch == 'W') {
                    drawableId = R.drawable.option_positive_bg;
                }

                View formView = listInflater.inflate(R.layout.team_form_item, null);
                ((TextView)formView.findViewById(R.id.team_form_label)).setText(Character.toString(ch));
                formView.findViewById(R.id.team_form_bg).setBackgroundResource(drawableId);

                layout.addView(formView);
            }
        }

        return rowView;

    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.match_standings_points_header;
    }

    @Override
    public UrlConfig getURLConfig() {

        return URLFactory.getExtendedStandingsURL(match.competition, tableType);

    }
}
