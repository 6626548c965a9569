/*
 * Lists a given array of team names in a white ListView, each row showing the team's localized
 * name and icon. Row clicks go to the listener the caller passes in, and because an item's id is
 * its position, the caller can use the id directly as an index into the same array.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;

public class TeamListView extends ListView 
{
	/**
	 * The adapter reads this array on every call, so its length sets the row count.
	 */
	String[] teams = null;
	
	public TeamListView(Context ctx, OnItemClickListener l, String[] ts) {
		super(ctx);
		
		teams = ts;
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		
		setOnItemClickListener(l);
		
		// Recycled rows are refilled; a failure while filling one is printed and the row keeps
		// whatever it showed before.
		setAdapter(new BaseAdapter() {
			@Override
			public View getView(int pos, View view, ViewGroup parent) {
				View v = view;
				if(v == null) {
					LayoutInflater inflater = LayoutInflater.from(getContext());
					v = inflater.inflate(R.layout.listitem_team, null);
				}
				
				try {
					((TextView) v.findViewById(R.id.team_name)).setText(LocaleUtils.localizeTeamName(URLFactory.currentCompetitionId, teams[pos]));
					((ImageView) v.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(getContext(), teams[pos], null));
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				return v;
			}
			
			@Override
			public long getItemId(int pos) {
				// The id equals the position, which the listener relies on to index teams.
				return pos;
			}
			
			@Override
			public Object getItem(int pos) {
				return teams[pos];
			}
			
			@Override
			public int getCount() {
				return teams.length;
			}				
		});
	}
}
