/*
 * Plain holder for one social item's media: thumbnail, link and type strings.
 */
package com.evdavia.calciolibrary.model;

public class SocialItemMedia {

    // Vars
    public String thumb;
    public String link;
    public String type;
}
