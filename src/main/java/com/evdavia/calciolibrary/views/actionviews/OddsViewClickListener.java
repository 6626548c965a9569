/*
 * Tap handler that holds one odds list view and one bet odd. On a tap it passes the tapped view,
 * that odd and that list to OddsListView.removeSelectedOdd.
 */
package com.evdavia.calciolibrary.views.actionviews;

import android.view.View;

import com.evdavia.calciolibrary.model.CalcioBetOdd;

public final class OddsViewClickListener implements View.OnClickListener {
   public final AddMatchToBillActionView.OddsListView oddsView;
   public final CalcioBetOdd odd;

   public OddsViewClickListener(AddMatchToBillActionView.OddsListView oddsListView, CalcioBetOdd odd) {
      this.oddsView = oddsListView;
      this.odd = odd;
   }

   @Override public final void onClick(View view) {
      // Both fields are final and set in the constructor, so each tap acts on the same pair.
      AddMatchToBillActionView.OddsListView.removeSelectedOdd(view, odd, oddsView);
   }
}
