/*
 * Describes one player's part in a match lineup: the player, a formation place and three parallel
 * flag arrays, from which getFlagId picks an identifier per position. writeToParcel emits the
 * player, then the formation place, then each array as a count followed by its strings. The Parcel
 * constructor reads them back in exactly that order.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioMatchPlayer implements Parcelable {
	public CalcioPlayer player = null;
	public CalcioMatchPlayerStats stats = null;
	public int formationPlace = 0;
	
	// Match flags
	public String[] flags = null;
	public String[] flagMinutes = null;
	public String[] flagIndexes = null;
	
	public CalcioMatchPlayer(String inName, String inNumber) {
		player = new CalcioPlayer();
		player.name = inName;
		player.number = inNumber;
	}
	
	// Prefers the flag index, falls back to the flag minute
	public String getFlagId(int index) {
		if (flagIndexes != null && flagIndexes.length > index) {
			return flagIndexes[index];
		}
		else
			if (flagMinutes != null && flagMinutes.length > index) {
				return flagMinutes[index];
			}
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeParcelable(player, flags);
		dest.writeInt(formationPlace);
		int len = 0;
		// this.flags is required because the parameter named flags hides the array field.
		if (this.flags != null) {
			len = this.flags.length;
			dest.writeInt(len);
			for (int i = 0; i < len; i++) {
				dest.writeString(this.flags[i]);
			}
		}
		else
		{
			// A null array is sent as count 0, the same as an empty one.
			dest.writeInt(0);
		}
		
		if (flagMinutes != null) {
			len = flagMinutes.length;
			dest.writeInt(len);
			for (int i = 0; i < len; i++) {
				dest.writeString(flagMinutes[i]);
			}
		}
		else
		{
			dest.writeInt(0);
		}
		
		if (flagIndexes != null) {
			len = flagIndexes.length;
			dest.writeInt(len);
			for (int i = 0; i < len; i++) {
				dest.writeString(flagIndexes[i]);
			}
		}
		else
		{
			dest.writeInt(0);
		}
		
	}
	
    public static final Parcelable.Creator<CalcioMatchPlayer> CREATOR
            = new Parcelable.Creator<CalcioMatchPlayer>() {
        public CalcioMatchPlayer createFromParcel(Parcel in) {
            return new CalcioMatchPlayer(in);
        }

        public CalcioMatchPlayer[] newArray(int size) {
            return new CalcioMatchPlayer[size];
        }
    };

    public CalcioMatchPlayer(Parcel in) {
    	
    	player = (CalcioPlayer)in.readParcelable(CalcioPlayer.class.getClassLoader());
    	formationPlace = in.readInt();
    	
    	int len = in.readInt();
    	// A count of 0 leaves the array null, so an empty array comes back as null.
    	if (len > 0) {
    		flags = new String[len];
    		
    		for (int i = 0; i < len; i++) {
    			flags[i] = in.readString();
    		}
    	}
    	
    	len = in.readInt();
    	if (len > 0) {
    		flagMinutes = new String[len];
    		
    		for (int i = 0; i < len; i++) {
    			flagMinutes[i] = in.readString();
    		}
    	}
    		
    	len = in.readInt();
    	if (len > 0) {
    		flagIndexes = new String[len];
    		
    		for (int i = 0; i < len; i++) {
    			flagIndexes[i] = in.readString();
    		}
    	}
    		
    }
}
