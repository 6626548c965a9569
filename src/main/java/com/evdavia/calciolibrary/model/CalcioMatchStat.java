/*
 * One compared statistic, made up of its name, two integer values and a decorator string,
 * parcelled field by field.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioMatchStat implements Parcelable {

	public String stat = null;
	public int value1 = 0;
	public int value2 = 0;
	public String decorator = null;
	
	public CalcioMatchStat() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stat);
		dest.writeInt(value1);
		dest.writeInt(value2);
		dest.writeString(decorator);
	}

    public static final Parcelable.Creator<CalcioMatchStat> CREATOR
            = new Parcelable.Creator<CalcioMatchStat>() {
        public CalcioMatchStat createFromParcel(Parcel in) {
            return new CalcioMatchStat(in);
        }

        public CalcioMatchStat[] newArray(int size) {
            return new CalcioMatchStat[size];
        }
    };

    /**
     * Reads stat, value1, value2 and decorator in the order writeToParcel writes them. A Parcel
     * carries no field names, so any mismatch would misread every later field.
     */
    public CalcioMatchStat(Parcel in) {
    	stat = in.readString();
    	value1 = in.readInt();
    	value2 = in.readInt();
    	decorator = in.readString();
    }
}
