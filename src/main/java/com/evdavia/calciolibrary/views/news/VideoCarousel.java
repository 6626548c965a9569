/*
 * Holds a list of videos in a final field; the list is stored as passed and stays mutable.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.CalcioVideo;

import java.util.ArrayList;

public class VideoCarousel {
    public final ArrayList<CalcioVideo> videos;
    public VideoCarousel(ArrayList<CalcioVideo> videos) { this.videos = videos; }
}
