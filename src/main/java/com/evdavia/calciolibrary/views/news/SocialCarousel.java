/*
 * Holds a list of social items in a final field; the list is stored as passed and stays mutable.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.SocialItem;

import java.util.ArrayList;

public class SocialCarousel {
    public final ArrayList<SocialItem> items;
    public SocialCarousel(ArrayList<SocialItem> items) { this.items = items; }
}
