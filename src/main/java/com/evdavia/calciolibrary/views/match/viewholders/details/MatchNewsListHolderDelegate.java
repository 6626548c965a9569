/*
 * Embeds a vertical list of news items inside a single row of the match details list. Each holder
 * owns its own TableModelAdapter, set up once in the constructor with the news item delegate for
 * CalcioNews and pointed at the row's vertical container. Binding just passes the NewsList model
 * to that adapter as its data.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;
import com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate;

public class MatchNewsListHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.NewsList> {

    @NonNull
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_linearlayout_vertical, parent, false);

        // return the holder
        return new MatchNewsListHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.NewsList model, int position) {
        ((MatchNewsListHolder)holder).setNewsList(model);
    }

    public class MatchNewsListHolder extends RecyclerView.ViewHolder {

        TableModelAdapter adapter;

        public MatchNewsListHolder(View itemView) {
            super(itemView);

            // reference to recycler root layout
            ViewGroup vertical = itemView.findViewById(R.id.recycler_vertical);

            // The adapter is created once per holder and reused when the row is recycled; each
            // bind replaces its data.
            adapter = new TableModelAdapter();
            // Only CalcioNews entries have a delegate registered in this nested list.
            adapter.addDelegate(CalcioNews.class, new NewsItemHolderDelegate(itemView.getContext(), false));
            adapter.setRootLayout(vertical);

        }

        public void setNewsList(MatchDetailsViewModel.NewsList model) {
            // The NewsList model itself is handed over as the adapter's data.
            adapter.setData(model);
        }
    }
}
