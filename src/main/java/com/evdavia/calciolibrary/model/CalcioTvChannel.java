/*
 * TV channel with a public id and name, marked with Parceler's @Parcel;
 * CalcioTvChannel$$Parcelable moves exactly these two fields.
 */
package com.evdavia.calciolibrary.model;

import org.parceler.Parcel;

@Parcel
public class CalcioTvChannel {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "CalcioTvChannel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
