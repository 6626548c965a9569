/*
 * Shows a horizontal strip of player icons for social posts, plus a WebView with the selected
 * post. Icon holders are inner classes of the strip holder and share its selection state. The
 * first icon bound is selected automatically once per strip holder, and tapping an icon selects
 * it. Selecting resets the previous icon's stroke to the theme background color, strokes the new
 * icon in the accent color and embeds the item in the shared WebView.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

public class MatchSocialPlayersHolderDelegate extends ModelViewHolderDelegate<ArrayList<MatchDetailsViewModel.InstagramSocialItem>> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchSocialPlayersHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_detail_socialplayers, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ArrayList<MatchDetailsViewModel.InstagramSocialItem> items, int position) {
        ((MatchSocialPlayersHolder) holder).bind(items);
    }



    public class MatchSocialPlayersHolder extends RecyclerView.ViewHolder {

        WebView webView;
        RecyclerModelAdapter adapter;
        /**
         * Icon currently stroked in the accent color; null until the first selection.
         */
        ShapedImageView selectedImageView = null;
        /**
         * Set on the first icon bind and never reset, so rebinding this holder with new items does
         * not select anything automatically again.
         */
        boolean firstSelected = false;


        public MatchSocialPlayersHolder(View itemView) {
            super(itemView);

            webView = itemView.findViewById(R.id.listitem_webview);

            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_horizontal);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            this.adapter = new RecyclerModelAdapter();
            // The delegate is an inner class so each icon holder can reach this holder's selection
            // state.
            this.adapter.addDelegate(MatchDetailsViewModel.InstagramSocialItem.class, new MatchSocialPlayerIconHolderDelegate());
            recyclerView.setAdapter(adapter);
        }

        private void selectItem(ShapedImageView imageView, MatchDetailsViewModel.InstagramSocialItem socialItem) {
            // The previous icon is set back to the background color before the new one is
            // highlighted; the theme is resolved from the new icon's context.
            if(selectedImageView != null) {
                selectedImageView.setStrokeColor(ThemeManager.getInstance(imageView.getContext()).themedColor(R.attr.color_bg_primary));
            }

            selectedImageView = imageView;
            // The shared WebView now shows the selected item's content.
            socialItem.embedinWebView(webView);
            imageView.setStrokeColor(ThemeManager.getInstance(imageView.getContext()).themedColor(R.attr.color_accent));
        }

        public void bind(ArrayList<MatchDetailsViewModel.InstagramSocialItem> items) {
            // The list is passed through unchanged, null included.
            this.adapter.setData(items);
            if(items != null) {
                items.size();
            }
        }


        public class MatchSocialPlayerIconHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.InstagramSocialItem> {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_detail_socialplayer_icon, parent, false);
                return new MatchSocialPlayerIconHolder(itemView);
            }

            @Override
            public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.InstagramSocialItem item, int position) {
                ((MatchSocialPlayerIconHolder) holder).bind(item);
            }
        }



        public class MatchSocialPlayerIconHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ShapedImageView playerIcon;
            MatchDetailsViewModel.InstagramSocialItem item;


            public MatchSocialPlayerIconHolder(View itemView) {
                super(itemView);

                this.playerIcon = itemView.findViewById(R.id.player_icon);
                itemView.setOnClickListener(this);
            }



            public void bind(MatchDetailsViewModel.InstagramSocialItem item) {
                this.item = item;

                // The thumbnail loads only when it is non-null and non-empty; the placeholder is
                // also passed for display while it loads.
                if(item.author != null && item.author.thumb != null && item.author.thumb.length() > 0) {
                    ImageRetriever.getInstance(this.playerIcon.getContext()).loadCachedImage(item.author.thumb, this.playerIcon, ImageBindingAdapterUtils.getPlaceHolder(this.playerIcon.getContext(), R.drawable.player_picture_placeholder), 0);
                }
                else {
                    // With no author or no thumbnail, the static placeholder is shown.
                    this.playerIcon.setImageResource(R.drawable.player_picture_placeholder);
                }

                // Whichever icon binds first becomes the initial selection for this strip holder.
                if(!firstSelected) {
                    firstSelected = true;
                    selectPlayer(MatchSocialPlayersHolder.this, this.playerIcon, item);
                }
            }


            @Override
            public void onClick(View view) {
                // Tapping the selected icon again embeds its content once more.
                selectPlayer(MatchSocialPlayersHolder.this, this.playerIcon, this.item);
            }
        }


        /**
         * Static entry point that forwards to the private selectItem of the given parent holder.
         */
        public static void selectPlayer(MatchSocialPlayersHolder parent, ShapedImageView imageView, MatchDetailsViewModel.InstagramSocialItem item) {
            parent.selectItem(imageView, item);
        }
    }

}
