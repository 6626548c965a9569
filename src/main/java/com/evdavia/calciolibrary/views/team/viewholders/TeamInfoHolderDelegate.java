/*
 * Renders the team info row of a RecyclerView list: onCreateViewHolder inflates the data-binding
 * layout into a TeamInfoViewHolder, and onModelBindViewHolder hands each TeamInfoModel to that
 * holder's bind. Binding sets the model on the generated binding. It then fills up to three shirt
 * image views from the model's shirts list and hides any slot it cannot fill.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamInfoBinding;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

import java.util.ArrayList;

public class TeamInfoHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamInfoModel> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamInfoViewHolder(ListitemTeamInfoBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    /**
     * The cast relies on the holder having been created by this delegate's onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamInfoModel item, int position) {
        ((TeamInfoViewHolder)viewHolder).bind(item);
    }

    public class TeamInfoViewHolder extends RecyclerView.ViewHolder {
        ListitemTeamInfoBinding binding;

        ImageView homeShirtView, awayShirtView, thirdShirtView;

        public TeamInfoViewHolder(ListitemTeamInfoBinding teamInfoBinding) {
            super(teamInfoBinding.getRoot());

            this.binding = teamInfoBinding;

            // The three shirt views are looked up once per holder rather than on every bind.
            homeShirtView = (ImageView) itemView.findViewById(R.id.shirt_home);
            awayShirtView = (ImageView) itemView.findViewById(R.id.shirt_away);
            thirdShirtView = (ImageView) itemView.findViewById(R.id.shirt_third);
        }

        public void bind(TeamProfileViewModel.TeamInfoModel item) {
            binding.setTeamInfo(item);

            // The array order decides which bitmap goes where: index 0 is home, 1 is away and 2 is
            // third.
            ImageView[] shirtViews = {homeShirtView, awayShirtView, thirdShirtView};

            // Each pass sets visibility in both branches, so a recycled holder that showed three
            // shirts does not keep a stale one. For example, a list of two bitmaps shows home and
            // away and hides third, a null list hides all three, and bitmaps past index 2 are
            // ignored.
            for (int i=0; i<3; i++) {
                ArrayList<Bitmap> shirts = item.shirts;
                if (shirts != null && i<shirts.size()) {
                    shirtViews[i].setImageBitmap(item.shirts.get(i));
                    shirtViews[i].setVisibility(View.VISIBLE);
                }
                else {
                    shirtViews[i].setVisibility(View.GONE);
                }
            }

            // Applies the bound values now rather than on the next frame, so the row is measured
            // with this item's data.
            binding.executePendingBindings();
        }
    }
}
