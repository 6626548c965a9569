/*
 * Builds a scrolling list of per-team player notes for a match. Each team gets a header with its
 * name, followed by one key/value row for each category key (indisponibili, squalificati,
 * diffidati) present in that team's table.
 */
package com.evdavia.calciolibrary.views.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.AppUtils;

import java.util.Hashtable;

public class MatchPlayersExtraDialogView extends ScrollView {

	CalcioMatch match;
	
	public MatchPlayersExtraDialogView(Context context, CalcioMatch match) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		View root=inflater.inflate(R.layout.match_players_extra_dialog, this);
		ViewGroup playersExtra = (ViewGroup) root.findViewById(R.id.players_extra_container);
		
		// These fixed arrays set the display order, home then away and the categories in the
		// listed order, whatever order the Hashtable holds its keys in.
		String[] teamExtras={"home", "away"};
		String[] infoExtras={"indisponibili", "squalificati", "diffidati"};
		
		for (String extra: teamExtras) {
			String teamName = extra.compareTo("home") == 0 ? match.homeTeam.name : match.awayTeam.name;
			// Each team key must map to a table, because containsKey is called on it below.
			Hashtable<String, String> players = match.playersExtra.get(extra);
			
			View header = inflater.inflate(R.layout.listitem_header, null);
			((TextView) header.findViewById(R.id.listitem_header)).setText(teamName);
			playersExtra.addView(header);
			
			for (String infoExtra: infoExtras) {
				if (players.containsKey(infoExtra)){
					String infoItem = players.get(infoExtra);
					
					View listitem = inflater.inflate(R.layout.listitem_match_players_extra, null);
					
					// The row label is looked up by name in the package given by
					// getResourcesAssembly. For example, the key squalificati looks for the string
					// match_player_extra_squalificati, and when none exists (id 0) the raw key is
					// shown.
					int infoResource = getResources().getIdentifier("match_player_extra_"+infoExtra.toLowerCase(), "string",
							AppUtils.getInstance().getResourcesAssembly());
					((TextView) listitem.findViewById(R.id.extra_key)).setText(infoResource > 0 ? getResources().getString(infoResource) : infoExtra);
					((TextView) listitem.findViewById(R.id.extra_value)).setText(infoItem);
					playersExtra.addView(listitem);
				}
			}
		}
	}
}
