/*
 * Draws a match momentum chart: one bar per data point, above the centre line in the home colour
 * for values of zero or more and below it in the away colour for negative values, plus shaded
 * extra-time slots, minute markers, event icons and team logos. setData fixes the horizontal scale
 * (maxMinute) that onDraw divides the width by, and setMatch starts background downloads of both
 * logos, which trigger a redraw when they arrive. Event icons are rasterised once per event type
 * and kept in a cache.
 */
package com.evdavia.calciolibrary.views.match.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchViewModel;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentumChartView extends View {

    private List<MatchViewModel.MatchExtra.Momentum.Value> data;
    /**
     * Number of horizontal slots the width is split into; setData resets it to 90, raises it to
     * 120 when any point is past minute 90, then adds one slot for each point with minuteExtra
     * above 0.
     */
    private int maxMinute = 90;
    private final float sidePaddingPx = 20f;
    private final float barGap = 1f; // un piccolo gap tra le barre

    private int logoSize;
    /**
     * Left offset that reserves room for the logos: logoSize * 10 / 9, so a 36 px logo gives 40
     * px.
     */
    private int logoPaddingLeft;

    private Paint positivePaint;
    private Paint negativePaint;
    private Paint axisPaint;
    private Paint labelPaint;

    private Bitmap homeLogo;
    private Bitmap awayLogo;

    /**
     * Keyed by event type; the size passed on the first lookup fixes the bitmap, and later calls
     * with another size get the cached one.
     */
    private final Map<String, Bitmap> eventBitmapCache = new HashMap<>();

    /**
     * Renders the drawable resource at exactly width x height pixels into a new ARGB bitmap, so
     * onDraw can blit it without scaling.
     */
    private Bitmap getDrawableBitmap(Context context, int resourceId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resourceId, null);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Only "goal" has an icon; every other type maps to 0, which getEventBitmap reads as "no
     * icon".
     */
    private int getDrawableResourceId(String eventType) {
        return switch (eventType) {
            case "goal" -> R.drawable.flag_goal3;
            default -> 0;
        };
    }

    private Bitmap getEventBitmap(String key, int size) {
        if (eventBitmapCache.containsKey(key)) {
            return eventBitmapCache.get(key);
        }
        // Types with no icon return null without being cached, so they are looked up again on each
        // draw and skipped by onDraw.
        int resId = getDrawableResourceId(key);
        if (resId == 0) {
            return null;
        }
        Bitmap bmp = getDrawableBitmap(getContext(), resId, size, size);
        eventBitmapCache.put(key, bmp);
        return bmp;
    }

    public MomentumChartView(Context context) {
        super(context);
        init();
    }

    /**
     * Called from the constructor; colours come from the current theme, and the translucent grey
     * axisPaint is shared by the centre line, extra-time shading and minute ticks.
     */
    private void init() {
        logoSize = MetricUtils.dpToPx(getContext(), 18);
        logoPaddingLeft = logoSize * 10 / 9;

        positivePaint = new Paint();
        positivePaint.setColor(ThemeManager.getInstance(getContext()).themedColor(R.attr.color_matchstat_home));

        negativePaint = new Paint();
        negativePaint.setColor(ThemeManager.getInstance(getContext()).themedColor(R.attr.color_matchstat_away));

        axisPaint = new Paint();
        axisPaint.setColor(0x30808080);
        axisPaint.setStrokeWidth( 3);

        labelPaint = new Paint();
        labelPaint.setColor(ThemeManager.getInstance(getContext()).themedColor(R.attr.color_text_primary));
        labelPaint.setTextSize(28);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Sets its own layout params: full parent width and a fixed height of 60 dp.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MetricUtils.dpToPx(getContext(), 60)
        ));
    }

    /**
     * Runs on a worker thread: decodes the stream, scales it to a logoSize square and stores it in
     * the home or away field. It uses postInvalidate because invalidate must be called on the UI
     * thread. Any exception is printed and the logo stays null, so it is not drawn.
     */
    private void downloadImage(String url, boolean isHome) {
        try {
            URL imageUrl = new URL(url);
            Bitmap bitmap;
            try (InputStream inputStream = imageUrl.openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, logoSize, logoSize, true);

            if (isHome) {
                homeLogo = bitmap;
            } else {
                awayLogo = bitmap;
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImageFromUrl(String urlString, boolean isHome) {
        // Each call starts a new thread, and nothing stops it once started.
        new Thread(() -> downloadImage(urlString, isHome)).start();
    }
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no data, nothing is drawn, logos included, because this return comes before them.
        if (data == null || data.isEmpty()) return;

        int width = getWidth();
        int height = getHeight();
        int midY = height / 2;

        // Larghezza disponibile al netto di padding e logo
        float availableWidth = width - (sidePaddingPx * 2) - logoPaddingLeft;
        // Slot width. Example: width 1080, padding 20 per side and logo offset 40 leave 1000 px;
        // with 90 slots that is 11.11 px per slot and 10.11 px per bar after the gap.
        float barWidth = availableWidth / maxMinute;
        barWidth = Math.max(barWidth - barGap, 1f); // ma riduciamo leggermente la barra per il gap

        canvas.drawLine(0, midY, width, midY, axisPaint);

        int index = 0;
        for (MatchViewModel.MatchExtra.Momentum.Value point : data) {
            // Bars are placed by their position in the list, not by their minute, so the i-th
            // point always takes slot i.
            float left = sidePaddingPx + (index * (availableWidth/maxMinute)) + logoPaddingLeft; // spostiamo la barra dentro il padding
            float right = left + barWidth;
            // The value is read as a percentage of half the height: value -50 with height 120
            // gives a 30 px bar below the centre line.
            int barHeight = (int) ((height / 2f) * (Math.abs(point.value) / 100f));

            if(point.minuteExtra>0)
            {
                // Extra-time points get a full-height grey band; the extra pixel on the right
                // makes neighbouring bands meet.
                canvas.drawRect(left, 0, right+1, getHeight(), axisPaint);
            }

            if (point.value >= 0) {
                canvas.drawRect(left, midY - barHeight, right, midY, positivePaint);
            } else {
                canvas.drawRect(left, midY, right, midY + barHeight, negativePaint);
            }

            if(point.events !=null)
            {
                // Event icons are 8 dp squares centred on the bar.
                int iconSize  = MetricUtils.dpToPx(getContext(),8);

                int nHome  = 0;
                int nAway = 0;

                for(MatchViewModel.MatchExtra.Momentum.Event event : point.events)
                {
                    Bitmap eventBitmap = getEventBitmap(event.type, iconSize);
                    if (eventBitmap == null) continue;

                    float x = left + barWidth / 2f;

                    // Home icons stack down from the top and away icons stack up from the bottom,
                    // each 4 px apart; other sides are skipped. Example: with 16 px icons, the
                    // second home icon is drawn at y = 2 + 20 = 22.
                    if("home".equalsIgnoreCase(event.side))
                    {
                        canvas.drawBitmap(eventBitmap, x - iconSize / 2f,  2+(iconSize+ 4)*nHome, null);
                        nHome++;
                    }

                    else if("away".equalsIgnoreCase(event.side))
                    {
                        canvas.drawBitmap(eventBitmap, x - iconSize / 2f,  getHeight()-2 - (iconSize+ 4)*(nAway+1), null);
                        nAway++;
                    }
                }
            }

            index++;
        }

        // Second pass draws minute markers; after the loop, m holds the last point's minute.
        index = 0;
        int m = 0;
        for (MatchViewModel.MatchExtra.Momentum.Value point : data) {
            m = point.minute;
            // Markers go at minute 1 and at every multiple of 15, only on points with no extra
            // minutes. Minute 1 sits at the left edge of its slot and the others one slot to the
            // right, at the end of their bar: minute 15 at index 14 is drawn at slot 15.
            if ((m == 1 || m % 15 == 0) && point.minuteExtra  == 0) {
                String label = String.valueOf(m);
                float x = sidePaddingPx+logoPaddingLeft+((m>1?1:0)+index) * (availableWidth/maxMinute);

                // linee verticali grigie più spesse
                canvas.drawLine(x, 20, x, getHeight()- 20, axisPaint);

                // numero minuto
                canvas.drawText(label, x, getHeight() - 10, labelPaint);

                // linee più corte verticali sull'asse centrale
                canvas.drawLine(x, midY - 10, x, midY + 10, axisPaint);
            }
            index++;
        }
        // When data stops before minute 89, the remaining multiples of 15 up to 90 are still
        // marked by counting on past the data. Example: last minute 60 steps m through 61 to 90,
        // drawing markers at 75 and 90 while index keeps advancing one slot per minute.
        if(m+1 <90) {
            while (m+1 <=90) {
                m++;


                if (m % 15 == 0) {
                    {
                        String label = String.valueOf(m);
                        float x = sidePaddingPx + logoPaddingLeft + (index * (availableWidth / maxMinute));

                        // linee verticali grigie più spesse
                        canvas.drawLine(x, 20, x, getHeight() - 20, axisPaint);

                        // numero minuto
                        canvas.drawText(label, x, getHeight() - 10, labelPaint);

                        // linee più corte verticali sull'asse centrale
                        canvas.drawLine(x, midY - 10, x, midY + 10, axisPaint);
                    }
                }
                index++;
            }
        }

        // Logos sit 10 px in from the left, at the top for home and the bottom for away, inside
        // the space reserved by logoPaddingLeft.
        if (homeLogo != null) {
            canvas.drawBitmap(homeLogo, 10, 10, null);
        }

        if (awayLogo != null) {
            canvas.drawBitmap(awayLogo, 10, getHeight()-logoSize-10, null);
        }
    }

    /**
     * The list must not be null, since it is iterated here. Example: 90 regular points plus 3 with
     * minuteExtra give maxMinute 93.
     */
    public void setData(List<MatchViewModel.MatchExtra.Momentum.Value> data) {
        this.data = data;
        maxMinute = 90;
        for(MatchViewModel.MatchExtra.Momentum.Value point : data)
        {
            if(point.minute > 90) maxMinute = 120;
        }

        for(MatchViewModel.MatchExtra.Momentum.Value point : data)
        {
            if(point.minuteExtra > 0) maxMinute++;
        }


        invalidate();
    }

    /**
     * Both logos are fetched by team id through URLFactory; each arrives on its own and redraws
     * the view.
     */
    public void setMatch(CalcioMatch match) {
        loadImageFromUrl(URLFactory.getTeamImageURL(match.homeTeam.id).getUrl(),true);
        loadImageFromUrl(URLFactory.getTeamImageURL(match.awayTeam.id).getUrl(),false);
    }
}
