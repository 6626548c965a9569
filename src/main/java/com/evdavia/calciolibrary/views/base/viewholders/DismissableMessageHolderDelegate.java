/*
 * Renders a message row with a text, an optional bottom button and a dismiss control, driven by
 * the DismissableMessage model. The holder finds the three views once and registers itself as the
 * click listener for both buttons. bind stores the current model so that onClick acts on it. A tap
 * on the dismiss control sets the model's dismissed flag and then calls the optional callback; the
 * holder itself does not hide or remove the row.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioAction;

public class DismissableMessageHolderDelegate extends ModelViewHolderDelegate<DismissableMessageHolderDelegate.DismissableMessage> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DismissableMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dismissable_message,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, DismissableMessageHolderDelegate.DismissableMessage item, int position) {
        ((DismissableMessageHolder)holder).bind(item);
    }

    /**
     * textResourceId is a string resource for the main text. bottomAction may be null to hide the
     * button, and dismissActionable may be null when dismissing should only set the flag.
     */
    public static class DismissableMessage {

        public int textResourceId;
        public CalcioAction bottomAction;
        /**
         * Starts false and is set to true only by a tap on the dismiss control; nothing here
         * resets it.
         */
        public boolean dismissed;
        CalcioAction.ICalcioActionable dismissActionable;

        public DismissableMessage(int textResourceId, CalcioAction bottomAction, CalcioAction.ICalcioActionable dismissActionable) {
            this.textResourceId = textResourceId;
            this.bottomAction = bottomAction;
            this.dismissActionable = dismissActionable;
        }
    }

    public class DismissableMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headerView;
        MaterialButton materialButton;
        View dismissButton;

        public DismissableMessageHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(R.id.main_text);
            materialButton = itemView.findViewById(R.id.bottom_button);
            dismissButton = itemView.findViewById(R.id.dismiss_button);

            // A single listener serves both buttons, and onClick tells them apart by view
            // identity.
            materialButton.setOnClickListener(this);
            dismissButton.setOnClickListener(this);
        }

        /**
         * Replaced on every bind, so a recycled holder's clicks act on the model now shown.
         */
        DismissableMessage dismissableMessage;

        public void bind(DismissableMessage dismissableMessage) {
            this.dismissableMessage = dismissableMessage;
            headerView.setText(dismissableMessage.textResourceId);

            // Visibility is set on every bind, not only when hiding, so a recycled holder that hid
            // the button for an earlier model shows it again.
            materialButton.setVisibility(dismissableMessage.bottomAction != null ? View.VISIBLE : View.GONE);
            if (dismissableMessage.bottomAction != null) materialButton.setText(dismissableMessage.bottomAction.label);
        }

        @Override
        public void onClick(View v) {
            if (v == materialButton) {
                if (dismissableMessage.bottomAction != null) dismissableMessage.bottomAction.actionable.perform();
            } else if (v == dismissButton) {
                dismissableMessage.dismissed = true;
                if (dismissableMessage.dismissActionable != null) dismissableMessage.dismissActionable.perform();
            }
        }
    }
}
