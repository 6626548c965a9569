package com.evdavia.calciolibrary.views.news.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchGraphic;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

/**
 * Delegate that shows a match graphic item: an optional bar with the two teams, the graphic image
 * and an optional caption.
 */
public class MatchGraphicHolderDelegate extends ModelViewHolderDelegate<CalcioMatchGraphic> {

    /**
     * Method to create the View for the element. Implementations should create a new
     * {@link RecyclerView.ViewHolder} with a {@link android.view.View} of the given type.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news_match_graphic, parent, false);
        return new GraphicHolder(itemView);
    }

    /**
     * Called to display the given model in the holder.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param model    The model to display at the specified position.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatchGraphic model, int position) {
        final GraphicHolder gHolder = (GraphicHolder) holder;
        gHolder.bind(model);
    }


    public static class GraphicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CalcioMatchGraphic graphic;
        LinearLayout matchBar;
        ImageView homeLogo, awayLogo;
        TextView homeName, awayName;
        ImageView graphicImage;
        TextView captionText;

        public GraphicHolder(View itemView) {
            super(itemView);
            matchBar = itemView.findViewById(R.id.graphic_match_bar);
            homeLogo = itemView.findViewById(R.id.graphic_home_logo);
            awayLogo = itemView.findViewById(R.id.graphic_away_logo);
            homeName = itemView.findViewById(R.id.graphic_home_name);
            awayName = itemView.findViewById(R.id.graphic_away_name);
            graphicImage = itemView.findViewById(R.id.graphic_image);
            captionText = itemView.findViewById(R.id.graphic_text);
            itemView.setOnClickListener(this);
        }

        public void bind(CalcioMatchGraphic graphic) {
            this.graphic = graphic;
            Context ctx = itemView.getContext();

            // Views are recycled, so the match bar is hidden or shown on every bind to avoid
            // keeping the state of a previous graphic.
            if (graphic.match != null) {
                matchBar.setVisibility(View.VISIBLE);
                CalcioMatch m = graphic.match;
                // Team name and logo are only set when the team exists; with a null team the views
                // are cleared.
                if (m.homeTeam != null) {
                    homeName.setText(m.homeTeam.name);
                    ViewFactory.setTeamImage(ctx, homeLogo, m.homeTeam);
                } else {
                    homeName.setText(null);
                    homeLogo.setImageDrawable(null);
                }
                if (m.awayTeam != null) {
                    awayName.setText(m.awayTeam.name);
                    ViewFactory.setTeamImage(ctx, awayLogo, m.awayTeam);
                } else {
                    awayName.setText(null);
                    awayLogo.setImageDrawable(null);
                }
            } else {
                matchBar.setVisibility(View.GONE);
            }

            // With a null imageURL no load is started and the image view is cleared.
            if (graphic.imageURL != null) {
                ImageRetriever.getInstance(ctx).loadCachedImage(graphic.imageURL, graphicImage);
            } else {
                graphicImage.setImageDrawable(null);
            }

            // An empty caption is treated like a missing one and hides the text view instead of
            // leaving a blank gap.
            if (graphic.text != null && graphic.text.length() > 0) {
                captionText.setVisibility(View.VISIBLE);
                captionText.setText(graphic.text);
            } else {
                captionText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // A graphic tied to a match opens that match; only graphics without a match fall back
            // to opening shareURL. Clicks before the first bind, or with neither set, do nothing.
            if (graphic != null && graphic.match != null) {
                NavigationUtils.showMatch(v.getContext(), graphic.match, null);
            } else if (graphic != null && graphic.shareURL != null) {
                // The share URL is handed to any app that can view it; if no app handles the URI,
                // the click does nothing.
                try {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(graphic.shareURL)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }
}
