/*
 * Mutable holder for a social section's title, items and magazine. It has no constructor, so all
 * three fields start null.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;

import java.util.ArrayList;

public class SocialSection {
    public String title;
    public ArrayList<SocialItem> items;
    public SocialMagazine magazine;
}
