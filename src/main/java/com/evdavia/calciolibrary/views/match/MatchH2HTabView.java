/*
 * Head-to-head tab that gives MatchSubMultiView a three-page adapter: match history, then previous
 * matches, then next matches. Each page view is built fresh when the pager instantiates it and
 * removed again in destroyItem. The view itself serves as the page key.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evdavia.calciolibrary.R;

public class MatchH2HTabView extends MatchSubMultiView {

    private static final String TAG = "MatchH2HTabView";

    public MatchH2HTabView(Context context) {
        super(context);
    }

    @Override
    public PagerAdapter buildAdapter() {
        return new H2HAdapter();
    }

    public class H2HAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so a view belongs to a key
            // exactly when the two are equal.
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem: " + position);
            View v = null;
            switch (position) {
                case 0:
                    v = new MatchHistoryTabView(getContext());
                    break;
                case 1:
                    // Both the previous and the next page use the same view class, told apart only
                    // by the boolean: true at position 1, false at position 2, matching the prev
                    // and next titles below.
                    v = new MatchPrevNextMatchesTabView(getContext(), true);
                    break;
                case 2:
                    v = new MatchPrevNextMatchesTabView(getContext(), false);
                    break;
            }
            // The page is attached hidden, and this adapter never makes it visible.
            v.setVisibility(View.GONE);
            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            Resources resources = getResources();
            switch (position) {
                case 0:
                    return resources.getString(R.string.match_tab_history);
                case 1:
                    return resources.getString(R.string.match_tab_history_prev);
                case 2:
                    return resources.getString(R.string.match_tab_history_next);
            }
            // Positions outside 0 to 2 have no title and give null.
            return null;
        }
    }
}
