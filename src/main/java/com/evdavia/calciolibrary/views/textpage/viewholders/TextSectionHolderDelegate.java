/*
 * Renders each TextSection row of a list: onCreateViewHolder inflates the section layout into a
 * TextSectionHolder, and onModelBindViewHolder casts the holder back and writes the section's
 * title and body into its two text views.
 */
package com.evdavia.calciolibrary.views.textpage.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.textpage.viewmodel.TextPageViewModel;

public class TextSectionHolderDelegate extends ModelViewHolderDelegate<TextPageViewModel.TextSection> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent is
        // still passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_textsection, parent, false);
        return new TextSectionHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, TextPageViewModel.TextSection data, int position) {
        // The cast holds because holders for this delegate come from its own onCreateViewHolder.
        TextSectionHolder sectionHolder = (TextSectionHolder) holder;
        sectionHolder.bind(data);
    }

    public class TextSectionHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView bodyView;

        public TextSectionHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so rebinding a recycled row does no tree
            // search.
            this.titleView = itemView.findViewById(R.id.textsection_title);
            this.bodyView = itemView.findViewById(R.id.textsection_body);
        }

        public void bind(TextPageViewModel.TextSection section) {
            titleView.setText(section.title);
            bodyView.setText(section.body);
        }
    }
}
