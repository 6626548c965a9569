/*
 * Renders a featured poll row in the standings list by hosting a nested TableModelAdapter inside
 * the row's root LinearLayout. The delegate inflates the row and passes each GameFeaturedPoll to
 * the holder. The holder builds a list with the optional match first and the poll after it, then
 * hands it to the nested adapter, which picks a delegate by each object's class.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollHolderDelegate;

import java.util.ArrayList;
import java.util.List;

public class GameFeaturedPollHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameFeaturedPoll> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_featuredpoll, parent, false);
        return new GameFeaturedPollHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameFeaturedPoll item, int position) {
        GameFeaturedPollHolder pollHolder = (GameFeaturedPollHolder) holder;
        pollHolder.bind(item);
    }

    public static class GameFeaturedPollHolder extends RecyclerView.ViewHolder {

        TableModelAdapter adapter;

        public GameFeaturedPollHolder(View itemView) {
            super(itemView);

            // The nested adapter is built once per holder, so its delegates and root layout stay
            // in place across rebinds of a recycled row.
            adapter = new TableModelAdapter();
            adapter.addDelegate(GamePoll.class, new MatchPollHolderDelegate(false));
            adapter.addDelegate(CalcioMatch.class, new GameFeaturedPollMatchHolderDelegate());
            // The cast requires the root of listitem_game_featuredpoll to be a LinearLayout, or
            // construction throws ClassCastException.
            adapter.setRootLayout((LinearLayout) itemView);
        }

        public void bind(GameStandingsViewModel.GameFeaturedPoll item) {

            List<Object> objects = new ArrayList<>();
            // The match appears above the poll only when the item has one; the poll is added with
            // no null check.
            if (item.match != null) {
                objects.add(item.match);
            }
            objects.add(item.poll);

            adapter.setData(objects);
        }
    }
}
