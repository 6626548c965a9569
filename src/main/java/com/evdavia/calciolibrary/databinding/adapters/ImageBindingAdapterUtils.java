/*
 * Static binding adapters that let layout attributes such as "url", "player_id" or "team_id" fill
 * an ImageView. Each one builds a URL through URLFactory, or passes model data to the
 * ImageRetriever singleton, or hands off to ViewFactory. Two lazily created static caches are
 * shared by all adapters: one rounded-corners transformation, and a map of decoded placeholder
 * bitmaps keyed by drawable resource id. Neither cache is synchronized.
 */
package com.evdavia.calciolibrary.databinding.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ui.images.RoundedCornersTransformation;

import java.util.HashMap;

public class ImageBindingAdapterUtils {
    private static final String TAG = "ImageBindingAdapterUtil";

    /**
     * Created once, using the first caller's context to convert 150dp to pixels; every later call
     * reuses that same instance.
     */
    static RoundedCornersTransformation imageCornersTransformation;
    static HashMap<Number, Bitmap> placeholders;

    public static RoundedCornersTransformation getImageCornersTransformation(Context context) {
        if (imageCornersTransformation == null) {
            imageCornersTransformation = new RoundedCornersTransformation(MetricUtils.dpToPx(context, 150), 0);
        }
        return imageCornersTransformation;
    }

    public static Bitmap getPlaceHolder(Context context, int resourceId) {
        if (placeholders == null) {
            placeholders = new HashMap<Number, Bitmap>();
        }

        // Each placeholder resource is decoded at most once. Later calls return the stored Bitmap,
        // and the map is never cleared.
        if (!placeholders.containsKey(Integer.valueOf(resourceId))) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            placeholders.put(Integer.valueOf(resourceId), bitmap);
        }
        // Keys are stored as Integer, so lookups must also use Integer. A Long with the same value
        // would not match.
        return placeholders.get(Integer.valueOf(resourceId));
    }

    @BindingAdapter("bet_source_id")
    public static void setBetSourceId(ImageView imageView, String betSourceId) {
        // With a null id nothing is loaded, and the view keeps whatever image it already had.
        if(betSourceId != null) {
            ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(URLFactory.getBaseURL("bookmaker_logo", "[id]", betSourceId), imageView);
        }
    }

    @BindingAdapter("competition_logo_id")
    public static void setCompetitionLogoId(ImageView imageView, String competitionId) {
        // There is no null check here, so a null competitionId is passed straight into the URL
        // template. The competition placeholder is shown while loading.
        ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(URLFactory.getBaseURL("competition_logo", "[id]", competitionId), imageView, getPlaceHolder(imageView.getContext(), R.drawable.competition_placeholder));
    }

    @BindingAdapter("country_iso")
    public static void setCountryIso(ImageView imageView, String countryIso) {
        if(countryIso != null) {
            // The ISO code is lowercased to fill the "[lowerIso]" placeholder in the flag URL
            // template.
            ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(URLFactory.getBaseURL("country_small_flag", "[lowerIso]", countryIso.toLowerCase()), imageView);
        }
    }

    @BindingAdapter("player_picture")
    public static void setImageInfo(ImageView imageView, CalcioPlayer player) {
        if(player == null) {
            return;
        }

        // Uses the player's picture info when present. Otherwise it falls back to the id-based URL
        // through setPlayerImageId, which uses the same placeholder.
        if(player.getPictureImageInfo() != null) {
            ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(player.getPictureImageInfo(), imageView, getPlaceHolder(imageView.getContext(), R.drawable.player_picture_placeholder));
        } else {
            setPlayerImageId(imageView, player.id);
        }
    }

    @BindingAdapter("url")
    public static void setImageURL(ImageView imageView, String imageURL) {
        // Passes no placeholder bitmap, plus the shared rounded-corners transformation.
        ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(imageURL, imageView, null, 0, getImageCornersTransformation(imageView.getContext()));
    }

    @BindingAdapter("news")
    public static void setNewsImageURL(ImageView imageView, CalcioNews news) {
        ImageRetriever.getInstance(imageView.getContext()).loadNewsImage(news, imageView, false);
    }

    @BindingAdapter("player_id")
    public static void setPlayerImageId(ImageView imageView, String playerId) {
        ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(URLFactory.getPlayerImageURL(playerId), imageView, getPlaceHolder(imageView.getContext(), R.drawable.player_picture_placeholder));
    }


    /**
     * Because requireAll is false, the adapter runs when either attribute is set, and the missing
     * one arrives as null.
     */
    @BindingAdapter(value={"team_id", "team_name"}, requireAll=false)
    public static void setTeamImageIdAndName(ImageView imageView, String teamId, String teamName) {
        ViewFactory.setTeamImage(imageView.getContext(), imageView, teamName, teamId);
    }

    @BindingAdapter("venue_id")
    public static void setVenueImageId(ImageView imageView, String venueId) {
        // Loaded without a placeholder.
        ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(URLFactory.getBaseURL("venue_image", "[id]", venueId), imageView);
    }
}
