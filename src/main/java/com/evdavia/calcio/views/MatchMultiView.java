/*
 * Two-tab MultiView: tab 0 shows the lineups layout and tab 1 the comments layout.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evdavia.calcio.R;

public class MatchMultiView extends MultiView {

	public MatchMultiView(Context ctx) {
		super(ctx);
		setTag("MatchMultiView");
	}

	@Override
	protected int[] getTabNames() {
		return new int[] {
				R.string.match_tab_lineups,
				R.string.match_tab_comments
		};
	}

	@Override
	protected View buildViewforIndex(int index) {
		View view = null;
		// The indexes here must match the order of the names in getTabNames.
		switch(index) {
			case 0: view = LayoutInflater.from(getContext()).inflate(R.layout.match_lineups, null); break;
			case 1:view = LayoutInflater.from(getContext()).inflate(R.layout.match_comments, null); break;
		}
		return view;
	}
	
	@Override
	protected int getViewCount() {
		// MultiView calls this from its constructor to size its arrays, so it must agree with
		// getTabNames and the switch above.
		return 2;
	}
}
