/*
 * Describes a matchday: its id and name, raw start and end strings with the dates parsed from
 * them, and the competition it belongs to. It can be sent through an Android Parcel, tells whether
 * the current time falls within its date range, and gives a label for lists.
 */
package com.evdavia.calciolibrary.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;


import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ViewUtils;

import java.util.Date;

public class CalcioMatchDay implements Parcelable, CalcioLabeledObject {
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// variables
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String TAG = "CalcioMatchDay";

	public String id;
	public String name;
	public String start;
	public Date startDate;
	public String end;
	public Date endDate;
	public boolean hasVoti = false;
	public boolean validDates = true;
	public String turn;
	public CalcioCompetition competition = null;
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// life cycle
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public CalcioMatchDay() {
	}

	public CalcioMatchDay(String id, String name, String start, String end) {
		this(id, name, start, end, false);
	}

	/**
	 * Parses start and end into dates only here; later changes to the strings through setStart do
	 * not reparse them.
	 */
	public CalcioMatchDay(String id, String name, String start, String end, boolean hasVoti) {
		this.id = id;
		this.name = name;
		this.start = start;
		this.end = end;
		this.hasVoti = hasVoti;
		this.startDate = DateUtils.parse(start);
		this.endDate = DateUtils.parse(end);
	}

	public CalcioMatchDay(Parcel in) {
		id = in.readString();
		name = in.readString();
		start = in.readString();
		end = in.readString();
		// writeToParcel stores a null date as 0, so a 0 read back leaves the date null.
		long ms = in.readLong();
		if (ms != 0)
			this.startDate = new Date(ms);
		ms = in.readLong();
		if (ms != 0)
			this.endDate = new Date(ms);
		this.competition = in.readParcelable(CalcioCompetition.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(start);
		parcel.writeString(end);
		// Same order as the Parcel constructor reads; a null date goes out as 0.
		parcel.writeLong(startDate != null ? startDate.getTime() : 0);
		parcel.writeLong(endDate != null ? endDate.getTime() : 0);
		parcel.writeParcelable(competition, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// util
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean isRunning() {
		// Needs both startDate and endDate non-null. The extra 86400000 ms is 24 hours, so a
		// matchday still counts as running until one day after its end date's instant.
		long now = System.currentTimeMillis();
		// the end date counts as a whole day
		return now >= startDate.getTime() && now <= (endDate.getTime() + 86400000L);
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// mutators
	//////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String mainLabel(Context context) {
		// The label is the formatted matchday name, then " - ", then startDate in short form.
		return ViewUtils.formatMatchdayName(context, this) + " - " + DateUtils.formatShortFull(startDate);
	}

	/**
	 * Stores only the string; startDate keeps the value parsed earlier.
	 */
	public void setStart(String _start)
	{
		Log.d(TAG, "setStart: ");
		start = _start;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// accessor inner classes
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public static final Parcelable.Creator<CalcioMatchDay> CREATOR = new Parcelable.Creator<CalcioMatchDay>() {
		@Override
		public CalcioMatchDay createFromParcel(Parcel parcel) {
			return new CalcioMatchDay(parcel);
		}

		@Override
		public CalcioMatchDay[] newArray(int i) {
			return new CalcioMatchDay[i];
		}
	};
}
