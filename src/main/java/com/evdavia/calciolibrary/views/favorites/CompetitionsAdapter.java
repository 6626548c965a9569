/*
 * Binds the user's favorite competitions into grid cells of the favorites bottom sheet, showing
 * each one's name, cached logo and a bell whose icon tells whether any notifications are active.
 * The adapter holds the same list reference that the dialog's drag callback reorders, so moves and
 * removals act on one list. Edit mode is read from the dialog at every bind. While editing, a
 * delete badge replaces the bell and taps on a cell do nothing. Removal updates the local list,
 * the FavoritesManager and the view, and hides the section once it is empty. Click listeners are
 * rebuilt on each bind and are given this adapter.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.league.LeagueNotificationDialogView;

import java.util.ArrayList;

class CompetitionsAdapter extends RecyclerView.Adapter<FavoritesOverlayDialog.CompetitionViewHolder> {

    /**
     * Shared with FavoritesOverlayDialog.setupCompetitions, whose drag callback reorders it in
     * place; its elements are CalcioFavoriteCompetition.
     */
    final ArrayList localLeagues;
    final FavoritesOverlayDialog dialog;
    /**
     * Dialog content view, used to hide the competitions section after the last item is removed.
     */
    final View root;
    public CompetitionsAdapter(FavoritesOverlayDialog dialog, ArrayList localLeagues, View root) {
        this.localLeagues = localLeagues;
        this.dialog = dialog;
        this.root = root;
    }

    @Override
    public int getItemCount() {
        return localLeagues.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesOverlayDialog.CompetitionViewHolder holder, int position) {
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

        // Edit mode is read only at bind time. The dialog's edit toggle therefore calls
        // notifyDataSetChanged so every visible cell swaps between bell and delete badge.
        if (FavoritesOverlayDialog.isEditing(dialog)) {
            holder.bell.setVisibility(View.GONE);
            holder.deleteBadge.setVisibility(View.VISIBLE);
        } else {
            holder.bell.setVisibility(View.VISIBLE);
            holder.deleteBadge.setVisibility(View.GONE);
        }

        // Each listener gets this adapter and the constant 0; the teams and players adapters pass
        // 1 and 2. Listeners are recreated on every bind because a recycled holder may now show a
        // different item, and the row listener captures the item itself.
        holder.bell.setOnClickListener(new FavoritesAdapterClickListener(this, holder, localLeagues, 0));

        holder.deleteBadge.setOnClickListener(new FavoritesViewClickListener(this, holder, localLeagues, root, 0));

        holder.itemView.setOnClickListener(new FavoriteObjectClickListener(this, item, 0));
    }

    /**
     * The View argument is ignored; the call forwards to the private overload.
     */
    void openCompetitionResults(CalcioFavoriteCompetition item, View v) {
        openCompetitionResults(item);
    }

    /**
     * The DialogInterface argument is ignored; the call forwards to the private overload.
     */
    void notifyCompetitionChanged(int pos, DialogInterface d) {
        notifyCompetitionChanged(pos);
    }

    void showCompetitionNotifications(FavoritesOverlayDialog.CompetitionViewHolder holder, ArrayList localLeagues, View v) {
        // Position is read at click time rather than captured at bind, since drags and removals
        // shift items. NO_POSITION, for example while the holder is being removed, aborts the
        // click.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        CalcioFavoriteCompetition comp = (CalcioFavoriteCompetition) localLeagues.get(pos);
        // The dismiss listener captures pos as it was when the notification dialog opened.
        LeagueNotificationDialogView.buildAndShow(
                dialog.getContext(), comp,
                new FavoritesDismissListener(this, pos, 0));
    }

    void removeCompetition(FavoritesOverlayDialog.CompetitionViewHolder holder, ArrayList localLeagues, View root, View v) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        // The item is fetched before removal so the manager can be told which league to delete.
        CalcioFavoriteCompetition item = (CalcioFavoriteCompetition) localLeagues.get(pos);
        localLeagues.remove(pos);
        FavoritesManager.getInstance(dialog.getContext()).remove(item.league);
        FavoritesOverlayDialog.getCompetitionsAdapter(dialog).notifyItemRemoved(pos);
        if (localLeagues.isEmpty()) {
            // The section must be hidden before refreshEmptyState runs, because that check decides
            // emptiness from section visibility.
            root.findViewById(R.id.section_competitions).setVisibility(View.GONE);
            FavoritesOverlayDialog.refreshEmptyState(dialog);
        }
    }

    private void openCompetitionResults(CalcioFavoriteCompetition item) {
        // Taps are ignored in edit mode. Otherwise league results open only when the host is a
        // SoccerActivity, but the sheet is dismissed in either case.
        if (FavoritesOverlayDialog.isEditing(dialog)) return;
        if (dialog.getActivity() instanceof SoccerActivity) {
            SoccerActivity main = (SoccerActivity) dialog.getActivity();
            main.showLeagueResults(item.league);
        }
        dialog.dismiss();
    }

    private void notifyCompetitionChanged(int pos) {
        // Goes through the dialog's adapter field, which setupCompetitions set to this instance.
        FavoritesOverlayDialog.getCompetitionsAdapter(dialog).notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public FavoritesOverlayDialog.CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_competition, parent, false);
        return new FavoritesOverlayDialog.CompetitionViewHolder(v);
    }

}
