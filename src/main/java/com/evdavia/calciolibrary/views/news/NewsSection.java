/*
 * Mutable holder pairing a section title with a list of news items; both fields are public and can
 * be reassigned.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.CalcioNews;

import java.util.ArrayList;

public class NewsSection {
    public String title;
    public ArrayList<CalcioNews> items;
    
    /**
     * Leaves both title and items null until they are assigned.
     */
    public NewsSection() {}
    
    public NewsSection(String title, ArrayList<CalcioNews> items) {
        this.title = title;
        this.items = items;
    }
}
