/*
 * Shows a String in a single text view from listitem_recycler_horizontal_text. The delegate
 * inflates the layout, the holder finds the view once, and bind writes the string into it each
 * time the holder is reused.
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

public class HorizontalRecyclerTextHolderDelegate extends ModelViewHolderDelegate<String> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalRecyclerText(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recycler_horizontal_text,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String item, int position) {
        ((HorizontalRecyclerText)holder).bind(item);
    }

    /**
     * Declared static, so it holds no reference to the delegate instance that created it.
     */
    public static class HorizontalRecyclerText extends RecyclerView.ViewHolder {

        TextView textView;

        public HorizontalRecyclerText(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text_view);
        }


        public void bind(String item) {
            textView.setText(item);
        }
    }
}
