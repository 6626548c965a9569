/*
 * A scrollable container that shows one page at a time below a SubTabStripView. setPagerAdapter
 * builds one tab per adapter page, instantiates every page into the container up front and selects
 * the first. Selecting a tab sets the previous page to GONE and the chosen page to VISIBLE, and
 * tells both through IMultiViewPage. When this view is itself a page of a MultiView,
 * setAsCurrentPage passes the state on to its own selected page.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.match.BaseMatchLoadingView;

import java.util.ArrayList;

public class SubMultiView extends NestedScrollView implements SubTabStripView.SubTabStripListener, IMultiViewPage, IReloadableView {
    ArrayList<IMultiViewPage> pages = null;
    /**
     * Holds -1 until the first selection; a selected index is stored from then on.
     */
    int currentPage = -1;

    public SubMultiView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sub_multi_view, this);
    }

    /**
     * Requires setPagerAdapter to have run. Each page must be both a View and an IMultiViewPage.
     */
    private void setPageSelected(int index, boolean selected) {
        View page = (View) pages.get(index);
        page.setVisibility(selected ? View.VISIBLE : View.GONE);

        pages.get(index).setAsCurrentPage(selected);
    }

    public void callForAllViews(MultiView.MultiViewCallback viewProcessor) {
        for (int i = 0; i < pages.size(); i++) {
            viewProcessor.callForView(i, (View) pages.get(i));
        }
    }

    @Override
    public void reload() {
        callForAllViews(new MultiView.MultiViewCallback() {
            @Override
            public void callForView(int tabIndex, View view) {
                // Every page is cast to BaseMatchLoadingView, so any other page type throws
                // ClassCastException on reload.
                BaseMatchLoadingView loadingView = (BaseMatchLoadingView) view;

                loadingView.reload();
            }
        });
    }

    @Override
    public void setAsCurrentPage(boolean current) {
        // Does nothing before the first tab has been selected.
        if (currentPage >= 0) {
            setPageSelected(currentPage, current);
        }
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        int count = adapter.getCount();

        ViewGroup container = findViewById(R.id.sub_multi_view_container);

        pages = new ArrayList<>();

        // The strip is added to the container before the pages, so it comes first in child order.
        SubTabStripView tabStrip = new SubTabStripView(getContext());
        tabStrip.setListener(this);

        for (int i = 0; i < count; i++) {
            tabStrip.addTab(adapter.getPageTitle(i));
        }

        container.addView(tabStrip);

        for (int i = 0; i < count; i++) {
            // Every page is created now rather than on demand, and each must implement
            // IMultiViewPage or the cast throws.
            IMultiViewPage page = (IMultiViewPage) adapter.instantiateItem(container, i);

            pages.add(page);
        }

        // With no pages, nothing is selected and currentPage stays -1.
        if (count > 0) tabSelected(0);
    }

    @Override
    public void tabSelected(int index) {
        // The old page is hidden before the new one is shown. The index is not range-checked, so
        // an out-of-range value throws IndexOutOfBoundsException.
        if (currentPage >= 0) {
            setPageSelected(currentPage, false);
        }

        currentPage = index;

        setPageSelected(index, true);
    }
}
