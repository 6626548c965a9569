/*
 * Supplies the list adapter with a row that shows a section title. onCreateViewHolder inflates the
 * header layout into a SectionHeaderHolder, and onModelBindViewHolder casts the recycled holder
 * back and writes the model's text into it.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.news.SectionHeader;

public class SectionHeaderHolderDelegate extends ModelViewHolderDelegate<SectionHeader> {

    static public class SectionHeaderHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public SectionHeaderHolder(View itemView) {
            super(itemView);
            // The text view is looked up once here, so each rebind only has to set the text.
            textView = itemView.findViewById(R.id.section_header_text);
        }

        public void bind(String text) {
            textView.setText(text);
        }
    }

    public SectionHeaderHolderDelegate() {}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_section_header, parent, false);
        return new SectionHeaderHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SectionHeader model, int position) {
        // The cast assumes the holder came from this delegate's onCreateViewHolder; a holder of
        // another type would throw ClassCastException.
        SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
        sectionHeaderHolder.bind(model.text);
    }
}
