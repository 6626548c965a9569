/*
 * Base parcelable model whose only state is an optional header string. A non-null header marks the
 * object as a section header rather than data, which isHeader reports.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class CalcioObject implements Parcelable {
    
	public String header;
	
	public CalcioObject() {
		header = null;
	}
	
	public CalcioObject(String inHeader) {
	    header = inHeader;
	}
	
	public String getHeaderText() {
	    return header;
	}
	
	public boolean isHeader() {
	    return (header != null);
	}
	
	public void setHeaderText(String inHeader) {
	    header = inHeader;
	}
    
	// *** Parcelable ***
	
    public int describeContents() {
        return 0;
    }

    /**
     * Only the header is parcelled here. Subclasses that override this method write their own
     * fields and must write the header themselves if they need it.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(header);
    }
    
	public static final Parcelable.Creator<CalcioObject> CREATOR = new Parcelable.Creator<CalcioObject>() {
	    public CalcioObject createFromParcel(Parcel in) { 
	        return new CalcioObject(in);
	    }

	    public CalcioObject[] newArray(int size) {
	        return new CalcioObject[size];
	    }
	};

	public CalcioObject(Parcel in) {
		header = null;
		header = in.readString();
	}
}
