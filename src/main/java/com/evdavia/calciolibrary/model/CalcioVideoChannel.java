/*
 * A named video channel with its image URL, display mode, owning section and list of videos,
 * carried through a Parcel after its CalcioObject part. Gson reads the key display_mode into
 * displayMode.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalcioVideoChannel extends CalcioObject {

    public String id = null;
    public String name = null;
    public String imageURL = null;
    public ArrayList<CalcioVideo> videos = null;
    public CalcioVideoSection section = null;

    @SerializedName("display_mode")
    public String displayMode;

    public CalcioVideoChannel() {
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(id);
        out.writeString(name);
        out.writeString(imageURL);
        out.writeString(displayMode);
        // The section goes in through writeParcelable and the videos as a typed list; the reader
        // mirrors both, in this order.
        out.writeParcelable(section, flags);
        out.writeTypedList(videos);
    }

    public static final Parcelable.Creator<CalcioVideoChannel> CREATOR
            = new Parcelable.Creator<CalcioVideoChannel>() {
        public CalcioVideoChannel createFromParcel(Parcel in) {
            return new CalcioVideoChannel(in);
        }

        public CalcioVideoChannel[] newArray(int size) {
            return new CalcioVideoChannel[size];
        }
    };

    public CalcioVideoChannel(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        imageURL = in.readString();
        displayMode = in.readString();
        section = in.readParcelable(CalcioVideoSection.class.getClassLoader());
        // createTypedArrayList rebuilds each video with CalcioVideo.CREATOR; a null list written
        // by writeTypedList comes back null.
        videos = in.createTypedArrayList(CalcioVideo.CREATOR);
    }

}
