/*
 * Holds one side's setup for a match: formation, kit colours, coach and players. It is parcelled
 * as coach, formation, shirt, goalkeeper shirt, then the player array, and the Parcel constructor
 * reads the fields in the same order.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioMatchTeam implements Parcelable {
	public String formation = null;
	public CalcioShirt shirtColor = null;
	public CalcioShirt goalkeeperColor = null;
	public String coach = null;
	public CalcioMatchPlayer[] players = null;
	
	public CalcioMatchTeam() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(coach);
		dest.writeString(formation);
		dest.writeParcelable(shirtColor, flags);
		dest.writeParcelable(goalkeeperColor, flags);
		// Each player goes through CalcioMatchPlayer.writeToParcel; createTypedArray rebuilds them
		// with CalcioMatchPlayer.CREATOR, and a null array comes back null.
		dest.writeTypedArray(players, flags);
	}
	
    public static final Parcelable.Creator<CalcioMatchTeam> CREATOR
            = new Parcelable.Creator<CalcioMatchTeam>() {
        public CalcioMatchTeam createFromParcel(Parcel in) {
            return new CalcioMatchTeam(in);
        }

        public CalcioMatchTeam[] newArray(int size) {
            return new CalcioMatchTeam[size];
        }
    };

    public CalcioMatchTeam(Parcel in) {
    	
    	coach = in.readString();
    	formation = in.readString();
    	// The CalcioShirt class loader lets readParcelable find its CREATOR; a shirt written as
    	// null reads back as null.
    	shirtColor = (CalcioShirt) in.readParcelable(CalcioShirt.class.getClassLoader());
    	goalkeeperColor = (CalcioShirt) in.readParcelable(CalcioShirt.class.getClassLoader());
    	players = in.createTypedArray(CalcioMatchPlayer.CREATOR);
    	
    }
}
