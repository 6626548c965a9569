/*
 * Supplies list rows for InfoMessage models. onCreateViewHolder inflates the message layout into
 * an InfoMessageViewHolder, and onModelBindViewHolder hands each model to that holder, which shows
 * either a string resource or a plain string.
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
import com.evdavia.calciolibrary.model.base.InfoMessage;

public class InfoMessageHolderDelegate extends ModelViewHolderDelegate<InfoMessage> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_info_message, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, InfoMessage model, int position) {
        // The cast assumes the holder came from this delegate's onCreateViewHolder; a holder of
        // any other type throws ClassCastException.
        InfoMessageViewHolder h = (InfoMessageViewHolder) holder;
        h.setItem(model);
    }

    public static class InfoMessageViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        public InfoMessageViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.message_label);
        }

        public void setItem(InfoMessage item) {
            // A textResourceId of 0 means no resource is set, so the plain text field is shown
            // instead; a nonzero id wins even when text is also set.
            if(item.textResourceId != 0) {
                textView.setText(item.textResourceId);
            }
            else {
                textView.setText(item.text);
            }

        }
    }
}
