/*
 * Builds a news section row made of a bold title above a horizontal list of news cards, with the
 * whole row created in code rather than inflated. onCreateViewHolder makes a SectionHolder, which
 * builds the views, finds the title and inner list by their tags and attaches its own
 * NewsSectionAdapter. onModelBindViewHolder passes the section to bind, which sets the title and
 * replaces the inner adapter's list. The inner adapter inflates one card layout per news item, and
 * a click on a card opens that news with a context unwrapped towards an Activity.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.news.NewsSection;

import java.util.ArrayList;

public class NewsSectionHolderDelegate extends ModelViewHolderDelegate<NewsSection> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(parent);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, NewsSection model, int position) {
        ((SectionHolder) holder).bind(model);
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;
        NewsSectionAdapter adapter;

        /**
         * The row is built before the super call returns, so itemView already holds the container
         * whose children are looked up below.
         */
        public SectionHolder(ViewGroup parent) {
            super(createView(parent));
            // The tag strings must match the ones set in createView, otherwise findViewWithTag
            // returns null and the following lines fail.
            titleView = itemView.findViewWithTag("section_title");
            recyclerView = itemView.findViewWithTag("section_recycler");
            adapter = new NewsSectionAdapter();
            recyclerView.setAdapter(adapter);
        }

        public static View createView(ViewGroup parent) {
            Context ctx = parent.getContext();
            // Density turns dp values into pixels; at density 2.0, the 14dp title padding becomes
            // 28px.
            float dp = ctx.getResources().getDisplayMetrics().density;
            LinearLayout container = new LinearLayout(ctx);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Title
            TextView title = new TextView(ctx);
            title.setTag("section_title");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
            TypedValue tv = new TypedValue();
            // The theme attribute is resolved to the resource it points to, and the color is then
            // read through that resourceId.
            ctx.getTheme().resolveAttribute(R.attr.color_text_primary, tv, true);
            title.setTextColor(ctx.getResources().getColor(tv.resourceId));
            int hPad = (int) (14 * dp);
            title.setPadding(hPad, (int) (12 * dp), hPad, (int) (4 * dp));
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Horizontal RecyclerView
            RecyclerView rv = new RecyclerView(ctx);
            rv.setTag("section_recycler");
            rv.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false));
            // With clipToPadding off, the 8dp padding only insets the first and last card, and
            // cards can scroll through the padded edge.
            rv.setClipToPadding(false);
            int pad8 = (int) (8 * dp);
            rv.setPadding(pad8, pad8, pad8, pad8);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            container.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return container;
        }

        public void bind(NewsSection section) {
            // A null title still shows the prefix followed by an empty string.
            titleView.setText("📰 " + (section.title != null ? section.title : ""));
            adapter.setData(section.items);
        }
    }

    /* ===================== Horizontal item adapter ===================== */

    public static class NewsSectionAdapter extends RecyclerView.Adapter<NewsItemHolder> {
        ArrayList<CalcioNews> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setData(ArrayList<CalcioNews> items) {
            // The list reference is stored as given, and null becomes an empty list so
            // getItemCount returns 0.
            this.items = items != null ? items : new ArrayList<>();
            // The whole list may have changed, so every card is rebound.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull NewsItemHolder holder, int i) {
            holder.bind(items.get(i));
        }

        @NonNull
        @Override
        public NewsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_carousel_news_item, parent, false);
            return new NewsItemHolder(itemView);
        }
    }

    public static class NewsItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CalcioNews news;
        TextView titleView;
        TextView dateView;
        ImageView thumbView;

        public NewsItemHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.news_thumb);
            titleView = itemView.findViewById(R.id.news_title);
            dateView = itemView.findViewById(R.id.news_date);
            itemView.setOnClickListener(this);
        }

        /**
         * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
         * wrapper, and returns that last context even if it is not an Activity.
         */
        private Context getActivityContext(Context ctx) {
            while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
            return ctx;
        }

        public void bind(CalcioNews news) {
            this.news = news;
            titleView.setText(news.title);
            dateView.setText(DateUtils.prettyDay(news.newsDate));
            ImageRetriever.getInstance(itemView.getContext()).loadNewsImage(news, thumbView, false);
        }

        @Override
        public void onClick(View v) {
            // Opens the news last stored by bind, using the unwrapped context.
            NavigationUtils.showNews(getActivityContext(v.getContext()), null, news, null, null);
        }
    }
}
