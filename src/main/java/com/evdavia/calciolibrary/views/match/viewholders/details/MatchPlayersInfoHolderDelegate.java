/*
 * Renders a match's players section as a card holding a vertical list of rows. The outer delegate
 * builds the card, and its holder flattens a PlayersInfo model into one list: top-player stats
 * first, then extra player info. That list goes to a TableModelAdapter, which hands each item to
 * the nested delegate registered for its class. Top-player rows show the home and away players,
 * their pictures and team icons, and a bar split in proportion to the two numeric values. Tapping
 * a player side opens that player. The nested holders are inner classes, so team icons and
 * navigation both use the match reached through the enclosing delegate.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

public class MatchPlayersInfoHolderDelegate extends MatchDetailsViewHolderDelegate<MatchDetailsViewModel.PlayersInfo> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent. It is then wrapped in a card,
        // and that wrapper, not the inflated layout, becomes the holder's item view.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_linearlayout_vertical, parent, false);
        view = ViewFactory.embedInCardView(view, parent);
        ViewFactory.setupCardAccent(view, Color.parseColor("#F57C00"));

        return new MatchPlayersInfoHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.PlayersInfo model, int position) {
        ((MatchPlayersInfoHolder)holder).bind(model);
    }

    public class MatchPlayersInfoHolder extends RecyclerView.ViewHolder {

        /**
         * This adapter is built once per holder and refilled on every bind, so a recycled card
         * reuses the same delegates.
         */
        TableModelAdapter adapter;

        public MatchPlayersInfoHolder(@NonNull View itemView) {
            super(itemView);

            ViewGroup rootLayout = itemView.findViewById(R.id.recycler_vertical);

            // Each delegate is registered against a model class, so TopPlayersStat and
            // ExtraPlayersInfo items get different row layouts.
            adapter = new TableModelAdapter();
            adapter.addDelegate(MatchDetailsViewModel.PlayersInfo.TopPlayersStat.class, new MatchTopPlayerHolderDelegate());
            adapter.addDelegate(MatchDetailsViewModel.PlayersInfo.ExtraPlayersInfo.class, new MatchExtraPlayerHolderDelegate());
            adapter.setRootLayout(rootLayout);
        }

        /**
         * Builds a fresh list on each bind so no rows from an earlier model survive. Top players
         * are added before extra info, so a top-player row takes position 0 whenever one exists. A
         * null list on either side is skipped, and if both are null the adapter gets an empty
         * list.
         */
        public void bind(MatchDetailsViewModel.PlayersInfo model) {
            ArrayList<Object> dataList = new ArrayList<>();

            if (model.topPlayers != null) {
                dataList.addAll(model.topPlayers);
            }
            if (model.extraPlayers != null && model.extraPlayers.size() > 0) {
                for (MatchDetailsViewModel.PlayersInfo.ExtraPlayersInfo extraInfo : model.extraPlayers) {
                    dataList.add(extraInfo);
                }
            }

            adapter.setData(dataList);
        }
    }

    public class MatchTopPlayerHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.PlayersInfo.TopPlayersStat> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchTopPlayerHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_match_details_top_player, parent, false));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.PlayersInfo.TopPlayersStat model, int position) {
            ((MatchTopPlayerHolder)holder).bind(model, position);
        }
    }

    /**
     * Listeners are set once in the constructor, but the holder is rebound to different stats.
     * Clicks therefore read the model through playersStat rather than capturing it.
     */
    public class MatchTopPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleLabel;
        ImageView homeIcon;
        TextView homeName;
        TextView homeValue;
        View homeContainer;
        ImageView homeTeamIcon;
        ImageView awayIcon;
        TextView awayName;
        TextView awayValue;
        View awayContainer;
        ImageView awayTeamIcon;
        View divider;

        View statBarContainer;
        View statBar1;
        View statBar2;

        /**
         * Set by bind and read by onClick, so a click resolves against the most recently bound
         * row.
         */
        MatchDetailsViewModel.PlayersInfo.TopPlayersStat playersStat;

        public MatchTopPlayerHolder(@NonNull View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            titleLabel = itemView.findViewById(R.id.top_player_title);
            homeContainer = itemView.findViewById(R.id.home_player_container);
            homeIcon = itemView.findViewById(R.id.home_player_picture);
            homeName = itemView.findViewById(R.id.home_player_name);
            homeValue = itemView.findViewById(R.id.home_stat_value);
            homeTeamIcon = itemView.findViewById(R.id.home_team_icon);
            awayContainer = itemView.findViewById(R.id.away_player_container);
            awayIcon = itemView.findViewById(R.id.away_player_picture);
            awayName = itemView.findViewById(R.id.away_player_name);
            awayValue = itemView.findViewById(R.id.away_stat_value);
            awayTeamIcon = itemView.findViewById(R.id.away_team_icon);

            statBar1 = itemView.findViewById(R.id.stat_indicator1);
            statBar2 = itemView.findViewById(R.id.stat_indicator2);
            statBarContainer = itemView.findViewById(R.id.stat_bar_container);

            homeContainer.setOnClickListener(this);
            awayContainer.setOnClickListener(this);
        }

        /**
         * Shows the two values and sizes two bars by layout weight, so each bar's share equals its
         * value over the sum. With home "3" and away "1", the weights are 3 and 1 and the bars
         * split the space 3:1. If either side or either value is null, the texts are set (possibly
         * to null) and the whole bar container is hidden.
         */
        private void updateStatBar(MatchDetailsViewModel.PlayersInfo.TopPlayersStat model) {
            if (model.home == null ||
                    model.away == null ||
                    model.home.value == null ||
                    model.away.value == null) {
                // The side that is present still gets its text, so one known value stays visible
                // even without a bar.
                homeValue.setText(model.home != null ? model.home.value : null);
                awayValue.setText(model.away != null ? model.away.value : null);
                statBarContainer.setVisibility(View.GONE);
                return;
            }

            try {
                float weight1 = Float.parseFloat(model.home.value);
                float weight2 = Float.parseFloat(model.away.value);

                homeValue.setText(model.home.value);
                awayValue.setText(model.away.value);

                // also hides the bar when the sum is NaN
                if (!(weight1 + weight2 > 0)) {
                    statBarContainer.setVisibility(View.GONE);
                    return;
                }

                // All three views are made visible again, because an earlier bind of this recycled
                // holder may have hidden them.
                statBarContainer.setVisibility(View.VISIBLE);
                statBar1.setVisibility(View.VISIBLE);
                statBar2.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)statBar1.getLayoutParams();
                params1.weight = weight1;
                statBar1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)statBar2.getLayoutParams();
                params2.weight = weight2;
                statBar2.setLayoutParams(params2);

            } catch (NumberFormatException e) {
                homeValue.setText(model.home.value);
                awayValue.setText(model.away.value);

                statBar1.setVisibility(View.GONE);
                statBar2.setVisibility(View.GONE);
            }
        }

        public void bind(MatchDetailsViewModel.PlayersInfo.TopPlayersStat model, int position) {
            playersStat = model;

            // The first row has no separator above it, while every later row shows its divider.
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            Resources res = titleLabel.getResources();
            // The title is looked up as a string resource named from the stat key; getIdentifier
            // returns 0 when no such resource exists. For a key "goals", the name searched is
            // "match_details_topplayer_goals", and if it is missing the title falls back to "TOP
            // goals".
            int resId = res.getIdentifier("match_details_topplayer_" + model.statKey, "string", AppUtils.getInstance().getResourcesAssembly());
            String title = resId > 0 ? res.getString(resId) : "TOP " + model.statKey;

            titleLabel.setText(title);

            // A side with no player hides its whole container, which also removes that side's
            // click target. The value text is still set later by updateStatBar.
            if (model.home != null && model.home.player != null) {
                homeContainer.setVisibility(View.VISIBLE);
                homeName.setText(model.home.player.name);

                // The player picture is loaded from a URL built from the player id, with a
                // placeholder drawable shown until the image arrives.
                ImageRetriever.getInstance(homeIcon.getContext()).loadCachedImage(
                        URLFactory.getPlayerImageURL(model.home.player.id), homeIcon,
                        ImageBindingAdapterUtils.getPlaceHolder(homeIcon.getContext(), R.drawable.player_picture_placeholder));

                // match belongs to the enclosing delegate, not to this holder. If it or its team
                // is null, the team icon is left untouched and may still show a previous binding's
                // image.
                if (match != null && match.homeTeam != null) {
                    ViewFactory.setTeamImage(homeTeamIcon.getContext(), homeTeamIcon, match.homeTeam.name, match.homeTeam.id);
                }

            } else {
                homeContainer.setVisibility(View.GONE);
            }

            if (model.away != null && model.away.player != null) {
                awayContainer.setVisibility(View.VISIBLE);
                awayName.setText(model.away.player.name);

                ImageRetriever.getInstance(awayIcon.getContext()).loadCachedImage(
                        URLFactory.getPlayerImageURL(model.away.player.id), awayIcon,
                        ImageBindingAdapterUtils.getPlaceHolder(awayIcon.getContext(), R.drawable.player_picture_placeholder));

                if (match != null && match.awayTeam != null) {
                    ViewFactory.setTeamImage(awayTeamIcon.getContext(), awayTeamIcon, match.awayTeam.name, match.awayTeam.id);
                }
            } else {
                awayContainer.setVisibility(View.GONE);
            }

            // The bar is updated last, after visibility of both sides has been decided. It takes
            // the same model, whose values may be present even when a player is not.
            updateStatBar(model);
        }

        @Override
        public void onClick(View v) {
            if (v == homeContainer &&
                    playersStat.home != null &&
                    playersStat.home.player != null) {
                MatchNavigationManager.getInstance().showMatchPlayer(v.getContext(), match, playersStat.home.player);

            } else if (v == awayContainer &&
                    playersStat.away != null &&
                    playersStat.away.player != null) {
                MatchNavigationManager.getInstance().showMatchPlayer(v.getContext(), match, playersStat.away.player);
            }
        }
    }

    public class MatchExtraPlayerHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.PlayersInfo.ExtraPlayersInfo> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchExtraPlayerHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_match_details_extra_player, parent, false));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.PlayersInfo.ExtraPlayersInfo model, int position) {
            ((MatchExtraPlayerHolder)holder).bind(model);
        }
    }

    public class MatchExtraPlayerHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView home;
        TextView away;
        View divider;

        public MatchExtraPlayerHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.extra_player_title);
            home = itemView.findViewById(R.id.home_player_extra);
            away = itemView.findViewById(R.id.away_player_extra);
            divider = itemView.findViewById(R.id.divider);
        }

        /**
         * Sets the three texts directly from the model. The divider is looked up in the
         * constructor but its visibility is not changed here.
         */
        public void bind(MatchDetailsViewModel.PlayersInfo.ExtraPlayersInfo model) {
            title.setText(model.title);
            home.setText(model.home);
            away.setText(model.away);
        }
    }
}
