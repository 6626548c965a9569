/*
 * Shows plain String models as header rows. compact is fixed at construction and picks between the
 * compact and regular header layouts when holders are created. centered is read each time a holder
 * binds, choosing horizontal centering or left alignment for the text.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class PlainTextHeaderHolderDelegate extends ModelViewHolderDelegate<String> {

    /**
     * Both default to false, giving the regular layout with left-aligned text.
     */
    boolean compact = false, centered = false;

    public PlainTextHeaderHolderDelegate() {

    }

    public PlainTextHeaderHolderDelegate(boolean compact) {
        this.compact = compact;
    }

    public PlainTextHeaderHolderDelegate(boolean compact, boolean centered) {
        this.compact = compact;
        this.centered = centered;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(compact ? R.layout.listitem_plain_text_header_compact : R.layout.listitem_plain_text_header, parent, false));
    }

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their gravity until
     * they are bound again.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String model, int position) {
        HeaderHolder h = (HeaderHolder) holder;
        h.bind(model);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView headerView;

        public HeaderHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(R.id.listitem_header);
        }

        public void bind(String text) {
            headerView.setText(text);
            // Gravity is set on every bind, so a recycled holder does not keep the alignment from
            // an earlier setting.
            headerView.setGravity(centered ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        }
    }
}
