/*
 * Main screen with three tabs for results, standings and scorers, built on MultiViewActivity.
 * onCreate first reads optional launch data from the intent URI. It then loads the league ids and
 * names from resources and sets up the Facebook, vibration and preference singletons. Only after
 * that does super.onCreate build the tab views, and then a league is chosen. Choosing a league
 * writes static competition fields that ResultsView and URLFactory also read. The options menu
 * changes with the current tab.
 */
package com.evdavia.calcio;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;
import com.evdavia.calcio.views.BaseLoadingView;
import com.evdavia.calcio.views.LeagueListView;
import com.evdavia.calcio.views.ResultsView;
import com.evdavia.calcio.views.ScorersView;
import com.evdavia.calcio.views.StandingsView;

import java.util.List;

public class SerieAActivity extends MultiViewActivity {

	/**
	 * Copied from ResultsView.currentCompetitionName each time setLeagueIndex runs.
	 */
	public static String currentCompetitionName = "";
	/**
	 * This is static, so it outlives the activity instance. It stays null until a league is first
	 * chosen, which lets onCreate keep an earlier choice.
	 */
	static String competitionId = null;
	/**
	 * These are parallel arrays from resources: the entry at position i in one belongs with the
	 * entry at position i in the other.
	 */
	public static String[] leagueIds = null, leagueNames = null;

	/**
	 * Kept in a field so the item-click listener inside showLeagueDialog can close it.
	 */
	AlertDialog leagueDialog = null;

	// ui views
	ResultsView resultsView = null;
	StandingsView standingsView = null;
	ScorersView scorersView = null;

	// menu items
	int MENU_SHARE = 102, MENU_SETTINGS = 103, MENU_LEAGUE = 104, MENU_MATCHDAY = 105, MENU_FEEDBACK = 106;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The order values put matchday first, then league, share, settings and feedback. The
		// refresh item from the superclass also uses order 1.
		menu.add(0, MENU_SHARE, 3, R.string.menu_share).setIcon(android.R.drawable.ic_menu_share);
		menu.add(0, MENU_SETTINGS, 4, R.string.menu_settings).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_LEAGUE, 2, R.string.menu_league).setIcon(R.drawable.ic_menu_trophy3);
		menu.add(0, MENU_MATCHDAY, 1, R.string.menu_matchday).setIcon(android.R.drawable.ic_menu_day);
		menu.add(0, MENU_FEEDBACK, 5, R.string.menu_feedback).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The matchday item exists only on the results tab (index 0). It is added back, with order
		// 4, when the user returns to that tab.
		if (currentIndex > 0)
			menu.removeItem(MENU_MATCHDAY);
		else if (menu.findItem(MENU_MATCHDAY) == null)
			menu.add(0, MENU_MATCHDAY, 4, R.string.menu_matchday).setIcon(android.R.drawable.ic_menu_day);

		// Share is shown only when the current tab's view has a post to share. getViewForIndex
		// returns null outside 0..2, so currentIndex has to be in that range here.
		if (!getViewForIndex(currentIndex).hasShareablePost())
			menu.removeItem(MENU_SHARE);
		else if (menu.findItem(MENU_SHARE) == null)
			menu.add(0, MENU_SHARE, 1, R.string.menu_share).setIcon(android.R.drawable.ic_menu_share);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass handles refresh and returns true for it. Items handled below still make
		// this method return false.
		if (super.onOptionsItemSelected(item))
			return true;
		if (item.getItemId() == MENU_MATCHDAY) {
			resultsView.showMatchdayDialog();
		} else if (item.getItemId() == MENU_LEAGUE) {
			showLeagueDialog();
		} else if (item.getItemId() == MENU_FEEDBACK) {
			startActivity(new Intent(this, FeedbackActivity.class));
		} else if (item.getItemId() == MENU_SETTINGS) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (item.getItemId() == MENU_SHARE) {
			FacebookManager.getInstance().share(this, getViewForIndex(currentIndex).getFacebookPost());		
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the team button shows the current favorite team.
		updateFavoriteTeamIcon();
	}

	private void updateFavoriteTeamIcon() {
		ViewFactory.setFavoriteTeamIcon((ImageButton) findViewById(R.id.team_button), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// check launch params
		String launchCompetition = null;
		String launchMatchday = null;
		String launchMatch = null;

		// Path segment 2 must look like "X-12-3": split on hyphens, it gives competition X,
		// matchday 12 and match 3. Segment 3 is read but only logged. If the split gives any count
		// other than three parts, or there are fewer than four segments (the exception is
		// swallowed), all three launch values stay null.
		try {
			Uri u = getIntent().getData();
			System.out.println("URI: " + u);
			if (u != null) {
				List<String> params = getIntent().getData().getPathSegments();
				String launch = params.get(2), data = params.get(3);
				String[] parts = launch.split("\\-");
				System.out.println("LAUNCH: " + launch + ", " + data + ", " + parts.length);
				if (parts.length == 3) {
					launchCompetition = parts[0];
					launchMatchday = parts[1];
					launchMatch = parts[2];
				}
			}
		} catch (Exception e) {
		}
		System.out.println("LAUNCH DATA: " + launchCompetition + ", " + launchMatchday + ", " + launchMatch);

		// get league ids & names
		leagueIds = getResources().getStringArray(R.array.league_ids);
		leagueNames = getResources().getStringArray(R.array.league_names);

		// initialize facebook
		FacebookManager.initialize(this);
		// initialize vibra system globally
		VibraUtils.initialize(this);
		// initialize preferences
		PreferenceUtils.initialize(this);

		// super oncreate
		super.onCreate(savedInstanceState);

		// load competition id
		if (launchCompetition != null) {
			// if launch params are defined
			resultsView.launchMatchday = launchMatchday;
			// resultsView exists only after super.onCreate has called buildViewforIndex(0). The
			// launch fields are set before the league is applied.
			resultsView.launchMatch = launchMatch;
			// An unknown competition id maps to index 0 through getLeagueIndex.
			setLeagueIndex(getLeagueIndex(launchCompetition));
		} else if (competitionId == null) {
			// On the first creation the first league is used. When competitionId is already set by
			// an earlier instance and no launch data is present, no league is applied here.
			setLeagueIndex(0);
		}

		// The header league button opens the same dialog as the league menu item.
		findViewById(R.id.league_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeagueDialog();
			}
		});
		findViewById(R.id.team_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SerieAActivity.this, TeamResultsActivity.class));
			}
		});

		// ad
		if (getWindowManager().getDefaultDisplay().getHeight() >= 480 || getWindowManager().getDefaultDisplay().getWidth() >= 480) {
			// The ad loads only when the display height or width is at least 480 pixels.
			final ViewGroup ad = (ViewGroup) findViewById(R.id.ad);
			ViewUtils.loadAd(this, ad);
		}
	}

	/**
	 * Linear search for the id; returns null when no id matches.
	 */
	public static String getLeagueName(String id) {
		int num = leagueIds.length;
		for (int i = 0; i < num; i++) {
			if (leagueIds[i].compareTo(id) == 0)
				return leagueNames[i];
		}
		return null;
	}

	/**
	 * Unlike getLeagueName, this returns 0 (the first league) when the id is not found. The loop
	 * is bounded by leagueNames but indexes leagueIds, so both arrays must have the same length.
	 */
	public static int getLeagueIndex(String id) {
		int num = leagueNames.length;
		for (int i = 0; i < num; i++) {
			if (leagueIds[i].compareTo(id) == 0)
				return i;
		}
		return 0;
	}

	/**
	 * Each league has different value for currentCompetitionName
	 */
	void setLeagueIndex(int index) {
		// The name goes to ResultsView first and is then copied to this class, so both fields
		// always hold the same value.
		competitionId = leagueIds[index];
		ResultsView.currentCompetitionName = leagueNames[index];
		currentCompetitionName = ResultsView.currentCompetitionName;
		((TextView) findViewById(R.id.header_label)).setText(leagueNames[index]);
		
		// setup url factory
		URLFactory.currentCompetitionId = leagueIds[index];
		
		// update favorite team btn
		updateFavoriteTeamIcon();
	}

	/**
	 * Used by the league dialog. The onCreate path calls only setLeagueIndex and does not reload
	 * the views.
	 */
	void setLeague(int index) {
		setLeagueIndex(index);
		// reload all views
		resultsView.reload();
		standingsView.reload();
		scorersView.reload();
	}

	void showLeagueDialog() {
		// A new list and a new dialog are built on every call.
		LeagueListView leagueView = new LeagueListView(this, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id) {
				// The id equals the list position because getItemId returns the index.
				setLeague((int) id);
				leagueDialog.hide();
				leagueDialog.dismiss();
			}
		});

		leagueView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int index, View convertView, ViewGroup parent) {
				// Reuses the recycled row when there is one and inflates a new one otherwise.
				View v = (convertView == null) ? LayoutInflater.from(SerieAActivity.this).inflate(R.layout.listitem_league, null) : convertView;
				// If setting the label fails, the stack trace is printed and the row is returned
				// without its label.
				try {
					((TextView) v.findViewById(R.id.league_label)).setText(leagueNames[index]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return v;
			}

			@Override
			public long getItemId(int index) {
				return index;
			}

			@Override
			public Object getItem(int index) {
				// Rows read leagueNames directly, so the item object is not used for display.
				return "";
			}

			@Override
			public int getCount() {
				// The row count comes from leagueIds, which must match leagueNames for getView to
				// find a name.
				return leagueIds.length;
			}
		});

		// Stored in the field before it is shown so the click listener can hide and dismiss it.
		leagueDialog = new AlertDialog.Builder(this).setTitle(R.string.league_dialog_title).setView(leagueView).create();
		leagueDialog.show();
	}

	/**
	 * needed for facebook
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.getInstance().authorizeCallback(requestCode, resultCode, data);
	}


	/**
	 * main activity implementation
	 */
	
	private IFacebookShareable getViewForIndex(int index) {
		// Maps a tab index to its view. Any index outside 0..2 returns null, and both callers
		// dereference the result.
		switch (index) {
		case 0:
			return resultsView;
		case 1:
			return standingsView;
		case 2:
			return scorersView;
		default:
			return null;
		}
	}
	
	@Override
	protected View buildViewforIndex(int index) {
		// Any index other than 0, 1 or 2 returns null.
		BaseLoadingView v = null;
		switch (index) {
		case 0:
			// Assigning the fields here is what gives onCreate and the menu handlers their views.
			v = resultsView = new ResultsView(this);
			break;
		case 1:
			v = standingsView = new StandingsView(this);
			break;
		case 2:
			v = scorersView = new ScorersView(this);
			break;
		}
		return v;
	}

	@Override
	protected int[] getTabNames() {
		// The order must match the cases in buildViewforIndex.
		final int[] names = { R.string.tab_home, R.string.tab_standings, R.string.tab_scorers };
		return names;
	}

	@Override
	protected int getViewCount() {
		// Must equal the number of tab names and the number of cases in buildViewforIndex.
		return 3;
	}
}
