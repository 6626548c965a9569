/*
 * Records recent search queries as suggestions under AUTHORITY in query-only mode, configured in
 * the constructor.
 */
package com.evdavia.calciolibrary;

import android.content.SearchRecentSuggestionsProvider;

public class CalcioSearchProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.evdavia.calciolibrary.CalcioSearchProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public CalcioSearchProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
