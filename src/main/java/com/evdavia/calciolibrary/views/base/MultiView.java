/*
 * An abstract tabbed container: a vertical LinearLayout that inflates a ViewPager and a
 * PagerSlidingTabStrip, with pages built lazily by the subclass through buildViewforId. The list
 * returned by getTabDefinitions maps pager positions to tab ids. viewMap caches built pages keyed
 * by tab id: getPageKey turns a position into its id, and getPageKeyForId returns the id
 * unchanged. The inner MultiViewAdapter builds or reuses pages from that cache and evicts them
 * when they are destroyed. onPageSelected tells the old and new pages through IMultiViewPage.
 * After the tab definitions change, tabsUpdated must be called to rebuild the pager and refresh
 * the strip.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.views.states.MultiViewSavedState;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MultiView extends LinearLayout implements IMultiViewTabHandler, ViewPager.OnPageChangeListener {
    private static final String TAG = "MultiView";
    private PagerSlidingTabStrip tabStrip = null;
    /**
     * Holds the built pages keyed by tab id. The adapter fills it in instantiateItem and removes
     * entries in destroyItem.
     */
    HashMap<Integer, View> viewMap = null;
    /**
     * The position last handled by onPageSelected. It starts at 0, so a first selection of
     * position 0 is ignored and instantiateItem marks that page instead.
     */
    int currentPage = 0;
    /**
     * Tab definitions in display order: the list index is the pager position and the id is the
     * viewMap key.
     */
    ArrayList<MultiViewTabDefinition> tabs = null;
    ViewPager viewPager = null;

    public MultiView(Context context, int id) {
        super(context);

        viewMap = new HashMap<>();

        setId(id);
        setOrientation(LinearLayout.VERTICAL);

        // ScrollingViewBehavior takes effect only when the parent is a CoordinatorLayout, where it
        // places this view below an AppBarLayout and scrolls with it.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());

        setLayoutParams(layoutParams);

        LayoutInflater.from(context).inflate(R.layout.multi_view, this, true);

        // Runs inside the base constructor, before any subclass fields are set. It must also come
        // before setAdapter, because the adapter's count reads tabs.
        tabs = getTabDefinitions();

        viewPager = findViewById(R.id.multi_view_pager);
        // A limit of 100 keeps up to 100 pages on each side of the current one attached. With
        // ordinary tab counts, built pages therefore stay cached and keep their state.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(new MultiViewAdapter());
        viewPager.addOnPageChangeListener(this);

        tabStrip = findViewById(R.id.tabs);
        // Each tab gets 20dp padding on left and right when there are more than four tabs, and 4dp
        // otherwise. For example, 6 tabs give 20dp and 3 tabs give 4dp.
        tabStrip.setTabPaddingLeftRight(MetricUtils.dpToPx(context, getViewCount() > 4 ? 20 : 4));
        tabStrip.setViewPager(viewPager);

    }

    public abstract View buildViewforId(int id);
    public abstract ArrayList<MultiViewTabDefinition> getTabDefinitions();
    public abstract String getTabName(int id);

    /**
     * Static entry points that forward to the private key lookups.
     */
    public static Integer pageKeyAt(MultiView view, int index) {
        return view.getPageKey(index);
    }

    public static Integer pageKeyForTabId(MultiView view, int id) {
        return view.getPageKeyForId(id);
    }

    public static ArrayList<MultiViewTabDefinition> buildDefaultTabDefinitions(int viewCount) {
        ArrayList<MultiViewTabDefinition> defaultTabDefinitions = new ArrayList<>();

        for (int i = 0; i < viewCount; i++) {
            defaultTabDefinitions.add(new MultiViewTabDefinition(i));
        }

        return defaultTabDefinitions;
    }

    private Integer getPageKey(int tabIndex) {
        // An out-of-range position yields key 0, the same key as a tab whose id is 0. For example,
        // position 7 with 3 tabs looks up the page of tab id 0.
        Integer pageKey = 0;

        if ((tabIndex >= 0) && (tabIndex < tabs.size())) {
            pageKey = tabs.get(tabIndex).id;
        }

        return pageKey;
    }

    private Integer getPageKeyForId(int tabId) {
        return tabId;
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Visits tabs in display order. Pages not yet built, or already destroyed, are skipped by
     * callForTabId. The callback receives the tab id, not the position.
     */
    public void callForAllViews(MultiViewCallback viewProcessor) {
        for (int i = 0; i < getViewCount(); i++) {
            int tabId = tabs.get(i).id;
            callForTabId(tabId, viewProcessor);
        }
    }

    public void callForCurrentView(MultiViewCallback viewProcessor) {
        // With an empty tab list this throws IndexOutOfBoundsException, because the current item
        // is 0.
        int tabId = tabs.get(getCurrentIndex()).id;
        callForTabId(tabId, viewProcessor);
    }

    public void callForTabId(int tabId, MultiViewCallback viewProcessor) {
        View view = getViewForId(tabId);

        if (view != null) {
            viewProcessor.callForView(tabId, view);
        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public int getCurrentTabId() {
        return tabs.get(viewPager.getCurrentItem()).id;
    }

    /**
     * Returns null when the current page has not been built yet.
     */
    public View getCurrentView() {
        return viewMap.get(getPageKey(viewPager.getCurrentItem()));
    }

    /**
     * Linear search by id. Returns -1 when no tab has that id or there are no definitions.
     */
    public int getIndexForTabId(int id) {
        int index = -1;

        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).id == id) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public int getViewCount() {
        int count = 0;

        if (tabs != null) {
            count = tabs.size();
        }

        return count;
    }

    public View getViewForId(int id) {
        return viewMap.get(getPageKeyForId(id));
    }

    public View getViewForIndex(int index) {
        View view = viewMap.get(getPageKey(index));

        return view;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean isTabVisible(int id) {
        if (tabs != null) {
            for (MultiViewTabDefinition def : tabs) {
                if (def.id == id) return true;
            }
        }

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the position already current does nothing. Moving from 0 to 2 sends
        // setAsCurrentPage(false) to page 0 and then true to page 2; pages not yet built are
        // skipped.
        if (currentPage != position) {
            Log.d(TAG, "onPageSelected: " + position);

            if (currentPage >= 0) {
                View prevView = viewMap.get(getPageKey(currentPage));

                if ((prevView != null) && (prevView instanceof IMultiViewPage)) {
                    ((IMultiViewPage) prevView).setAsCurrentPage(false);
                }
            }

            currentPage = position;

            View currentView = viewMap.get(getPageKey(currentPage));

            if ((currentView != null) && (currentView instanceof IMultiViewPage)) {
                ((IMultiViewPage) currentView).setAsCurrentPage(true);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State saved by another class is passed straight to the superclass.
        if (!(state instanceof MultiViewSavedState)) {
            super.onRestoreInstanceState(state);

            return;
        }

        MultiViewSavedState ss = (MultiViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        System.out.println("MULTIVIEW ONRESTORE: " + ss.index);
        // The saved index is only compared with the pager's item; nothing here moves the pager.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != ss.index) {
                getViewCount();
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        int currentIndex = getCurrentIndex();

        System.out.println("MULTIVIEW ONSAVE: " + currentIndex);
        Parcelable superState = super.onSaveInstanceState();
        MultiViewSavedState ss = new MultiViewSavedState(superState);
        // Stores the pager position so onRestoreInstanceState can read it back from the same
        // saved-state object.
        ss.index = viewPager.getCurrentItem();

        return ss;
    }

    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public void setCurrentTabId(int tabId) {
        setCurrentTabId(tabId, true);
    }

    public void setTabVisible(int id, boolean visible) {
    }

    /**
     * The strip must leave its inflated parent first, because a view with a parent cannot be added
     * elsewhere and addView would throw IllegalStateException.
     */
    public void setTabsContainer(ViewGroup tabsContainer) {
        View tabs = findViewById(R.id.tabs);
        ViewGroup tabsParent = (ViewGroup) tabs.getParent();
        tabsParent.removeView(tabs);

        tabsContainer.addView(tabs);
    }

    public void tabsUpdated() {
        // Reads the definitions again so the tab count, the padding and the adapter all see the
        // new list.
        tabs = getTabDefinitions();

        PagerSlidingTabStrip tabStrip = findViewById(R.id.tabs);
        tabStrip.setTabPaddingLeftRight(MetricUtils.dpToPx(getContext(), getViewCount() > 4 ? 20 : 4));

        // Setting the same adapter again makes the pager destroy its current pages, which also
        // evicts them from viewMap because each carries a definition tag. It then builds pages for
        // the new definitions.
        viewPager.setAdapter(viewPager.getAdapter());

        tabStrip = findViewById(R.id.tabs);
        // Makes the strip rebuild its tabs and titles from the refreshed adapter.
        tabStrip.notifyDataSetChanged();
    }
    @Override
    public void tabClicked(int index) {
    }

    /**
     * An unknown id is ignored. The strip's scroll flag is set before the page changes so that
     * this change uses it.
     */
    public void setCurrentTabId(int tabId, boolean animate) {
        Log.d(TAG, "setCurrentTabId: " + tabId + ", " + animate);
        int index = getIndexForTabId(tabId);

        if (index >= 0) {
            PagerSlidingTabStrip tabStrip = getTabStrip();
            tabStrip.scrollTabs = animate;
            setCurrentPage(index);
        }
    }

    /**
     * Serves pages from viewMap, builds missing ones through the subclass and evicts destroyed
     * ones. Titles come from getTabName by tab id.
     */
    public class MultiViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getViewCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so equality matches
            // the view to its key.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;

            Object tag = view.getTag();

            System.out.println("DESTROYING VIEW: " + position);
            // Only views tagged by instantiateItem carry a definition, so only those are evicted
            // from the cache.
            if ((tag != null) && (tag instanceof MultiViewTabDefinition)) {
                int tabId = ((MultiViewTabDefinition) tag).id;

                System.out.println("REMOVING TAB ID: " + tabId);

                viewMap.remove(MultiView.this.getPageKeyForId(tabId));
            }

            container.removeView(view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MultiView.this.getTabName(tabs.get(position).id);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int tabId = tabs.get(position).id;

            Integer pageKey = getPageKey(position);
            View view = viewMap.get(pageKey);

            // A page is built once per tab id and reused until destroyItem evicts it.
            if (view == null) {
                view = buildViewforId(tabId);

                viewMap.put(pageKey, view);
            }

            container.addView(view);
            // The definition tag lets destroyItem find the tab id when the page is removed.
            view.setTag(tabs.get(position));


            if (view instanceof IMultiViewPage) {
                // onPageSelected does not fire for the page shown first, so that page is marked
                // current here when it is instantiated.
                if (position == currentPage) {
                    ((IMultiViewPage) view).setAsCurrentPage(true);
                }
            }

            return view;
        }
    }

    public interface MultiViewCallback {
        /**
         * callForTabId passes the tab id as the first argument.
         */
        void callForView(int tabIndex, View view);
    }

    public static class MultiViewTabDefinition {
        /**
         * The tab id that keys the page cache and is passed to getTabName.
         */
        public int id;

        public MultiViewTabDefinition(int id) {
            super();

            this.id = id;
        }
    }
}
