/*
 * Groups the favorite teams, favorite league and match-level notification settings for one match,
 * and answers which of them have a given notification type turned on.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioMatchFavoriteData {
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// variables
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public String matchId;
	public CalcioFavoriteTeam homeFavorite;
	public CalcioFavoriteTeam awayFavorite;
	public CalcioFavoriteCompetition favoriteLeague;
	public ArrayList<String> enabledNotifications;
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// util
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public ArrayList<String> getEnabledForEntities(String notificationType) {
		// Collects names in the fixed order home team, away team, league; with home and league
		// active for the type the result is [home name, league name], and it is empty when none
		// match.
		ArrayList<String> ret = new ArrayList<String>();
		if (homeFavorite != null && homeFavorite.isNotificationTypeActive(notificationType)) {
			ret.add(homeFavorite.team.name);
		}
		if (awayFavorite != null && awayFavorite.isNotificationTypeActive(notificationType)) {
			ret.add(awayFavorite.team.name);
		}
		if (favoriteLeague != null && favoriteLeague.isNotificationTypeActive(notificationType)) {
			ret.add(favoriteLeague.league.name);
		}
		return ret;
	}

	/**
	 * True when match-level notifications exist or any of the three favorites reports at least one
	 * active notification; absent favorites are skipped.
	 */
	public boolean hasActiveNotifiations() {
		return (enabledNotifications != null && enabledNotifications.size() > 0) || (homeFavorite != null && homeFavorite.activeNotificationsCount() > 0) ||
			(awayFavorite != null && awayFavorite.activeNotificationsCount() > 0) || (favoriteLeague != null && favoriteLeague.activeNotificationsCount() > 0);
	}

	public boolean isNotificationTypeActive(String type) {
		return enabledNotifications != null && enabledNotifications.contains(type);
	}
}
