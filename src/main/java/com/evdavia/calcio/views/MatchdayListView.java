/*
 * White list of match days where each row shows the formatted day name, a dash and the short start
 * date; row clicks go to the listener passed in. The adapter reads the array field on every call,
 * so the array must be non-null.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.ViewUtils;

public class MatchdayListView extends ListView {
	
	CalcioMatchDay[] matchdays = null; 
	
	public MatchdayListView(Context ctx, OnItemClickListener itemSelected, CalcioMatchDay[] matchdays) {
		super(ctx);
		this.matchdays = matchdays;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// A cache colour hint that matches the white background keeps rows from being drawn in the
		// default dark colour while scrolling.
		setCacheColorHint(Color.WHITE);
		setBackgroundColor(Color.WHITE);
		
		setOnItemClickListener(itemSelected);
		
		setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View view = convertView; 
				
				// Rows are recycled; a new row is inflated only when there is no old one to reuse.
				if (convertView == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_matchday, null);
				}
				
				// If formatting fails, the trace is printed and a recycled row keeps its previous
				// label.
				try {
					((TextView)view.findViewById(R.id.matchday_label)).setText(ViewUtils.formatMatchdayName(getContext(), MatchdayListView.this.matchdays[position])
							+" - "+DateUtils.formatShortFull(MatchdayListView.this.matchdays[position].startDate));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				// The id is the position itself, so ids change if the array order changes.
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return MatchdayListView.this.matchdays[position];
			}
			
			@Override
			public int getCount() {
				return MatchdayListView.this.matchdays.length;
			}
		});
	}

}
