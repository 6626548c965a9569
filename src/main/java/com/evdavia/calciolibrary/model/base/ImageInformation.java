/*
 * Parcelable pair of an integer version and a data string describing one image.
 */
package com.evdavia.calciolibrary.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInformation implements Parcelable {

    // Vars
    public int version;
    public String data;

    // Types
    public ImageInformation() {

    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int before the string; the Parcel constructor reads them in the same order,
        // so both must change together.
        dest.writeInt(version);
        dest.writeString(data);
    }

    public ImageInformation(Parcel in) {
        version = in.readInt();
        data = in.readString();
    }

    public static final Creator<ImageInformation> CREATOR = new Creator<ImageInformation>() {

        @Override
        public ImageInformation createFromParcel(Parcel in) {
            return new ImageInformation(in);
        }

        @Override
        public ImageInformation[] newArray(int size) {
            return new ImageInformation[size];
        }
    };
}
