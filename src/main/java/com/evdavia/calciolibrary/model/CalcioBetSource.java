/*
 * Plain bet source record; its parcel wrapper creates it with the no-arg constructor and sets
 * these public fields directly.
 */
package com.evdavia.calciolibrary.model;

import org.parceler.Parcel;

@Parcel
public class CalcioBetSource {
    public String code;
    public String name;
    public String link;
    public String id;
}
