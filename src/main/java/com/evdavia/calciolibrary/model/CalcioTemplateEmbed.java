/*
 * Ties a title and a template id to a table of string values, and carries all three through a
 * Parcel.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioTemplateEmbed implements Parcelable {

    public String title;
    public String templateId;
    public CalcioTemplateValues values;

    public CalcioTemplateEmbed() {
        super();
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each string with its type so that null survives; the map goes through
        // Java serialization, which works because CalcioTemplateValues extends Hashtable.
        out.writeValue(title);
        out.writeValue(templateId);
        out.writeSerializable(values);
    }

    public CalcioTemplateEmbed(Parcel in) {
        // Reads must follow the write order exactly: title, templateId, then the serialized
        // values.
        title = (String)in.readValue(String.class.getClassLoader());
        templateId = (String)in.readValue(String.class.getClassLoader());
        values = (CalcioTemplateValues)in.readSerializable();
    }

    public static final Parcelable.Creator<CalcioTemplateEmbed> CREATOR = new Parcelable.Creator<CalcioTemplateEmbed>() {
        public CalcioTemplateEmbed createFromParcel(Parcel in) {
            return new CalcioTemplateEmbed(in);
        }

        public CalcioTemplateEmbed[] newArray(int size) {
            return new CalcioTemplateEmbed[size];
        }
    };

}
