/*
 * Shows a live embed entry as an image loaded with Picasso from the model's PNG URL, plus an icon
 * marking entries that also carry an HTML page. Tapping the image opens a popup through
 * getActivity: an HTML popup when htmlUrl is set, otherwise a plain image popup. The holder is its
 * own click listener and keeps the last bound model for that click.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.base.popup.HtmlPopup;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;
import com.squareup.picasso.Picasso;

public class MatchLiveEmbedHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.LiveEmbed> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_live_embed, parent, false);

        // return the holder
        return new MatchLiveEmbedHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.LiveEmbed model, int position) {
        ((MatchLiveEmbedHolder)holder).bind(model);
    }

    public class MatchLiveEmbedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MatchDetailsViewModel.LiveEmbed item;

        View htmlIcon;
        ImageView embedImage;

        public MatchLiveEmbedHolder(View itemView) {
            super(itemView);

            embedImage = itemView.findViewById(R.id.embed_image);
            htmlIcon = itemView.findViewById(R.id.embed_html_icon);

            embedImage.setOnClickListener(this);
        }

        public void bind(MatchDetailsViewModel.LiveEmbed model) {
            this.item = model;

            // load the image
            Picasso.get().load(model.pngUrl).into(embedImage);

            // The icon's visibility follows the same htmlUrl test that onClick uses to pick the
            // popup type.
            htmlIcon.setVisibility(model.htmlUrl!=null ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Only the HTML popup receives videoUrl; the image popup gets the PNG URL and an empty
            // second string.
            if (item.htmlUrl!=null) {
                getActivity(v.getContext()).showPopup(new HtmlPopup(v.getContext(), item.pngUrl, item.htmlUrl, item.videoUrl));
            } else {
                getActivity(v.getContext()).showPopup(new ImagePopup(v.getContext(), item.pngUrl, ""));
            }
        }
    }
}
