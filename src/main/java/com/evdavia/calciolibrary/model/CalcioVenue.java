/*
 * Venue holder: name, capacity, city and id, all kept as strings.
 */
package com.evdavia.calciolibrary.model;

public class CalcioVenue {

    public String name;
    public String capacity;
    public String city;
    public String id;

    public CalcioVenue() {
    }

}
