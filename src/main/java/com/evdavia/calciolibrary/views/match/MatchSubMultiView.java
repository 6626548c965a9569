/*
 * Abstract pager container whose pages are match views: subclasses supply the pager adapter, and
 * clearing or setting the match is passed on to every page.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.base.SubMultiView;

public abstract class MatchSubMultiView extends SubMultiView implements IMatchView {

    CalcioMatch match = null;

    public MatchSubMultiView(Context context) {
        super(context);

        setPagerAdapter(buildAdapter());
    }

    /**
     * Called from the constructor, before any subclass field initializers have run, so
     * implementations must not rely on their own fields.
     */
    public abstract PagerAdapter buildAdapter();

    @Override
    public void clearView() {
        // Every page is cast to BaseMatchLoadingView, so the adapter may only supply pages of that
        // type.
        callForAllViews(new MultiView.MultiViewCallback() {
            @Override
            public void callForView(int index, View v) {
                ((BaseMatchLoadingView) v).clearView();
            }
        });
    }

    @Override
    public void setMatch(CalcioMatch match) {
        // Stored first so each page's callback reads the new match.
        this.match = match;
        callForAllViews(new MultiView.MultiViewCallback() {
            @Override
            public void callForView(int index, View v) {
                ((BaseMatchLoadingView) v).setMatch(MatchSubMultiView.this.match);
            }
        });
    }
}
