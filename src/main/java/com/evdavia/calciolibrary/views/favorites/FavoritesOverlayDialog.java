/*
 * Shows the user's favorite competitions, teams and players as three three-column grid sections in
 * a bottom sheet, with an edit mode for reordering and deleting. onViewCreated copies each
 * non-empty FavoritesManager list into a local list and hands it both to a section adapter and to
 * a drag callback, so both mutate the same list; every move is then mirrored to the manager by
 * index. The isEditing flag is shared: adapters read it through static accessors at bind time, and
 * drag callbacks use it to allow long-press drags. Removals hide emptied sections and call back
 * here to show the empty message. Destroying the view posts a fragment result under RESULT_KEY.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;

import java.util.ArrayList;
import java.util.Collections;

public class FavoritesOverlayDialog extends BottomSheetDialogFragment {

    /**
     * Number of columns in each section's grid.
     */
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Key of the empty-Bundle result posted to the parent FragmentManager whenever this sheet's
     * view is destroyed.
     */
    public static final String RESULT_KEY = "favorites_changed";

    /**
     * Set in onViewCreated; checkEmptyState looks up section views through it.
     */
    private View rootView;
    /**
     * Toggled by btnEdit and reset to false by checkEmptyState when no section is left.
     */
    private boolean isEditing = false;
    private TextView btnEdit;
    /**
     * Each adapter stays null when its manager list was null or empty, so callers check before
     * notifying.
     */
    private RecyclerView.Adapter<CompetitionViewHolder> competitionsAdapter;
    private RecyclerView.Adapter<TeamViewHolder> teamsAdapter;
    private RecyclerView.Adapter<PlayerViewHolder> playersAdapter;

    // Accessors used by the section adapters
    public static boolean isEditing(FavoritesOverlayDialog dialog) {
        return dialog.isEditing;
    }

    public static RecyclerView.Adapter getCompetitionsAdapter(FavoritesOverlayDialog dialog) {
        return dialog.competitionsAdapter;
    }

    public static RecyclerView.Adapter getTeamsAdapter(FavoritesOverlayDialog dialog) {
        return dialog.teamsAdapter;
    }

    public static RecyclerView.Adapter getPlayersAdapter(FavoritesOverlayDialog dialog) {
        return dialog.playersAdapter;
    }

    /**
     * Lets an adapter re-evaluate the empty message after it has hidden its own section.
     */
    public static void refreshEmptyState(FavoritesOverlayDialog dialog) {
        dialog.checkEmptyState();
    }

    /**
     * Styles the sheet each time it is shown. It finds the Material bottom-sheet container and
     * paints it with the theme's color_bg_primary, or white if that attribute is unset. It rounds
     * only the top corners, sizes the sheet to 60% of the screen height and then expands it.
     */
    public static void onDialogShow(DialogInterface dialogInterface) {
        BottomSheetDialog bs = (BottomSheetDialog) dialogInterface;
        View container = bs.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Without the container there is nothing to style, so the sheet keeps its default look.
        if (container == null) return;

        int bgColor = Color.WHITE;
        TypedArray ta = container.getContext().obtainStyledAttributes(
                new int[]{R.attr.color_bg_primary});
        if (ta.hasValue(0)) bgColor = ta.getColor(0, Color.WHITE);
        // The TypedArray must be recycled once its value has been read.
        ta.recycle();

        // 16dp converted to pixels; at density 2.0 this is 32 px.
        float radius = 16 * container.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        // GradientDrawable takes radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded.
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(bg);

        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(container);
        int screenHeight = container.getResources().getDisplayMetrics().heightPixels;
        // For example, a 2000 px tall screen gives 1200 px, which is used as both the minimum
        // height and the peek height.
        int height = (int) (screenHeight * 0.6f);
        container.setMinimumHeight(height);
        behavior.setPeekHeight(height);
        // Opens fully expanded instead of at the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(d -> onDialogShow(d));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_favorites_overlay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, whether or not anything changed, so a listener registered
        // for RESULT_KEY on the parent FragmentManager learns that the sheet's view is gone.
        getParentFragmentManager().setFragmentResult(RESULT_KEY, new Bundle());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        btnEdit = view.findViewById(R.id.btn_edit);

        FavoritesManager manager = FavoritesManager.getInstance(getContext());

        boolean hasData = false;

        if (manager.leagues != null && !manager.leagues.isEmpty()) {
            hasData = true;
            // The manager list is copied, so adapter and drag callback work on their own list. The
            // manager is kept in step only by the explicit remove and move calls.
            setupCompetitions(view, new ArrayList<>(manager.leagues));
        }

        if (manager.teams != null && !manager.teams.isEmpty()) {
            hasData = true;
            setupTeams(view, new ArrayList<>(manager.teams));
        }

        if (manager.players != null && !manager.players.isEmpty()) {
            hasData = true;
            setupPlayers(view, new ArrayList<>(manager.players));
        }

        // Reached only when all three lists are null or empty: show the empty message and hide the
        // edit button.
        if (!hasData) {
            view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
        }

        // Toggling edit mode flips the button label and rebinds each existing adapter, so cells
        // swap bell and delete badge.
        btnEdit.setOnClickListener(v -> {
            isEditing = !isEditing;
            btnEdit.setText(isEditing ? R.string.menu_done : R.string.menu_edit);
            if (competitionsAdapter != null) competitionsAdapter.notifyDataSetChanged();
            if (teamsAdapter != null) teamsAdapter.notifyDataSetChanged();
            if (playersAdapter != null) playersAdapter.notifyDataSetChanged();
        });
    }

    private void checkEmptyState() {
        // Emptiness is judged from section visibility, so callers must hide an emptied section
        // first.
        boolean hasCompetitions = rootView.findViewById(R.id.section_competitions).getVisibility() == View.VISIBLE;
        boolean hasTeams = rootView.findViewById(R.id.section_teams).getVisibility() == View.VISIBLE;
        boolean hasPlayers = rootView.findViewById(R.id.section_players).getVisibility() == View.VISIBLE;

        if (!hasCompetitions && !hasTeams && !hasPlayers) {
            rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            // Leaves edit mode and resets the label, since the edit button is now hidden and could
            // no longer be used to do so.
            isEditing = false;
            btnEdit.setText(R.string.menu_edit);
        }
    }

    /**
     * Shows the competitions section, wires a CompetitionsAdapter over leagues and attaches a drag
     * helper that reorders that same list.
     */
    private void setupCompetitions(View view, ArrayList<CalcioFavoriteCompetition> leagues) {
        view.findViewById(R.id.section_competitions).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_competitions);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        competitionsAdapter = new CompetitionsAdapter(this, leagues, view);
        recyclerView.setAdapter(competitionsAdapter);

        // Drags are allowed in all four directions because items sit in a grid. Swipe directions
        // are 0, so swiping is off and onSwiped stays empty.
        ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drags start only in edit mode. The flag is read at each press, so
                // toggling takes effect immediately.
                return isEditing;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                // Each move step moves the item to its new position in the local list, updates the view
                // and applies the same move to the manager. The manager's list order must match
                // the local list for the indexes to agree.
                int from = vh.getAdapterPosition();
                int to = target.getAdapterPosition();
                // For example, with [A,B,C] moving from 0 to 2: remove gives [B,C], then add at 2
                // gives [B,C,A].
                leagues.add(to, leagues.remove(from));
                competitionsAdapter.notifyItemMoved(from, to);
                FavoritesManager.getInstance(getContext()).moveCompetition(from, to);
                // Returning true tells ItemTouchHelper the move was applied, so dragging continues
                // from the new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int dir) {
            }
        };
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Same wiring as setupCompetitions, here for players; reorders are mirrored with movePlayer.
     */
    private void setupPlayers(View view, ArrayList<CalcioFavoritePlayer> players) {
        view.findViewById(R.id.section_players).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_players);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        playersAdapter = new PlayersAdapter(this, players, view);
        recyclerView.setAdapter(playersAdapter);

        ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return isEditing;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = vh.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Same remove-then-insert step as for competitions; the manager's player order
                // must match players for from and to to agree.
                players.add(to, players.remove(from));
                playersAdapter.notifyItemMoved(from, to);
                FavoritesManager.getInstance(getContext()).movePlayer(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int dir) {
            }
        };
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Same wiring as setupCompetitions, here for teams; reorders are mirrored with moveTeam.
     */
    private void setupTeams(View view, ArrayList<CalcioFavoriteTeam> teams) {
        view.findViewById(R.id.section_teams).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_teams);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        teamsAdapter = new TeamsAdapter(this, teams, view);
        recyclerView.setAdapter(teamsAdapter);

        ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return isEditing;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = vh.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Same remove-then-insert step; the manager's team order must match teams for the
                // indexes to agree.
                teams.add(to, teams.remove(from));
                teamsAdapter.notifyItemMoved(from, to);
                FavoritesManager.getInstance(getContext()).moveTeam(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int dir) {
            }
        };
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Looks up the cell's child views once per holder so binding avoids repeated searches; the
     * bell and badge ids are shared by all three item layouts.
     */
    public static class CompetitionViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo, bell, deleteBadge;

        public CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_competition_logo);
            name = itemView.findViewById(R.id.tv_competition_name);
            bell = itemView.findViewById(R.id.iv_notification_bell);
            deleteBadge = itemView.findViewById(R.id.iv_delete_badge);
        }
    }

    /**
     * Holder for player cells, with a photo in place of a logo.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView photo, bell, deleteBadge;

        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_player_photo);
            name = itemView.findViewById(R.id.tv_player_name);
            bell = itemView.findViewById(R.id.iv_notification_bell);
            deleteBadge = itemView.findViewById(R.id.iv_delete_badge);
        }
    }

    /**
     * Holder for team cells; same child ids as the competition cell apart from logo and name.
     */
    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo, bell, deleteBadge;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_team_logo);
            name = itemView.findViewById(R.id.tv_team_name);
            bell = itemView.findViewById(R.id.iv_notification_bell);
            deleteBadge = itemView.findViewById(R.id.iv_delete_badge);
        }
    }
}
