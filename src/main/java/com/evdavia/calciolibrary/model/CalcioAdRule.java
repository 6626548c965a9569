/*
 * Parcelable pair of int time and views values; the parcel holds time then views, and the Parcel
 * constructor must read them in that order.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CalcioAdRule implements Parcelable {
    public static final Creator<CalcioAdRule> CREATOR = new Creator<CalcioAdRule>() {
        @Override
        public CalcioAdRule createFromParcel(Parcel in) {
            return new CalcioAdRule(in);
        }

        @Override
        public CalcioAdRule[] newArray(int size) {
            return new CalcioAdRule[size];
        }
    };
    public int time;
    public int views;

    public CalcioAdRule() {
    }

    /**
     * Both values are ints, so reading them out of order would swap time and views without any
     * error.
     */
    public CalcioAdRule(Parcel in) {
        time = in.readInt();
        views = in.readInt();
    }

    @Override
    public String toString() {
        return "CalcioAdRule{" +
                "time=" + time +
                ", views=" + views +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeInt(views);

    }
}
