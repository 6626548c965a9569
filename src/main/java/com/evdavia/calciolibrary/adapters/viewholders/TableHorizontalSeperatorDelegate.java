/*
 * Creates holders for horizontal separator rows in table-style lists by inflating the
 * table_row_separator layout. Binding does nothing because the row shows no item data.
 */
package com.evdavia.calciolibrary.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableHorizontalSeparator;

public class TableHorizontalSeperatorDelegate extends ModelViewHolderDelegate<TableHorizontalSeparator> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view layout params from
        // the parent without adding it, so the caller adds the view itself.
        return new TableHorizontalSeparatorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.table_row_separator, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, TableHorizontalSeparator item, int position) {
    }

    /**
     * A bare holder with no fields, since nothing is bound to it.
     */
    public static class TableHorizontalSeparatorHolder extends RecyclerView.ViewHolder {
        public TableHorizontalSeparatorHolder(View itemView) {
            super(itemView);
        }
    }
}
