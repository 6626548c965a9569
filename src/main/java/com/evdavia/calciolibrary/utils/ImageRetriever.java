/*
 * Loads remote images into ImageView instances through Picasso, appending a "?v=N" query to
 * versioned images while keeping the plain URL as the memory-cache key. The last known version of
 * each URL is read lazily from a private SharedPreferences file into an in-memory LruCache. It is
 * written back to both only after a newer version has loaded with real content. Every
 * loadCachedImage overload funnels into the five-argument one, and loadNewsImage first puts a
 * pixel width into a "[WIDTH]" placeholder of the news URL.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.widget.ImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.base.ImageInformation;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageRetriever
{
    /**
     * Created lazily by getInstance without locking, and shared by loadNewsImage, which loads
     * through it rather than through this.
     */
    static ImageRetriever instance = null;

    /**
     * Maps an image URL to its last stored version; a miss runs create(), which reads the
     * preference, so get never returns null here. Capacity 1000 counts entries, since sizeOf is
     * not overridden.
     */
    LruCache<String, Integer> imageVersions;
    SharedPreferences versionPrefs;

    /**
     * Version 0 means unversioned: such URLs get no "?v=" suffix, and a caller passing 0 inherits
     * whatever version is stored.
     */
    static final int BASE_IMAGE_VERSION = 0;

    /**
     * Static pixel widths stay 0 until a constructor runs init; loadNewsImage reads 0 as "not
     * measured" and falls back to the view width.
     */
    static int normalThumbWidth = 0;
    static int bigThumbWidth = 0;

    private static final String TAG = "ImageRetriever";

    public static ImageRetriever getInstance(Context context)
    {
        if (instance == null)
            instance = new ImageRetriever(context);
        return instance;
    }

    private static void init(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 80 dp in pixels, e.g. 160 px at density 2.0; the cast truncates any fraction.
        normalThumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);

        // With the side view the big thumbnail is a fixed 200 dp, otherwise half the screen width,
        // e.g. 540 px on a 1080 px wide screen.
        if (context.getResources().getBoolean(R.bool.supports_left_view))
        {
            bigThumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, metrics);
        }
        else
        {
            bigThumbWidth = metrics.widthPixels / 2;
        }

    }

    public ImageRetriever(Context context)
    {
        init(context);

        versionPrefs = context.getSharedPreferences("images_versions2", Context.MODE_PRIVATE);
        // create runs only on a miss, so each URL reads SharedPreferences once until it is
        // evicted.
        imageVersions = new LruCache<String, Integer>(1000) {
            @Override
            public Integer create(String s) {
                Log.d(TAG, "READING LOCAL IMAGE VERSION: " + s);
                return versionPrefs.getInt(s, BASE_IMAGE_VERSION);
            }
        };
    }

    public void loadCachedImage(ImageInformation imageInformation, ImageView imView, Bitmap loadingBitmap)
    {
        loadCachedImage(imageInformation.data, imView, loadingBitmap, imageInformation.version);
    }

    public void loadNewsImage(CalcioNews currentNews, ImageView imageView, boolean leftView)
    {
        // The full image URL is used only for the side view and only when present; otherwise the
        // thumbnail URL is used.
        String imageUrl = (leftView && currentNews.imageURL != null) ? currentNews.imageURL : currentNews.thumbnailURL;

        String valueToReplace = "[WIDTH]";
        int imageSize = 0;

        if (imageUrl == null)
            return;

        // Used only while the static widths are 0: the view's measured width, or 640 if it has not
        // been laid out yet.
        if (imageView.getWidth() > 0)
            imageSize = imageView.getWidth();
        else
            imageSize = 640;

        // Once init has run, the static widths override the measured width: normal width for
        // lists, big width for the side view.
        if (normalThumbWidth > 0)
        {
            imageSize = (!leftView) ? normalThumbWidth : bigThumbWidth;
        }

        String sizedImageUrl = imageUrl.replace(valueToReplace, String.valueOf(imageSize));

        Log.d(TAG, "loadNewsImage: " + sizedImageUrl + ", " + imageView.getWidth() + ", " + normalThumbWidth + ", " + leftView);

        // Passes version 0 so any stored version is applied, and adds the corners transformation
        // from ImageBindingAdapterUtils.
        ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(sizedImageUrl, imageView, null, BASE_IMAGE_VERSION,
            ImageBindingAdapterUtils.getImageCornersTransformation(imageView.getContext())
        );
    }

    public void loadCachedImage(UrlConfig newImageConfig, ImageView imView, Bitmap placeholder)
    {
        loadCachedImage(newImageConfig.getUrl(), imView, placeholder, BASE_IMAGE_VERSION);
    }

    public void loadCachedImage(String url, final ImageView imView, final Bitmap loadingBitmap, final int imageVersion)
    {
        loadCachedImage(url, imView, loadingBitmap, imageVersion, null);
    }

    public void loadCachedImage(final String imageURL, final ImageView imView, final Bitmap loadingBitmap, final int imageVersionInput, Transformation transformation)
    {
        if (imageURL == null)
            return;

        // Unboxing is safe from null because create supplies the stored value, or 0 when nothing
        // is stored.
        int currentVersion = imageVersions.get(imageURL);

        // A caller version of 0 defers to the stored one, and any nonzero caller version wins,
        // even a lower one: input 0 with stored 3 gives 3, input 2 with stored 3 gives 2, input 5
        // with stored 3 gives 5.
        int imageVersion = (imageVersionInput == BASE_IMAGE_VERSION && currentVersion > BASE_IMAGE_VERSION)
                ? currentVersion : imageVersionInput;

        String newURL = imageVersion > BASE_IMAGE_VERSION ? imageURL + "?v=" + imageVersion : imageURL;

        RequestCreator requestCreator = Picasso.get().load(newURL);

        // memory cache key stays the same even as the versioned url changes
        requestCreator.stableKey(imageURL);

        // Only a version above the stored one is new; the memory-cache lookup is then skipped,
        // because the stable key would otherwise return the older bitmap.
        boolean newVersion = imageVersion > currentVersion;

        if (newVersion)
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);

        requestCreator.placeholder(new BitmapDrawable(loadingBitmap));

        if (transformation != null)
            requestCreator.transform(transformation);

        final boolean isNewVersion = newVersion;

        final int newImageVersion = imageVersion;

        requestCreator.into(imView, new Callback() {
            @Override
            public void onSuccess()
            {
                // A bitmap of at most 2x2 pixels is taken as an empty image: the loading bitmap is
                // restored if given, and the version is not recorded, so a later load retries.
                if (imView.getDrawable() instanceof BitmapDrawable)
                {
                    Bitmap bitmap = ((BitmapDrawable) imView.getDrawable()).getBitmap();

                    if (bitmap != null && bitmap.getWidth() <= 2 && bitmap.getHeight() <= 2)
                    {
                        if (loadingBitmap != null)
                            imView.setImageBitmap(loadingBitmap);
                        return;
                    }
                }

                // A new version is stored only after a successful, non-empty load, in the LRU and
                // synchronously in preferences through commit, so a failed download leaves the old
                // version in place.
                if (isNewVersion)
                {
                    imageVersions.put(imageURL, newImageVersion);
                    versionPrefs.edit().putInt(imageURL, newImageVersion).commit();
                }
            }

            // Failures are ignored; the placeholder stays and no version is recorded.
            @Override
            public void onError(Exception e) { }
        });
    }

    /**
     * A null config loads nothing.
     */
    public void loadCachedImage(final UrlConfig simpleConfig, final ImageView imView)
    {
        if (simpleConfig != null)
            loadCachedImage(simpleConfig.getUrl(), imView, null, BASE_IMAGE_VERSION);
    }

    public void loadCachedImage(final String imageURL, final ImageView imView)
    {
        loadCachedImage(imageURL, imView, null, BASE_IMAGE_VERSION);
    }

}
