/*
 * Groups competitions under a named section with display flags and passes the group between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order: name, three flags as 1 or 0 ints, then the competition list, whose elements are rebuilt
 * through CalcioCompetition.CREATOR.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CalcioCompetitionsSection implements Parcelable {

    public String name = null;
    public boolean collapsible = false;
    public boolean isFavoritesSection = false;
    public boolean isFullList = false;
    /**
     * Stays null until assigned; the no-argument constructor does not create a list.
     */
    public ArrayList<CalcioCompetition> leagues;

    public CalcioCompetitionsSection(){

    }

    public String toString(){
        return this.name;
    }

    /*
        PARCELABLE
     */

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int i) {
        out.writeValue(name);
        out.writeInt(collapsible ? 1 : 0);
        out.writeInt(isFavoritesSection ? 1 : 0);
        out.writeInt(isFullList ? 1 : 0);
        // writeTypedList writes each competition through its own writeToParcel, and writes a null
        // marker when the list is null.
        out.writeTypedList(leagues);
    }

    public static final Parcelable.Creator<CalcioCompetitionsSection> CREATOR = new Parcelable.Creator<CalcioCompetitionsSection>() {

        public CalcioCompetitionsSection createFromParcel(Parcel in) {
            return new CalcioCompetitionsSection(in);
        }

        public CalcioCompetitionsSection[] newArray(int size) {
            return new CalcioCompetitionsSection[size];
        }
    };

    public CalcioCompetitionsSection(Parcel in){

        this.name = (String)in.readValue(String.class.getClassLoader());
        this.collapsible = (in.readInt() == 1);
        this.isFavoritesSection = (in.readInt() == 1);
        this.isFullList = (in.readInt() == 1);

        // Returns null when a null list was written, so leagues comes back null rather than empty.
        this.leagues = in.createTypedArrayList(CalcioCompetition.CREATOR);
    }
}
