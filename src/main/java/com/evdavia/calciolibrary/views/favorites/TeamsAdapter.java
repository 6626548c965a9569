/*
 * Binds favorite teams into the favorites sheet's grid cells, showing each one's name, logo and a
 * bell that tells whether notifications are active. It shares its list with the drag callback
 * built in FavoritesOverlayDialog.setupTeams, so reorders and removals act on one list. Edit mode,
 * read from the dialog on each bind, swaps the bell for a delete badge and makes cell taps do
 * nothing. Removal updates this list, the FavoritesManager and the view, and hides the teams
 * section when it empties.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;

import java.util.ArrayList;

class TeamsAdapter extends RecyclerView.Adapter<FavoritesOverlayDialog.TeamViewHolder> {

    /**
     * Its elements are CalcioFavoriteTeam; this is the same reference the drag callback reorders.
     */
    final ArrayList localTeams;
    final FavoritesOverlayDialog dialog;
    final View root;
    public TeamsAdapter(FavoritesOverlayDialog dialog, ArrayList localTeams, View root) {
        this.localTeams = localTeams;
        this.dialog = dialog;
        this.root = root;
    }

    @Override
    public int getItemCount() {
        return localTeams.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesOverlayDialog.TeamViewHolder holder, int position) {
        CalcioFavoriteTeam item = (CalcioFavoriteTeam) localTeams.get(position);
        holder.name.setText(item.team.name);
        // The logo is set through ViewFactory.setTeamImage rather than loaded from a URL here.
        ViewFactory.setTeamImage(dialog.getContext(), holder.logo, item.team);

        boolean hasNotifications = item.activeNotificationsCount() > 0;
        holder.bell.setImageResource(hasNotifications
                ? R.drawable.ic_notifications_black_24dp
                : R.drawable.ic_notifications_off_black_24dp);

        // Edit mode is read only at bind, so the dialog rebinds this adapter when it toggles.
        if (FavoritesOverlayDialog.isEditing(dialog)) {
            holder.bell.setVisibility(View.GONE);
            holder.deleteBadge.setVisibility(View.VISIBLE);
        } else {
            holder.bell.setVisibility(View.VISIBLE);
            holder.deleteBadge.setVisibility(View.GONE);
        }

        // The constant 1 goes to every listener from this adapter; competitions and players use 0
        // and 2. They are recreated per bind since a recycled holder may show another team.
        holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localTeams, 1));

        holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localTeams, root, 1));

        holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 1));
    }

    /**
     * The View argument is ignored; the call forwards to the private overload.
     */
    void openTeam(CalcioFavoriteTeam item, View v) {
        openTeam(item);
    }

    /**
     * The DialogInterface argument is ignored; the call forwards to the private overload.
     */
    void notifyTeamChanged(int pos, DialogInterface d) {
        notifyTeamChanged(pos);
    }

    void showTeamNotifications(FavoritesOverlayDialog.TeamViewHolder holder, ArrayList localTeams, View v) {
        // Read at click time since items shift after drags and removals; NO_POSITION aborts.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        CalcioFavoriteTeam t = (CalcioFavoriteTeam) localTeams.get(pos);
        // The dismiss listener keeps pos from the moment the notification dialog opened.
        TeamNotificationDialogView.buildAndShow(
                dialog.getContext(), t,
                new FavoritesDismissListener(this, pos, 1));
    }

    void removeTeam(FavoritesOverlayDialog.TeamViewHolder holder, ArrayList localTeams, View root, View v) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        // Fetched before removal so the manager gets the team to delete.
        CalcioFavoriteTeam item = (CalcioFavoriteTeam) localTeams.get(pos);
        localTeams.remove(pos);
        FavoritesManager.getInstance(dialog.getContext()).remove(item.team);
        FavoritesOverlayDialog.getTeamsAdapter(dialog).notifyItemRemoved(pos);
        if (localTeams.isEmpty()) {
            // Must precede refreshEmptyState, which checks section visibility.
            root.findViewById(R.id.section_teams).setVisibility(View.GONE);
            FavoritesOverlayDialog.refreshEmptyState(dialog);
        }
    }

    private void openTeam(CalcioFavoriteTeam item) {
        // Taps do nothing in edit mode; otherwise the team opens and the sheet is dismissed.
        if (FavoritesOverlayDialog.isEditing(dialog)) return;
        NavigationUtils.showTeam(dialog.getContext(), null, item.team);
        dialog.dismiss();
    }

    private void notifyTeamChanged(int pos) {
        // Uses the dialog's adapter field, which setupTeams set to this instance.
        FavoritesOverlayDialog.getTeamsAdapter(dialog).notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public FavoritesOverlayDialog.TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_team, parent, false);
        return new FavoritesOverlayDialog.TeamViewHolder(v);
    }

}
