/*
 * Fills the ModelViewHolderDelegate contract for String models with no behavior. Creating a holder
 * returns null, and binding ignores the holder, the string and the index it is given.
 */
package com.evdavia.calciolibrary.fragments.live.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class SectionHeaderHolderDelegate extends ModelViewHolderDelegate<String> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String model, int index) {

    }
}
