/*
 * Lists transfers for the competition passed as the "competition" parcelable extra. A custom
 * action bar shows the competition name, a fixed transfers subtitle and, when the competition has
 * a country, a flag looked up from its ISO code. The extra is required, because competition is
 * dereferenced without a null check.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.views.transfers.LeagueTransfersView;

public class LeagueTransfersActivity extends BaseMenuActivity {

	@Override
	public String defaultSectionId() {
		return "league_transfers";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CalcioCompetition competition = getIntent().getParcelableExtra("competition");
		
		// Inflated with no parent because it becomes the action bar's custom view, not part of a
		// layout.
		View actionView = getLayoutInflater().inflate(R.layout.league_transfers_actionbar_title, null);
		TextView leagueTitle = (TextView) actionView.findViewById(R.id.league_title);
		leagueTitle.setText(competition.toString());

		TextView leagueTitleSubtitle = (TextView) actionView.findViewById(R.id.league_subtitle);
		leagueTitleSubtitle.setText(R.string.term_transfers);

		// load country flag
		if (competition.country != null) {
			ImageView competitionIcon = (ImageView) actionView.findViewById(R.id.league_title_country_icon);
			ImageBindingAdapterUtils.setCountryIso(competitionIcon, competition.country.iso);
		}
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		// Hiding the standard title keeps it from appearing beside the custom title view.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(actionView);
		
		setContentView(new LeagueTransfersView(this, competition));
	}
}
