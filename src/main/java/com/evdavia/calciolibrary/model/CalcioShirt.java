/*
 * Holds a shirt's style as six int values, each starting at -1 until assigned, and carries them
 * through an Android Parcel. writeToParcel and the Parcel constructor move the same six ints in
 * the same order, and CREATOR hands each incoming Parcel to that constructor.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioShirt implements Parcelable {

    public int type = -1;
    public int mainColor = -1;
    public int secondaryColor = -1;
    public int sleeveColor = -1;
    public int numberColor = -1;
    public int numberBgColor = -1;

    public CalcioShirt() {
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in CalcioShirt(Parcel); swapping two
        // lines would silently swap those values on the receiving side.
        out.writeInt(type);
        out.writeInt(mainColor);
        out.writeInt(secondaryColor);
        out.writeInt(sleeveColor);
        out.writeInt(numberColor);
        out.writeInt(numberBgColor);
    }

    public CalcioShirt(Parcel in) {
        type = in.readInt();
        mainColor = in.readInt();
        secondaryColor = in.readInt();
        sleeveColor = in.readInt();
        numberColor = in.readInt();
        numberBgColor = in.readInt();
    }

    public static final Parcelable.Creator<CalcioShirt> CREATOR = new Parcelable.Creator<CalcioShirt>() {
        public CalcioShirt createFromParcel(Parcel in) {
            return new CalcioShirt(in);
        }

        public CalcioShirt[] newArray(int size) {
            return new CalcioShirt[size];
        }
    };

}
