/*
 * Holds a list of news items in a final field; the list itself is stored as passed and stays
 * mutable.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.CalcioNews;

import java.util.ArrayList;

public class NewsCarousel {
    public final ArrayList<CalcioNews> items;
    
    public NewsCarousel(ArrayList<CalcioNews> items) {
        this.items = items;
    }
}
