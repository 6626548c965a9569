/*
 * Identifies a news section by type and id. getTypedId builds a combined "type_id" form, and the
 * two-argument constructor splits it back apart.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;

public class CalcioNewsSection extends CalcioObject {

  public String id;
  public String name;
  public String type;

  public CalcioNewsSection() {

  }

  public String getTypedId() {
    return type + "_" + id;
  }

  /**
   * Both sections need a non-null id and type, because compareTo is called on them.
   */
  public boolean isSameSection(CalcioNewsSection otherSection) {
    return (this.id.compareTo(otherSection.id) == 0 && this.type.compareTo(otherSection.type) == 0);
  }

  /**
   * True only for id "2" with type "category"; a null id returns false.
   */
  public boolean supportsNotifications() {
    return (this.id != null && this.id.compareTo("2") == 0 && this.type.compareTo("category") == 0);
  }

  // *** Parcelable ***

  public int describeContents() {
    return 0;
  }

  /**
   * Written as type, id, name, and the Parcel constructor reads them back in that order.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(type);
    out.writeValue(id);
    out.writeValue(name);
  }

  public static final Creator<CalcioNewsSection> CREATOR = new Creator<CalcioNewsSection>() {
    public CalcioNewsSection createFromParcel(Parcel in) {
      return new CalcioNewsSection(in);
    }

    public CalcioNewsSection[] newArray(int size) {
      return new CalcioNewsSection[size];
    }
  };

  /**
   * Splits on underscores, so "category_2" gives type "category" and id "2". Input with no
   * underscore or with several, such as "a_b_c", keeps the whole string as the id and leaves the
   * type empty.
   */
  public CalcioNewsSection(String sectionId, String sectionName) {
    String[] tokens = sectionId.split("_");
    if (tokens.length == 2) {
      this.type = tokens[0];
      this.id = tokens[1];
    } else {
      this.type = "";
      this.id = sectionId;
    }

    this.name = sectionName;
  }

  public CalcioNewsSection(String type, String sectionId, String sectionName) {
    this.type = type;
    this.id = sectionId;
    this.name = sectionName;
  }

  public CalcioNewsSection(Parcel in) {
    this.type = (String) in.readValue(String.class.getClassLoader());
    this.id = (String) in.readValue(String.class.getClassLoader());
    this.name = (String) in.readValue(String.class.getClassLoader());
  }
}
