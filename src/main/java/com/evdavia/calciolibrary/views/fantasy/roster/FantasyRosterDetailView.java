/*
 * Shows one fantasy roster as a vertical screen: the roster name, a row of three buttons, a list
 * of the roster's players grouped by role, an empty-state message and a progress spinner. The
 * constructor builds these views and then starts two loads: the roster detail through
 * GamesManager, and the full player catalogue through JSONLoader into allPlayersList. Every detail
 * response, whether from the first load or from adding or removing a player, goes through
 * refreshList. That method rebuilds displayItems, which the adapter reads, along with
 * rosterPlayerIds and currentPlayers. The add button opens a bottom sheet whose search is handled
 * by PlayerSearchWatcher, which reads allPlayersList and rosterPlayerIds. Set Lineup and History
 * swap this view in its parent for another view.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.fantasy.FantasyAllPlayers;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterDetail;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterList;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FantasyRosterDetailView extends LinearLayout {

    private static final String TAG = "FantasyRosterDetailView";

    /**
     * Supplies the title text and the id sent with every request, and is handed on to the lineup
     * and history views and to the detail view rebuilt after a lineup is set.
     */
    private final FantasyRosterList.Roster roster;

    private RecyclerView rvPlayers;
    private TextView tvEmpty;
    private ProgressBar progressBar;

    /**
     * Flat list the adapter reads position by position: String entries are group headers such as
     * "Defender (3)", and RosterPlayerRef entries are player rows. getItemViewType tells them
     * apart only by instanceof String, so no other kind of object may be added.
     */
    private ArrayList<Object> displayItems = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_PLAYER = 1;

    // Players currently in the roster
    private ArrayList<FantasyRosterDetail.RosterPlayerRef> currentPlayers = new ArrayList<>();

    // Outline provider per foto circolari
    private static final ViewOutlineProvider CIRCLE_OUTLINE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // Oval filling the view's bounds; with setClipToOutline(true) a square 36dp or 40dp
            // photo is drawn as a circle of that diameter.
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    /**
     * Children are added in display order because this is a vertical LinearLayout. All field
     * initializers, including rosterPlayerIds and allPlayersList declared further down, run before
     * this body. The adapter is created before the loads start because refreshList calls
     * notifyDataSetChanged on it.
     */
    public FantasyRosterDetailView(Context context, FantasyRosterList.Roster roster) {
        super(context);
        this.roster = roster;

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Converts density-independent sizes to pixels once, for reuse in the padding and margins
        // below.
        int dp14 = MetricUtils.dpToPx(context, 14);
        int dp8 = MetricUtils.dpToPx(context, 8);

        // Titolo roster
        TextView title = new TextView(context);
        title.setText(roster.name);
        title.setTextColor(resolveColor(R.attr.color_text_primary));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dp14, dp14, dp14, 0);
        addView(title);

        // Bottoni: Add Player | Set Lineup | History
        LinearLayout btnRow = new LinearLayout(context);
        btnRow.setOrientation(HORIZONTAL);
        LayoutParams btnRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnRowParams.setMargins(dp14, dp8, dp14, 0);
        btnRow.setLayoutParams(btnRowParams);

        MaterialButton btnAdd = new MaterialButton(context);
        btnAdd.setText(context.getString(R.string.fantasy_roster_add_player));
        btnAdd.setAllCaps(false);
        btnAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Width 0 with weight 1 on each of the three buttons splits the row into equal thirds;
        // only the second and third get a left gap.
        LayoutParams lp1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        btnAdd.setLayoutParams(lp1);
        btnAdd.setOnClickListener(v -> onAddPlayerClick(v));
        btnRow.addView(btnAdd);

        int gap = MetricUtils.dpToPx(context, 4);
        MaterialButton btnSet = new MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        btnSet.setText(context.getString(R.string.fantasy_lineup_set));
        btnSet.setAllCaps(false);
        btnSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp2.setMargins(gap, 0, 0, 0);
        btnSet.setLayoutParams(lp2);
        btnSet.setOnClickListener(v -> onSetLineupClick(v));
        btnRow.addView(btnSet);

        MaterialButton btnHistory = new MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        btnHistory.setText(context.getString(R.string.fantasy_lineup_history_short));
        btnHistory.setAllCaps(false);
        btnHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp3 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp3.setMargins(gap, 0, 0, 0);
        btnHistory.setLayoutParams(lp3);
        btnHistory.setOnClickListener(v -> onHistoryClick(v));
        btnRow.addView(btnHistory);

        addView(btnRow);

        // RecyclerView
        rvPlayers = new RecyclerView(context);
        // Height 0 with weight 1 makes the list fill the space left below the buttons; tvEmpty
        // uses the same params, and refreshList keeps exactly one of the two visible, so the
        // hidden one takes no space.
        rvPlayers.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        rvPlayers.setLayoutManager(new LinearLayoutManager(context));
        rvPlayers.setClipToPadding(false);
        rvPlayers.setPadding(0, dp8, 0, dp8);
        adapter = new DetailAdapter();
        rvPlayers.setAdapter(adapter);
        addView(rvPlayers);

        // Empty + Progress
        tvEmpty = new TextView(context);
        tvEmpty.setText(context.getString(R.string.fantasy_roster_empty));
        tvEmpty.setTextColor(resolveColor(R.attr.color_text_primary_info));
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Stays hidden until refreshList finds no players.
        tvEmpty.setVisibility(GONE);
        addView(tvEmpty);

        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        // Visible from the start and hidden by either outcome of loadRosterDetail; adding or
        // removing a player does not show it again.
        addView(progressBar);

        loadRosterDetail();
        loadAllPlayersForSearch();
    }

    // --- Load roster detail ---

    private void loadRosterDetail() {
        // Request arguments are a flat key/value array: "roster_id" followed by the roster's id.
        GamesManager.GameRequest request = new GamesManager.GameRequest("fantasy_roster", "view_roster", new String[]{"roster_id", roster.id});
        new GamesManager.GameRequestLoader<>(
                getContext(), request, FantasyRosterDetail.class,
                new GamesManager.GameResponseHandler<FantasyRosterDetail>() {
                    @Override
                    public void handleGameResponse(FantasyRosterDetail response) {
                        progressBar.setVisibility(GONE);
                        refreshList(response);
                    }

                    @Override
                    public void handleGameFailure(Exception e) {
                        // On failure only the spinner is hidden; tvEmpty stays GONE and the list
                        // stays empty.
                        Log.e(TAG, "loadRosterDetail failed", e);
                        progressBar.setVisibility(GONE);
                    }
                }
        ).load();
    }

    /**
     * Replaces all derived state from one response rather than merging it: the three collections
     * are cleared first, so a response after add or remove fully defines the new roster. A null
     * detail, null players or an empty list shows the empty message.
     */
    private void refreshList(FantasyRosterDetail detail) {

        displayItems.clear();
        rosterPlayerIds.clear();
        currentPlayers.clear();

        if (detail == null || detail.players == null || detail.players.isEmpty()) {
            tvEmpty.setVisibility(VISIBLE);
            rvPlayers.setVisibility(GONE);
            // The list must still be notified here because displayItems was just cleared.
            adapter.notifyDataSetChanged();
            return;
        }

        // Kept for openSetLineup, which refuses to open while this is empty.
        currentPlayers.addAll(detail.players);

        for(FantasyRosterDetail.RosterPlayerRef p : detail.players){
            // The ids let PlayerSearchWatcher hide players already in the roster from search
            // results.
            rosterPlayerIds.add(p.id);
        }

        ArrayList<FantasyRosterDetail.RosterPlayerRef> gks = new ArrayList<>();
        ArrayList<FantasyRosterDetail.RosterPlayerRef> defs = new ArrayList<>();
        ArrayList<FantasyRosterDetail.RosterPlayerRef> mids = new ArrayList<>();
        ArrayList<FantasyRosterDetail.RosterPlayerRef> strikers = new ArrayList<>();
        ArrayList<FantasyRosterDetail.RosterPlayerRef> others = new ArrayList<>();

        // roleId 0 is grouped as goalkeepers, 1 as defenders, 2 as midfielders and 3 as strikers,
        // and any other value goes to others. The addGroup calls below fix the group order
        // whatever order the server sends, while players keep their server order within a group.
        for (FantasyRosterDetail.RosterPlayerRef p : detail.players) {
            switch (p.roleId) {
                case 0: gks.add(p); break;
                case 1: defs.add(p); break;
                case 2: mids.add(p); break;
                case 3: strikers.add(p); break;
                default: others.add(p); break;
            }
        }

        Context ctx = getContext();
        addGroup(ctx.getString(R.string.fantasy_players_role_goalkeeper), gks);
        addGroup(ctx.getString(R.string.fantasy_players_role_defender), defs);
        addGroup(ctx.getString(R.string.fantasy_players_role_midfielder), mids);
        addGroup(ctx.getString(R.string.fantasy_players_role_striker), strikers);
        if (!others.isEmpty()) addGroup("?", others);

        tvEmpty.setVisibility(GONE);
        rvPlayers.setVisibility(VISIBLE);
        // The whole list is replaced, so a full data-set notification is used instead of
        // item-level updates.
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips empty groups so no header shows a zero count. For two defenders it appends "Defender
     * (2)" and then both refs, which become one header row followed by two player rows.
     */
    private void addGroup(String label, ArrayList<FantasyRosterDetail.RosterPlayerRef> players) {
        if (players.isEmpty()) return;
        displayItems.add(label + " (" + players.size() + ")");
        displayItems.addAll(players);
    }

    // --- Playing History ---

    private void onHistoryClick(View v) {
        openLineupHistory();
    }

    private void onSetLineupClick(View v) {
        openSetLineup();
    }

    /**
     * Swaps this view for a FantasySetLineupView in the same parent slot, passing currentPlayers
     * from the last refresh; with no players it shows a toast and stays.
     */
    private void openSetLineup() {
        if (currentPlayers.isEmpty()) {
            Toast.makeText(getContext(), getContext().getString(R.string.fantasy_roster_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // getParent is null when this view is not attached, and then nothing happens.
        android.view.ViewGroup container = (android.view.ViewGroup) getParent();
        if (container != null) {
            // The index is read before removal so the replacement lands in the same position among
            // its siblings.
            int index = container.indexOfChild(this);
            container.removeView(this);
            FantasySetLineupView setView = new FantasySetLineupView(getContext(), roster, currentPlayers,
                    () -> {
                        // Removes every child of the container, not only the lineup view, and then
                        // adds a fresh detail view that reloads the roster from the server.
                        container.removeAllViews();
                        container.addView(new FantasyRosterDetailView(getContext(), roster));
                    });
            container.addView(setView, index);
        }
    }

    /**
     * Same in-place swap as openSetLineup, but with no callback and no empty check.
     */
    private void openLineupHistory() {
        android.view.ViewGroup container = (android.view.ViewGroup) getParent();
        if (container != null) {
            int index = container.indexOfChild(this);
            container.removeView(this);
            FantasyLineupHistoryView historyView = new FantasyLineupHistoryView(getContext(), roster);
            container.addView(historyView, index);
        }
    }

    // --- Load all players for search ---

    ArrayList<FantasyAllPlayers.RosterPlayer> allPlayersList = new ArrayList<>();

    /**
     * Flattens the team-to-players response into one list for the search. Until it has filled,
     * showAddPlayerDialog returns without opening anything.
     */
    private void loadAllPlayersForSearch() {
        JSONLoader loader = new JSONLoader(
                URLFactory.getBaseURL("app_section", "[code]", "fantasy_players"),
                new JacksonHandler<FantasyAllPlayers>(FantasyAllPlayers.class) {
                    @Override
                    public void handleObject(FantasyAllPlayers response) throws Exception {
                        // Clearing first keeps the list from holding duplicates if this handler
                        // runs more than once.
                        allPlayersList.clear();
                        if (response.data != null && response.data.teams != null) {
                            for (FantasyAllPlayers.TeamPlayers team : response.data.teams) {
                                for (FantasyAllPlayers.RosterPlayer rp : team.players) {
                                    // Each player gets its team's reference so search rows can
                                    // show, and match against, the team name.
                                    rp.team = team.team; // copy team reference
                                    allPlayersList.add(rp);
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Exception e) {
                        // On error the list keeps whatever it held before, which is empty if no
                        // load has succeeded.
                        Log.e(TAG, "loadAllPlayers failed", e);
                    }
                },
                JSONLoader.MODE_RAW);
        loader.start();
    }

    // --- Add/Remove player ---

    Set<Integer> rosterPlayerIds = new HashSet<>();

    public static void onAddPlayerClick(FantasyRosterDetailView view, View v) {
        view.onAddPlayerClick(v);
    }

    public static void onSetLineupClick(FantasyRosterDetailView view, View v) {
        view.onSetLineupClick(v);
    }

    public static void onHistoryClick(FantasyRosterDetailView view, View v) {
        view.onHistoryClick(v);
    }

    private void onAddPlayerClick(View v) {
        showAddPlayerDialog();
    }

    /**
     * Returns silently while the catalogue is empty. Otherwise it builds a bottom sheet with a
     * title, a search field and a scrolling results column that stays empty until
     * PlayerSearchWatcher fills it as the user types.
     */
    private void showAddPlayerDialog() {
        if (allPlayersList.isEmpty()) return;

        Context ctx = getContext();
        BottomSheetDialog dialog = new BottomSheetDialog(ctx);

        int textPrimary = resolveColor(R.attr.color_text_primary);
        int textInfo = resolveColor(R.attr.color_text_primary_info);
        int dp8 = MetricUtils.dpToPx(ctx, 8);
        int dp16 = MetricUtils.dpToPx(ctx, 16);

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp16, dp16, dp16, dp16);

        // Title
        TextView title = new TextView(ctx);
        title.setText(ctx.getString(R.string.fantasy_roster_add_player));
        title.setTextColor(textPrimary);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(null, Typeface.BOLD);
        content.addView(title);

        // Search field
        EditText search = new EditText(ctx);
        search.setHint(ctx.getString(R.string.fantasy_players_search_hint));
        search.setSingleLine(true);
        search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        search.setTextColor(textPrimary);
        search.setHintTextColor(textInfo);
        LinearLayout.LayoutParams spLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        spLp.setMargins(0, dp8, 0, dp8);
        search.setLayoutParams(spLp);
        content.addView(search);

        // Results list
        ScrollView scroll = new ScrollView(ctx);
        // A fixed 350dp height keeps the sheet's size steady however many results are shown.
        int scrollH = MetricUtils.dpToPx(ctx, 350);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scrollH));
        LinearLayout results = new LinearLayout(ctx);
        results.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(results);
        content.addView(scroll);

        // Search logic
        search.addTextChangedListener(new PlayerSearchWatcher(this, results, textPrimary, textInfo, dp8, dialog));

        // A 500dp peek height makes the sheet open tall enough to show the search field and most
        // of the results area.
        dialog.setContentView(content);
        dialog.getBehavior().setPeekHeight(MetricUtils.dpToPx(ctx, 500));
        dialog.show();
    }

    /**
     * Called by PlayerSearchWatcher once per match. It builds a row with a round photo, a name, a
     * "team · role" line and a plus sign, and a tap anywhere on the row runs onClick.
     */
    void addSearchRow(LinearLayout results, FantasyAllPlayers.RosterPlayer rp, int textPrimary, int textInfo, int dp8, Runnable onClick) {
        Context ctx = getContext();
        int dp36 = MetricUtils.dpToPx(ctx, 36);
        int dpAdd = MetricUtils.dpToPx(ctx, 4);

        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp8, 0, dp8);

        // Photo - immagine vera
        ImageView photo = new ImageView(ctx);
        photo.setLayoutParams(new LinearLayout.LayoutParams(dp36, dp36));
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.WHITE);
        photo.setOutlineProvider(CIRCLE_OUTLINE);
        photo.setClipToOutline(true);
        // The photo is looked up by the player's id as a string.
        ImageBindingAdapterUtils.setPlayerImageId(photo, String.valueOf(rp.player.id));
        row.addView(photo);

        // Text
        LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.setPadding(dp8, 0, 0, 0);
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView name = new TextView(ctx);
        name.setText(rp.player.name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTypeface(null, Typeface.BOLD);
        name.setTextColor(textPrimary);
        textCol.addView(name);

        TextView info = new TextView(ctx);
        // A player without a team still gets a line, with an empty team part before the separator.
        String teamName = rp.team != null ? rp.team.name : "";
        info.setText(teamName + " \u00b7 " + rp.getRoleShort());
        info.setTextColor(textInfo);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textCol.addView(info);
        row.addView(textCol);

        TextView plus = new TextView(ctx);
        plus.setText("+");
        int accentColor = resolveColor(R.attr.color_accent);
        plus.setTextColor(accentColor);
        plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        plus.setTypeface(null, Typeface.BOLD);
        plus.setPadding(dp8, 0, dpAdd, 0);
        row.addView(plus);

        row.setOnClickListener(v -> onClick.run());
        results.addView(row);
    }

    /**
     * Sends roster_id and player_id. The response is a full roster detail that goes through
     * refreshList, so rosterPlayerIds then includes the new player and later searches leave that
     * player out. A failure is only logged and the list stays unchanged.
     */
    void addPlayerToRoster(int playerId) {
        GamesManager.GameRequest request = new GamesManager.GameRequest("fantasy_roster", "add_player",
                new String[]{"roster_id", roster.id, "player_id", String.valueOf(playerId)});
        new GamesManager.GameRequestLoader<>(
                getContext(), request, FantasyRosterDetail.class,
                new GamesManager.GameResponseHandler<FantasyRosterDetail>() {
                    @Override
                    public void handleGameResponse(FantasyRosterDetail response) {
                        refreshList(response);
                    }

                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.e(TAG, "addPlayer failed", e);
                    }
                }
        ).load();
    }

    /**
     * Triggered by a long press on a player row, with no confirmation. It takes the same refresh
     * path as adding, so the removed player can appear in search results again.
     */
    private void removePlayerFromRoster(int playerId) {
        GamesManager.GameRequest request = new GamesManager.GameRequest("fantasy_roster", "remove_player",
                new String[]{"roster_id", roster.id, "player_id", String.valueOf(playerId)});
        new GamesManager.GameRequestLoader<>(
                getContext(), request, FantasyRosterDetail.class,
                new GamesManager.GameResponseHandler<FantasyRosterDetail>() {
                    @Override
                    public void handleGameResponse(FantasyRosterDetail response) {
                        refreshList(response);
                    }

                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.e(TAG, "removePlayer failed", e);
                    }
                }
        ).load();
    }

    // --- Adapter ---

    private DetailAdapter adapter;

    /**
     * Positions map one to one onto displayItems, which the adapter reads directly from the outer
     * view.
     */
    public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return displayItems.get(position) instanceof String ? TYPE_HEADER : TYPE_PLAYER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();

            // Headers are a bare TextView, and HeaderVH casts the item view back to TextView.
            if (viewType == TYPE_HEADER) {
                TextView tv = new TextView(ctx);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(resolveColor(R.attr.color_text_primary_info));
                int padH = MetricUtils.dpToPx(ctx, 14);
                int padV = MetricUtils.dpToPx(ctx, 12);
                tv.setPadding(padH, padV, padV, MetricUtils.dpToPx(ctx, 4));
                return new HeaderVH(tv);
            }

            // Player row
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padH = MetricUtils.dpToPx(ctx, 14);
            int padV = MetricUtils.dpToPx(ctx, 8);
            row.setPadding(padH, padV, padH, padV);
            // RecyclerView.LayoutParams is used because the row is a direct child of the
            // RecyclerView.
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ImageView photo = new ImageView(ctx);
            int dp40 = MetricUtils.dpToPx(ctx, 40);
            photo.setLayoutParams(new LinearLayout.LayoutParams(dp40, dp40));
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setBackgroundColor(Color.WHITE);
            photo.setOutlineProvider(CIRCLE_OUTLINE);
            photo.setClipToOutline(true);
            photo.setId(R.id.iv_photo);
            row.addView(photo);

            LinearLayout textCol = new LinearLayout(ctx);
            textCol.setOrientation(LinearLayout.VERTICAL);
            textCol.setPadding(MetricUtils.dpToPx(ctx, 10), 0, 0, 0);
            textCol.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            TextView name = new TextView(ctx);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTypeface(null, Typeface.BOLD);
            name.setTextColor(resolveColor(R.attr.color_text_primary));
            name.setId(android.R.id.text1);
            textCol.addView(name);

            TextView info = new TextView(ctx);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            info.setTextColor(resolveColor(R.attr.color_text_primary_info));
            info.setId(android.R.id.text2);
            textCol.addView(info);
            row.addView(textCol);

            // The holder keeps direct references to its children, so the ids set above are not
            // needed for lookups when binding.
            return new PlayerVH(row, photo, name, info);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder type follows getItemViewType for the same position, so the casts below
            // match the entry stored in displayItems.
            if (holder instanceof HeaderVH) {
                ((HeaderVH) holder).tv.setText((String) displayItems.get(position));
            } else {
                FantasyRosterDetail.RosterPlayerRef p = (FantasyRosterDetail.RosterPlayerRef) displayItems.get(position);
                PlayerVH vh = (PlayerVH) holder;
                ImageBindingAdapterUtils.setPlayerImageId(vh.photo, String.valueOf(p.id));
                vh.tvName.setText(p.name);
                String teamName = p.team != null ? p.team.name : "";
                vh.tvInfo.setText(teamName + " \u00b7 " + p.getRoleShort());

                // Long click per rimuovere
                vh.itemView.setOnLongClickListener(v -> {
                    removePlayerFromRoster(p.id);
                    return true;
                });
            }
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        public class HeaderVH extends RecyclerView.ViewHolder {
            TextView tv;

            public HeaderVH(View v) {
                super(v);
                tv = (TextView) v;
            }
        }

        public class PlayerVH extends RecyclerView.ViewHolder {
            ImageView photo;
            TextView tvName, tvInfo;

            public PlayerVH(View v, ImageView photo, TextView name, TextView info) {
                super(v);
                this.photo = photo;
                this.tvName = name;
                this.tvInfo = info;
            }
        }
    }

    // --- Helpers ---

    private int resolveColor(int attr) {
        // Resolves a theme attribute to a resource id and loads that colour. It relies on the
        // attribute referencing a colour resource, because it reads resourceId rather than the
        // resolved value.
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }
}
