/*
 * Holds one competition's identity, season, feature flags, country, winner and favorite state, and
 * passes it between Android components as a Parcelable. Jackson fills name and id from the keys
 * "name" and "id"; the other fields keep their declared defaults until set. writeToParcel and the
 * Parcel constructor must handle fields in exactly the same order, because a Parcel carries no
 * field names: six strings, the flags as 1 or 0 ints, four more strings, favorite state and
 * sortPriority, then the country. CREATOR is what Android calls to rebuild single instances and
 * arrays.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CalcioCompetition implements Parcelable {

    @JsonProperty("name")
    public String name;
    public String season = null;
    @JsonProperty("id")
    public String id;

    public String domain = null;
    public String groupFilter = null;
    public String type = null;
    public boolean isNational = false;
    public boolean isArchive = false;
    public boolean hasMatchDetails = false;
    public boolean hasQuote = false;
    public boolean hasVoti = false;
    public boolean hasHistory = false;
    public boolean hasVideos = false;
    public boolean hasLive = false;
    public boolean hasExtendedCommentary = false;
    public boolean hasNews = false;
    public boolean hasTeamStandings = false;
    public boolean hasMatchdayStandings = false;
    public boolean hasNewResultsUI = false;
    public boolean hasBracket = false;
    public boolean hasExtendedStandings = false;
    public boolean hasMatchPlayerStats = false;
    public boolean hasMatchExtra = false;
    public boolean hasMatchdayExtra = false;
    public CalcioCountry country;
    public String winnerTeam = null;
    public String winnerTeamId = null;
    public String info = null;
    public String categoryName = null;

    //favorites
    public boolean isFavorite = false;
    public int sortPriority = 0;

    public CalcioCompetition(String theId, String theName){
        this.id = theId;
        this.name = theName;
    }

    public String toString(){
        // For archived entries the season follows the name after one space, so name "Cup" with
        // season "B" gives "Cup B"; otherwise only the name is returned.
        if(isArchive) return this.name + " " + this.season;
        return this.name;
    }

    /*
        PARCELABLE
     */

    public CalcioCompetition(){

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these calls is the wire format; adding, removing or moving one without the same
     * change in CalcioCompetition(Parcel) shifts every later read onto the wrong field.
     */
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so null strings survive the round trip and
        // come back as null.
        out.writeValue(id);
        out.writeValue(name);
        out.writeValue(season);
        out.writeValue(domain);
        out.writeValue(type);
        out.writeValue(groupFilter);
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        out.writeInt(isNational ? 1 : 0);
        out.writeInt(isArchive ? 1 : 0);
        out.writeInt(hasHistory ? 1 : 0);
        out.writeInt(hasQuote ? 1 : 0);
        out.writeInt(hasVideos ? 1 : 0);
        out.writeInt(hasVoti ? 1 : 0);
        out.writeInt(hasLive ? 1 : 0);
        out.writeInt(hasNews ? 1 : 0);
        out.writeInt(hasTeamStandings ? 1 : 0);
        out.writeInt(hasMatchdayStandings ? 1 : 0);
        out.writeInt(hasExtendedStandings ? 1 : 0);
        out.writeInt(hasMatchDetails ? 1 : 0);
        out.writeInt(hasExtendedCommentary ? 1 : 0);
        out.writeInt(hasMatchPlayerStats ? 1 : 0);
        out.writeInt(hasMatchExtra ? 1 : 0);
        out.writeInt(hasMatchdayExtra ? 1 : 0);
        out.writeInt(hasNewResultsUI ? 1 : 0);
        out.writeInt(hasBracket ? 1 : 0);
        out.writeValue(winnerTeam);
        out.writeValue(winnerTeamId);
        out.writeValue(info);
        out.writeValue(categoryName);
        out.writeInt(isFavorite ? 1 : 0);
        // sortPriority is written as a raw int, so any value, negatives included, is restored
        // unchanged.
        out.writeInt(sortPriority);
        // Country goes last; writeParcelable stores a null marker when country is unset, and
        // readParcelable then returns null.
        out.writeParcelable(country, flags);
    }

    public static final Parcelable.Creator<CalcioCompetition> CREATOR = new Parcelable.Creator<CalcioCompetition>(){

        public CalcioCompetition createFromParcel(Parcel in){
            return new CalcioCompetition(in);
        }

        public CalcioCompetition[] newArray(int size){
            return new CalcioCompetition[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; each cast expects a String or null at that
     * position.
     */
    public CalcioCompetition(Parcel in){

        this.id = (String)in.readValue(String.class.getClassLoader());
        this.name = (String)in.readValue(String.class.getClassLoader());
        this.season = (String)in.readValue(String.class.getClassLoader());
        this.domain = (String)in.readValue(String.class.getClassLoader());
        this.type = (String)in.readValue(String.class.getClassLoader());
        this.groupFilter = (String)in.readValue(String.class.getClassLoader());

        this.isNational = (in.readInt() == 1);
        this.isArchive = (in.readInt() == 1);
        this.hasHistory = (in.readInt() == 1);
        this.hasQuote = (in.readInt() == 1);
        this.hasVideos = (in.readInt() == 1);
        this.hasVoti = (in.readInt() == 1);
        this.hasLive = (in.readInt() == 1);
        this.hasNews = (in.readInt() == 1);
        this.hasTeamStandings = (in.readInt() == 1);
        this.hasMatchdayStandings = (in.readInt() == 1);
        this.hasExtendedStandings = (in.readInt() == 1);
        this.hasMatchDetails = (in.readInt() == 1);
        this.hasExtendedCommentary = (in.readInt() == 1);
        this.hasMatchPlayerStats = (in.readInt() == 1);
        this.hasMatchExtra = (in.readInt() == 1);
        this.hasMatchdayExtra = (in.readInt() == 1);
        this.hasNewResultsUI = (in.readInt() == 1);
        this.hasBracket = (in.readInt() == 1);

        this.winnerTeam = (String)in.readValue(String.class.getClassLoader());
        this.winnerTeamId = (String)in.readValue(String.class.getClassLoader());
        this.info = (String)in.readValue(String.class.getClassLoader());
        this.categoryName = (String)in.readValue(String.class.getClassLoader());

        this.isFavorite = (in.readInt() == 1);
        this.sortPriority = in.readInt();

        // CalcioCountry's class loader lets the Parcel find CalcioCountry.CREATOR to rebuild the
        // nested object.
        this.country = in.readParcelable(CalcioCountry.class.getClassLoader());
    }
}
