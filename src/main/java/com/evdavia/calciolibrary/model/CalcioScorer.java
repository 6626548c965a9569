/*
 * Records one scoring entry and parcels it field by field.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcioScorer implements Parcelable {

    public String playerId;
    public String player;
    public String minute;
    public int type;
    public int sid;
    public boolean isMissedPenalty;

    public CalcioScorer() {
    }

    // *** Parcelable ***

    public int describeContents() {
        return 0;
    }

    /**
     * Must match the Parcel constructor's order; isMissedPenalty is written as 1 or 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(playerId);
        out.writeString(player);
        out.writeString(minute);
        out.writeInt(type);
        out.writeInt(sid);
        out.writeInt(isMissedPenalty ? 1 : 0);
    }

    public static final Creator<CalcioScorer> CREATOR = new Creator<CalcioScorer>() {
        public CalcioScorer createFromParcel(Parcel in) {
            return new CalcioScorer(in);
        }

        public CalcioScorer[] newArray(int size) {
            return new CalcioScorer[size];
        }
    };

    /**
     * Reads the six values back in the order they were written; any int other than 1 makes
     * isMissedPenalty false.
     */
    public CalcioScorer(Parcel in) {
        playerId = in.readString();
        player = in.readString();
        minute = in.readString();
        type = in.readInt();
        sid = in.readInt();
        isMissedPenalty = in.readInt() == 1;

    }
}
