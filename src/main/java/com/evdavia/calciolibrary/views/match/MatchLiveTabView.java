/*
 * Live tab that gives MatchSubMultiView a two-page adapter: commentary first, stats second. Each
 * page is built fresh on instantiate, attached hidden, and removed in destroyItem, with the view
 * itself as the page key.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evdavia.calciolibrary.R;

public class MatchLiveTabView extends MatchSubMultiView {

	public MatchLiveTabView(Context context) {
		super(context);
	}
	
	@Override
	public PagerAdapter buildAdapter() {
		return new LiveAdapter();
	}
	
	public class LiveAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			return view.equals(o);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View v;
			// Any position other than 0 gets the stats page, and the title logic below follows the
			// same split.
			if (position == 0) {
				v = new MatchCommentaryTabView(getContext());
			}
			else {
				v = new MatchStatsTabView(getContext());
			}
			v.setVisibility(GONE);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View)object);
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return position==0?getResources().getString(R.string.selector_live_commentary):getResources().getString(R.string.selector_live_stats);
		}
	}
}
