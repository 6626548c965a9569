/*
 * Holds one player, bound from JSON by Jackson and passed between Android components through
 * Parcel. setBirth receives the "birth" JSON value, stores the raw string and derives age from it.
 * The Parcel pair carries only part of the state. age, imageInformationSet and completeInfo are
 * not written, so after unparcelling they hold the constructor defaults of null, null and true.
 * The picture is looked up on demand through the attached image set.
 */
package com.evdavia.calciolibrary.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.base.ImageInformation;
import com.evdavia.calciolibrary.model.base.ImageInformationSet;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("serial")
public class CalcioPlayer extends CalcioObject implements CalcioLabeledObject {

  public int index;
  public String id;
  public String name;
  @JsonProperty("team_id")
  public String teamId;
  @JsonProperty("team")
  public String team;
  public String role;
  @JsonProperty("h")
  public String height;
  @JsonProperty("w")
  public String weight;
  public String number;
  public String birthDate;
  public String age;
  public boolean hasTwitter;
  public boolean hasMagazine;
  public CalcioCountry country;

  public ImageInformationSet imageInformationSet;

  public boolean completeInfo;

  @JsonProperty("role_id")
  public int roleId;

  /**
   * completeInfo starts as true, and every other field starts empty, false or zero.
   */
  public CalcioPlayer() {
    index = 0;
    id = null;
    name = null;
    teamId = null;
    team = null;
    role = null;
    height = null;
    weight = null;
    number = null;
    birthDate = null;
    age = null;
    hasTwitter = false;
    hasMagazine = false;
    country = null;
    imageInformationSet = null;
    completeInfo = true;
  }

  /**
   * Applies the same defaults as the no-arg constructor, then sets the id and name.
   */
  public CalcioPlayer(String playerId, String playerName) {
    index = 0;
    id = null;
    name = null;
    teamId = null;
    team = null;
    role = null;
    height = null;
    weight = null;
    number = null;
    birthDate = null;
    age = null;
    hasTwitter = false;
    hasMagazine = false;
    country = null;
    imageInformationSet = null;
    completeInfo = true;
    this.id = playerId;
    this.name = playerName;
  }

  // *** Player picture ***

  public ImageInformation getPictureImageInfo() {

    // With no image set attached there is no picture, so null is returned.
    if (imageInformationSet == null)
      return null;

    // Looks up the "player_picture_small" entry, passing the "[id]" token together with this
    // player's id.
    ImageInformation imageInfo = imageInformationSet.
       getImageInfo("player_picture_small", 
          "[id]", id);

    return imageInfo;
  }

  // *** Labeled object ***
  
  public String mainLabel(Context context) {
    // Returns the name, which may be null; the context is not used.
    return name;
  }

  // *** Base ***

  @JsonProperty("birth")
  public void setBirth(String birth) {
    // The raw string is kept even if the parsing below fails.
    birthDate = birth;

    // determine age
    try {
      // Expects day/month/year. A null or unparsable value is swallowed by the catch, which leaves
      // age at its previous value.
      SimpleDateFormat birthFormat = new SimpleDateFormat("dd/MM/yyyy");
      Date date = birthFormat.parse(birth);

      // Age is the elapsed milliseconds divided by an average Gregorian year, then floored. For
      // 9,000 days, 9000 / 365.2425 = 24.64, which gives "24".
      long difference = new Date().getTime() - date.getTime();
      double years = Math.floor(difference / 1000d / 60 / 60 / 24 / 365.2425);

      age = String.valueOf((int) years);

    } catch (Exception ignored) {
    }
  }

  // *** Parcelable ***

  public int describeContents() {
    return 0;
  }

  /**
   * Must match the Parcel constructor's order. Strings go through writeValue, which also records
   * their type, and booleans are written as 1 or 0.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(index);
    out.writeValue(id);
    out.writeValue(name);
    out.writeValue(teamId);
    out.writeValue(team);
    out.writeValue(role);
    out.writeValue(height);
    out.writeValue(weight);
    out.writeValue(number);
    out.writeValue(birthDate);
    out.writeParcelable(country, flags);
    out.writeInt(hasTwitter ? 1 : 0);
    out.writeInt(hasMagazine ? 1 : 0);
    out.writeInt(roleId);
  }

  public static final Parcelable.Creator<CalcioPlayer> CREATOR = new Parcelable.Creator<CalcioPlayer>() {
    public CalcioPlayer createFromParcel(Parcel in) {
      return new CalcioPlayer(in);
    }

    public CalcioPlayer[] newArray(int size) {
      return new CalcioPlayer[size];
    }
  };

  /**
   * Resets every field to its default first, then reads the values in the order they were written.
   */
  public CalcioPlayer(Parcel in) {
    index = 0;
    id = null;
    name = null;
    teamId = null;
    team = null;
    role = null;
    height = null;
    weight = null;
    number = null;
    birthDate = null;
    age = null;
    hasTwitter = false;
    hasMagazine = false;
    country = null;
    imageInformationSet = null;
    completeInfo = true;

    this.index = in.readInt();
    this.id = (String) in.readValue(String.class.getClassLoader());
    this.name = (String) in.readValue(String.class.getClassLoader());
    this.teamId = (String) in.readValue(String.class.getClassLoader());
    this.team = (String) in.readValue(String.class.getClassLoader());
    this.role = (String) in.readValue(String.class.getClassLoader());
    this.height = (String) in.readValue(String.class.getClassLoader());
    this.weight = (String) in.readValue(String.class.getClassLoader());
    this.number = (String) in.readValue(String.class.getClassLoader());
    this.birthDate = (String) in.readValue(String.class.getClassLoader());
    this.country = (CalcioCountry) in.readParcelable(CalcioCountry.class.getClassLoader());
    this.hasTwitter = (in.readInt() == 1);
    this.hasMagazine = (in.readInt() == 1);
    this.roleId = in.readInt();
  }
}
