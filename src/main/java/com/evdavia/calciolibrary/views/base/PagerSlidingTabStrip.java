/*
 * Draws a horizontally scrollable row of tabs, one per page of a ViewPager, and paints an
 * indicator, an underline and dividers on top. Look and spacing come from XML attributes, with
 * dp-based defaults. setViewPager must run before the strip builds or styles its tabs, because
 * those steps and each tab click read the pager. A PageListener copies the pager's scroll position
 * into currentPosition and currentPositionOffset. onDraw uses them to slide the indicator between
 * two tabs, and scrollToChild keeps the active tab in view.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdavia.calciolibrary.R;

/**
 * Scrollable row of tab titles bound to a ViewPager, with an indicator under the current tab that
 * follows the pager while it scrolls. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * When false the strip does not scroll to follow the pager.
     */
    public boolean scrollTabs = true;

    /**
     * Child index equals page index; onDraw, scrollToChild and the click listeners all depend on
     * that one-to-one order.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint;
    private final Paint dividerPaint;
    private ViewPager pager;

    /**
     * The position and fraction (0 to just under 1) toward the next page from the last
     * onPageScrolled; both are reset by notifyDataSetChanged.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * The last value passed to scrollTo, kept so an unchanged target skips the call.
     */
    private int lastScrollX = 0;

    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int scrollOffset;
    private int tabPadding;
    private int tabBackgroundResId;
    private boolean shouldExpand;
    private boolean textAllCaps;
    /**
     * Zero keeps the size from the tab layout; only positive pixel sizes are applied.
     */
    private int tabTextSize = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fill-viewport lets expanded tabs stretch to the strip's width when their content is
        // narrower. Without setWillNotDraw(false) this ViewGroup would skip onDraw and no
        // indicator would appear.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        // Colors are ARGB ints; the defaults are opaque gray for the indicator and mostly
        // transparent black for the underline and dividers.
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(3));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, dp(1));
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dp(12));
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, dp(52));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(24));
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        // The pixel value is truncated by the int cast; for example, 3 dp at density 2.75 gives
        // 8.25 and then 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // Builds the tabs straight away from whatever adapter the pager already has.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds one tab per adapter page, titled with the adapter's page title.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();

        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, and onDraw then returns early.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }

        // The offset is reset so the indicator sits exactly under the current tab rather than
        // between two tabs.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();

        // Posted because tab positions are only known after layout; before that, getLeft returns 0
        // for every tab.
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void addTab(final int position, CharSequence title) {
        // The container is passed so the inflated layout params fit a LinearLayout, but
        // attachToRoot is false; addView below does the attaching.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.psts_tab, tabsContainer, false);
        ((TextView) tab.findViewById(R.id.psts_tab_title)).setText(title);
        tab.setFocusable(true);
        // The position is captured when the tab is created, so the tabs must be rebuilt with
        // notifyDataSetChanged whenever the adapter's pages change.
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        tabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);

            // When expanded, each tab gets width 0 and weight 1, so N tabs split the width
            // equally; otherwise each tab wraps its title.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only left and right padding are replaced; top and bottom keep the layout's values.
            tab.setPadding(tabPadding, tab.getPaddingTop(), tabPadding, tab.getPaddingBottom());
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            }
            // Only the pager's current tab is marked selected; this runs again from
            // onPageSelected.
            tab.setSelected(i == pager.getCurrentItem());

            TextView title = tab.findViewById(R.id.psts_tab_title);
            if (tabTextSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            title.setAllCaps(textAllCaps);
        }
    }

    /**
     * Scrolls so the given tab, moved by offset pixels, sits scrollOffset pixels from the left
     * edge; the first tab stays flush left.
     */
    private void scrollToChild(int position, int offset) {
        // If scrolling is disabled, or the position has no tab, the scroll is left as it is.
        if (!scrollTabs || position >= tabsContainer.getChildCount()) return;

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at offset 0 keeps scroll 0 (flush left). Example: tab 2 at left 400 px
        // with scrollOffset 143 px scrolls to 257. HorizontalScrollView clamps negative results to
        // 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Setters that affect tabs restyle the existing tabs at once; setIndicatorHeight only redraws,
     * because onDraw reads the height.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = tabsContainer.getChildCount();
        // Nothing is drawn before tabs exist, or while the stored position points past the last
        // tab.
        if (count == 0 || currentPosition >= count) return;

        int height = getHeight();

        // The indicator slides from the current tab towards the next one while the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend between the two tabs. Example: current tab spans 0..200, next spans
            // 200..350, offset 0.25. Then left = 0.25*200 + 0.75*0 = 50 and right = 0.25*350 +
            // 0.75*200 = 237.5.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // Drawn after the indicator, so the underline covers its bottom underlineHeight pixels. It
        // spans the full container width in scrolled canvas coordinates.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // There are count-1 dividers, one at the right edge of each tab except the last, inset by
        // dividerPadding from the top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;

            if (position < tabsContainer.getChildCount()) {
                // The extra scroll is the fraction times the current tab's width; for example,
                // offset 0.5 on a 200 px tab adds 100 px.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip snaps to the pager's current tab with no
                // partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only selection styling changes here; indicator movement comes from onPageScrolled.
            updateTabStyles();
        }
    }
}
