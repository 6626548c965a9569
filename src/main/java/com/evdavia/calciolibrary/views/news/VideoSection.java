/*
 * Mutable holder pairing a section title with a list of videos; both fields are public and can be
 * reassigned.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.CalcioVideo;

import java.util.ArrayList;

public class VideoSection {
    public String title;
    public ArrayList<CalcioVideo> videos;
    
    /**
     * Leaves both title and videos null until they are assigned.
     */
    public VideoSection() {}
    
    public VideoSection(String title, ArrayList<CalcioVideo> videos) {
        this.title = title;
        this.videos = videos;
    }
}
