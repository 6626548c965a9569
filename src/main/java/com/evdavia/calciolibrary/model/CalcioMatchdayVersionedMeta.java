/*
 * Holds a map of CalcioMatchVersionedMeta keyed by string, parcelled through its Parceler wrapper.
 */
package com.evdavia.calciolibrary.model;

import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class CalcioMatchdayVersionedMeta {
    public HashMap<String, CalcioMatchVersionedMeta> matches = null;
}
