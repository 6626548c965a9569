/*
 * Describes a link shown in the app: text, image URL, target URL and a CalcioAppCss style, filled
 * from JSON or rebuilt from a parcel.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.utils.CalcioAppCss;

public class CalcioAppLink extends CalcioObject implements Parcelable {
    public static final Creator<CalcioAppLink> CREATOR = new Creator<CalcioAppLink>() {
        @Override
        public CalcioAppLink createFromParcel(Parcel in) {
            return new CalcioAppLink(in);
        }

        @Override
        public CalcioAppLink[] newArray(int size) {
            return new CalcioAppLink[size];
        }
    };
    public String text;
    @JsonProperty("image_url")
    public String imageURL;
    public String url;
    public CalcioAppCss css;

    public CalcioAppLink() {
    }

    /**
     * The image argument goes to imageURL and the link argument goes to url.
     */
    public CalcioAppLink(String text, String image, String link) {
        this.text = text;
        this.imageURL = image;
        this.url = link;
    }

    /**
     * Reads text, url and imageURL in the order writeToParcel writes them; css is not part of the
     * parcel, so it stays null after unparcelling.
     */
    public CalcioAppLink(Parcel in) {
        text = in.readString();
        url = in.readString();
        imageURL = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(imageURL);

    }
}
