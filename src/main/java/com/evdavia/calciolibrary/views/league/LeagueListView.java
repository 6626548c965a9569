/*
 * Full-size list of the competitions in one section, built around a CalcioCompetitionsAdapter.
 * Subclasses decide what a tap does through leagueSelected; when it returns false, the tap is
 * forwarded to the row's action handle so that the adapter treats it as a button click. setSection
 * swaps in a new adapter, and refresh, the lookups and the favourite listener act on whichever
 * adapter is current.
 */
package com.evdavia.calciolibrary.views.league;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.utils.ViewFactory;

public abstract class LeagueListView
        extends FrameLayout
        implements AdapterView.OnItemClickListener {

    ListView listView = null;

    public LeagueListView(Context ctx, CalcioCompetitionsSection section, boolean canSelectFavorites, boolean canSelectNotifications) {
        super(ctx);

        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ));

        // With a null section no adapter is set, and the methods below cast and use the adapter,
        // so setSection must be called first in that case.
        listView = (ListView)ViewFactory.buildBaseListView(ctx,
                section != null ? new CalcioCompetitionsAdapter(ctx, section, canSelectFavorites, canSelectNotifications) : null,
                this, false, true
        );
        addView(listView);
    }

    /**
     * position is passed straight to the adapter, so it must be an adapter index.
     */
    public CalcioCompetition getLeague(int position) {
        CalcioCompetitionsAdapter adapter = (CalcioCompetitionsAdapter)listView.getAdapter();

        return (CalcioCompetition) adapter.getItem(position);
    }

    public int leaguesCount() {
        return ((BaseAdapter) listView.getAdapter()).getCount();
    }

    /**
     * Return true when the tap is handled; false passes it on to the row's action handle.
     */
    public abstract boolean leagueSelected(CalcioCompetition league);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!leagueSelected(getLeague(position))) {
            View notificationButton = view.findViewById(R.id.competition_action_handle);
            // Rows without the handle view ignore the tap.
            if (notificationButton != null) {
                CalcioCompetitionsAdapter adapter = (CalcioCompetitionsAdapter)listView.getAdapter();
                adapter.onClick(notificationButton);
            }
        }
    }

    public void refresh() {
        BaseAdapter adapter = (BaseAdapter)listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies to the adapter in place now; an adapter that setSection installs later is not given
     * this listener here.
     */
    public void setFavoriteLeaguesChangeListener(CalcioCompetitionsAdapter.FavoriteLeaguesChangeListener listener) {
        CalcioCompetitionsAdapter adapter = (CalcioCompetitionsAdapter)listView.getAdapter();
        adapter.favoriteListener = listener;
    }

    public void setSection(CalcioCompetitionsSection section, boolean canSelectFavorites, boolean canSelectNotifications) {
        listView.setAdapter(new CalcioCompetitionsAdapter(
                getContext(), section, canSelectFavorites, canSelectNotifications)
        );
    }
}
