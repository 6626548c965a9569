/*
 * Shows a group of matches as one list item. The outer delegate inflates a layout for each item,
 * and its holder hosts a TableModelAdapter that draws each CalcioMatch as a row inside the
 * results_listview container. On bind, the holder gives the match delegate the size of the group,
 * then passes the adapter the match list. Each holder owns its own adapter and match delegate, so
 * the group size set for one item does not leak into another.
 */
package com.evdavia.calciolibrary.views.home.matchday;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;

import java.util.ArrayList;

public class ResultGroupHolderDelegate extends ModelViewHolderDelegate<ResultGroupHolderDelegate.ResultGroup> {

    private static final String TAG = "ResultGroupHolderDelega";

    public static class ResultGroupHolder extends RecyclerView.ViewHolder {
        TableModelAdapter adapter;
        MatchResultHolderDelegate matchResultHolderDelegate;

        /**
         * The match delegate is configured before it is registered, so every row the adapter
         * creates hides the match date.
         */
        public ResultGroupHolder(View view) {
            super(view);
            matchResultHolderDelegate = new MatchResultHolderDelegate(false);
            matchResultHolderDelegate.showMatchDate = false;

            adapter = new TableModelAdapter();
            adapter.addDelegate(CalcioMatch.class, matchResultHolderDelegate);

            adapter.setRootLayout((ViewGroup) view.findViewById(R.id.results_listview));
        }

        public void bind(ResultGroup model) {
            // The size is assigned before setData, so the delegate already holds this group's size
            // when it gets the rows. model.matches must be non-null, because size() is called on
            // it.
            matchResultHolderDelegate.groupSize = model.matches.size();
            Log.d(TAG, "bind: RESULT GROUP SIZE: "+model.matches.size());
            adapter.setData(model.matches);

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_result_group, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ResultGroup model, int index) {
        // This cast holds because onCreateViewHolder builds only ResultGroupHolder instances.
        ResultGroupHolder resultGroupHolder = (ResultGroupHolder) holder;
        resultGroupHolder.bind(model);
    }


    public static class ResultGroup {
        public ArrayList<CalcioMatch> matches;
    }
}
