package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * List of the leagues to choose from; the caller gives the adapter and the click listener.
 */
public class LeagueListView extends ListView {

	public LeagueListView(Context ctx, OnItemClickListener itemSelected) {
		super(ctx);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Same white background and cache hint as the matchday and team lists.
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		setOnItemClickListener(itemSelected);
	}
}
