/*
 * Renders a row of past standings as a podium with optional tabs. The delegate inflates the row
 * layout and hands each model to the holder's bind. When there are two or more standings, bind
 * builds one equal-width tab per standing, and it always selects the first. Selecting a tab
 * restyles every tab and swaps in a freshly inflated podium. The podium fills up to three places
 * from the standing's first three items, and each place calls NavigationUtils.showGameUser with
 * its user's id on click. The holder keeps the bound list and the selected index between these
 * calls.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GameStandingWinnersRowHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameStandingsWinners> {

    private static final String TAG = "GameStandingWinnersRowH";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.listitem_game_standing_winners_row, parent, false);
        return new GameStandingWinnersRowHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, GameStandingsViewModel.GameStandingsWinners currentItem, int position) {
        // The cast holds because onCreateViewHolder creates only GameStandingWinnersRowHolder
        // instances for this delegate.
        GameStandingWinnersRowHolder vh = (GameStandingWinnersRowHolder) viewHolder;
        vh.bind(currentItem);
    }

    public static class GameStandingWinnersRowHolder extends RecyclerView.ViewHolder {

        /**
         * Both containers are found once in the constructor and reused on every bind; the podium
         * container's children are replaced on each tab selection.
         */
        LinearLayout tabsContainer;
        FrameLayout podiumContainer;
        /**
         * Set by bind and read by selectTab, so no tab can be selected before the first bind.
         */
        GameStandingsViewModel.GameStandingsWinners currentItem;
        /**
         * Tab views in the same order as currentItem, so a tab's list index equals the standing
         * index it selects; this list stays empty when one standing or none is bound.
         */
        List<TextView> tabViews = new ArrayList<>();
        int selectedIndex = 0;

        public GameStandingWinnersRowHolder(@NonNull View itemView) {
            super(itemView);

            tabsContainer = itemView.findViewById(R.id.winners_tabs);
            podiumContainer = itemView.findViewById(R.id.winners_podium_container);
        }

        /**
         * Hides all three places first, then reveals place n only when the list has at least n
         * items, so a place without an item stays hidden. Items past the third are ignored. For
         * example, two items show first and second and leave third hidden.
         */
        private void bindPodium(View podiumContainer, GameStandingsViewModel.GameStanding standingData) {
            View firstPlaceView = podiumContainer.findViewById(R.id.podium_1st);
            View secondPlaceView = podiumContainer.findViewById(R.id.podium_2nd);
            View thirdPlaceView = podiumContainer.findViewById(R.id.podium_3rd);

            firstPlaceView.setVisibility(View.GONE);
            secondPlaceView.setVisibility(View.GONE);
            thirdPlaceView.setVisibility(View.GONE);

            if (standingData.items == null || standingData.items.size() == 0) {
                return;
            }

            if (standingData.items.size() >= 1) {
                GameStandingsViewModel.GameStandingItem item = standingData.items.get(0);
                firstPlaceView.setVisibility(View.VISIBLE);
                bindPodiumPlace(
                        podiumContainer.findViewById(R.id.avatar_1st),
                        podiumContainer.findViewById(R.id.name_1st),
                        podiumContainer.findViewById(R.id.points_1st),
                        item);
                // The lambda captures this block's own item, so each place navigates with its own
                // user id.
                firstPlaceView.setOnClickListener(view ->
                        NavigationUtils.showGameUser(view.getContext(), item.gameUser.id));
            }

            if (standingData.items.size() >= 2) {
                GameStandingsViewModel.GameStandingItem item = standingData.items.get(1);
                secondPlaceView.setVisibility(View.VISIBLE);
                bindPodiumPlace(
                        podiumContainer.findViewById(R.id.avatar_2nd),
                        podiumContainer.findViewById(R.id.name_2nd),
                        podiumContainer.findViewById(R.id.points_2nd),
                        item);
                secondPlaceView.setOnClickListener(view ->
                        NavigationUtils.showGameUser(view.getContext(), item.gameUser.id));
            }

            if (standingData.items.size() >= 3) {
                GameStandingsViewModel.GameStandingItem item = standingData.items.get(2);
                thirdPlaceView.setVisibility(View.VISIBLE);
                bindPodiumPlace(
                        podiumContainer.findViewById(R.id.avatar_3rd),
                        podiumContainer.findViewById(R.id.name_3rd),
                        podiumContainer.findViewById(R.id.points_3rd),
                        item);
                thirdPlaceView.setOnClickListener(view ->
                        NavigationUtils.showGameUser(view.getContext(), item.gameUser.id));
            }
        }

        /**
         * Picasso loads the avatar asynchronously from a URL that URLFactory builds from the
         * avatar id. Points is a String, so setText shows it as text rather than treating it as a
         * resource id.
         */
        private void bindPodiumPlace(ImageView imageView, TextView nameTextView, TextView pointsTextView, GameStandingsViewModel.GameStandingItem item) {
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar", "[id]", item.gameUser.avatarId).getUrl())
                    .into(imageView);
            nameTextView.setText(item.gameUser.name);
            pointsTextView.setText(item.points);
        }

        /**
         * Styles the tab at index as selected and every other tab as unselected, then shows that
         * standing's podium. With one standing no tabs exist, so the loop does nothing and only
         * the podium is shown. The index must lie within currentItem.
         */
        private void selectTab(int index) {
            selectedIndex = index;
            for (int i = 0;i < tabViews.size();i++) {
                TextView tabView = tabViews.get(i);

                if (i == index) {
                    tabView.setBackgroundResource(R.drawable.game_button_bg);
                    tabView.setTextColor(0xff3e2723);
                    tabView.setTypeface(null, Typeface.BOLD);
                } else {
                    tabView.setBackgroundResource(R.drawable.dialog_game_cancel_bg);
                    tabView.setTextColor(0xff999999);
                    tabView.setTypeface(null, Typeface.NORMAL);
                }
            }

            showPodium(currentItem.get(index));
        }

        private void showPodium(GameStandingsViewModel.GameStanding standing) {
            // Clearing first keeps a single podium in the container; without it each tab switch
            // would stack another podium.
            podiumContainer.removeAllViews();
            // Inflated with attachToRoot false so the container's layout params apply, and the
            // view is then added explicitly after binding.
            View standingView = LayoutInflater.from(podiumContainer.getContext())
                    .inflate(R.layout.listitem_game_standing_winners_podium, podiumContainer, false);
            View titleView = standingView.findViewById(R.id.standing_title);
            // The podium's own title view is always hidden in this row.
            titleView.setVisibility(View.GONE);

            bindPodium(standingView, standing);
            podiumContainer.addView(standingView);
        }

        /**
         * Stores the model, then rebuilds the tab strip from scratch and shows the first standing.
         */
        public void bind(GameStandingsViewModel.GameStandingsWinners currentItem) {
            Log.d(TAG, "bind: " + currentItem);
            this.currentItem = currentItem;

            // Rows are recycled, so the old tabs and their list entries are dropped before
            // rebuilding; otherwise tabs from the previous model would accumulate.
            tabsContainer.removeAllViews();
            tabViews.clear();

            // Zero or one standing needs no tab strip.
            if (currentItem.size() <= 1) {
                tabsContainer.setVisibility(View.GONE);
            } else {
                tabsContainer.setVisibility(View.VISIBLE);
                for (int i = 0;i < currentItem.size();i++) {
                    GameStandingsViewModel.GameStanding standing = currentItem.get(i);

                    TextView tabView = new TextView(tabsContainer.getContext());
                    // Zero width with weight 1 splits the strip equally; for example, three tabs
                    // each get a third of the width left after margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    // Converts 4 dp to pixels for the current density. At density 2.0 this gives 8
                    // px, so each tab gets 8 px side margins and 16 px vertical padding.
                    int dp4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, tabsContainer.getResources().getDisplayMetrics());
                    params.setMargins(dp4,0, dp4,0);
                    tabView.setLayoutParams(params);
                    tabView.setText(standing.getName(tabsContainer.getContext()));
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    tabView.setPadding(0, dp4 * 2, 0, dp4 * 2);
                    tabView.setGravity(Gravity.CENTER);

                    // Copied into an effectively final local so the click lambda captures this
                    // tab's index rather than the loop variable.
                    int index = i;
                    tabView.setOnClickListener(v -> selectTab(index));

                    tabViews.add(tabView);
                    tabsContainer.addView(tabView);
                }
            }

            // Every bind restarts on the first standing, whichever tab was selected for the
            // previous model.
            selectedIndex = 0;
            selectTab(0);
        }

    }
}
