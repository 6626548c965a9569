/*
 * Holds the content of an in-app notification: title, text, image URL and the action to run.
 */
package com.evdavia.calciolibrary.model.base;

import com.evdavia.calciolibrary.model.CalcioAction;

public class InappNotification {

    // Vars
    public String imageURL;
    public String title;
    public String text;
    public CalcioAction action;

    // Types
    public InappNotification(String title, String text, String imageURL, CalcioAction action) {
        this.title = title;
        this.text = text;
        this.imageURL = imageURL;
        this.action = action;
    }

    // Public Methods
    @Override
    public String toString() {
        // Leaves out action, so two notifications that print the same may still carry different
        // actions.
        return "InappNotification{" +
                "imageURL='" + imageURL + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
