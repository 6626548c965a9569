/*
 * Binds favorite players into the favorites sheet's grid cells, showing each one's name, cached
 * photo and a bell that tells whether notifications are active. It works on the same list that
 * FavoritesOverlayDialog.setupPlayers reorders by drag. Edit mode is read from the dialog at each
 * bind. While editing, the delete badge replaces the bell and cell taps are ignored. Removal
 * updates this list, the FavoritesManager and the view, and hides the players section when none
 * remain. Otherwise a tap opens the player and dismisses the sheet.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.team.TeamNotificationDialogView;

import java.util.ArrayList;

class PlayersAdapter extends RecyclerView.Adapter<FavoritesOverlayDialog.PlayerViewHolder> {

    /**
     * Its elements are CalcioFavoritePlayer; this is the same list reference the drag callback
     * mutates.
     */
    final ArrayList localPlayers;
    final FavoritesOverlayDialog dialog;
    final View root;
    public PlayersAdapter(FavoritesOverlayDialog dialog, ArrayList localPlayers, View root) {
        this.localPlayers = localPlayers;
        this.dialog = dialog;
        this.root = root;
    }

    @Override
    public int getItemCount() {
        return localPlayers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesOverlayDialog.PlayerViewHolder holder, int position) {
        CalcioFavoritePlayer item = (CalcioFavoritePlayer) localPlayers.get(position);
        holder.name.setText(item.player.name);

        // The photo URL is built from the player id, and the player placeholder drawable is passed
        // for the image view.
        ImageRetriever.getInstance(dialog.getContext()).loadCachedImage(
                URLFactory.getPlayerImageURL(item.player.id),
                holder.photo,
                ImageBindingAdapterUtils.getPlaceHolder(dialog.getContext(), R.drawable.player_picture_placeholder));

        boolean hasNotifications = item.activeNotificationsCount() > 0;
        holder.bell.setImageResource(hasNotifications
                ? R.drawable.ic_notifications_black_24dp
                : R.drawable.ic_notifications_off_black_24dp);

        // Edit mode is read only here, so the dialog must rebind this adapter when it toggles.
        if (FavoritesOverlayDialog.isEditing(dialog)) {
            holder.bell.setVisibility(View.GONE);
            holder.deleteBadge.setVisibility(View.VISIBLE);
        } else {
            holder.bell.setVisibility(View.VISIBLE);
            holder.deleteBadge.setVisibility(View.GONE);
        }

        // The constant 2 goes to every listener this adapter builds, as 0 and 1 do for
        // competitions and teams. Listeners are rebuilt per bind because a recycled holder may
        // show another player.
        holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localPlayers, 2));

        holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localPlayers, root, 2));

        holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 2));
    }

    /**
     * The View argument is ignored; the call forwards to the private overload.
     */
    void openPlayer(CalcioFavoritePlayer item, View v) {
        openPlayer(item);
    }

    /**
     * The DialogInterface argument is ignored; the call forwards to the private overload.
     */
    void notifyPlayerChanged(int pos, DialogInterface d) {
        notifyPlayerChanged(pos);
    }

    void showPlayerNotifications(FavoritesOverlayDialog.PlayerViewHolder holder, ArrayList localPlayers, View v) {
        // Position is read at click time because drags and removals shift items; NO_POSITION
        // aborts the click.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        CalcioFavoritePlayer p = (CalcioFavoritePlayer) localPlayers.get(pos);
        // Players also use TeamNotificationDialogView. The dismiss listener captures pos as it was
        // when the dialog opened.
        TeamNotificationDialogView.buildAndShow(
                dialog.getContext(), p,
                new FavoritesDismissListener(this, pos, 2));
    }

    void removePlayer(FavoritesOverlayDialog.PlayerViewHolder holder, ArrayList localPlayers, View root, View v) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        // Fetched before removal so the manager receives the player to delete.
        CalcioFavoritePlayer item = (CalcioFavoritePlayer) localPlayers.get(pos);
        localPlayers.remove(pos);
        FavoritesManager.getInstance(dialog.getContext()).remove(item.player);
        FavoritesOverlayDialog.getPlayersAdapter(dialog).notifyItemRemoved(pos);
        if (localPlayers.isEmpty()) {
            // Hidden before refreshEmptyState, which judges emptiness from section visibility.
            root.findViewById(R.id.section_players).setVisibility(View.GONE);
            FavoritesOverlayDialog.refreshEmptyState(dialog);
        }
    }

    private void openPlayer(CalcioFavoritePlayer item) {
        // Taps are ignored in edit mode; otherwise the player is shown and the sheet dismissed.
        if (FavoritesOverlayDialog.isEditing(dialog)) return;
        NavigationUtils.showPlayer(dialog.getContext(), item.player);
        dialog.dismiss();
    }

    private void notifyPlayerChanged(int pos) {
        // Uses the dialog's adapter field, which setupPlayers set to this instance.
        FavoritesOverlayDialog.getPlayersAdapter(dialog).notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public FavoritesOverlayDialog.PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_player, parent, false);
        return new FavoritesOverlayDialog.PlayerViewHolder(v);
    }

}
