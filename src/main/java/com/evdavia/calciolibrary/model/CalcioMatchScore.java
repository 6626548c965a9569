/*
 * Keeps a home score and an away score as strings, passable both as a Parcelable and through Java
 * serialization. writeToParcel writes home then away, and the Parcel constructor reads them back
 * in that order; changing the order on either side alone would swap the two scores.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CalcioMatchScore implements Parcelable, Serializable {
	public String home;
	public String away;

	public CalcioMatchScore() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(home);
		dest.writeString(away);
	}

    public static final Parcelable.Creator<CalcioMatchScore> CREATOR
            = new Parcelable.Creator<CalcioMatchScore>() {
        public CalcioMatchScore createFromParcel(Parcel in) {
            return new CalcioMatchScore(in);
        }

        public CalcioMatchScore[] newArray(int size) {
            return new CalcioMatchScore[size];
        }
    };

    public CalcioMatchScore(Parcel in) {
    	home = in.readString();
    	away = in.readString();
    }
}
