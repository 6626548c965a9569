/*
 * Builds the lineup editor in code: a header, a formation dropdown, a status line, a scrollable
 * list of roster players grouped by role, and a save button. Picking a formation splits its
 * "defenders-midfielders-strikers" string into per-role quotas and rebuilds every row, which also
 * empties the selection. Tapping a row toggles that player's id in the shared selectedPlayerIds
 * set, refuses an addition once the role's quota is reached, and refreshes the "selected/total"
 * status. Saving goes ahead only when the selection count equals the formation total; it then
 * sends the roster id, formation and comma-joined ids as a "fantasy_roster"/"set_lineup" game
 * request and runs onDone after a successful response.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.fantasy.FantasyLineup;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterDetail;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterList;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Lets the user pick a formation and select the matching starting players of a roster
public class FantasySetLineupView extends LinearLayout {

    /**
     * Log tag for the save success and failure messages.
     */
    private static final String TAG = "FantasySetLineupView";

    /**
     * Only its id is read, as the roster_id value of the save request.
     */
    private final FantasyRosterList.Roster roster;
    /**
     * Full pool of players; each role section filters it by roleId, and countSelectedForRole scans
     * it again.
     */
    private final ArrayList<FantasyRosterDetail.RosterPlayerRef> rosterPlayers;
    /**
     * May be null; it is run only from the success handler of the save request.
     */
    private final Runnable onDone;

    /**
     * Matches the first FORMATIONS entry so the dropdown's initial text and the parsed quotas
     * agree before any pick is made.
     */
    private String selectedFormation = "4-3-3";
    /**
     * Fixed at one, because formation strings carry only outfield counts: "4-3-3" gives a total of
     * 1+4+3+3 = 11.
     */
    private int requiredGoalkeepers = 1;
    /**
     * Left at zero until parseFormation runs, which the constructor does before the first
     * rebuildSlots.
     */
    private int requiredDefenders;
    private int requiredMidfielders;
    private int requiredStrikers;

    /**
     * Holds player ids across all four role sections; because it is a set, a given id counts once
     * toward the total.
     */
    private Set<Integer> selectedPlayerIds = new HashSet<>();
    /**
     * Emptied and refilled by each rebuildSlots call.
     */
    private LinearLayout slotsContainer;
    private TextView tvStatus;

    /**
     * Each entry must be three dash-separated integers for parseFormation, and the order matters
     * because handleFormationSelected indexes this array by dropdown position.
     */
    private static final String[] FORMATIONS = {"4-3-3", "4-4-2", "3-5-2", "3-4-3", "4-5-1", "5-3-2", "5-4-1"};

    public FantasySetLineupView(Context context, FantasyRosterList.Roster roster,
                                 ArrayList<FantasyRosterDetail.RosterPlayerRef> rosterPlayers,
                                 Runnable onDone) {
        super(context);
        this.roster = roster;
        this.rosterPlayers = rosterPlayers;
        this.onDone = onDone;

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        int dp8 = MetricUtils.dpToPx(context, 8);
        int dp14 = MetricUtils.dpToPx(context, 14);

        // Header
        TextView tvHeader = new TextView(context);
        tvHeader.setText(context.getString(R.string.fantasy_lineup_title));
        tvHeader.setTextColor(resolveColor(R.attr.color_text_primary));
        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeader.setTypeface(null, android.graphics.Typeface.BOLD);
        tvHeader.setPadding(dp14, dp14, dp14, dp8);
        addView(tvHeader);

        // Formation selector
        TextInputLayout formationLayout = new TextInputLayout(context, null,
                com.google.android.material.R.attr.textInputStyle);
        formationLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        formationLayout.setEndIconMode(TextInputLayout.END_ICON_DROPDOWN_MENU);
        formationLayout.setHint(context.getString(R.string.fantasy_lineup_formation));
        LinearLayout.LayoutParams lpFormation = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpFormation.setMargins(dp14, 0, dp14, dp8);
        formationLayout.setLayoutParams(lpFormation);

        // Built from the text input layout's context so the field takes on that layout's theme.
        AutoCompleteTextView autoComplete = new AutoCompleteTextView(formationLayout.getContext());
        // With TYPE_NULL no soft keyboard opens, so the field works only as a pick list.
        autoComplete.setInputType(android.text.InputType.TYPE_NULL);
        autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        autoComplete.setTextColor(resolveColor(R.attr.color_text_primary));
        autoComplete.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_dropdown_item_1line, FORMATIONS));
        // Passing false sets the text without filtering, so the dropdown keeps listing every
        // formation rather than only those matching "4-3-3".
        autoComplete.setText(selectedFormation, false);
        // Kind 0 makes the listener call handleFormationSelected with this view.
        autoComplete.setOnItemClickListener(new RosterItemClickListener(this, 0));
        formationLayout.addView(autoComplete);
        addView(formationLayout);

        // Status text
        tvStatus = new TextView(context);
        tvStatus.setTextColor(resolveColor(R.attr.color_text_primary_info));
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvStatus.setPadding(dp14, 0, dp14, dp8);
        addView(tvStatus);

        // Slots (scrollable)
        ScrollView scroll = new ScrollView(context);
        // Zero height with weight 1 lets the scroll area take whatever space the header, dropdown,
        // status and button leave, so the save button stays on screen.
        scroll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        slotsContainer = new LinearLayout(context);
        slotsContainer.setOrientation(LinearLayout.VERTICAL);
        slotsContainer.setPadding(0, 0, 0, dp8);
        scroll.addView(slotsContainer);
        addView(scroll);

        // Save button
        MaterialButton btnSave = new MaterialButton(context);
        btnSave.setText(context.getString(R.string.fantasy_lineup_save));
        btnSave.setAllCaps(false);
        btnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBtn.setMargins(dp14, dp8, dp14, dp14);
        btnSave.setLayoutParams(lpBtn);
        btnSave.setOnClickListener(v -> saveLineup());
        addView(btnSave);

        // Must come before rebuildSlots: the section labels, quotas and status all read the
        // required counts, which would still be zero for the outfield roles.
        parseFormation();
        rebuildSlots();
    }

    // Called by RosterItemClickListener when a formation is picked from the dropdown
    public static void handleFormationSelected(FantasySetLineupView lineupView, AdapterView<?> parent,
                                               View itemView, int position, long id) {
        // Relies on the adapter listing FORMATIONS in array order, so a dropdown position maps
        // straight to its string.
        lineupView.selectedFormation = FORMATIONS[position];
        lineupView.parseFormation();
        // Rebuilding clears the selection, so changing formation discards every pick made so far.
        lineupView.rebuildSlots();
    }

    private void parseFormation() {
        // For example "3-5-2" splits into "3", "5", "2", giving 3 defenders, 5 midfielders and 2
        // strikers.
        String[] parts = selectedFormation.split("-");
        requiredDefenders = Integer.parseInt(parts[0]);
        requiredMidfielders = Integer.parseInt(parts[1]);
        requiredStrikers = Integer.parseInt(parts[2]);
    }

    /**
     * Role ids 0 to 3 are goalkeeper, defender, midfielder and striker, matching the sections
     * built in rebuildSlots; any other id yields a quota of 0.
     */
    private int getRequiredForRole(int roleId) {
        switch (roleId) {
            case 0: return requiredGoalkeepers;
            case 1: return requiredDefenders;
            case 2: return requiredMidfielders;
            case 3: return requiredStrikers;
            default: return 0;
        }
    }

    private void rebuildSlots() {
        // Old rows are dropped and the set is cleared together, so no selected id can refer to a
        // row that no longer shows a filled mark.
        slotsContainer.removeAllViews();
        selectedPlayerIds.clear();

        int textPrimary = resolveColor(R.attr.color_text_primary);
        int textSecondary = resolveColor(R.attr.color_text_primary_info);

        // Sections are added in fixed order, each with its role id and current quota.
        addRoleSection(getContext().getString(R.string.fantasy_players_role_goalkeeper), 0, requiredGoalkeepers, textPrimary, textSecondary);
        addRoleSection(getContext().getString(R.string.fantasy_players_role_defender), 1, requiredDefenders, textPrimary, textSecondary);
        addRoleSection(getContext().getString(R.string.fantasy_players_role_midfielder), 2, requiredMidfielders, textPrimary, textSecondary);
        addRoleSection(getContext().getString(R.string.fantasy_players_role_striker), 3, requiredStrikers, textPrimary, textSecondary);

        // Runs after the clear, so the status starts at "0/total".
        updateStatus();
    }

    /**
     * Shared by every photo; it reads the view's size when the outline is computed, so each photo
     * is clipped to a circle of its own size.
     */
    private static final ViewOutlineProvider CIRCLE_OUTLINE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, android.graphics.Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    /**
     * Adds a bold "Role (count)" label, then one row for every roster player with this roleId,
     * even when there are more such players than the quota; the quota is enforced only when a row
     * is tapped.
     */
    private void addRoleSection(String label, int roleId, int count, int textPrimary, int textSecondary) {
        Context ctx = getContext();
        int dp4 = MetricUtils.dpToPx(ctx, 4);
        int dp8 = MetricUtils.dpToPx(ctx, 8);
        int dp14 = MetricUtils.dpToPx(ctx, 14);

        TextView tvLabel = new TextView(ctx);
        tvLabel.setText(label + " (" + count + ")");
        tvLabel.setTextColor(textSecondary);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvLabel.setTypeface(null, android.graphics.Typeface.BOLD);
        tvLabel.setPadding(dp14, dp8, dp14, dp4);
        slotsContainer.addView(tvLabel);

        // Filtering keeps the roster's order within each section.
        List<FantasyRosterDetail.RosterPlayerRef> rolePlayers = new ArrayList<>();
        for (FantasyRosterDetail.RosterPlayerRef p : rosterPlayers) {
            if (p.roleId == roleId) rolePlayers.add(p);
        }

        for (FantasyRosterDetail.RosterPlayerRef p : rolePlayers) {
            LinearLayout playerRow = new LinearLayout(ctx);
            playerRow.setOrientation(LinearLayout.HORIZONTAL);
            playerRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
            playerRow.setPadding(dp14, dp8, dp14, dp8);

            TextView tvCheck = new TextView(ctx);
            tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvCheck.setMinWidth(MetricUtils.dpToPx(ctx, 28));
            // A hollow circle marks an unselected row; the click handler swaps it for a filled,
            // accent-coloured one.
            tvCheck.setText("○");
            tvCheck.setTextColor(textSecondary);
            playerRow.addView(tvCheck);

            // Player photo
            int photoSize = MetricUtils.dpToPx(ctx, 36);
            ImageView ivPhoto = new ImageView(ctx);
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(photoSize, photoSize);
            ivPhoto.setLayoutParams(lpImg);
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivPhoto.setBackgroundColor(Color.WHITE);
            ivPhoto.setOutlineProvider(CIRCLE_OUTLINE);
            ivPhoto.setClipToOutline(true);
            // The photo is looked up by the player's id, passed as a string.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setPlayerImageId(ivPhoto, String.valueOf(p.id));
            playerRow.addView(ivPhoto);

            LinearLayout nameBlock = new LinearLayout(ctx);
            nameBlock.setOrientation(LinearLayout.VERTICAL);
            nameBlock.setPadding(dp8, 0, 0, 0);
            // Zero width with weight 1 lets the name block fill the space after the mark and the
            // photo.
            nameBlock.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            TextView tvName = new TextView(ctx);
            tvName.setText(p.name);
            tvName.setTextColor(textPrimary);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameBlock.addView(tvName);

            // Players without a team show only their name.
            if (p.team != null) {
                TextView tvTeam = new TextView(ctx);
                tvTeam.setText(p.team.name);
                tvTeam.setTextColor(textSecondary);
                tvTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                nameBlock.addView(tvTeam);
            }

            playerRow.addView(nameBlock);

            // Removing a player is never blocked; adding one is checked against the role's quota.
            // For example, in 4-4-2 with two strikers already picked, tapping a third striker
            // shows the "role full" toast and leaves that row unmarked.
            playerRow.setOnClickListener(v -> {
                if (selectedPlayerIds.contains(p.id)) {
                    selectedPlayerIds.remove(p.id);
                    tvCheck.setText("○");
                    tvCheck.setTextColor(textSecondary);
                } else {
                    // Quota and count are read at tap time, so they reflect the formation in force
                    // when the row was built.
                    int maxForRole = getRequiredForRole(roleId);
                    int selectedForRole = countSelectedForRole(roleId);
                    if (selectedForRole >= maxForRole) {
                        android.widget.Toast.makeText(ctx,
                                ctx.getString(R.string.fantasy_lineup_role_full), android.widget.Toast.LENGTH_SHORT).show();
                        // Returning here skips updateStatus, since nothing changed.
                        return;
                    }
                    selectedPlayerIds.add(p.id);
                    tvCheck.setText("●");
                    tvCheck.setTextColor(resolveColor(R.attr.color_accent));
                }
                updateStatus();
            });

            slotsContainer.addView(playerRow);
        }
    }

    /**
     * Scans the roster instead of the set, because the set holds only ids and a player's role
     * comes from its roster entry.
     */
    private int countSelectedForRole(int roleId) {
        int count = 0;
        for (FantasyRosterDetail.RosterPlayerRef p : rosterPlayers) {
            if (p.roleId == roleId && selectedPlayerIds.contains(p.id)) count++;
        }
        return count;
    }

    /**
     * For example, under 4-3-3 with seven picks this reads "7/11 " followed by the localized word.
     */
    private void updateStatus() {
        int total = requiredGoalkeepers + requiredDefenders + requiredMidfielders + requiredStrikers;
        tvStatus.setText(selectedPlayerIds.size() + "/" + total + " "
                + getContext().getString(R.string.fantasy_lineup_selected));
    }

    private void saveLineup() {
        int total = requiredGoalkeepers + requiredDefenders + requiredMidfielders + requiredStrikers;
        // Only the total count is compared here; the per-role limits come from the tap handler.
        if (selectedPlayerIds.size() != total) {
            android.widget.Toast.makeText(getContext(),
                    getContext().getString(R.string.fantasy_lineup_incomplete), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Build comma-separated player IDs
        StringBuilder playerIdsStr = new StringBuilder();
        // HashSet iteration order is unspecified, so the ids are not joined in selection or roster
        // order; e.g. ids 12, 7 and 30 might become "7,12,30" or any other order.
        for (int id : selectedPlayerIds) {
            if (playerIdsStr.length() > 0) playerIdsStr.append(",");
            playerIdsStr.append(id);
        }

        // The array holds alternating parameter names and values.
        GamesManager.GameRequest request = new GamesManager.GameRequest("fantasy_roster", "set_lineup", new String[]{
                "roster_id", roster.id,
                "formation", selectedFormation,
                "player_ids", playerIdsStr.toString()
        });

        // On success a toast is shown and onDone runs; on failure the error is logged and a
        // generic toast is shown, and the view and its selection stay as they were so the user can
        // save again.
        new GamesManager.GameRequestLoader<>(getContext(),
                request,
                FantasyLineup.class, new GamesManager.GameResponseHandler<FantasyLineup>() {
            @Override
            public void handleGameResponse(FantasyLineup response) {
                Log.d(TAG, "Lineup saved");
                android.widget.Toast.makeText(getContext(),
                        getContext().getString(R.string.fantasy_lineup_saved), android.widget.Toast.LENGTH_SHORT).show();
                // Skipped when no callback was given.
                if (onDone != null) onDone.run();
            }

            @Override
            public void handleGameFailure(Exception e) {
                Log.e(TAG, "saveLineup failed", e);
                android.widget.Toast.makeText(getContext(),
                        getContext().getString(R.string.error_generic), android.widget.Toast.LENGTH_SHORT).show();
            }
        }).load();
    }

    /**
     * Reads the attribute's resourceId and loads that colour resource, so each attribute passed in
     * is expected to point at a colour resource.
     */
    private int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, typedValue, true);
        int colorRes = typedValue.resourceId;
        return ContextCompat.getColor(getContext(), colorRes);
    }
}
