/*
 * Shows a user's badges as a nested four-column grid inside one list row, with a button that opens
 * GameUserBadgesActivity for that user. The outer delegate keeps the game user id it was
 * constructed with. Each outer holder builds its own RecyclerModelAdapter and registers
 * GameUserBadgeHolderDelegate with it, which produces a GameUserBadgeHolder for each badge cell.
 * Binding the outer row pushes the model's badge list into that nested adapter.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.GameUserBadgesActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.badge.GameUserBadge;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameUserViewModel;

public class GameUserBadgesHolderDelegate extends ModelViewHolderDelegate<GameUserViewModel.GameUserBadgeData> {

    private static final String TAG = "GameUserBadgesHolderDel";
    /**
     * Read when the button is clicked; if it is null, the button does nothing.
     */
    private String gameUserId;

    public GameUserBadgesHolderDelegate(String id) {
        Log.d(TAG, "GameUserBadgesHolderDelegate: " + id);
        gameUserId = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recyclerview_vertical, parent, false);
        return new GameUserBadgesHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUserViewModel.GameUserBadgeData model, int position) {
        ((GameUserBadgesHolder) holder).bind(model);
    }

    public class GameUserBadgesHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        /**
         * Controls the cap in getItemCount. Nothing in this file sets it to true, so the grid
         * stays capped.
         */
        boolean viewAll = false;
        Button viewAllButton;
        RecyclerModelAdapter adapter;

        public GameUserBadgesHolder(@NonNull View itemView) {
            super(itemView);

            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_vertical);
            viewAllButton = itemView.findViewById(R.id.recycler_bottom_button);
            // The button starts visible; bind hides it again when the badge list is empty.
            viewAllButton.setVisibility(View.VISIBLE);
            viewAllButton.setOnClickListener(this);

            adapter = new RecyclerModelAdapter() {
                @Override
                public int getItemCount() {
                    // Caps the grid at 8 cells while viewAll is false. For example, 11 badges show
                    // 8 cells, and 5 badges show all 5.
                    return viewAll ? super.getItemCount() : Math.min(8, super.getItemCount());
                }
            };
            // With 4 spans, the 8-cell cap fills at most two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));

            // Maps GameUserBadge items in the nested list to the cell delegate below.
            adapter.addDelegate(GameUserBadge.class, new GameUserBadgeHolderDelegate());

            recyclerView.setAdapter(adapter);
        }

        public void bind(GameUserViewModel.GameUserBadgeData model) {
            // model.data must not be null, because size() is called on it next.
            adapter.setData(model.data);

            // An empty list hides the button, so there is no link to a full list when there are no
            // badges.
            if (model.data.size() > 0) {
                viewAllButton.setVisibility(View.VISIBLE);
            } else {
                viewAllButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick: " + gameUserId);
            if (gameUserId != null) {
                Intent i = new Intent(v.getContext(), GameUserBadgesActivity.class);
                // The receiving activity reads the user id under the "game_user_id" key.
                i.putExtra("game_user_id", gameUserId);
                v.getContext().startActivity(i);
            }
        }
    }

    /**
     * Produces one grid cell per GameUserBadge for the nested adapter.
     */
    public static class GameUserBadgeHolderDelegate extends ModelViewHolderDelegate<GameUserBadge> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_gameuser_badge, parent, false);
            return new GameUserBadgeHolder(view);
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUserBadge model, int position) {
            ((GameUserBadgeHolder) holder).bind(model);
        }
    }

    public static class GameUserBadgeHolder extends RecyclerView.ViewHolder {

        ImageView badgeImage;
        TextView badgeName;

        /**
         * Keeps the last bound badge; it changes on each rebind.
         */
        GameUserBadge badge;

        public GameUserBadgeHolder(@NonNull View itemView) {
            super(itemView);
            badgeImage = itemView.findViewById(R.id.badge_image);
            badgeName = itemView.findViewById(R.id.badge_name);
        }

        public void bind(GameUserBadge badge) {
            this.badge = badge;
            String badgeURL = URLFactory.getBaseURL("game_user_badge_image",
                    "[id]", badge.badge.id
            ).getUrl();
            // Uses the outer class's TAG, so these log lines share the delegate's tag.
            Log.d(TAG, "bind: " + badgeURL);
            ImageRetriever.getInstance(badgeImage.getContext()).loadCachedImage(badgeURL, badgeImage);
            String badgeNameStr = badge.badge.name;
            // Repeated awards get a count prefix. A count of 3 shows "3 x " before the name, while
            // a count of 1 or less shows the name alone.
            if (badge.count > 1) {
                badgeNameStr = badge.count + " x " + badgeNameStr;
            }
            badgeName.setText(badgeNameStr);
        }
    }
}
