/*
 * Describes where a news item comes from; it is filled from JSON and carried inside CalcioNews
 * through Parcel. The fields without @JsonProperty, baseURL and googleAnalyticsTrackerId, are
 * bound by their own names.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("serial")
public class CalcioNewsSource extends CalcioObject {

    public String id;
    public String name;
    @JsonProperty("image_url")
    public String imageURL;
    @JsonProperty("url")
    public String websiteURL;
    public String baseURL;
    @JsonProperty("hide_ads")
    public boolean mustHideAds;
    @JsonProperty("external_links")
    public boolean openLinksExternally;
    public String googleAnalyticsTrackerId;
    @JsonProperty("gam_code")
    public String gamCode;

    public CalcioNewsSource() {
    }

    // *** Parcelable ***

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as 1 or 0. The Parcel constructor must read these nine values in this same
     * order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(imageURL);
        out.writeString(websiteURL);
        out.writeString(baseURL);
        out.writeInt(mustHideAds ? 1 : 0);
        out.writeInt(openLinksExternally ? 1 : 0);
        out.writeString(googleAnalyticsTrackerId);
        out.writeString(gamCode);
    }

    public static final Creator<CalcioNewsSource> CREATOR = new Creator<CalcioNewsSource>() {
        public CalcioNewsSource createFromParcel(Parcel in) {
            return new CalcioNewsSource(in);
        }

        public CalcioNewsSource[] newArray(int size) {
            return new CalcioNewsSource[size];
        }
    };

    public CalcioNewsSource(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageURL = in.readString();
        websiteURL = in.readString();
        baseURL = in.readString();
        // Any value other than 1 reads back as false.
        mustHideAds = in.readInt() == 1;
        openLinksExternally = in.readInt() == 1;
        googleAnalyticsTrackerId = in.readString();
        gamCode = in.readString();
    }
}
