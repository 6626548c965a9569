/*
 * Shows a header row of an optional icon beside a text, backed by IconTextHeader. The delegate
 * inflates listitem_header_icontext, and the holder sets icon, text and tint from the model on
 * every bind. Each of these is reset each time, so a recycled row keeps nothing from its earlier
 * model. The model takes an icon with a string resource, an icon with literal text, or an icon
 * with a string resource and an accent color.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;

public class IconTextHeaderHolderDelegate extends ModelViewHolderDelegate<IconTextHeaderHolderDelegate.IconTextHeader> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header_icontext,parent,false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, IconTextHeader item, int position) {
        ((HeaderHolder)holder).bind(item);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public HeaderHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.header_text);
            imageView = itemView.findViewById(R.id.header_icon);
        }

        public void bind(IconTextHeader header) {
            // An iconResourceId of 0 hides the icon, and setImageResource(0) then clears the image
            // as well.
            imageView.setVisibility(header.iconResourceId != 0 ? View.VISIBLE : View.GONE);
            imageView.setImageResource(header.iconResourceId);

            // Literal text takes precedence; textResourceId is read only when text is null.
            if (header.text != null) textView.setText(header.text);
            else textView.setText(header.textResourceId);

            // A tint is applied for a nonzero color and cleared otherwise, so a recycled holder
            // does not keep an earlier tint.
            ImageViewCompat.setImageTintList(imageView, header.accentColor != 0 ? ColorStateList.valueOf(header.accentColor) : null);
        }
    }

    public static class IconTextHeader {

        public IconTextHeader(int iconResourceId, int textResourceId) {
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
        }

        public IconTextHeader(int iconResourceId, String text) {
            this.iconResourceId = iconResourceId;
            this.text = text;
        }

        public IconTextHeader(int iconResourceId, int textResourceId, int accentColor) {
            this.iconResourceId = iconResourceId;
            this.textResourceId = textResourceId;
            this.accentColor = accentColor;
        }

        /**
         * Unset fields keep Java defaults: text is null and the ints are 0, which bind reads as no
         * literal text, no icon and no tint.
         */
        public String text;
        public int iconResourceId;
        public int textResourceId;
        public int accentColor;
    }
}
