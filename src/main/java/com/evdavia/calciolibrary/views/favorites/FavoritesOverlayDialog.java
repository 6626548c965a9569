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
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.league.LeagueNotificationDialogView;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bottom sheet listing favourite competitions, teams and players in three grid sections. In edit
 * mode, long-press drag reorders items and a badge deletes them. Tapping an item outside edit mode
 * opens it and closes the sheet.
 */
public class FavoritesOverlayDialog extends BottomSheetDialogFragment {

    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Fragment result key posted to the parent fragment manager whenever the view is destroyed.
     * The bundle is always empty, so listeners should treat it as "reload favourites" rather than
     * read data from it.
     */
    public static final String RESULT_KEY = "favorites_changed";

    private View rootView;
    private boolean isEditing = false;
    private TextView btnEdit;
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
     * Shows the empty message only once every section has been hidden. Adapters call it after
     * removing the last item of their own section.
     */
    public static void refreshEmptyState(FavoritesOverlayDialog dialog) {
        dialog.checkEmptyState();
    }

    /**
     * Runs on show because the sheet container only exists once the dialog window is laid out.
     * Without the container there is nothing to style, so the method returns.
     */
    public static void onDialogShow(DialogInterface dialogInterface) {
        BottomSheetDialog bs = (BottomSheetDialog) dialogInterface;
        View container = bs.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (container == null) return;

        int bgColor = Color.WHITE;
        TypedArray ta = container.getContext().obtainStyledAttributes(
                new int[]{R.attr.color_bg_primary});
        // Falls back to white when the theme does not define the attribute.
        if (ta.hasValue(0)) bgColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        // Sixteen dp converted to pixels, e.g. 48 px at density 3.0.
        float radius = 16 * container.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded.
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(bg);

        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(container);
        int screenHeight = container.getResources().getDisplayMetrics().heightPixels;
        // Sixty percent of screen height, e.g. 1152 px on a 1920 px screen. It is used both as the
        // minimum height and as the peek height, so the collapsed sheet never drops below it.
        int height = (int) (screenHeight * 0.6f);
        container.setMinimumHeight(height);
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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
        // Fires on every view teardown, whether or not anything changed, so the host refreshes
        // unconditionally.
        super.onDestroyView();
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
            // Each section receives its own copy of the manager list. Drags and deletes change
            // this copy and call the manager separately, so the two must stay in step index for
            // index.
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

        // With no data the edit button is hidden, so edit mode can never be entered.
        if (!hasData) {
            view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
        }

        // Toggling rebinds every existing section so items switch between the bell and the delete
        // badge. Adapters for sections that were never set up are null and are skipped.
        btnEdit.setOnClickListener(v -> onEditToggleClick(this, v));
    }

    public static void onEditToggleClick(FavoritesOverlayDialog dialog, View v) {
        dialog.isEditing = !dialog.isEditing;
        dialog.btnEdit.setText(dialog.isEditing ? R.string.menu_done : R.string.menu_edit);
        if (dialog.competitionsAdapter != null) dialog.competitionsAdapter.notifyDataSetChanged();
        if (dialog.teamsAdapter != null) dialog.teamsAdapter.notifyDataSetChanged();
        if (dialog.playersAdapter != null) dialog.playersAdapter.notifyDataSetChanged();
    }

    /**
     * Relies on section visibility as the record of which lists still hold items. Setup makes a
     * section visible and the adapters hide it on their last delete.
     */
    private void checkEmptyState() {
        boolean hasCompetitions = rootView.findViewById(R.id.section_competitions).getVisibility() == View.VISIBLE;
        boolean hasTeams = rootView.findViewById(R.id.section_teams).getVisibility() == View.VISIBLE;
        boolean hasPlayers = rootView.findViewById(R.id.section_players).getVisibility() == View.VISIBLE;

        if (!hasCompetitions && !hasTeams && !hasPlayers) {
            rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            // Leaves edit mode because the edit button disappears, and nothing else would reset
            // the flag.
            isEditing = false;
            btnEdit.setText(R.string.menu_edit);
        }
    }

    private void setupCompetitions(View view, ArrayList<CalcioFavoriteCompetition> leagues) {
        view.findViewById(R.id.section_competitions).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_competitions);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        competitionsAdapter = new CompetitionAdapter(this, leagues, view);
        recyclerView.setAdapter(competitionsAdapter);

        // Drag is allowed in all four directions to suit the grid. Swipe directions are zero, so
        // onSwiped is never triggered.
        ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging is possible only while editing.
                return isEditing;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                // Each move step swaps neighbouring positions in the local list, updates the view
                // and applies the same move to the manager. The manager's list order must match
                // the local list for the indexes to agree.
                int from = vh.getAdapterPosition();
                int to = target.getAdapterPosition();
                Collections.swap(leagues, from, to);
                competitionsAdapter.notifyItemMoved(from, to);
                FavoritesManager.getInstance(getContext()).moveCompetition(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int dir) {
            }
        };
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
    }

    private void setupPlayers(View view, ArrayList<CalcioFavoritePlayer> players) {
        view.findViewById(R.id.section_players).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_players);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        playersAdapter = new PlayerAdapter(this, players, view);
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
                Collections.swap(players, from, to);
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

    private void setupTeams(View view, ArrayList<CalcioFavoriteTeam> teams) {
        view.findViewById(R.id.section_teams).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_teams);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        teamsAdapter = new TeamAdapter(this, teams, view);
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
                Collections.swap(teams, from, to);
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
     * Edit mode swaps the bell for the delete badge. The three holder types differ only in the
     * image view id and in whether that image is the logo or the photo.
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

    /**
     * Grid adapter for favourite competitions. It works on the dialog's local copy of the list and
     * mirrors deletes to FavoritesManager.
     */
    static class CompetitionAdapter extends RecyclerView.Adapter<CompetitionViewHolder> {

        final ArrayList localLeagues;
        final FavoritesOverlayDialog dialog;
        final View root;
        public CompetitionAdapter(FavoritesOverlayDialog dialog, ArrayList localLeagues, View root) {
            this.localLeagues = localLeagues;
            this.dialog = dialog;
            this.root = root;
        }

        @Override
        public int getItemCount() {
            return localLeagues.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int position) {
            // The list is raw-typed, so each element is cast to the competition type.
            CalcioFavoriteCompetition item = (CalcioFavoriteCompetition) localLeagues.get(position);
            holder.name.setText(item.league.name);

            ImageRetriever.getInstance(dialog.getContext()).loadCachedImage(
                    URLFactory.getBaseURL("competition_logo", new String[]{"[id]", item.league.id}),
                    holder.logo,
                    ImageBindingAdapterUtils.getPlaceHolder(dialog.getContext(), R.drawable.competition_placeholder));

            boolean hasNotifications = item.activeNotificationsCount() > 0;
            holder.bell.setImageResource(hasNotifications
                    ? R.drawable.ic_notifications_black_24dp
                    : R.drawable.ic_notifications_off_black_24dp);

            if (FavoritesOverlayDialog.isEditing(dialog)) {
                holder.bell.setVisibility(View.GONE);
                holder.deleteBadge.setVisibility(View.VISIBLE);
            } else {
                holder.bell.setVisibility(View.VISIBLE);
                holder.deleteBadge.setVisibility(View.GONE);
            }

            // The position is read at click time because drags and deletes shift items after binding.
            // NO_POSITION means the holder is being removed, so the click is ignored.
            holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localLeagues, 0));

            holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localLeagues, root, 0));

            // Binds the item object at bind time rather than the position. Reordered items are rebound
            // only by full refreshes, not by notifyItemMoved.
            holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 0));
        }

        void openCompetitionResults(CalcioFavoriteCompetition item, View v) {
            openCompetitionResults(item);
        }

        void notifyCompetitionChanged(int pos, DialogInterface d) {
            notifyCompetitionChanged(pos);
        }

        void showCompetitionNotifications(CompetitionViewHolder holder, ArrayList localLeagues, View v) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoriteCompetition comp = (CalcioFavoriteCompetition) localLeagues.get(pos);
            LeagueNotificationDialogView.buildAndShow(
                    dialog.getContext(), comp,
                    new FavoritesDismissListener(this, pos, 0));
        }

        void removeCompetition(CompetitionViewHolder holder, ArrayList localLeagues, View root, View v) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoriteCompetition item2 = (CalcioFavoriteCompetition) localLeagues.get(pos);
            // The local list is changed before notifyItemRemoved so the count the adapter reports
            // already matches the removal.
            localLeagues.remove(pos);
            FavoritesManager.getInstance(dialog.getContext()).remove(item2.league);
            FavoritesOverlayDialog.getCompetitionsAdapter(dialog).notifyItemRemoved(pos);
            // The last removal hides this section, then lets the dialog decide whether the whole
            // sheet is now empty.
            if (localLeagues.isEmpty()) {
                root.findViewById(R.id.section_competitions).setVisibility(View.GONE);
                FavoritesOverlayDialog.refreshEmptyState(dialog);
            }
        }

        private void openCompetitionResults(CalcioFavoriteCompetition item) {
            // Taps do nothing in edit mode, so deleting or dragging never navigates.
            if (FavoritesOverlayDialog.isEditing(dialog)) return;
            // Opening results needs SoccerActivity. Under any other host the sheet still closes
            // without navigating.
            if (dialog.getActivity() instanceof SoccerActivity) {
                SoccerActivity main = (SoccerActivity) dialog.getActivity();
                main.showLeagueResults(item.league);
            }
            dialog.dismiss();
        }

        private void notifyCompetitionChanged(int pos) {
            FavoritesOverlayDialog.getCompetitionsAdapter(dialog).notifyItemChanged(pos);
        }

        @NonNull
        @Override
        public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_competition, parent, false);
            return new CompetitionViewHolder(v);
        }

    }

    /**
     * Grid adapter for favourite teams. It edits the dialog's local copy and mirrors deletes to
     * FavoritesManager.
     */
    static class TeamAdapter extends RecyclerView.Adapter<TeamViewHolder> {

        final ArrayList localTeams;
        final FavoritesOverlayDialog dialog;
        final View root;
        public TeamAdapter(FavoritesOverlayDialog dialog, ArrayList localTeams, View root) {
            this.localTeams = localTeams;
            this.dialog = dialog;
            this.root = root;
        }

        @Override
        public int getItemCount() {
            return localTeams.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TeamViewHolder holder, int position) {
            CalcioFavoriteTeam item = (CalcioFavoriteTeam) localTeams.get(position);
            holder.name.setText(item.team.name);
            ViewFactory.setTeamImage(dialog.getContext(), holder.logo, item.team);

            boolean hasNotifications = item.activeNotificationsCount() > 0;
            holder.bell.setImageResource(hasNotifications
                    ? R.drawable.ic_notifications_black_24dp
                    : R.drawable.ic_notifications_off_black_24dp);

            if (FavoritesOverlayDialog.isEditing(dialog)) {
                holder.bell.setVisibility(View.GONE);
                holder.deleteBadge.setVisibility(View.VISIBLE);
            } else {
                holder.bell.setVisibility(View.VISIBLE);
                holder.deleteBadge.setVisibility(View.GONE);
            }

            holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localTeams, 1));

            holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localTeams, root, 1));

            holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 1));
        }

        void openTeam(CalcioFavoriteTeam item, View v) {
            openTeam(item);
        }

        void notifyTeamChanged(int pos, DialogInterface d) {
            notifyTeamChanged(pos);
        }

        void showTeamNotifications(TeamViewHolder holder, ArrayList localTeams, View v) {
            // Position is read at click time because items move after binding. NO_POSITION marks a
            // holder on its way out.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoriteTeam t = (CalcioFavoriteTeam) localTeams.get(pos);
            TeamNotificationDialogView.buildAndShow(
                    dialog.getContext(), t,
                    new FavoritesDismissListener(this, pos, 1));
        }

        void removeTeam(TeamViewHolder holder, ArrayList localTeams, View root, View v) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoriteTeam item2 = (CalcioFavoriteTeam) localTeams.get(pos);
            // Removes locally before notifying, so the item count the adapter reports stays
            // consistent.
            localTeams.remove(pos);
            FavoritesManager.getInstance(dialog.getContext()).remove(item2.team);
            FavoritesOverlayDialog.getTeamsAdapter(dialog).notifyItemRemoved(pos);
            // An emptied section is hidden before the dialog checks the overall empty state, which
            // reads section visibility.
            if (localTeams.isEmpty()) {
                root.findViewById(R.id.section_teams).setVisibility(View.GONE);
                FavoritesOverlayDialog.refreshEmptyState(dialog);
            }
        }

        private void openTeam(CalcioFavoriteTeam item) {
            // Edit mode blocks navigation so taps there only serve editing.
            if (FavoritesOverlayDialog.isEditing(dialog)) return;
            NavigationUtils.showTeam(dialog.getContext(), null, item.team);
            dialog.dismiss();
        }

        private void notifyTeamChanged(int pos) {
            FavoritesOverlayDialog.getTeamsAdapter(dialog).notifyItemChanged(pos);
        }

        @NonNull
        @Override
        public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_team, parent, false);
            return new TeamViewHolder(v);
        }

    }

    /**
     * Grid adapter for favourite players. It edits the dialog's local copy and mirrors deletes to
     * FavoritesManager.
     */
    static class PlayerAdapter extends RecyclerView.Adapter<PlayerViewHolder> {

        final ArrayList localPlayers;
        final FavoritesOverlayDialog dialog;
        final View root;
        public PlayerAdapter(FavoritesOverlayDialog dialog, ArrayList localPlayers, View root) {
            this.localPlayers = localPlayers;
            this.dialog = dialog;
            this.root = root;
        }

        @Override
        public int getItemCount() {
            return localPlayers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
            CalcioFavoritePlayer item = (CalcioFavoritePlayer) localPlayers.get(position);
            holder.name.setText(item.player.name);

            ImageRetriever.getInstance(dialog.getContext()).loadCachedImage(
                    URLFactory.getPlayerImageURL(item.player.id),
                    holder.photo,
                    ImageBindingAdapterUtils.getPlaceHolder(dialog.getContext(), R.drawable.player_picture_placeholder));

            boolean hasNotifications = item.activeNotificationsCount() > 0;
            holder.bell.setImageResource(hasNotifications
                    ? R.drawable.ic_notifications_black_24dp
                    : R.drawable.ic_notifications_off_black_24dp);

            if (FavoritesOverlayDialog.isEditing(dialog)) {
                holder.bell.setVisibility(View.GONE);
                holder.deleteBadge.setVisibility(View.VISIBLE);
            } else {
                holder.bell.setVisibility(View.VISIBLE);
                holder.deleteBadge.setVisibility(View.GONE);
            }

            holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localPlayers, 2));

            holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localPlayers, root, 2));

            // Captures the bound item rather than its position. notifyItemMoved alone does not rebind,
            // so a holder keeps its bound item until the next rebind.
            holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 2));
        }

        void openPlayer(CalcioFavoritePlayer item, View v) {
            openPlayer(item);
        }

        void notifyPlayerChanged(int pos, DialogInterface d) {
            notifyPlayerChanged(pos);
        }

        void showPlayerNotifications(PlayerViewHolder holder, ArrayList localPlayers, View v) {
            // Uses the live adapter position, since drags and deletes shift items after binding.
            // NO_POSITION means the holder is being removed and the click is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoritePlayer p = (CalcioFavoritePlayer) localPlayers.get(pos);
            // Players use the team notification dialog, passed the player favourite. On close, the
            // captured position is rebound to refresh the bell icon.
            TeamNotificationDialogView.buildAndShow(
                    dialog.getContext(), p,
                    new FavoritesDismissListener(this, pos, 2));
        }

        void removePlayer(PlayerViewHolder holder, ArrayList localPlayers, View root, View v) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            CalcioFavoritePlayer item2 = (CalcioFavoritePlayer) localPlayers.get(pos);
            // Removes from the local list first so getItemCount matches when notifyItemRemoved
            // runs.
            localPlayers.remove(pos);
            FavoritesManager.getInstance(dialog.getContext()).remove(item2.player);
            FavoritesOverlayDialog.getPlayersAdapter(dialog).notifyItemRemoved(pos);
            // The last player removed hides the section, which checkEmptyState then counts as
            // empty.
            if (localPlayers.isEmpty()) {
                root.findViewById(R.id.section_players).setVisibility(View.GONE);
                FavoritesOverlayDialog.refreshEmptyState(dialog);
            }
        }

        private void openPlayer(CalcioFavoritePlayer item) {
            // Ignored while editing, so tapping near the badge or during a drag never leaves the
            // sheet.
            if (FavoritesOverlayDialog.isEditing(dialog)) return;
            NavigationUtils.showPlayer(dialog.getContext(), item.player);
            dialog.dismiss();
        }

        private void notifyPlayerChanged(int pos) {
            FavoritesOverlayDialog.getPlayersAdapter(dialog).notifyItemChanged(pos);
        }

        @NonNull
        @Override
        public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_player, parent, false);
            return new PlayerViewHolder(v);
        }

    }
}
