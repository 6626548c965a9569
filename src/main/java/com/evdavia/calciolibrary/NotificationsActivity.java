/*
 * Lists, for each notification type, the favourite sections, leagues, teams and players that have
 * that type switched on, with one tab per type and a checkbox per item. onCreate builds the
 * per-type lists once from FavoritesManager into the notifications map. NotificationsMultiView
 * creates a NotificationsAdapter for each tab, and that adapter reads only its own type's list. A
 * checkbox change writes through FavoritesManager and saves, but the map is not rebuilt, so an
 * item switched off stays listed with its box cleared until the activity is created again.
 */
package com.evdavia.calciolibrary;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteNewsSection;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationsActivity extends BaseToolbarActivity {

	/**
	 * Maps each type to its rows: String entries are group headers, and the rest are
	 * CalcioFavoriteObject items.
	 */
	HashMap<String, ArrayList<Object>> notifications = null;
	/**
	 * The order of types here is the tab order: tab index n shows notificationTypes[n].
	 */
	String[] notificationTypes = null;


	@Override
	public String defaultSectionId() {
		return "active_notifications";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(R.string.preference_notifications);

		// setup internal structured hashmap
		notifications = new HashMap<String, ArrayList<Object>>();
		notificationTypes = FavoritesManager.getInstance(this).getAllNotificationTypes();
		FavoritesManager fm = FavoritesManager.getInstance(this);
        Resources res = getResources();
		for (String type : notificationTypes) {
			ArrayList<Object> filteredObjects = new ArrayList<Object>();

			// Each of the four groups below adds its header string only before its first matching
			// favourite, so a group with no active favourites gets no header. Example: a type
			// active for two teams only yields a teams header, then team A, then team B.
			boolean noSectionFound = true;
			for (CalcioFavoriteNewsSection object : fm.newsSections) {
				if (!object.isNotificationTypeActive(type))
					continue;

				// add header before the first matching item
				if (noSectionFound) {
					filteredObjects.add(res.getString(R.string.term_section));
					noSectionFound = false;
				}
				filteredObjects.add(object);
			}

			boolean noLeagueFound = true;
			for (CalcioFavoriteCompetition object : fm.leagues) {
				if (!object.isNotificationTypeActive(type))
					continue;
				// add header before the first matching item
				if (noLeagueFound) {
					filteredObjects.add(res.getString(R.string.term_leagues));
					noLeagueFound = false;
				}
				filteredObjects.add(object);
			}

			boolean noTeamFound = true;
			for (CalcioFavoriteTeam object : fm.teams) {
				if (!object.isNotificationTypeActive(type))
					continue;
				// add header before the first matching item
				if (noTeamFound) {
					filteredObjects.add(res.getString(R.string.term_teams));
					noTeamFound = false;
				}
				filteredObjects.add(object);
			}

			boolean noPlayerFound = true;
			for (CalcioFavoritePlayer object : fm.players) {
				if (!object.isNotificationTypeActive(type))
					continue;
				// add header before the first matching item
				if (noPlayerFound) {
					filteredObjects.add(res.getString(R.string.term_players));
					noPlayerFound = false;
				}
				filteredObjects.add(object);
			}

			// Types with no active favourites still get an entry holding an empty list, so the
			// adapters never look up a missing key.
			notifications.put(type, filteredObjects);
		}

		/* view */
		setContentView(new NotificationsMultiView(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The screen's own menu items are inflated before super runs.
		getMenuInflater().inflate(R.menu.menu_notifications, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (super.onOptionsItemSelected(item))
			return true;

		if (item.getItemId() == R.id.action_help) {
			NavigationUtils.showNotificationsHelp(this);
		}

		return false;
	}

    public class NotificationsMultiView extends MultiView {

        public NotificationsMultiView(Context context) {
            super(context, R.id.multiViewNotifications);
        }

        @Override
        public View buildViewforId(int index) {
            // Each tab gets its own adapter, which serves as both the list adapter and the click
            // listener.
            NotificationsAdapter adapter = new NotificationsAdapter(notificationTypes[index]);
            return ViewFactory.buildBaseListView(getContext(), adapter, adapter, false);
        }

        @Override
        public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
            return MultiView.buildDefaultTabDefinitions(notificationTypes.length);
        }

        @Override
        public String getTabName(int index) {
            Resources res = getResources();
            // Looks up a string resource named "notification_type_" plus the type. Every type
            // needs one, since an unknown name gives id 0 and getString then throws.
            return res.getString(res.getIdentifier("notification_type_"+notificationTypes[index], "string", getContext().getPackageName()));
        }
    };




	public class NotificationsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

		String type = null;

		public NotificationsAdapter(String type) {
			this.type = type;
		}
		
		@Override
		public int getCount() {
			return notifications.get(type).size();
		}

		@Override
		public Object getItem(int position) {
			return notifications.get(type).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two row kinds, headers and favourites, let the list recycle a row only into the same
			// kind. That is why getView reuses convertView without checking its layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns 0 for header strings and 1 for favourites.
			return (notifications.get(type).get(position) instanceof String) ? 0 : 1;
		} 


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = notifications.get(type).get(position);
			if (item instanceof String) {
				View headerView = convertView != null ? convertView : LayoutInflater.from(NotificationsActivity.this).inflate(R.layout.listitem_header, null);
				TextView header = (TextView)headerView.findViewById(R.id.listitem_header);
				header.setText((String)item);
				return headerView;
			}
			
			CalcioFavoriteObject obj = (CalcioFavoriteObject)item;
			View view = convertView != null ? convertView : LayoutInflater.from(NotificationsActivity.this).inflate(R.layout.listitem_checkedtext, null);
			
			TextView text = (TextView)view.findViewById(R.id.listitem_label);
			text.setText(obj.getObjectName());
			CheckBox check = (CheckBox)view.findViewById(R.id.listitem_check);		
			// The listener is removed before setChecked, so filling a recycled row does not fire
			// onCheckedChanged and toggle the favourite that row showed before. It is added back
			// only after the tag points at the new favourite.
			check.setOnCheckedChangeListener(null);
			check.setChecked(obj.isNotificationTypeActive(type));
			check.setTag(obj);
			check.setOnCheckedChangeListener(this);
			return view;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// The tag set in getView ties the box to its favourite.
			if (button.getTag() instanceof CalcioFavoriteObject) {
				CalcioFavoriteObject obj = (CalcioFavoriteObject)button.getTag();
				// enable notifications is reverse, since onCheckchanged is called AFTER status change already applied to check
				// so we just need to read back status
				boolean enable = !obj.isNotificationTypeActive(type);
				// Writes the change and saves that favourite; notifyDataSetChanged then redraws
				// the rows from the unchanged list.
				FavoritesManager.getInstance(NotificationsActivity.this).enableNotifications(obj, type, enable);
				FavoritesManager.getInstance(NotificationsActivity.this).save(obj);
				
				notifyDataSetChanged();
			}
			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

	}
}
