/*
 * Author of a social item, with a name and a thumb string.
 */
package com.evdavia.calciolibrary.model;

public class SocialItemAuthor {

    public String name;
    public String thumb;

    public SocialItemAuthor() {
    }

}
