package com.evdavia.calciolibrary.views.news.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNewsSource;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.NavigationUtils;

import java.util.ArrayList;

/**
 * Object that takes care of inflating the {@link com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate.NewsViewHolder} for a model ({@link CalcioNews}) and bind the model to the passed holder.
 */
public class NewsItemHolderDelegate extends ModelViewHolderDelegate<CalcioNews> {
    /**
     * isSingleLeague is never set here, so it stays false and getNewsTagText always lists
     * competition tags when there is no source.
     */
    private static final String TAG = "NewsItemHolderDelegate";
    boolean isSingleLeague;
    int bigThumbWidth = 0;
    int normalThumbWidth = 0;
    Bitmap imagePlaceholder = null;
    boolean isLeftView = false;

    /**
     * Create a new delegate.
     *
     * @param context the context
     * @param isLeftView whether the delegate is used in the left view
     */
    public NewsItemHolderDelegate(Context context, boolean isLeftView) {
        // The placeholder is decoded once per delegate instead of once per row.
        imagePlaceholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_placeholder);
        this.isLeftView = isLeftView;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Thumbnail widths are computed once in pixels: 80dp for normal rows.
        normalThumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, dm);
        // Layouts that support a left view use a fixed 200dp big thumbnail; otherwise it is half
        // the screen width, e.g. 540px on a 1080px wide screen.
        if (context.getResources().getBoolean(R.bool.supports_left_view))
            bigThumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm);
        else bigThumbWidth = dm.widthPixels / 2;
    }

    /**
     * Method to create the View for the element. Implementations should create a new
     * {@link RecyclerView.ViewHolder} with a {@link View} of the given type.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getViewTypes()
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the normal layout and any other value the big one; this must match
        // the 0/1 values from getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.listitem_news_normal : R.layout.listitem_news_big, parent, false);
        return new NewsViewHolder(itemView);
    }

    /**
     * Called to get the view type of the model.
     * This method has to be consistent with {@link #getViewTypes()}.
     *
     * @param model model that we want to get the view type
     * @return the type of view associated with the model
     * @see #getViewTypes()
     */
    @Override
    public int getItemViewType(CalcioNews model) {
        // The left view always uses the normal layout; elsewhere only displayFormat exactly equal
        // to "big" (case-sensitive) gives the big layout, and a null format gives the normal one.
        if (!this.isLeftView && model.displayFormat != null && model.displayFormat.compareTo("big") == 0)
            return 0;
        return 1;
    }

    /**
     * Called when the model bound to the holder has to be displayed.
     *
     * @param holder holder that the model has to be bound to
     * @param model model that has to be bound to the holder
     * @param position position of the model in the adapter
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioNews model, int position) {
        final NewsViewHolder nHolder = (NewsViewHolder) holder;
        nHolder.bind(model);
    }

    /**
     * The number of different rows associated with the {@link RecyclerView.Adapter} data set.
     *
     * @return number of rows associated with the {@link RecyclerView.Adapter}
     */
    @Override
    public int getViewTypes() {
        // Two view types, 0 (big) and 1 (normal), as returned by getItemViewType.
        return 2;
    }


    /**
     * Holder for the news object.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView dateView;
        ImageView thumbView, sourceThumbView;
        CalcioNews news;

        /**
         * Creates a new {@link com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate.NewsViewHolder} with the associated view.
         *
         * @param itemView view that the holder has to contain
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.news_title);
            dateView = itemView.findViewById(R.id.news_date);
            sourceThumbView = itemView.findViewById(R.id.news_source_thumb);
            thumbView = itemView.findViewById(R.id.news_thumb);
        }

        /**
         * Method called when the holder has to containt the model.
         *
         * @param news news to bind to the holder
         */
        public void bind(CalcioNews news) {
            this.news = news;
            titleView.setText(news.title);
            dateView.setText(DateUtils.prettyDay(news.newsDate));
            // The source logo is hidden when there is no source, so a recycled row does not show a
            // previous logo.
            sourceThumbView.setVisibility(news.newsSource != null ? View.VISIBLE : View.GONE);
            if (news.newsSource != null)
                ImageRetriever.getInstance(titleView.getContext()).loadCachedImage(news.newsSource.imageURL, sourceThumbView);
            // The view type is computed again so the image loader is told whether this row uses
            // the big thumbnail.
            int nvt = NewsItemHolderDelegate.this.getItemViewType(news);
            ImageRetriever.getInstance(titleView.getContext()).loadNewsImage(news, thumbView, nvt == 0);
        }

        /**
         * Get the displayed news tag.
         *
         * @param news news that requires the tag as the news itself
         * @return tag of the news
         */
        public String getNewsTagText(CalcioNews news) {
            // An explicit source takes priority over the competition tags.
            if (news.source != null) return news.source;
            String txt = "";
            if (isSingleLeague == false) {
                ArrayList<CalcioNews.CalcioNewsTag> tags = news.getTagsOfType("competition");
                // A null tag list gives an empty string; otherwise names are joined with ", ",
                // e.g. "A, B".
                if (tags == null) return "";
                for (int i = 0; i < tags.size(); i++) {
                    if (i > 0) txt += ", ";
                    txt += tags.get(i).name;
                }
            }
            return txt;
        }

        /**
         * Called when the user clicks on the view.
         *
         * @param v view that has been clicked
         */
        @Override
        public void onClick(View v) {
            NavigationUtils.showNews(v.getContext(), null, news, null, null);
        }
    }
}
