/*
 * Parcelable holder for a text colour and a background colour, both 0 by default. Only these two
 * ints go into the parcel, and the Parcel constructor must read them in the same order
 * writeToParcel writes them: textColor, then bgColor.
 */
package com.evdavia.calciolibrary.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.evdavia.calciolibrary.model.CalcioObject;

public class CalcioAppCss extends CalcioObject implements Parcelable {
    public int textColor = 0;
    public int bgColor   = 0;

    public static final Creator<CalcioAppCss> CREATOR = new Creator<CalcioAppCss>() {
        @Override
        public CalcioAppCss createFromParcel(Parcel in) {
            return new CalcioAppCss(in);
        }

        @Override
        public CalcioAppCss[] newArray(int size) {
            return new CalcioAppCss[size];
        }
    };

    public CalcioAppCss() {
        super();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(textColor);
        parcel.writeInt(bgColor);
    }

    public CalcioAppCss(Parcel in) {
        textColor = in.readInt();
        bgColor   = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
