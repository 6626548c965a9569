/*
 * Holds one match as parsed from JSON by Jackson and passed between Android components as a
 * Parcelable. Jackson fills public fields directly and routes team, matchday, date and flag keys
 * through setters that write into the nested homeTeam, awayTeam and matchday objects, so the
 * no-argument constructor creates both teams up front. Date, time and time zone arrive separately,
 * and each of their setters reparses the date from whatever parts are known so far, so the key
 * order in the JSON does not matter. Parcel writing and the Parcel constructor share one fixed
 * field order, and a short timer clears the recent-goal flag after an alert.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

public class CalcioMatch implements Parcelable {
	////////////////////////////////////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int RECENT_GOAL_ALERT_MILLIS = 2000;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// variables
	////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String TAG = "CalcioMatch";

	public int index;
	public String id;
	public CalcioCompetition competition = null;
	public CalcioMatchDay matchday = null;
	@JsonProperty("gr")
	public String group;
	@JsonProperty("homeGoal")
	public String homeScore;
	@JsonProperty("awayGoal")
	public String awayScore;
	/**
	 * Score entries keyed by id; addScore creates the map lazily, so it stays null until the first
	 * score is added or the Parcel supplies one.
	 */
	public Hashtable<String, CalcioMatchScore> scores;
	public String turnWinnerId;
	public CalcioTeam homeTeam;
	public CalcioTeam awayTeam;
	// scorers
	public ArrayList<CalcioScorer> homeScorers;
	public ArrayList<CalcioScorer> awayScorers;
	public ArrayList<CalcioScorer> homeMissedPenalties = null;
	public ArrayList<CalcioScorer> awayMissedPenalties = null;
	public String homeShootout;
	public String awayShootout;
	public ArrayList<CalcioScorer> homeShootoutShots = null;
	public ArrayList<CalcioScorer> awayShootoutShots = null;
	// match details
	public String venue;
	public String referee;
	public String time;
	public String dateString;
	public String tz;
	/**
	 * Built from dateString, time and tz by setDate; it stays null until a date string has been
	 * seen, and isRunning needs it non-null.
	 */
	public Date date = null;
	@JsonProperty("min")
	public String minute;
	@JsonProperty("winner")
	public String winnerString = null;
	public int status = -1;
	public String socialId;
	public MatchDetailsViewModel.MatchEventList matchEvents;
	public Hashtable<String, Hashtable<String, String>> playersExtra = null;
	@JsonProperty("referee_id")
	public String refereeId = null;
	@JsonProperty("referee_extra")
	public String refereeExtra = null;
	@JsonProperty("tv")
	public String[] tvNetworks = null;
	@JsonProperty("tv_type")
	public String tvNetworksType = null;
	public boolean hasFormations;
	public boolean probableLineups;
	public boolean officialLineups;
	public boolean hasLiveRatings;
	public CalcioMatchVersionedMeta versionedMeta;
	public CalcioMatchPeriod period;
	public CalcioMatchTeam homeTeamData;
	public CalcioMatchTeam awayTeamData;
	// match alert
	public boolean recentGoal = false;
	/**
	 * Non-null only while a clear-down is pending, which stops recentGoalNotified from scheduling
	 * a second timer; being transient, it is left out of Java serialization.
	 */
	private transient Timer recentGoalTimer = null;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// life cycle
	////////////////////////////////////////////////////////////////////////////////////////////////
	public CalcioMatch() {
		// The JSON setters for team ids and names write straight into these objects, so they must
		// exist before Jackson starts filling the match.
		homeTeamData = new CalcioMatchTeam();
		awayTeamData = new CalcioMatchTeam();
		homeTeam = new CalcioTeam();
		awayTeam = new CalcioTeam();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
	 * method without the other shifts every later read.
	 */
	public CalcioMatch(Parcel in) {
		index = in.readInt();
		recentGoal = in.readByte() == 1;
		id = in.readString();
		competition = in.readParcelable(CalcioCompetition.class.getClassLoader());
		setMatchdayId(in.readString());
		setMatchdayName(in.readString());
		group = in.readString();
		homeScore = in.readString();
		awayScore = in.readString();
		turnWinnerId = in.readString();
		// readSerializable returns Object, so the map types are cast unchecked here and again for
		// playersExtra.
		scores = (Hashtable<String, CalcioMatchScore>) in.readSerializable();
		homeTeam = in.readParcelable(CalcioTeam.class.getClassLoader());
		awayTeam = in.readParcelable(CalcioTeam.class.getClassLoader());
		homeTeamData = in.readParcelable(CalcioMatchTeam.class.getClassLoader());
		awayTeamData = in.readParcelable(CalcioMatchTeam.class.getClassLoader());
		referee = in.readString();
		venue = in.readString();
		time = in.readString();
		dateString = in.readString();
		// A null date was written as 0, which is read here as a Date holding 0 ms.
		date = new Date(in.readLong());
		minute = in.readString();
		winnerString = in.readString();
		status = in.readInt();
		socialId = in.readString();
		probableLineups = in.readInt() == 1;
		hasFormations = in.readInt() == 1;
		playersExtra = (Hashtable<String, Hashtable<String, String>>) in.readSerializable();
		refereeId = in.readString();
		refereeExtra = in.readString();
		tvNetworks = in.createStringArray();
		tvNetworksType = in.readString();
		hasLiveRatings = in.readInt() == 1;
		matchday = in.readParcelable(CalcioMatchDay.class.getClassLoader());
		// versionedMeta and period travel inside Parceler wrappers; Parcels.unwrap gives back the
		// plain objects.
		versionedMeta = Parcels.unwrap(in.readParcelable(CalcioMatchVersionedMeta.class.getClassLoader()));
		period = Parcels.unwrap(in.readParcelable(CalcioMatchPeriod.class.getClassLoader()));
	}

	/**
	 * Booleans go out as a byte for recentGoal and as ints for the lineup and rating flags; the
	 * matching reads compare against 1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeByte((byte) (recentGoal ? 1 : 0));
		dest.writeString(id);
		dest.writeParcelable(competition, flags);
		dest.writeString(getMatchdayId());
		dest.writeString(getMatchdayName());
		dest.writeString(group);
		dest.writeString(homeScore);
		dest.writeString(awayScore);
		dest.writeString(turnWinnerId);
		dest.writeSerializable(scores);
		dest.writeParcelable(homeTeam, flags);
		dest.writeParcelable(awayTeam, flags);
		dest.writeParcelable(homeTeamData, flags);
		dest.writeParcelable(awayTeamData, flags);
		dest.writeString(referee);
		dest.writeString(venue);
		dest.writeString(time);
		dest.writeString(dateString);
		// A null date is written as 0 ms.
		dest.writeLong(date != null ? date.getTime() : 0);
		dest.writeString(minute);
		dest.writeString(winnerString);
		dest.writeInt(status);
		dest.writeString(socialId);
		dest.writeInt(probableLineups ? 1 : 0);
		dest.writeInt(hasFormations ? 1 : 0);
		dest.writeSerializable(playersExtra);
		dest.writeString(refereeId);
		dest.writeString(refereeExtra);
		dest.writeStringArray(tvNetworks);
		dest.writeString(tvNetworksType);
		dest.writeInt(hasLiveRatings ? 1 : 0);
		dest.writeParcelable(matchday, flags);
		dest.writeParcelable(Parcels.wrap(versionedMeta), flags);
		dest.writeParcelable(Parcels.wrap(period), flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// util
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void clearRecentGoalTimer(CalcioMatch self) {
		// Called from the timer task so that a later recentGoalNotified call can schedule a new
		// timer.
		self.recentGoalTimer = null;
	}

	/**
	 * Reparses only once a date string is known; time and tz may still be null and are passed on
	 * as they are.
	 */
	private void refreshDate() {
		if (dateString != null) {
			setDate(dateString, time, tz);
		}
	}

	/**
	 * Hashtable rejects null keys and values with a NullPointerException, so both id and score
	 * must be non-null.
	 */
	public void addScore(String id, CalcioMatchScore score) {
		if (scores == null) {
			scores = new Hashtable<String, CalcioMatchScore>();
		}
		scores.put(id, score);
	}

	/**
	 * Returns null when the versioned metadata or its features block is absent; the other feature
	 * accessors use the same guard, falling back to null or false.
	 */
	public CalcioAdConfig getLiveActionAdConfig() {
		if (versionedMeta != null && versionedMeta.features != null) {
			return versionedMeta.features.liveActionAdConfig;
		}

		return null;
	}

	public CalcioTemplateEmbed getLiveEmbed() {
		CalcioTemplateEmbed embed = null;
		if (versionedMeta != null && versionedMeta.features != null) {
			embed = versionedMeta.features.liveEmbed;
		}

		return embed;
	}

	public String getMatchdayId() {
		return matchday != null ? matchday.id : null;
	}

	public String getMatchdayName() {
		return matchday != null ? matchday.name : null;
	}

	public CalcioMatchScore getScore(String id) {
		if (scores != null) {
			return scores.get(id);
		}

		return null;
	}

	public CalcioAppLink getTvNetworkLink() {
		if (versionedMeta != null && versionedMeta.features != null) {
			return versionedMeta.features.tvNetworkLink;
		}

		return null;
	}

	public boolean hasMatchDetails() {
		if (versionedMeta != null && versionedMeta.features != null) {
			return versionedMeta.features.hasMatchDetails;
		}

		return false;
	}

	/**
	 * True only when both sides have at least one shootout shot; one-sided or empty lists give
	 * false. It reads the shot lists, not the shootout strings.
	 */
	public boolean hasShootoutShouts() {
		if (homeShootoutShots != null && !homeShootoutShots.isEmpty() && awayShootoutShots != null &&
				!awayShootoutShots.isEmpty()) {
			return true;
		}

		return false;
	}

	public boolean isHasNews() {
		if (versionedMeta != null && versionedMeta.features != null) {
			return versionedMeta.features.hasNews;
		}

		return false;
	}

	/**
	 * A missing widgets map or a missing "live_stats" entry gives false; otherwise the entry's
	 * enabled flag decides.
	 */
	public boolean isLiveStatsEnabled() {
		return versionedMeta != null && versionedMeta.widgets != null && versionedMeta.widgets.containsKey("live_stats") &&
				versionedMeta.widgets.get("live_stats").enabled;
	}

	/**
	 * Compares day, month and year in the device's default time zone, so a match dated 20:45
	 * checked at 09:00 the same day gives true, as does any later hour that day; date must be
	 * non-null.
	 */
	public boolean isRunning() {
		Calendar nowCal = Calendar.getInstance();
		Calendar matchCal = Calendar.getInstance();
		matchCal.setTime(date);
		if (nowCal.get(Calendar.DAY_OF_MONTH) == matchCal.get(Calendar.DAY_OF_MONTH) && nowCal.get(Calendar.MONTH) == matchCal.get(Calendar.MONTH) &&
				nowCal.get(Calendar.YEAR) == matchCal.get(Calendar.YEAR)) {
			return true;
		}

		return false;
	}

	/**
	 * Does nothing unless recentGoal is set and no timer is pending, so repeated calls during the
	 * alert do not extend it.
	 */
	public void recentGoalNotified() {
		if (recentGoalTimer == null && recentGoal) {
			recentGoalTimer = new Timer();
			// The task runs on the Timer's own background thread after 2000 ms: it clears the
			// flag, cancels the timer to end that thread, then drops the reference.
			recentGoalTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					recentGoal = false;
					recentGoalTimer.cancel();
					clearRecentGoalTimer(CalcioMatch.this);
				}
			}, RECENT_GOAL_ALERT_MILLIS);
		}
	}

	/**
	 * The value lands in awayTeam, which the no-argument constructor created; the home setters
	 * below work the same way.
	 */
	@JsonProperty("awayId")
	public void setAwayTeamId(String id) {
		awayTeam.id = id;
	}

	@JsonProperty("awayTeam")
	public void setAwayTeamName(String name) {
		awayTeam.name = name;
	}

	/**
	 * The "c" key carries a competition id that getLeague on the AppUtils singleton resolves to a
	 * CalcioCompetition.
	 */
	@JsonProperty("c")
	public void setC(String id) {
		competition = AppUtils.getInstance().getLeague(id);
	}

	/**
	 * Jackson's entry point for the "date" key: stores the raw string, then reparses it with the
	 * time and tz already known.
	 */
	@JsonProperty("date")
	public void setDate(String dateString) {
		this.dateString = dateString;
		refreshDate();
	}

	/**
	 * Sets only the Date; dateString and time stay as they were.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * A time of exactly five characters, such as "20:45", is joined with the date and zone by
	 * parseDatetime and then re-formatted into time; any other time, including null, leaves the
	 * date parsed from dateString alone and keeps the time string unchanged.
	 */
	public void setDate(String dateString, String timeString, String tz) {
		Log.d(TAG, "setDate: " + dateString + "; " + timeString + "; " + tz);
		if (timeString != null && timeString.length() == 5) {
			this.date = DateUtils.parseDatetime(dateString, timeString, tz);
			this.time = DateUtils.formatTime(this.date);
		} else {
			this.date = DateUtils.parse(dateString);
			this.time = timeString;
		}
		this.dateString = dateString;
	}

	@JsonProperty("homeId")
	public void setHomeTeamId(String id) {
		Log.d(TAG, "setHomeTeamId: ");
		homeTeam.id = id;
	}

	@JsonProperty("homeTeam")
	public void setHomeTeamName(String name) {
		Log.d(TAG, "setHomeTeamName: ");
		homeTeam.name = name;
	}

	/**
	 * Creates the matchday on first use, so id and name can arrive in either order and still land
	 * on the same CalcioMatchDay.
	 */
	public void setMatchdayId(String id) {
		if (matchday == null) {
			matchday = new CalcioMatchDay();
		}
		matchday.id = id;
	}

	public void setMatchdayName(String name) {
		if (matchday == null) {
			matchday = new CalcioMatchDay();
		}
		matchday.name = name;
	}

	/**
	 * Only the exact string "1" sets the flag; "0", any other text or null gives false.
	 */
	@JsonProperty("pr_lin")
	public void setProbableLineups(String probableLineups) {
		Log.d(TAG, "setProbableLineups: ");
		this.probableLineups = probableLineups != null && probableLineups.compareTo("1") == 0;
	}

	/**
	 * Each of time and tz reparses the date if a date string is already present, so any arrival
	 * order ends with the same date.
	 */
	public void setTime(String time) {
		this.time = time;
		refreshDate();
	}

	public void setTz(String tz) {
		this.tz = tz;
		refreshDate();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// accessor inner classes
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static final Parcelable.Creator<CalcioMatch> CREATOR = new Parcelable.Creator<CalcioMatch>() {
		// Android calls this to rebuild a match from a Parcel through the Parcel constructor.
		@Override
		public CalcioMatch createFromParcel(Parcel in) {
			return new CalcioMatch(in);
		}

		@Override
		public CalcioMatch[] newArray(int size) {
			return new CalcioMatch[size];
		}
	};
}
