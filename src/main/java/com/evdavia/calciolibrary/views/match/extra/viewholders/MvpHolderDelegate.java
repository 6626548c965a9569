/*
 * Shows CalcioMvpPlayer entries in a RecyclerView: the delegate inflates a row, binds the player's
 * name, team, picture and stats into it, and opens the player's page on tap. The match passed to
 * the constructor is shared by every row and handed to MatchNavigationManager on click. Each row
 * shows its stats twice, as a nested list built by a TableModelAdapter inside a LinearLayout and
 * as one joined text line.
 */
package com.evdavia.calciolibrary.views.match.extra.viewholders;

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
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;

public class MvpHolderDelegate extends ModelViewHolderDelegate<CalcioMvpPlayer> {


    /**
     * Read by every holder at click time, so replacing it changes what later clicks on existing
     * rows open.
     */
    public CalcioMatch match;

    public MvpHolderDelegate(CalcioMatch match)
    {
        this.match = match;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MvpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_mvp,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMvpPlayer model, int position) {
        // The cast relies on the holder having been created by this delegate's onCreateViewHolder.
        MvpViewHolder mvpHolder = (MvpViewHolder) holder;
        mvpHolder.bind(model);
    }

    public class MvpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView avatarView;

        TextView nameView;
        TextView teamView;
        TextView statsText;

        TableModelAdapter adapter;

        CalcioMvpPlayer item;

        public MvpViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView  = itemView.findViewById(R.id.player_picture);

            nameView    = itemView.findViewById(R.id.player_name);
            teamView    = itemView.findViewById(R.id.player_team);

            statsText   = itemView.findViewById(R.id.player_stats);

            LinearLayout layout = itemView.findViewById(R.id.mvp_stats_container);

            // Each holder owns its own adapter, which lays out MvpPlayerStat rows with
            // listitem_match_mvp_stat directly into the container instead of a nested
            // RecyclerView.
            adapter = new TableModelAdapter();
            adapter.addDelegate(CalcioMvpPlayer.MvpPlayerStat.class, new BaseItemHolderDelegate<>(R.layout.listitem_match_mvp_stat));

            adapter.setRootLayout(layout);
            itemView.setOnClickListener(this);
        }

        public void bind(CalcioMvpPlayer model)
        {
            // Kept so onClick can reach the player that is bound now; binding again replaces it.
            item = model;
            nameView.setText(model.player.name);
            teamView.setText(model.team.name);
            ImageBindingAdapterUtils.setPlayerImageId(avatarView,model.player.id);

            adapter.setData(model.stats);

            // Joins the stats as "code: value" pairs separated by " - ". Example: codes G and A
            // with values 1 and 2 give "G: 1 - A: 2"; an empty list gives empty text.
            StringBuffer buffer = new StringBuffer();

            for(CalcioMvpPlayer.MvpPlayerStat stat : model.stats)
            {
                if(buffer.length()>0)
                {
                    buffer.append(" - ");
                }

                buffer.append(stat.code);
                buffer.append(": ");
                buffer.append(stat.value);
            }

            statsText.setText(buffer.toString());
        }

        @Override
        public void onClick(View v) {
            // Opens the player from the last bound item, in the context of the delegate's match.
            MatchNavigationManager.getInstance().showMatchPlayer(v.getContext(), match, item.player);
        }
    }
}
