package com.evdavia.calciolibrary.model.base;

public class InfoMessage {

    // Vars
    /**
     * If referencing a resource
     */
    public int textResourceId;
    /**
     * If using direct text
     */
    public String text;

    // Types
    public InfoMessage(int textResourceId) {
        this.textResourceId = textResourceId;
    }

    public InfoMessage(String text) {
        // 0 marks "no resource", so callers can tell which constructor was used.
        this.textResourceId = 0;
        this.text = text;
    }
}
