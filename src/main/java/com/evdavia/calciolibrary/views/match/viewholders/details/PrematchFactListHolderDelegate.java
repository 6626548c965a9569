/*
 * Shows pre-match facts in a card: at most five facts until the view-all button is pressed, then
 * all of them. The nested fact delegate is shared with the post-match carousel, where a true flag
 * picks the post-fact layout. Both layouts are filled by FunfactHolder through the same label id.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

public class PrematchFactListHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.MatchFactList> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_linearlayout_vertical, parent, false);
        itemView = ViewFactory.embedInCardView(itemView, parent);
        ViewFactory.setupCardAccent(itemView, Color.parseColor("#8E24AA"));
        return new PrematchFactListHolder(itemView);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchFactList facts, int position) {
        ((PrematchFactListHolder) holder).setPrematchFacts(facts);
    }


    public class PrematchFactListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TableModelAdapter adapter;
        Button viewAllButton;
        boolean viewAll = false;

        public PrematchFactListHolder(View itemView) {
            super(itemView);

            this.viewAllButton = itemView.findViewById(R.id.recycler_bottom_button);
            // The button is shown on every new holder, even when there are five facts or fewer.
            this.viewAllButton.setVisibility(View.VISIBLE);
            this.viewAllButton.setOnClickListener(this);

            ViewGroup listContainer = itemView.findViewById(R.id.recycler_vertical);
            // Caps the displayed count. Example: 12 facts show 5 until viewAll is set, then all
            // 12; 3 facts show 3 either way.
            this.adapter = new TableModelAdapter() {
                @Override
                public int getItemCount() {
                    if(viewAll)
                        return super.getItemCount();
                    else
                        return Math.min(5, super.getItemCount());
                }
            };
            this.adapter.addDelegate(MatchDetailsViewModel.MatchFact.class, new MatchFactHolderDelegate(false));
            this.adapter.setRootLayout(listContainer);
        }


        /**
         * viewAll is not reset here, so an expanded holder stays expanded for later data.
         */
        public void setPrematchFacts(MatchDetailsViewModel.MatchFactList facts) {
            this.adapter.setData(facts);
        }

        @Override
        public void onClick(View v) {
            // The flag is set before the refresh so the new item count includes every fact; the
            // hidden button makes expanding one-way.
            viewAll = true;
            viewAllButton.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
    }



    public static class MatchFactHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.MatchFact> {

        /**
         * The initializer is always replaced by the constructor argument.
         */
        boolean isPostFact = true;

        public MatchFactHolderDelegate(boolean isPostFact) {
            this.isPostFact = isPostFact;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // isPostFact chooses between the post-fact and fun-fact layouts; both are bound by
            // FunfactHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(this.isPostFact ? R.layout.listitem_match_details_postfact : R.layout.listitem_match_details_funfact, parent, false);
            return new FunfactHolder(view);
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchFact fact, int position) {
            ((FunfactHolder) holder).bindItem(fact);
        }
    }


    public static class FunfactHolder extends RecyclerView.ViewHolder {

        TextView funfactLabel;

        public FunfactHolder(View itemView) {
            super(itemView);

            // Both fact layouts must contain a view with this id, since one holder type serves
            // both.
            this.funfactLabel = itemView.findViewById(R.id.funfact_label);
        }


        public void bindItem(MatchDetailsViewModel.MatchFact fact) {
            this.funfactLabel.setText(fact.text);
        }
    }
}
