/*
 * Bundles five strings, title, image, link, caption and description, which the single constructor
 * sets together; there is no no-arg constructor.
 */
package com.evdavia.calciolibrary.model;

public class FacebookPost {

    public String title;
    public String image;
    public String link;
    public String caption;
    public String description;

    public FacebookPost(String title, String image, String link, String caption, String description) {
        this.title = title;
        this.image = image;
        this.link = link;
        this.caption = caption;
        this.description = description;
    }

}
