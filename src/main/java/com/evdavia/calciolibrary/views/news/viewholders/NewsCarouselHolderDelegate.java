package com.evdavia.calciolibrary.views.news.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evdavia.calciolibrary.views.news.NewsCarousel;

import java.util.ArrayList;

/**
 * Delegate that shows a NewsCarousel as one list row holding a horizontal list of news items.
 */
public class NewsCarouselHolderDelegate extends ModelViewHolderDelegate<NewsCarousel> {

    /**
     * Method to create the View for the element. Implementations should create a new
     * {@link RecyclerView.ViewHolder} with a {@link View} of the given type.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is built in code rather than inflated, so no layout resource is involved.
        return new CarouselHolder(parent);
    }

    /**
     * Called to display the given carousel in the holder.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param model    The carousel whose items are displayed.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, NewsCarousel model, int position) {
        CarouselHolder vh = (CarouselHolder) holder;
        vh.bind(model.items);
    }



    public static class CarouselHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        NewsCarouselAdapter adapter;

        public CarouselHolder(ViewGroup parent) {
            // createRecyclerView must be static because it runs before super() returns, when no
            // instance fields exist yet.
            super(createRecyclerView(parent));

            recyclerView = (RecyclerView) itemView;
            adapter = new NewsCarouselAdapter();
            recyclerView.setAdapter(adapter);
        }

        public static RecyclerView createRecyclerView(ViewGroup parent) {
            RecyclerView rv = new RecyclerView(parent.getContext());
            // RecyclerView.LayoutParams are used because this view becomes a child of the outer
            // RecyclerView.
            rv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rv.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // With clipToPadding off, items scroll into the 8dp padding instead of being cut at
            // its edge.
            rv.setClipToPadding(false);
            // 8dp is converted to pixels for the current density, e.g. 16px on a density of 2.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            rv.setPadding(pad, pad, pad, pad);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return rv;
        }

        public void bind(ArrayList<CalcioNews> items) {
            // The carousel's list is passed on directly, so the adapter shows it as given.
            adapter.setData(items);
        }
    }


    /**
     * Adapter for the horizontal list; it starts empty so getItemCount works before setData is
     * called.
     */
    public static class NewsCarouselAdapter extends RecyclerView.Adapter<NewsItemHolder> {
        ArrayList<CalcioNews> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setData(ArrayList<CalcioNews> items) {
            // The list is stored, not copied, and a null list makes getItemCount throw; the
            // section adapter guards against this but this one does not.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull NewsItemHolder newsItemHolder, int i) {
            newsItemHolder.bind(items.get(i));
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
         * Unwraps ContextWrapper layers until an Activity is reached, so navigation starts from an
         * Activity context; if none is found, the innermost context is returned.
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
            // The news opened is the one from the last bind.
            NavigationUtils.showNews(getActivityContext(v.getContext()), null, news, null, null);
        }
    }
}
