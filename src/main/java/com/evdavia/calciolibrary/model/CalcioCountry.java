/*
 * Holds a country's id, name and iso code and carries them through a Parcel, as needed when it is
 * nested inside CalcioCompetition; writeString and readString keep null values as null.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioCountry implements Parcelable {
    public String id;
    public String name;
    public String iso;

    public CalcioCountry(){

    }

    /*
        PARCELABLE
     */

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int i) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(iso);
    }

    public static final Parcelable.Creator<CalcioCountry> CREATOR = new Parcelable.Creator<CalcioCountry>(){

        public CalcioCountry createFromParcel(Parcel in){
            return new CalcioCountry(in);
        }

        public CalcioCountry[] newArray(int size){
            return new CalcioCountry[size];
        }
    };

    /**
     * Order must match writeToParcel: id, name, then iso.
     */
    public CalcioCountry(Parcel in){
        this.id = in.readString();
        this.name = in.readString();
        this.iso = in.readString();
    }
}
