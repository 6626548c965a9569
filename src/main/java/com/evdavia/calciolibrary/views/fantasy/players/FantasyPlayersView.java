/*
 * Shows fantasy player statistics as a list that the user can filter and sort. The constructor
 * inflates the layout, connects the role dropdown, sort chips and search field, and starts a
 * single load of the data. Each control writes its own shared field (selectedRoleId, sortMode or
 * searchQuery) and then calls applyFilters. That method rebuilds filteredPlayers from the loaded
 * data and tells the adapter to refresh. The adapter binds rows from filteredPlayers, and its
 * layout also depends on sortMode; tapping a row opens a detail sheet for that player.
 */
package com.evdavia.calciolibrary.views.fantasy.players;

import android.content.Context;
import android.graphics.Outline;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.fantasy.FantasyPlayers;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class FantasyPlayersView extends LinearLayout {

	private static final String TAG = "FantasyPlayersView";

	/**
	 * These sort modes are compared against sortMode in applyFilters, compareByMode and
	 * onBindViewHolder, and SORT_RATING also serves as the default branch in each switch.
	 */
	static final int SORT_RATING = 0;
	static final int SORT_GOALS = 1;
	static final int SORT_ASSISTS = 2;
	static final int SORT_APPEARANCES = 3;
	static final int SORT_TREND = 4;

	/**
	 * Stays null until the load handler stores the response, and applyFilters does nothing while
	 * it is null.
	 */
	private FantasyPlayers data;
	/**
	 * One list is reused: applyFilters clears and refills it, and the adapter reads it by
	 * position, so every change must be followed by a notify call.
	 */
	private ArrayList<FantasyPlayers.FantasyPlayer> filteredPlayers = new ArrayList<>();

	/**
	 * A value of -1 means all roles; any other value must equal getRoleId for a player to stay in
	 * the list.
	 */
	private int selectedRoleId = -1;
	private int sortMode = SORT_RATING;
	/**
	 * Held trimmed and lowercased, and an empty value turns the search filter off.
	 */
	private String searchQuery = "";

	private EditText etSearch;
	private AutoCompleteTextView dropdownRole;
	private ChipGroup chipGroupSort;
	private RecyclerView rvPlayers;
	private ProgressBar progressBar;
	private TextView tvLastN;
	private PlayersAdapter adapter;

	public FantasyPlayersView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LayoutInflater.from(context).inflate(R.layout.view_fantasy_players, this, true);

		etSearch = this.<EditText>findViewById(R.id.et_search);
		dropdownRole = this.<AutoCompleteTextView>findViewById(R.id.dropdown_role);
		chipGroupSort = this.<ChipGroup>findViewById(R.id.chip_group_sort);
		rvPlayers = this.<RecyclerView>findViewById(R.id.rv_players);
		progressBar = this.<ProgressBar>findViewById(R.id.progress_bar);
		tvLastN = this.<TextView>findViewById(R.id.tv_last_n);

		adapter = new PlayersAdapter();
		rvPlayers.setLayoutManager(new LinearLayoutManager(context));
		rvPlayers.setAdapter(adapter);

		// Role dropdown
		final String[] roleNames = {
				context.getString(R.string.fantasy_players_role_all),
				context.getString(R.string.fantasy_players_role_goalkeeper),
				context.getString(R.string.fantasy_players_role_defender),
				context.getString(R.string.fantasy_players_role_midfielder),
				context.getString(R.string.fantasy_players_role_striker)
		};
		// The index must line up with roleNames, because the clicked position maps to an id here.
		// For example, position 2 (defender) selects role id 1.
		final int[] roleIds = { -1, 0, 1, 2, 3 };

		ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(context,
				android.R.layout.simple_dropdown_item_1line, roleNames);
		dropdownRole.setAdapter(roleAdapter);
		// Passing false sets the text without filtering the dropdown, so all five options stay
		// visible.
		dropdownRole.setText(roleNames[0], false);
		dropdownRole.setOnItemClickListener((parent, view, position, id) -> {
			selectedRoleId = roleIds[position];
			applyFilters();
		});

		// Sort chips
		chipGroupSort.setOnCheckedChangeListener((group, checkedId) -> {
			// The listener can fire with no id when no chip is checked. In that case the
			// previous sortMode is kept instead of being reset.
			if (checkedId == View.NO_ID) return;
			// An id that matches no chip leaves sortMode unchanged, but the list is still filtered
			// again.
			if (checkedId == R.id.chip_sort_rating) sortMode = SORT_RATING;
			else if (checkedId == R.id.chip_sort_goals) sortMode = SORT_GOALS;
			else if (checkedId == R.id.chip_sort_assists) sortMode = SORT_ASSISTS;
			else if (checkedId == R.id.chip_sort_appearances) sortMode = SORT_APPEARANCES;
			else if (checkedId == R.id.chip_sort_trend) sortMode = SORT_TREND;
			applyFilters();
		});

		// Search
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void afterTextChanged(Editable s) {
				// Every edit reruns the full filter and sort over all players.
				searchQuery = s.toString().trim().toLowerCase(Locale.getDefault());
				applyFilters();
			}
		});

		// The bar stays visible until either the success or the error handler hides it.
		progressBar.setVisibility(View.VISIBLE);
		loadData();
	}

	private void loadData() {
		// The handler's two callbacks are the only place where data is set and the progress bar is
		// hidden.
		JSONLoader jsonLoader = new JSONLoader(
				URLFactory.getBaseURL("app_section", "[code]",
						"fantasy_player_stats"),
				new JacksonHandler<FantasyPlayers>(FantasyPlayers.class) {
					@Override
					public void handleObject(FantasyPlayers object) throws Exception {
						Log.d(TAG, "handleObject: loaded " +
								(object.data != null && object.data.players != null ? object.data.players.size() : 0) +
								" players " + (object.data != null ? object.data.lastN : 0));

						data = object;
						progressBar.setVisibility(View.GONE);

						// The label is shown only for a positive lastN; otherwise it keeps the
						// visibility from the layout.
						if (data.data != null && data.data.lastN > 0) {
							tvLastN.setText("Ultime " + data.data.lastN + " giornate");
							tvLastN.setVisibility(View.VISIBLE);
						}

						applyFilters();
					}

					@Override
					public void handleError(Exception e) {
						Log.e(TAG, "handleError: ", e);
						progressBar.setVisibility(View.GONE);
					}
				}, JSONLoader.MODE_RAW);
		jsonLoader.start();
	}

	private void applyFilters() {
		// Guards every call made before the data arrives, and also a response without a player
		// list.
		if (data == null || data.data == null || data.data.players == null) return;

		filteredPlayers.clear();
		for (FantasyPlayers.FantasyPlayer p : data.data.players) {
			// Role filter
			if (selectedRoleId >= 0 && p.getRoleId() != selectedRoleId) continue;
			// Search filter
			if (!searchQuery.isEmpty()) {
				// A missing player or team yields an empty string, so the query can still match on
				// the other field.
				String name = p.player != null ? p.player.name.toLowerCase(Locale.getDefault()) : "";
				String team = p.team != null ? p.team.name.toLowerCase(Locale.getDefault()) : "";
				if (!name.contains(searchQuery) && !team.contains(searchQuery)) continue;
			}
			// Exclude players with no relevant data for the active sort tab
			if (sortMode == SORT_RATING && (p.lastAvg == null || p.lastAvg == 0)) continue;
			if (sortMode == SORT_GOALS && p.getGoals() == 0) continue;
			if (sortMode == SORT_ASSISTS && p.getAssists() == 0) continue;
			if (sortMode == SORT_APPEARANCES && p.appearances == 0) continue;
			if (sortMode == SORT_TREND && (p.trend == null || p.trend == 0)) continue;
			filteredPlayers.add(p);
		}

		// Sort
		Collections.sort(filteredPlayers, (a, b) -> compareByMode(a, b));

		adapter.notifyDataSetChanged();
	}

	/**
	 * Each case passes b before a, so the order is descending. For example, goals 5 and 3 put the
	 * 5-goal player first. A null trend counts as 0, and a null rating counts as -1, which sorts
	 * it last.
	 */
	private int compareByMode(FantasyPlayers.FantasyPlayer a, FantasyPlayers.FantasyPlayer b) {
		switch (sortMode) {
			case SORT_GOALS:
				return Integer.compare(b.getGoals(), a.getGoals());
			case SORT_ASSISTS:
				return Integer.compare(b.getAssists(), a.getAssists());
			case SORT_APPEARANCES:
				return Integer.compare(b.appearances, a.appearances);
			case SORT_TREND:
				double ta = a.trend != null ? a.trend : 0;
				double tb = b.trend != null ? b.trend : 0;
				return Double.compare(tb, ta);
			case SORT_RATING:
			default:
				double ra = a.lastAvg != null ? a.lastAvg : -1;
				double rb = b.lastAvg != null ? b.lastAvg : -1;
				return Double.compare(rb, ra);
		}
	}

	/**
	 * The sheet receives the whole loaded response as well as the tapped player.
	 */
	private void showPlayerDetail(FantasyPlayers.FantasyPlayer player) {
		FantasyPlayerDetailSheet sheet = new FantasyPlayerDetailSheet(
				getContext(), player, data);
		sheet.show();
	}

	// ═══════════════════════════════════════════════════════════════════════════
	// RecyclerView Adapter
	// ═══════════════════════════════════════════════════════════════════════════

	public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.PlayerVH> {

		@NonNull
		@Override
		public PlayerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.listitem_fantasy_player, parent, false);
			return new PlayerVH(view);
		}

		@Override
		public void onBindViewHolder(@NonNull PlayerVH holder, int position) {
			// The position indexes the filtered, sorted list, not the full data.
			FantasyPlayers.FantasyPlayer player = filteredPlayers.get(position);

			// Player photo
			holder.ivPhoto.setOutlineProvider(CIRCLE_OUTLINE);
			// The view is clipped to the shared oval outline, so the photo is drawn as a circle.
			holder.ivPhoto.setClipToOutline(true);
			if (player.player != null) {
				ImageBindingAdapterUtils.setPlayerImageId(holder.ivPhoto,
						String.valueOf(player.player.id));
			} else {
				// The image is cleared so that a recycled row does not keep the previous player's
				// photo.
				holder.ivPhoto.setImageDrawable(null);
			}

			// Team logo
			holder.ivTeamLogo.setOutlineProvider(CIRCLE_OUTLINE);
			holder.ivTeamLogo.setClipToOutline(true);
			// When team is null the logo view is cleared, so a recycled row does not keep the
			// previous player's logo.
			if (player.team != null) {
				ImageBindingAdapterUtils.setTeamImageIdAndName(holder.ivTeamLogo,
						String.valueOf(player.team.id), player.team.name);
			} else {
				holder.ivTeamLogo.setImageDrawable(null);
			}

			// Name
			holder.tvName.setText(player.player != null ? player.player.name : "");

			// Stats mini line
			ArrayList<String> statParts = new ArrayList<>();
			// The stats line leaves out whichever stat is already the primary value. In goals
			// mode, for example, it reads "FM 6.5 · 2 ass · 10 pres". In trend mode all four parts
			// appear.
			if (sortMode != SORT_RATING) {
				statParts.add("FM " + (player.lastAvg != null ? formatRating(player.lastAvg) : "-"));
			}
			if (sortMode != SORT_GOALS) statParts.add(player.getGoals() + " gol");
			if (sortMode != SORT_ASSISTS) statParts.add(player.getAssists() + " ass");
			if (sortMode != SORT_APPEARANCES) statParts.add(player.appearances + " pres");
			StringBuilder stats = new StringBuilder();
			for (int i = 0; i < statParts.size(); i++) {
				// A spaced middle dot goes between parts, but not before the first one.
				if (i > 0) stats.append("  \u00b7  ");
				stats.append(statParts.get(i));
			}
			holder.tvStats.setText(stats.toString());

			// Primary value (changes with sort mode)
			switch (sortMode) {
				case SORT_GOALS:
					holder.tvValue.setText(String.valueOf(player.getGoals()));
					break;
				case SORT_ASSISTS:
					holder.tvValue.setText(String.valueOf(player.getAssists()));
					break;
				case SORT_APPEARANCES:
					holder.tvValue.setText(String.valueOf(player.appearances));
					break;
				case SORT_TREND:
					double trend = player.trend != null ? player.trend : 0;
					// Non-negative trends get an explicit plus sign: 0.5 becomes "+0.5", and -1.0
					// becomes "-1".
					holder.tvValue.setText((trend >= 0 ? "+" : "") + formatRating(trend));
					break;
				case SORT_RATING:
				default:
					holder.tvValue.setText(player.lastAvg != null ? formatRating(player.lastAvg) : "-");
					break;
			}
			// Trend indicator, only in rating mode
			if (sortMode == SORT_RATING && player.trend != null && Math.abs(player.trend) >= 0.3) {
				holder.tvTrend.setVisibility(View.VISIBLE);
				if (player.trend >= 0.3) {
					holder.tvTrend.setText("\u25b2");
					holder.tvTrend.setTextColor(0xFF4CAF50); // green
				} else {
					holder.tvTrend.setText("\u25bc");
					holder.tvTrend.setTextColor(0xFFF44336); // red
				}
			} else {
				// Hiding the arrow here matters, because a recycled row could otherwise keep it
				// from an earlier bind.
				holder.tvTrend.setVisibility(View.GONE);
			}

			// Click
			holder.itemView.setOnClickListener(v -> showPlayerDetail(player));
		}

		@Override
		public int getItemCount() {
			// Grows and shrinks with each applyFilters run.
			return filteredPlayers.size();
		}

		/**
		 * Looks up each row view once when the holder is created, so binding does not search the
		 * layout again.
		 */
		public class PlayerVH extends RecyclerView.ViewHolder {
			ImageView ivPhoto;
			ImageView ivTeamLogo;
			TextView tvName;
			TextView tvStats;
			TextView tvValue;
			TextView tvTrend;

			public PlayerVH(View view) {
				super(view);
				ivPhoto = view.findViewById(R.id.iv_photo);
				ivTeamLogo = view.findViewById(R.id.iv_team_logo);
				tvName = view.findViewById(R.id.tv_name);
				tvStats = view.findViewById(R.id.tv_stats);
				tvValue = view.findViewById(R.id.tv_value);
				tvTrend = view.findViewById(R.id.tv_trend);
			}
		}
	}

	/**
	 * Whole values drop their decimal part: 6.0 becomes "6", while 6.5 stays "6.5". Other values
	 * use the default double formatting, with all of its digits.
	 */
	public static String formatRating(double rating) {
		if (rating == (int) rating) return String.valueOf((int) rating);
		return String.valueOf(rating);
	}

	/**
	 * One static instance is shared by every photo and logo view. The oval fills the view's
	 * bounds, so it is a circle only when the view is square.
	 */
	private static final ViewOutlineProvider CIRCLE_OUTLINE = new ViewOutlineProvider() {
		@Override
		public void getOutline(View view, Outline outline) {
			outline.setOval(0, 0, view.getWidth(), view.getHeight());
		}
	};
}
