/*
 * Holds the text of a header in a final field set only by the constructor.
 */
package com.evdavia.calciolibrary.views.news;

public class SectionHeader {
    public final String text;
    public SectionHeader(String text) { this.text = text; }
}
