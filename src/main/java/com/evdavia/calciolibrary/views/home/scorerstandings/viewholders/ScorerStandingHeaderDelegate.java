/*
 * Supplies the fixed header row of the scorer standings list: it inflates listitem_header_scorer
 * into a plain holder, and binding does nothing, so the String item never changes what the header
 * shows.
 */
package com.evdavia.calciolibrary.views.home.scorerstandings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class ScorerStandingHeaderDelegate extends ModelViewHolderDelegate<String> {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it here.
        return new ScorerStandingHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header_scorer, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String item, int position) {

    }


    public class ScorerStandingHeaderHolder extends RecyclerView.ViewHolder{


        public ScorerStandingHeaderHolder(View view) {
            super(view);
        }

    }
}
