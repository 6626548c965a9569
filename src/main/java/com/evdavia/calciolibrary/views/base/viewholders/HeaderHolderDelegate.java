/*
 * Shows a plain String as a header row. The delegate inflates listitem_header, the holder finds
 * its text view once, and bind sets the string as the text each time the holder is bound.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class HeaderHolderDelegate extends ModelViewHolderDelegate<String> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String item, int position) {
        ((HeaderHolder)holder).bind(item);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView headerView;

        /**
         * The text view is looked up once per holder and reused each time the row is recycled.
         */
        public HeaderHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(R.id.listitem_header);
        }

        /**
         * Overwrites the text on every bind, so a recycled row never shows an earlier header.
         */
        public void bind(String header) {
            headerView.setText(header);
        }
    }
}
