/*
 * Delegate typed for CalcioTopStatPlayers models, paired with a TopStatPlayers holder that only
 * wraps the view it is given. onCreateViewHolder returns null, and binding sets nothing on the
 * holder.
 */
package com.evdavia.calciolibrary.views.home.matchday.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

public class TopStatPlayersHolderDelegate extends ModelViewHolderDelegate<CalcioTopStatPlayers> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioTopStatPlayers model, int index) {
    }



    public static class TopStatPlayers extends RecyclerView.ViewHolder {

        public TopStatPlayers(View view) {
            super(view);

        }

    }

}
