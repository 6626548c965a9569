/*
 * Shows fantasy-football market tips as a scrollable list of cards, with one toggle group
 * switching between the buy and sell lists and another narrowing them by role. The constructor
 * inflates the layout, styles and wires both toggles, shows the progress bar and starts an
 * asynchronous JSON load. When the loader's handler receives the market object it stores it in the
 * shared data field and calls refreshList. Every toggle change updates showingBuy or
 * selectedRoleId and calls refreshList again, which rebuilds all cards from scratch from those
 * three fields. Button colours come from theme attributes rather than from selector resources, so
 * they are reapplied on every selection.
 */
package com.evdavia.calciolibrary.views.fantasy.market;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.fantasy.FantasyMarket;
import com.evdavia.calciolibrary.model.fantasy.FantasyMarket.MarketTip;
import com.evdavia.calciolibrary.model.fantasy.FantasyMarket.Opponent;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;

public class FantasyMarketView extends LinearLayout {

    private static final String TAG = "FantasyMarketView";

    /**
     * Null until the loader delivers a result; while it is null, refreshList shows nothing.
     */
    private FantasyMarket data;
    /**
     * Chooses whether refreshList reads data.data.buy or data.data.sell, and whether cards show
     * the up or down arrow colour.
     */
    private boolean showingBuy = true;
    /**
     * Compared with each tip's getRoleIdResolved(); a value below zero disables the role filter.
     */
    private int selectedRoleId = -1; // -1 = all roles

    private MaterialButtonToggleGroup toggleBuySell;
    private MaterialButtonToggleGroup toggleRole;
    private FrameLayout contentContainer;
    private ProgressBar progressBar;

    public FantasyMarketView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Inflating with attachToRoot true adds the layout's views under this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_fantasy_market, this, true);

        toggleBuySell = findViewById(R.id.toggle_buysell);
        toggleRole = findViewById(R.id.toggle_role);
        contentContainer = findViewById(R.id.content_container);
        progressBar = findViewById(R.id.progress_bar);

        // Init buy/sell toggle
        toggleBuySell.check(R.id.btn_buy);
        // check() runs before the listener is registered, so the initial selection is styled here
        // by hand and triggers no refresh before data exists.
        styleToggle(toggleBuySell, R.id.btn_buy);
        toggleBuySell.addOnButtonCheckedListener(this::onBuySellChecked);

        // Init role filter
        toggleRole.check(R.id.btn_role_all);
        styleRoleToggle(R.id.btn_role_all);
        toggleRole.addOnButtonCheckedListener(this::onRoleChecked);

        // Stays visible until handleObject or handleError hides it.
        progressBar.setVisibility(VISIBLE);
        loadData();
    }

    /**
     * Whole numbers print without a decimal, so 6.0 gives "6"; other values are rounded to one
     * decimal with the default locale, so 6.5 gives "6.5" (or "6,5" in comma-decimal locales).
     */
    public static String formatRating(double r) {
        if (r == (int) r) return String.valueOf((int) r);
        return String.format("%.1f", r);
    }

    private void onBuySellChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Toggle groups also report the button being unchecked; only the newly checked event is
        // acted on, so the list is rebuilt once per change.
        if (!isChecked) return;
        showingBuy = (checkedId == R.id.btn_buy);
        styleToggle(toggleBuySell, checkedId);
        refreshList();
    }

    private void onRoleChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) return;
        // Maps each role button to the numeric id used by the filter; an id matching none of these
        // leaves selectedRoleId unchanged but still restyles and refreshes.
        if (checkedId == R.id.btn_role_all) selectedRoleId = -1;
        else if (checkedId == R.id.btn_role_p) selectedRoleId = 0;
        else if (checkedId == R.id.btn_role_d) selectedRoleId = 1;
        else if (checkedId == R.id.btn_role_c) selectedRoleId = 2;
        else if (checkedId == R.id.btn_role_a) selectedRoleId = 3;
        styleRoleToggle(checkedId);
        refreshList();
    }

    /**
     * Fetches the section by its code through URLFactory and parses it with Jackson into a
     * FantasyMarket in raw mode.
     */
    private void loadData() {
        String sectionCode = "fantasy_market_tips";
        JSONLoader loader = new JSONLoader(
                URLFactory.getBaseURL("app_section", "[code]", sectionCode),
                new JacksonHandler<FantasyMarket>(FantasyMarket.class) {
                    @Override
                    public void handleError(Exception exception) {
                        // On failure only the spinner is hidden; data stays null, so the container
                        // remains empty.
                        Log.e(TAG, "handleError: ", exception);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void handleObject(FantasyMarket fantasyMarket) throws Exception {
                        Log.d(TAG, "handleObject: loaded market data");
                        // Qualified with the outer instance because this code runs inside the
                        // anonymous handler, where a bare field name would not refer to the view.
                        FantasyMarketView.this.data = fantasyMarket;
                        progressBar.setVisibility(View.GONE);
                        refreshList();
                    }
                }, JSONLoader.MODE_RAW);
        loader.start();
    }

    /**
     * Discards the previous list and builds a new ScrollView of cards from data, showingBuy and
     * selectedRoleId.
     */
    private void refreshList() {
        // Cleared before the early returns so that a stale list never remains when the new
        // selection has no data.
        contentContainer.removeAllViews();

        if (data == null || data.data == null) return;

        ArrayList<MarketTip> tips = showingBuy ? data.data.buy : data.data.sell;
        if (tips == null || tips.isEmpty()) return;

        // Filter by role
        ArrayList<MarketTip> filtered = new ArrayList<>();
        // With selectedRoleId at -1 every tip passes; otherwise only tips whose resolved role id
        // equals it. An empty result still produces an empty scroll view.
        for (MarketTip t : tips) {
            if (selectedRoleId >= 0 && t.getRoleIdResolved() != selectedRoleId) continue;
            filtered.add(t);
        }

        Context ctx = getContext();
        // Colours and pixel sizes are resolved once per refresh and shared by all cards.
        int colorPrimary = resolveColor(R.attr.color_text_primary);
        int colorSecondary = resolveColor(R.attr.color_text_primary_info);
        int colorBorder = resolveColor(R.attr.color_card_border);
        int d4 = MetricUtils.dpToPx(ctx, 4);
        int d6 = MetricUtils.dpToPx(ctx, 6);
        int d8 = MetricUtils.dpToPx(ctx, 8);
        int d12 = MetricUtils.dpToPx(ctx, 12);
        int d16 = MetricUtils.dpToPx(ctx, 16);
        int avatarSize = MetricUtils.dpToPx(ctx, 40);

        ScrollView scrollView = new ScrollView(ctx);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(VERTICAL);
        list.setPadding(0, d4, 0, d8);

        for (MarketTip tip : filtered) {
            MaterialCardView card = new MaterialCardView(ctx);
            // This is LinearLayout.LayoutParams, matching the vertical list the card is added to,
            // so the margins take effect.
            LayoutParams cardLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cardLp.setMargins(d12, d6, d12, d6);
            card.setLayoutParams(cardLp);
            card.setCardElevation(MetricUtils.dpToPx(ctx, 2));
            card.setRadius(MetricUtils.dpToPx(ctx, 12));
            card.setStrokeColor(colorBorder);
            card.setStrokeWidth(1);
            card.setCardBackgroundColor(resolveColor(R.attr.color_bg_primary));

            LinearLayout content = new LinearLayout(ctx);
            content.setOrientation(VERTICAL);
            content.setPadding(d16, d12, d16, d12);

            // Row 1: Avatar + Name + Team + Role
            LinearLayout row1 = new LinearLayout(ctx);
            row1.setOrientation(HORIZONTAL);
            row1.setGravity(Gravity.CENTER_VERTICAL);

            ImageView iv = new ImageView(ctx);
            iv.setLayoutParams(new LayoutParams(avatarSize, avatarSize));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.WHITE);
            // An oval outline sized to the view's current bounds, combined with clipToOutline,
            // crops the square avatar into a circle.
            iv.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setOval(0, 0, v.getWidth(), v.getHeight());
                }
            });
            iv.setClipToOutline(true);
            // The player id is passed as a string; the image is loaded by the binding helper.
            ImageBindingAdapterUtils.setPlayerImageId(iv, String.valueOf(tip.player.id));
            row1.addView(iv);

            LinearLayout nameCol = new LinearLayout(ctx);
            nameCol.setOrientation(VERTICAL);
            nameCol.setPadding(d8, 0, 0, 0);
            // Zero width with weight 1 makes the name column take whatever width the avatar leaves
            // in the row.
            nameCol.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            TextView tvName = new TextView(ctx);
            tvName.setText(tip.player.name);
            tvName.setTextColor(colorPrimary);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tvName.setTypeface(null, Typeface.BOLD);
            nameCol.addView(tvName);

            TextView tvTeam = new TextView(ctx);
            // A missing team leaves only the separator and the short role text.
            tvTeam.setText(((tip.team != null) ? tip.team.name : "") + "  ·  " + tip.getRoleShort());
            tvTeam.setTextColor(colorSecondary);
            tvTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameCol.addView(tvTeam);

            row1.addView(nameCol);
            content.addView(row1);

            // Row 2: Trend arrow + last-3 and season ratings
            LinearLayout row2 = new LinearLayout(ctx);
            row2.setOrientation(HORIZONTAL);
            row2.setGravity(Gravity.CENTER_VERTICAL);
            row2.setPadding(0, d4, 0, 0);

            // Created before the arrow but added after it, so the arrow appears first in the row.
            TextView tvRating = new TextView(ctx);
            String arrow = showingBuy ? "▲" : "▼";
            int arrowColor = showingBuy ? 0xFF4CAF50 : 0xFFF44336;
            TextView tvArrow = new TextView(ctx);
            tvArrow.setText(arrow);
            tvArrow.setTextColor(arrowColor);
            tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvArrow.setTypeface(null, Typeface.BOLD);
            row2.addView(tvArrow);

            // Both averages go through formatRating, so a last-3 of 7.0 and a season average of
            // 6.5 read "7" and "6.5" between the localized labels.
            tvRating.setText(" " + ctx.getString(R.string.fantasy_market_last3) + ": " + formatRating(tip.last3Avg) +
                    " (" + ctx.getString(R.string.fantasy_market_season) + ": " + formatRating(tip.seasonAvg) + ")");
            tvRating.setTextColor(colorPrimary);
            tvRating.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row2.addView(tvRating);
            content.addView(row2);

            // Row 3: Starter + Trend
            TextView tvTrend = new TextView(ctx);
            // A non-negative trend gets an explicit plus sign: 0.5 shows "+0.5", 0 shows "+0" and
            // -1.5 shows "-1.5" with its own minus.
            tvTrend.setText(ctx.getString(R.string.fantasy_player_detail_starter) + " " + tip.starterPct +
                    "%  ·  Trend " + (tip.trend >= 0 ? "+" : "") + formatRating(tip.trend));
            tvTrend.setTextColor(colorSecondary);
            tvTrend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTrend.setPadding(0, d4, 0, 0);
            content.addView(tvTrend);

            // Reasons
            if (tip.reasons != null && !tip.reasons.isEmpty()) {
                TextView tvReasons = new TextView(ctx);
                // Reasons are joined with a comma and space into one italic line, shown only when
                // the list is non-empty.
                tvReasons.setText(TextUtils.join(", ", tip.reasons));
                tvReasons.setTextColor(colorSecondary);
                tvReasons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvReasons.setTypeface(null, Typeface.ITALIC);
                tvReasons.setPadding(0, d4, 0, 0);
                content.addView(tvReasons);
            }

            // Row 4: Upcoming
            if (tip.upcoming != null && tip.upcoming.opponents != null && !tip.upcoming.opponents.isEmpty()) {
                LinearLayout row4 = new LinearLayout(ctx);
                row4.setOrientation(HORIZONTAL);
                row4.setGravity(Gravity.CENTER_VERTICAL);
                row4.setPadding(0, d8, 0, 0);

                TextView tvUpLabel = new TextView(ctx);

                tvUpLabel.setText(ctx.getString(R.string.fantasy_market_upcoming) + ": ");
                tvUpLabel.setTextColor(colorSecondary);
                tvUpLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                row4.addView(tvUpLabel);

                for (int i = 0; i < tip.upcoming.opponents.size(); i++) {
                    Opponent opp = tip.upcoming.opponents.get(i);
                    TextView tvOpp = new TextView(ctx);
                    // Each opponent name gets "(H)" when the home flag is set and "(A)" otherwise.
                    String homeMark = opp.home ? "(H)" : "(A)";
                    tvOpp.setText(opp.name + homeMark);
                    tvOpp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tvOpp.setTypeface(null, Typeface.BOLD);

                    // Colour is chosen by opponentWeakness: at 1.5 or above one colour, at 0.8 or
                    // below another, and anything in between, such as 1.0, gets the third.
                    if (opp.opponentWeakness >= 1.5) tvOpp.setTextColor(0xFF4CAF50);
                    else if (opp.opponentWeakness <= 0.8) tvOpp.setTextColor(0xFFF44336);
                    else tvOpp.setTextColor(0xFFFF9800);

                    // Spacing is appended to every opponent except the last, so the row has no
                    // trailing gap.
                    if (i < tip.upcoming.opponents.size() - 1)
                        tvOpp.setText(tvOpp.getText() + "  ");
                    row4.addView(tvOpp);
                }
                content.addView(row4);
            }

            card.addView(content);
            list.addView(card);
        }

        scrollView.addView(list);
        contentContainer.addView(scrollView);
    }

    /**
     * Resolves a theme attribute to a colour through its resourceId, so the attribute is expected
     * to reference a colour resource.
     */
    private int resolveColor(int attr) {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }

    /**
     * Selected buttons get the accent as fill and stroke with the primary background colour as
     * text; unselected buttons get a transparent fill, primary text colour and the info colour as
     * stroke. The same TypedValue is reused for each lookup.
     */
    private void styleButton(MaterialButton btn, boolean selected) {
        TypedValue tv = new TypedValue();
        if (selected) {
            getContext().getTheme().resolveAttribute(R.attr.color_accent, tv, true);
            int accent = ContextCompat.getColor(getContext(), tv.resourceId);
            btn.setBackgroundTintList(ColorStateList.valueOf(accent));
            getContext().getTheme().resolveAttribute(R.attr.color_bg_primary, tv, true);
            btn.setTextColor(ContextCompat.getColor(getContext(), tv.resourceId));
            btn.setStrokeColor(ColorStateList.valueOf(accent));
        } else {
            btn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            getContext().getTheme().resolveAttribute(R.attr.color_text_primary, tv, true);
            btn.setTextColor(ContextCompat.getColor(getContext(), tv.resourceId));
            getContext().getTheme().resolveAttribute(R.attr.color_text_primary_info, tv, true);
            btn.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), tv.resourceId)));
        }
    }

    /**
     * Restyles all five role buttons by fixed id, so exactly one is marked selected when checkedId
     * matches one of them.
     */
    private void styleRoleToggle(int checkedId) {
        styleButton(findViewById(R.id.btn_role_all), checkedId == R.id.btn_role_all);
        styleButton(findViewById(R.id.btn_role_p), checkedId == R.id.btn_role_p);
        styleButton(findViewById(R.id.btn_role_d), checkedId == R.id.btn_role_d);
        styleButton(findViewById(R.id.btn_role_c), checkedId == R.id.btn_role_c);
        styleButton(findViewById(R.id.btn_role_a), checkedId == R.id.btn_role_a);
    }

    /**
     * Walks the group's children instead of fixed ids, styling only MaterialButton children and
     * marking the one whose id equals checkedId.
     */
    private void styleToggle(MaterialButtonToggleGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MaterialButton) {
                styleButton((MaterialButton) child, child.getId() == checkedId);
            }
        }
    }
}
