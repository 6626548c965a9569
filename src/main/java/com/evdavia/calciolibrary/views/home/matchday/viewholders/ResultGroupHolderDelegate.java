/*
 * Shows a group of matches as one list item, drawn with the match delegate's new view. The outer
 * delegate inflates a layout for each item. Its holder hosts a TableModelAdapter with a single
 * delegate that renders each CalcioMatch as a row inside results_listview. On bind, the holder
 * gives the match delegate the group size, then passes the adapter the matches. The adapter and
 * the match delegate belong to that holder alone.
 */
package com.evdavia.calciolibrary.views.home.matchday.viewholders;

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

        public ResultGroupHolder(View view) {
            super(view);
            // Both display flags are set before the delegate is registered, so every row the
            // adapter creates hides the date and uses the new view.
            matchResultHolderDelegate = new MatchResultHolderDelegate(false);
            matchResultHolderDelegate.showMatchDate = false;
            matchResultHolderDelegate.useNewView = true;

            adapter = new TableModelAdapter();
            adapter.addDelegate(CalcioMatch.class, matchResultHolderDelegate);

            adapter.setRootLayout((ViewGroup) view.findViewById(R.id.results_listview));
        }

        public void bind(ResultGroup model) {
            // Assigned before setData, so the delegate holds this group's size when it gets the
            // rows. model.matches must be non-null.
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
        // This cast relies on onCreateViewHolder producing only ResultGroupHolder instances.
        ResultGroupHolder resultGroupHolder = (ResultGroupHolder) holder;
        resultGroupHolder.bind(model);
    }


    public static class ResultGroup {
        public ArrayList<CalcioMatch> matches;
    }
}
