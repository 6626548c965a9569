/*
 * Wraps a news section as a favorite of type "newssection"; its id joins section type and id with
 * an underscore, so type "competition" and id "7" give "competition_7".
 */
package com.evdavia.calciolibrary.model;

public class CalcioFavoriteNewsSection extends CalcioFavoriteObject {

    //Model objects
    public CalcioNewsSection section;

    public CalcioFavoriteNewsSection(CalcioNewsSection theSection){
        this.section = theSection;
    }

    public String getObjectType() {
        return "newssection";
    }

    public String getObjectId() {
        return section.type+"_"+section.id;
    }

    public String getObjectName() {
        return section.name;
    }
}
