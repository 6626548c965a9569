/*
 * A team model that can label itself, present itself as a context entity under the key team with
 * its id as value, look up its picture, and travel through a Parcel. Parcelling writes name, id,
 * category, the national flag as an int and the country, in that order, and CalcioTeam(Parcel)
 * reads them back in the same order.
 */
package com.evdavia.calciolibrary.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calciolibrary.model.base.ImageInformation;
import com.evdavia.calciolibrary.model.base.ImageInformationSet;

public class CalcioTeam extends CalcioObject implements CalcioLabeledObject, IAppContextEntity {

    public String name;
    public String id;
    public boolean isNational = false;
    public String category = null;
    public CalcioCountry country = null;
    public ImageInformationSet imageInformationSet = null;

    public CalcioTeam() {
        super();
    }

    public CalcioTeam(String name) {
        super();
        this.name = name;
    }

    public CalcioTeam(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    /**
     * Capitalises the first character and lowercases the rest, so JUVENTUS and juventus both give
     * Juventus, while ac milan gives Ac milan; name must be non-null and non-empty or substring
     * throws.
     */
    public String getFormattedName() {
        return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
    }

    public ImageInformation getPictureImageInfo() {
        // Returns null until an image set is assigned; otherwise the set is asked for its
        // team_image entry, with this team's id passed alongside the [id] token.
        if (imageInformationSet == null)
            return null;
        return imageInformationSet.getImageInfo("team_image",
                "[id]", id);
    }

    @Override
    public String mainLabel(Context context) {
        return name;
    }

    @Override
    public String contextEntityKey() {
        return "team";
    }

    @Override
    public String contextEntityValue() {
        return id;
    }

    @Override
    public String toString() {
        return "CalcioTeam{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(id);
        out.writeString(category);
        // Stored as 1 or 0, and read back by comparing with 1.
        out.writeInt(isNational ? 1 : 0);
        out.writeParcelable(country, flags);
    }

    public static final Parcelable.Creator<CalcioTeam> CREATOR
            = new Parcelable.Creator<CalcioTeam>() {
        public CalcioTeam createFromParcel(Parcel in) {
            return new CalcioTeam(in);
        }

        public CalcioTeam[] newArray(int size) {
            return new CalcioTeam[size];
        }
    };

    public CalcioTeam(Parcel in) {
        name = in.readString();
        id = in.readString();
        category = in.readString();
        isNational = in.readInt() == 1;
        country = in.readParcelable(CalcioCountry.class.getClassLoader());
    }

}
