/*
 * A named page holding a list of video sections; only the CalcioObject part and the name pass
 * through a Parcel, with the base part handled first on both sides.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CalcioVideoPage extends CalcioObject {

    public String name = null;
    public ArrayList<CalcioVideoSection> sections = null;

    public CalcioVideoPage() {
        // Code built through this constructor gets an empty list in place of the null set by the
        // field initialiser.
        sections = new ArrayList<CalcioVideoSection>();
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

    public static final Parcelable.Creator<CalcioVideoPage> CREATOR
            = new Parcelable.Creator<CalcioVideoPage>() {
        public CalcioVideoPage createFromParcel(Parcel in) {
            return new CalcioVideoPage(in);
        }

        public CalcioVideoPage[] newArray(int size) {
            return new CalcioVideoPage[size];
        }
    };

    public CalcioVideoPage(Parcel in) {
        super(in);
        name = in.readString();
    }

}
