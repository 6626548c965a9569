/*
 * Parcelable holder for a social magazine's id, type and name, so it can travel inside Android
 * bundles and intents.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialMagazine implements Parcelable {

    // Vars
    public String id;
    public String type;
    /**
     * Magazine's name
     */
    public String name;

    // Types
    public SocialMagazine() {

    }

    /**
     * Leaves name null; it has to be set afterwards if needed.
     */
    public SocialMagazine(String type, String id) {
        this.type = type;
        this.id = id;
    }

    // Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, type, then name; the Parcel constructor below reads them in that same order,
        // and changing one order without the other mixes up the fields.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
    }

    public SocialMagazine(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
    }

    public static final Parcelable.Creator<SocialMagazine> CREATOR = new Parcelable.Creator<SocialMagazine>() {
        @Override
        public SocialMagazine createFromParcel(Parcel in) {
            return new SocialMagazine(in);
        }

        @Override
        public SocialMagazine[] newArray(int size) {
            return new SocialMagazine[size];
        }
    };
}
