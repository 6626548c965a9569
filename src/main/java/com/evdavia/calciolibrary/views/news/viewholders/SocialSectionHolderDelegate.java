/*
 * SectionHolder reuses the section view built by NewsSectionHolderDelegate and finds its title and
 * list by view tag. Each bind passes the section's items to a SocialCarouselAdapter together with
 * a tap callback. The callback finds the hosting FragmentActivity from the item view's context and
 * opens a MagazineOverlayDialog at the tapped item's index.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.news.MagazineOverlayDialog;
import com.evdavia.calciolibrary.views.news.SocialSection;

/**
 * Delegate that shows a SocialSection as a title followed by a horizontal list of social items; a
 * tap opens the section's magazine overlay at the tapped item.
 */
public class SocialSectionHolderDelegate extends ModelViewHolderDelegate<SocialSection> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(parent);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SocialSection model, int position) {
        ((SectionHolder) holder).bind(model);
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        SocialCarouselHolderDelegate.SocialCarouselAdapter adapter;

        public SectionHolder(ViewGroup parent) {
            // The title and list are found by the tags section_title and section_recycler, so the
            // shared section view must carry both tags.
            super(NewsSectionHolderDelegate.SectionHolder.createView(parent));
            titleView = itemView.findViewWithTag("section_title");
            RecyclerView recyclerView = itemView.findViewWithTag("section_recycler");
            // One adapter per holder, kept across binds; each bind only replaces its data.
            adapter = new SocialCarouselHolderDelegate.SocialCarouselAdapter();
            recyclerView.setAdapter(adapter);
        }

        public void bind(SocialSection section) {
            // A fixed prefix character and a space come before the title; a null title leaves only
            // the prefix.
            titleView.setText("\uD83D\uDCAC " + (section.title != null ? section.title : ""));
            // The callback captures the section from this bind. Its index comes from indexOf, so
            // duplicate items open at the first match.
            adapter.setData(section.items, (item, allItems) -> {
                FragmentActivity activity = ModelViewHolderDelegate.getActivity(itemView.getContext());
                // With no FragmentActivity behind the context, the tap does nothing.
                if (activity == null) return;
                MagazineOverlayDialog.newInstance(section.magazine, allItems, allItems.indexOf(item))
                        .show(activity.getSupportFragmentManager(), "magazine_overlay");
            });
        }
    }
}
