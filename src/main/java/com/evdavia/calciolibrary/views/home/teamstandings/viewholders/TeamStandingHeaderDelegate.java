/*
 * Supplies the header row of a team standings table in one of two layouts. setShowForm picks the
 * layout: getItemViewType returns 1 when form is shown and 0 otherwise, and onCreateViewHolder
 * inflates standings_form_row_header for 1 and standings_row_header for 0. Binding writes a group
 * label when the item string is not empty.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class TeamStandingHeaderDelegate extends ModelViewHolderDelegate<String> {

    /**
     * Read each time a view type is requested, so header rows already created keep their layout
     * until the list asks for view types again.
     */
    private boolean showForm = false;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamStandingHeaderHolder(LayoutInflater.from(parent.getContext()).
                inflate(viewType==1?R.layout.standings_form_row_header:R.layout.standings_row_header, parent, false));
    }

    public void setShowForm(boolean showForm) {
        this.showForm = showForm;
    }

    @Override
    public int getItemViewType(String item) {
        return showForm ? 1 : 0;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String item, int position) {
        ((TeamStandingHeaderHolder)holder).bind(item);
    }

    @Override
    public int getViewTypes() {
        // Two view types, 0 and 1, matching what getItemViewType returns.
        return 2;
    }

    public class TeamStandingHeaderHolder extends RecyclerView.ViewHolder {

        TextView groupLabel;

        public TeamStandingHeaderHolder(View view) {
            super(view);

            // Both header layouts need a standing_label view, since bind uses groupLabel without a
            // null check.
            groupLabel = view.findViewById(R.id.standing_label);
        }

        public void bind(String item) {
            // Example: item "A" shows the group string followed by " A"; null or "" leaves the
            // text untouched, so a recycled holder keeps whatever label it had.
            if(item != null && item.length() > 0) {
                groupLabel.setText(groupLabel.getResources().getString(R.string.group) + " " + item);
            }
        }
    }
}
