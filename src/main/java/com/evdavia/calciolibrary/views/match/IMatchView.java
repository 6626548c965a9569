/*
 * Contract for match views: clear their content and accept a match.
 */
package com.evdavia.calciolibrary.views.match;

import com.evdavia.calciolibrary.model.CalcioMatch;

public interface IMatchView {
	void clearView();
	void setMatch(CalcioMatch match);
}
