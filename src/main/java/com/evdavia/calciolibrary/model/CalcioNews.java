/*
 * Models one news item. Jackson fills it from JSON through the @JsonProperty keys and the setDate
 * setter, and Android moves it between components through Parcel. writeToParcel and the Parcel
 * constructor work as a pair: they must handle the same fields in the same order, so adding a
 * field means changing both. Tags are grouped by type in a map that addTag builds and
 * getTagsOfType queries. Related matches, related news, the source and the featured video travel
 * as nested parcelables, and the HTML block is flattened into five strings at the end.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("serial")
public class CalcioNews extends CalcioObject {

    public String id;
    public String title;
    public String subtitle;
    public String body;
    @JsonProperty("thumb")
    public String thumbnailURL;
    @JsonProperty("image")
    public String imageURL;
    @JsonProperty("video")
    public String videoURL;
    public String newsURL;
    @JsonProperty("share_url")
    public String shareURL;
    public String source;
    @JsonProperty("social_id")
    public String socialId;
    @JsonProperty("comments_num")
    public int commentsNum;
    @JsonProperty("ads_number")
    public int adsNumber;
    public Date newsDate;
    @JsonProperty("format")
    public String displayFormat;
    public boolean external;

    /*News con tipo e valore*/
    public HashMap<String, ArrayList<CalcioNewsTag>> tags;
    public ArrayList<CalcioMatch> relatedMatches;
    @JsonProperty("news_source")
    public CalcioNewsSource newsSource;

    @JsonProperty("featured_video")
    public CalcioVideo featuredVideo;
    public ArrayList<CalcioNews> relatedNews;

    /* HTML Content */
    public CalcioNewsHtml html = new CalcioNewsHtml();

    public static class CalcioNewsHtml {

        public String body;
        public String url;
        @JsonProperty("base_url")
        public String baseURL;
        @JsonProperty("custom_css")
        public String customCSS;
        @JsonProperty("custom_js")
        public String customJS;
    }

    /**
     * Serializable so the whole tags map can go through writeSerializable and come back through
     * readSerializable.
     */
    public static class CalcioNewsTag implements Serializable {
        public String name;
        public String type;
        public String id;
    }

    public CalcioNews() {
        tags = new HashMap<>();
    }

    /**
     * Creates the list for a type when its first tag arrives, then appends. Adding tags of types
     * "team", "team" and "player" leaves two keys, with two tags under "team".
     */
    public void addTag(CalcioNewsTag tag) {
        if (!tags.containsKey(tag.type))
            tags.put(tag.type, new ArrayList<CalcioNewsTag>());

        tags.get(tag.type).add(tag);
    }

    /**
     * Returns null both when no tag of this type exists and when the map itself is null.
     */
    public ArrayList<CalcioNewsTag> getTagsOfType(String type) {
        if (tags != null)
            return tags.get(type);

        return null;
    }

    public boolean mustOpenInBrowser() {
        return external;
    }

    /**
     * The JSON value is in seconds, and multiplying by 1000 gives the milliseconds Date expects,
     * so 1500 becomes 1500000.
     */
    @JsonProperty("date")
    public void setDate(long ts) {
        newsDate = new Date(ts * 1000);
    }

    // *** Parcelable ***

    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the field order that the Parcel constructor mirrors. Booleans are written as 1 or 0,
     * and the date as milliseconds.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(body);
        out.writeString(thumbnailURL);
        out.writeString(imageURL);
        out.writeString(videoURL);
        out.writeString(newsURL);
        out.writeString(shareURL);
        out.writeString(source);
        out.writeString(socialId);
        out.writeInt(commentsNum);
        out.writeInt(adsNumber);
        // A null date is written as 0, which the reader takes to mean no date.
        long ts = 0;
        if (newsDate != null)
            ts = newsDate.getTime();
        out.writeLong(ts);
        out.writeString(displayFormat);
        out.writeInt(external ? 1 : 0);
        out.writeSerializable(tags);
        out.writeTypedList(relatedMatches);
        out.writeParcelable(newsSource, flags);
        out.writeParcelable(featuredVideo, flags);
        out.writeTypedList(relatedNews);

        // html
        if (html != null) {
            out.writeString(html.body);
            out.writeString(html.url);
            out.writeString(html.baseURL);
            out.writeString(html.customCSS);
            out.writeString(html.customJS);
        }
    }

    /**
     * Android uses this to rebuild instances, including the nested relatedNews list.
     */
    public static final Creator<CalcioNews> CREATOR = new Creator<CalcioNews>() {
        public CalcioNews createFromParcel(Parcel in) {
            return new CalcioNews(in);
        }

        public CalcioNews[] newArray(int size) {
            return new CalcioNews[size];
        }
    };

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. The html fields go into the
     * object made by the field initializer, which runs before this constructor body.
     */
    public CalcioNews(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        body = in.readString();
        thumbnailURL = in.readString();
        imageURL = in.readString();
        videoURL = in.readString();
        newsURL = in.readString();
        shareURL = in.readString();
        source = in.readString();
        socialId = in.readString();
        commentsNum = in.readInt();
        adsNumber = in.readInt();
        long ts = in.readLong();
        // Only a positive value rebuilds the date, so a written 0 restores null.
        if (ts > 0) newsDate = new Date(ts);
        displayFormat = in.readString();
        external = in.readInt() == 1;

        // The map comes back as a newly deserialized copy, and the cast is unchecked.
        tags = (HashMap<String, ArrayList<CalcioNewsTag>>) in.readSerializable();
        relatedMatches = in.createTypedArrayList(CalcioMatch.CREATOR);
        newsSource = in.readParcelable(CalcioNewsSource.class.getClassLoader());
        featuredVideo = in.readParcelable(CalcioVideo.class.getClassLoader());
        // Uses this class's own CREATOR to rebuild the nested news list.
        relatedNews = in.createTypedArrayList(CalcioNews.CREATOR);

        // html
        html.body = in.readString();
        html.url = in.readString();
        html.baseURL = in.readString();
        html.customCSS = in.readString();
        html.customJS = in.readString();
    }
}
