/*
 * Draws a line chart of a player's transfer values, with the destination team's crest drawn above
 * each point. On bind, the holder reverses a copy of the transfer list and keeps only transfers
 * with a non-zero value. Each kept transfer becomes a point, an X label from its year and a Y
 * label in millions, and the same filter supplies crest URLs to a custom renderer.
 * ImageDecoratedLineChartRenderer starts one Picasso load per URL, redraws the chart as each
 * bitmap arrives, and after the normal drawing paints the nth crest over the nth point. Points and
 * crests are matched only by their order.
 */
package com.evdavia.calciolibrary.views.player.viewholders.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.view.LineChartView;

public class PlayerValueChartHolderDelegate extends ModelViewHolderDelegate<CalcioPlayerData.CalcioPlayerTransfers> {

    private static final String TAG = "PlayerValueChartHolderD";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_player_value_chart, parent, false);
        return new PlayerValueChartHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayerData.CalcioPlayerTransfers transfers, int position) {
        PlayerValueChartHolder chartHolder = (PlayerValueChartHolder) holder;

        chartHolder.bind(transfers);
    }

    public static class PlayerValueChartHolder extends RecyclerView.ViewHolder {
        LineChartView chartView;

        public PlayerValueChartHolder(View v) {
            super(v);

            chartView = v.findViewById(R.id.player_value_chart);
        }

        public void bind(CalcioPlayerData.CalcioPlayerTransfers transfers) {
            // A new renderer is made on every bind, so crests loaded for the player previously
            // shown in a recycled holder are dropped along with the old renderer.
            ImageDecoratedLineChartRenderer lineChartRenderer = new ImageDecoratedLineChartRenderer(chartView.getContext(), chartView, chartView);
            chartView.setChartRenderer(lineChartRenderer);

            ArrayList<PointValue> chartPoints = new ArrayList<>();
            ArrayList<AxisValue> axisValuesX = new ArrayList<>();
            ArrayList<AxisValue> axisValues = new ArrayList<>();
            ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transferList = new ArrayList<>(transfers.data);
            // Reversing a copy leaves transfers.data untouched while the chart reads the list back
            // to front.
            Collections.reverse(transferList);

            ArrayList<String> imageURLS = new ArrayList<>();
            long minTransferValue = 1000000000L;
            long maxTransferValue = 1;
            for (int i=0; i<transferList.size(); i++) {
                CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer = transferList.get(i);
                if (transfer.value != 0) {
                    minTransferValue = Math.min(minTransferValue, transfer.value);
                    maxTransferValue = Math.max(maxTransferValue, transfer.value);

                    // URLs are added in the same order and under the same non-zero filter as the
                    // points below. That is what lets the renderer pair the nth crest with the nth
                    // point.
                    imageURLS.add(URLFactory.getTeamImageURL(transfer.toTeam.id).getUrl());
                }
            }
            lineChartRenderer.addImages(imageURLS);

            for (int i=0; i<transferList.size(); i++) {
                CalcioPlayerData.CalcioPlayerTransfers.Transfer transfer = transferList.get(i);

                if (transfer.value != 0) {
                    // X is the index within the whole reversed list, not among kept points, so a
                    // skipped zero-value transfer leaves a gap. For example, values [5M, 0, 3M]
                    // put points at x=0 and x=2.
                    float xValue = (float)i;
                    chartPoints.add(new PointValue(xValue, transfer.value));

                    AxisValue axisValueX = new AxisValue(xValue, transfer.year.toCharArray());
                    axisValuesX.add(axisValueX);

                    AxisValue axisValue = new AxisValue(transfer.value);
                    // Integer division truncates: 2,500,000 shows as "2M", and any value under
                    // 1,000,000 shows as "0M".
                    axisValue.setLabel(String.valueOf(transfer.value / 1000000) + "M");
                    axisValues.add(axisValue);
                }
            }

            Line line = new Line(chartPoints).setColor(ThemeManager.getInstance(chartView.getContext()).
                    themedColor(R.attr.color_text_button))
                    .setPointRadius(3);

            ArrayList<Line> lines = new ArrayList<>();
            lines.add(line);

            LineChartData data = new LineChartData();
            data.setLines(lines);

            Axis axis = new Axis().setHasLines(true).setValues(axisValuesX).setAutoGenerated(false);
            Axis axisY = new Axis().setHasLines(true).setValues(axisValues).setAutoGenerated(false);
            // Reserves label width for up to five characters, enough for labels such as "9999M".
            axisY.setMaxLabelChars(5);

            data.setAxisXBottom(axis);
            data.setAxisYLeft(axisY);

            // A top padding of imageSize + 8 (72 px with the default 64) leaves room for crests
            // drawn above the highest points. The right padding is 32 px.
            chartView.setPadding(0, ImageDecoratedLineChartRenderer.imageSize + 8, 32, 0);
            chartView.setLineChartData(data);

            // Works on a copy, so the edits below do not touch the chart's own viewport until it
            // is set back.
            Viewport viewport = new Viewport(chartView.getCurrentViewport());

            // Widens the value range by 1,000,000 above and below and the X range by 0.1 on the
            // right, so the highest, lowest and last points are not drawn right at the chart's
            // edge.
            viewport.top += 1000000;
            viewport.bottom -= 1000000;
            viewport.right += 0.1;

            chartView.setMaximumViewport(viewport);
            chartView.setCurrentViewport(viewport);
        }
    }

    /**
     * Extends the library's line renderer so crest bitmaps are painted on top of its normal
     * drawing. addImages must run before the first draw, because drawUnclipped reads the targets
     * list.
     */
    public static class ImageDecoratedLineChartRenderer extends LineChartRenderer {

        /**
         * The chart is kept so it can be invalidated when a crest loads; dataProvider supplies the
         * lines that drawUnclipped reads.
         */
        LineChartView chart;
        LineChartDataProvider dataProvider;
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ImageDecoratedLineChartRenderer(Context context, LineChartView chart, LineChartDataProvider dataProvider) {
            super(context, chart, dataProvider);
            this.chart = chart;
            this.dataProvider = dataProvider;
        }

        /**
         * Crest side length in pixels. The Picasso resize, the drawing offsets in drawUnclipped
         * and the holder's top padding all derive from it.
         */
        public static int imageSize = 64;

        boolean imagesAdded = false;
        /**
         * Holds strong references to the targets, because Picasso keeps Target objects only
         * weakly. Without this list, a load could be garbage-collected before it delivers its
         * bitmap.
         */
        private  ArrayList<ImageTarget> targets;

        public void addImages(ArrayList<String> imageURLs) {
            // Each call replaces the list, so targets from an earlier call are no longer drawn.
            targets = new ArrayList<>();
            for (String url : imageURLs) {
                ImageTarget target = new ImageTarget();
                target.url = url;

                Picasso.get().load(url).resize(imageSize, imageSize).into(target);
                targets.add(target);
            }
        }

        /**
         * bitmap stays null until Picasso delivers it, and drawUnclipped skips any crest whose
         * bitmap is still null.
         */
        public class ImageTarget implements Target {
            Bitmap bitmap;
            String url;

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                this.bitmap = bitmap;
                Log.d(TAG, "onBitmapLoaded: "+url);
                // Invalidates the chart so it is redrawn with the crest once it arrives.
                chart.invalidate();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure bitmap stays null, so that point is drawn with no crest.
                Log.d(TAG, "onBitmapFailed: "+url);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        }

        @Override
        public void drawUnclipped(Canvas canvas) {
            Log.d(TAG, "draw: ");
            // The library's own unclipped drawing runs first so the crests land on top of it.
            super.drawUnclipped(canvas);

            for (Line line : dataProvider.getLineChartData().getLines()) {
                if (line.hasLines()) {
                    // index counts points within one line and picks the crest at the same
                    // position. The holder builds a single line, so this order matches the order
                    // of the URLs passed to addImages.
                    int index = 0;
                    for (PointValue value : line.getValues()) {
                        // draw the team image above the data point
                        float rawY = computator.computeRawY(value.getY()) - (imageSize * 3) / 2;
                        // Subtracting imageSize/2 (32 px) centres a 64 px crest horizontally on
                        // the point. rawY sits 1.5 × imageSize (96 px) above the point, so the
                        // crest's bottom edge is 32 px above it.
                        float rawX = computator .computeRawX(value.getX()) - imageSize/2;

                        // If a line has more points than crests, the extra points are drawn
                        // without one.
                        if (index < targets.size()) {
                            ImageTarget target = targets.get(index);
                            Log.d(TAG, "draw: POINT" + rawX + ", " + rawY + ": " + target.bitmap);
                            if (target.bitmap != null)
                                canvas.drawBitmap(target.bitmap, rawX, rawY, imagePaint);
                        }
                        index++;
                    }
                }
            }
        }
    }
}
