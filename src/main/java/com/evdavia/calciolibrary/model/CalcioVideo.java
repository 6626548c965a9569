/*
 * A video entry that Jackson and Gson both fill through the paired annotations on snake_case keys,
 * and that travels through a Parcel after its CalcioObject part. isScheduled compares the
 * scheduled date with the current clock. The Parcel constructor reads each field back in the same
 * order writeToParcel writes it.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CalcioVideo extends CalcioObject {

    public String id = null;
    public String title = null;
    public String format = null;
    public String source = null;
    @JsonProperty("remote_id") @SerializedName("remote_id")
    public String remoteId = null;
    public String description = null;
    @JsonProperty("live") @SerializedName("live")
    public boolean isLive = false;
    @JsonProperty("image_url") @SerializedName("image_url")
    public String imageURL = null;
    public String url = null;
    public Date date = null;
    public CalcioMatch match = null;
    @JsonProperty("share_url") @SerializedName("share_url")
    public String shareURL = null;
    /**
     * Gson skips transient fields, and writeToParcel does not write this one either, so it is
     * false after unparcelling.
     */
    public transient boolean featured;
    @JsonProperty("scheduled_date") @SerializedName("scheduled_date")
    public Date scheduledDate = null;
    public boolean hasSubtitles = false;

    public CalcioVideo() {
    }

    public boolean isScheduled() {
        // True only for a set date still ahead of now; a past or missing date gives false.
        return scheduledDate != null && scheduledDate.after(new Date());
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base part goes first, matching super(in) in the reading constructor.
        super.writeToParcel(out, flags);
        out.writeString(id);
        out.writeString(title);
        // source is written before format, and the reader keeps that same order.
        out.writeString(source);
        out.writeString(format);
        out.writeString(remoteId);
        out.writeString(description);
        out.writeString(imageURL);
        out.writeString(url);
        out.writeString(shareURL);
        out.writeInt(isLive ? 1 : 0);
        out.writeInt(hasSubtitles ? 1 : 0);
        // Dates become epoch milliseconds, with 0 standing for null.
        out.writeLong(date != null ? date.getTime() : 0);
        out.writeLong(scheduledDate != null ? scheduledDate.getTime() : 0);
        out.writeParcelable(match, flags);
    }

    public static final Parcelable.Creator<CalcioVideo> CREATOR
            = new Parcelable.Creator<CalcioVideo>() {
        public CalcioVideo createFromParcel(Parcel in) {
            return new CalcioVideo(in);
        }

        public CalcioVideo[] newArray(int size) {
            return new CalcioVideo[size];
        }
    };

    public CalcioVideo(Parcel in) {
        super(in);
        id = in.readString();
        title = in.readString();
        source = in.readString();
        format = in.readString();
        remoteId = in.readString();
        description = in.readString();
        imageURL = in.readString();
        url = in.readString();
        shareURL = in.readString();
        isLive = in.readInt() == 1;
        hasSubtitles = in.readInt() == 1;
        // Only a positive millisecond value makes a Date; 0 leaves the field null.
        long dateMs = in.readLong();
        if (dateMs > 0)
            date = new Date(dateMs);
        long scheduledDateMs = in.readLong();
        if (scheduledDateMs > 0)
            scheduledDate = new Date(scheduledDateMs);
        // The class loader lets Android find CalcioMatch's CREATOR when rebuilding the match.
        match = in.readParcelable(CalcioMatch.class.getClassLoader());
    }

}
