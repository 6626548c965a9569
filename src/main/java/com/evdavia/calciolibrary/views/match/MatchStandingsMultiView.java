/*
 * Hosts the standings pages of a match in a pager. There are three pages, each a
 * MatchPointsStandingsTabView keyed "total", "home" or "away" for positions 0, 1 and 2. Each page
 * view serves as its own pager key.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.match.standings.MatchPointsStandingsTabView;

public class MatchStandingsMultiView extends MatchSubMultiView {

    public MatchStandingsMultiView(Context context) {
        super(context);
    }

    @Override
    public PagerAdapter buildAdapter() {
        return new LiveAdapter();
    }

    public class LiveAdapter extends PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // The page view is the key returned by instantiateItem, so removing that object
            // removes the page.
            container.removeView(view);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 1 and 2 give the home and away titles to match instantiateItem. Positions
            // other than 1 to 4 fall back to the total title used for page 0.
            if(position == 1)
                return MatchStandingsMultiView.this.getResources().getString(R.string.match_tab_standings_home);
            else if(position == 2)
                return MatchStandingsMultiView.this.getResources().getString(R.string.match_tab_standings_away);
            else if(position == 3)
                return MatchStandingsMultiView.this.getResources().getString(R.string.match_tab_standings_form);
            else if(position == 4)
                return MatchStandingsMultiView.this.getResources().getString(R.string.match_tab_standings_overunder);
            else
                return MatchStandingsMultiView.this.getResources().getString(R.string.match_tab_standings_total);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View result = null;
            // Pages are created when the pager asks for them. Each starts hidden (GONE), is added
            // to the container and is returned as its own key.
            if(position == 0)
                result = new MatchPointsStandingsTabView("total",
                        MatchStandingsMultiView.this.getContext());
            else if(position == 1)
                result = new MatchPointsStandingsTabView("home",
                        MatchStandingsMultiView.this.getContext());
            else if(position == 2)
                result = new MatchPointsStandingsTabView("away",
                        MatchStandingsMultiView.this.getContext());

            result.setVisibility(View.GONE);

            container.addView(result);
            return result;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Matches the key from instantiateItem, which is the view itself.
            return view.equals(o);
        }

        @Override
        public int getCount() {
            // Three pages, matching positions 0 to 2 in instantiateItem.
            return 3;
        }
    }

}
