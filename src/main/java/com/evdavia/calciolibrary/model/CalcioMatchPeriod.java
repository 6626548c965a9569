/*
 * Period record holding an id and a timestamp, parcelled through its Parceler wrapper; toString
 * shows only the id.
 */
package com.evdavia.calciolibrary.model;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class CalcioMatchPeriod {

	public String id;
	public Date timestamp;
	
	@Override
	public String toString() {
		return "CalcioMatchPeriod{id='" + id + "'}";
	}
	
}
