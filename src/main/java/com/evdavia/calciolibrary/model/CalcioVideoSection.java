/*
 * A named group of video channels; only the CalcioObject part and the name pass through a Parcel,
 * with the base part read and written first.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CalcioVideoSection extends CalcioObject {

    public String name = null;
    public ArrayList<CalcioVideoChannel> channels = null;

    public CalcioVideoSection() {
        // Replaces the field's null with an empty list; CalcioVideoSection(Parcel) calls super(in)
        // and does not run this line.
        channels = new ArrayList<CalcioVideoChannel>();
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(name);
    }

    public static final Parcelable.Creator<CalcioVideoSection> CREATOR
            = new Parcelable.Creator<CalcioVideoSection>() {
        public CalcioVideoSection createFromParcel(Parcel in) {
            return new CalcioVideoSection(in);
        }

        public CalcioVideoSection[] newArray(int size) {
            return new CalcioVideoSection[size];
        }
    };

    public CalcioVideoSection(Parcel in) {
        super(in);
        name = in.readString();
    }

}
