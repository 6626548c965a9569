/*
 * A match statistic pairing a home value and an away value under an id, moved between components
 * as a Parcel.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioStat implements Parcelable {

    String id;
    String homeValue;
    String awayValue;

    // Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(homeValue);
        out.writeString(awayValue);
    }

    /**
     * This is the only constructor, so instances come from CREATOR; fields are read in the order
     * writeToParcel writes them, and null strings survive the round trip.
     */
    public CalcioStat(Parcel in) {
        id = in.readString();
        homeValue = in.readString();
        awayValue = in.readString();
    }

    public static final Creator<CalcioStat> CREATOR = new Creator<CalcioStat>() {
        public CalcioStat createFromParcel(Parcel in) {
            return new CalcioStat(in);
        }

        public CalcioStat[] newArray(int size) {
            return new CalcioStat[size];
        }
    };

}
