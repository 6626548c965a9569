/*
 * Shows the user's favorite teams and players as two tabs, each a drag-sortable list built
 * directly over the list objects held by the FavoritesManager singleton. Reordering, removal and
 * row clicks go to the adapters, which forward changes to the manager by position. The manager's
 * update callbacks refresh the matching tab, and this view registers itself as the manager's
 * handler only while it is attached to the window. A shared editing flag switches every row
 * between its normal and edit sections and is reapplied on each refresh.
 */
package com.evdavia.calciolibrary.views.various;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class FavoritesMultiView extends MultiView implements View.OnClickListener, FavoritesManager.FavoritesManagerHandler {

    /**
     * These fields reference the manager's own list objects taken at construction, and the
     * adapters read them directly, so a refresh shows any change the manager has made to those
     * lists.
     */
    ArrayList<CalcioFavoriteTeam> teams;
    ArrayList<CalcioFavoritePlayer> players;
    /**
     * Read by both adapters in getView; switchEditingMode flips it and refreshes every tab so the
     * rows are rebuilt with the new value.
     */
    boolean editingMode = false;

    public FavoritesMultiView(Context context) {
        super(context, R.id.multiViewFavorites);

        teams = FavoritesManager.getInstance(context).teams;
        players = FavoritesManager.getInstance(context).players;
    }

    @Override
    public View buildViewforId(int id) {
        // Tab id 0 is teams and 1 is players, matching getTabName and the ids used in the two
        // update callbacks.
        BaseAdapter adapter = null;

        if(id == 0)
            adapter = new FavoriteTeamsAdapter();
        else if(id == 1)
            adapter = new FavoritePlayersAdapter();

        FavoritesLoadingView view = new FavoritesLoadingView(getContext(), adapter);
        // Refreshing right away chooses between the empty message and the list before the tab is
        // first shown.
        view.refreshListView();
        return view;
    }

    @Override
    public void favoritePlayersUpdated() {
        // The cast relies on buildViewforId returning a FavoritesLoadingView, a BaseLoadingView
        // subclass, for tab 1; the same holds for tab 0 below.
        BaseLoadingView view = (BaseLoadingView)getViewForId(1);
        view.refreshListView();
    }

    @Override
    public void favoriteTeamsUpdated() {
        BaseLoadingView view = (BaseLoadingView)getViewForId(0);
        view.refreshListView();
    }

    @Override
    public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
        // Two tabs, matching the two ids handled in buildViewforId and getTabName.
        return buildDefaultTabDefinitions(2);
    }

    @Override
    public String getTabName(int index) {
        switch (index) {
            case 0:
                return getResources().getString(R.string.favorites_tab_teams);
            case 1:
                return getResources().getString(R.string.favorites_tab_players);
        }

        // Any index other than 0 or 1 has no name.
        return null;
    }

    public boolean isEditing() {
        return editingMode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeHandler in onDetachedFromWindow, so registration lasts exactly as long
        // as the view is attached.
        FavoritesManager.getInstance(getContext()).addHandler(this);
    }

    public void onClick(View view) {
        Object tag = view.getTag();

        // Only clicks on the notification icon act here; getView tags that icon with its row's
        // favorite, so the tag carries the favorite into the dialog.
        if (view.getId() == R.id.notification_handle && tag instanceof CalcioFavoriteObject) {
            TeamNotificationDialogView.buildAndShow(getContext(), (CalcioFavoriteObject)tag, new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    // Refreshes whichever tab is current when the dialog closes, so the bell icon
                    // reflects any change to the active notification count.
                    FavoritesLoadingView view = (FavoritesLoadingView)getCurrentView();
                    view.refreshListView();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FavoritesManager.getInstance(getContext()).removeHandler(this);
    }

    public void switchEditingMode() {
        editingMode = !editingMode;

        // Every tab is refreshed, not only the visible one, so each rebinds its rows with the new
        // flag.
        for(int ii = 0; ii < getViewCount(); ii++) {
            BaseLoadingView view = (BaseLoadingView)getViewForId(ii);
            view.refreshListView();
        }
    }

    public class FavoritesLoadingView extends BaseLoadingView {

        public FavoritesLoadingView(Context context, BaseAdapter adapter) {
            super(context);

            // The list comes from local favorites rather than the network, so the loader is hidden
            // at once and startLoading, reload and retryButtonClicked do nothing.
            hideLoader();

            // The cast assumes the list view in the layout inflated by buildContentView is a
            // DragSortListView.
            DragSortListView listView = (DragSortListView)getListView();
            listView.setAdapter(adapter);

            // Both adapters extend FavoriteBaseAdapter, so one object receives drops, removals and
            // item clicks.
            if(adapter instanceof FavoriteBaseAdapter) {
                FavoriteBaseAdapter baseAdapter = (FavoriteBaseAdapter) adapter;
                listView.setDropListener(baseAdapter);
                listView.setRemoveListener(baseAdapter);
                listView.setOnItemClickListener(baseAdapter);
            }
        }

        @Override
        public View buildContentView(Context context, Object arg) {
            return LayoutInflater.from(getContext()).inflate(R.layout.favorites_listview, null);
        }

        @Override
        public void refreshListView() {
            super.refreshListView();

            // An empty list shows the favorites_empty message in place of the list; with no saved
            // players, for example, the players tab shows only that message.
            if(getListView().getAdapter().getCount() == 0)
                showInfo(R.string.favorites_empty);
            else
                showContentView();

        }

        @Override
        public void startLoading() {

        }

        @Override
        public void reload() {

        }

        @Override
        public void retryButtonClicked() {

        }
    }

    /**
     * Combines BaseAdapter with the list's click, drop and remove listeners, so one object can be
     * wired to all three in FavoritesLoadingView.
     */
    public abstract class FavoriteBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, DragSortListView.DropListener, DragSortListView.RemoveListener {

    }

    public class FavoriteTeamsAdapter extends FavoriteBaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the tab shows the empty message rather than
            // throwing.
            return teams != null ? teams.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes whenever items are moved or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Rows are reused through convertView, so every field below is set on each call;
            // otherwise a recycled row would keep data from its previous item.
            if(view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_favorite_team, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Exactly one of the two row sections is visible: the edit section while editingMode
            // is on, and the normal one otherwise.
            view.findViewById(R.id.listitem_edit_off).setVisibility(editingMode ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.listitem_edit_on).setVisibility(editingMode ? View.VISIBLE : View.GONE);

            CalcioFavoriteTeam favorite = teams.get(position);

            ImageView notificationHandle = (ImageView)view.findViewById(R.id.notification_handle);
            notificationHandle.setTag(favorite);
            notificationHandle.setOnClickListener(FavoritesMultiView.this);
            // The active icon is shown when the favorite has at least one active notification, and
            // the notifications-off icon when the count is zero.
            notificationHandle.setImageResource(favorite.activeNotificationsCount() > 0 ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_off_black_24dp);

            CalcioTeam team = favorite.team;

            ((TextView) view.findViewById(R.id.team_name)).setText(team.name);

            TextView category = view.findViewById(R.id.team_category);
            category.setText(team.category);
            // The category view is hidden when the team has none, so those rows take no space for
            // it.
            category.setVisibility(team.category == null ? View.GONE : View.VISIBLE);

            ImageView teamImage = (ImageView) view.findViewById(R.id.team_icon);
            ViewFactory.setTeamImage(getContext(), teamImage, team);

            // The row's tag is the team itself, while the icon's tag is the favorite wrapper used
            // by onClick.
            view.setTag(team);

            return view;
        }

        @Override
        public void remove(int which) {
            // The list position goes straight to the manager; this matches the manager's order
            // because the adapter reads that same teams list.
            FavoritesManager.getInstance(getContext()).removeTeam(which);
        }

        @Override
        public void drop(int from, int to) {
            // The adapter does not reorder anything itself; the new order comes from the manager's
            // list, which the adapter reads on the next refresh.
            FavoritesManager.getInstance(getContext()).moveTeam(from, to);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            CalcioFavoriteTeam favorite = teams.get(position);
            NavigationUtils.showTeam(getContext(), null, favorite.team);
        }
    }

    public class FavoritePlayersAdapter extends FavoriteBaseAdapter {

        @Override
        public int getCount() {
            return players != null ? players.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return players.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if(view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_favorite_player, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.findViewById(R.id.listitem_edit_off).setVisibility(editingMode ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.listitem_edit_on).setVisibility(editingMode ? View.VISIBLE : View.GONE);

            // Same binding steps as the teams adapter, but with player data; the name goes into
            // the same team_name view id.
            CalcioFavoritePlayer favorite = players.get(position);

            ImageView notificationHandle = (ImageView)view.findViewById(R.id.notification_handle);
            notificationHandle.setTag(favorite);
            notificationHandle.setOnClickListener(FavoritesMultiView.this);
            notificationHandle.setImageResource(favorite.activeNotificationsCount() > 0 ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_off_black_24dp);

            CalcioPlayer player = favorite.player;

            ((TextView) view.findViewById(R.id.team_name)).setText(player.name);
            ((TextView) view.findViewById(R.id.player_initials)).setText(ViewUtils.playerInitials(player.name));

            // The row's tag is the player, and the icon's tag is the favorite wrapper, as in the
            // teams adapter.
            view.setTag(player);

            return view;
        }

        @Override
        public void remove(int which) {
            // Same position mapping as the teams adapter, applied to the manager's players list.
            FavoritesManager.getInstance(getContext()).removePlayer(which);
        }

        @Override
        public void drop(int from, int to) {
            FavoritesManager.getInstance(getContext()).movePlayer(from, to);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            CalcioFavoritePlayer favorite = players.get(position);
            NavigationUtils.showPlayer(getContext(), favorite.player);
        }
    }
}
