/*
 * A social network post that Jackson fills, reading created_date with the pattern yyyy-MM-dd
 * HH:mm:ssz, and that builds a styled Spannable from its HTML text whenever the text is set.
 */
package com.evdavia.calciolibrary.model;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.views.social.MagazineView;

import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("unused")
public class SocialItem {

    private static final String TAG = "SocialItem";

    public String id, type, url, text, network;
    @JsonProperty("remote_id")
    public String remoteId;
    @JsonProperty("created_date")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ssz")
    public Date createdDate;

    public boolean isHeader = false;

    public SocialItemAuthor author;
    public ArrayList<SocialItemMedia> media;

    public SocialMagazine magazine;

    public Spannable htmlText;

    public SocialItem() {

    }

    /**
     * Converts the HTML with Html.fromHtml, then replaces every URLSpan with a
     * MagazineView.LinkSpan on the same URL and range; a null text leaves htmlText as it was.
     */
    public void setText(String text) {
        this.text = text;
        // Replace plain URL spans with clickable link spans
        if (text != null) {
            this.htmlText = new SpannableString(Html.fromHtml(this.text));
            for (URLSpan span : htmlText.getSpans(0, htmlText.length(), URLSpan.class)) {
                MagazineView.LinkSpan linkSpan = new MagazineView.LinkSpan(span.getURL());
                int spanStart = htmlText.getSpanStart(span);
                int spanEnd = htmlText.getSpanEnd(span);
                // The new span is attached before the old one is removed, using the old span's
                // start and end read just above.
                htmlText.setSpan(linkSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                htmlText.removeSpan(span);
            }
        }
    }

}
