/*
 * Betting bill with a status, match and odd counters, money amounts held as strings, and
 * timestamps, parcelled field by field. Reading and writing follow one fixed order, so any new
 * field must go into writeToParcel and the Parcel constructor at the same position. Only the
 * fields written there survive a parcel: calculatedBestOdd and oddsWithoutValues come back as 0,
 * and odds comes back as null.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Date;

public class CalcioBill extends CalcioObject {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_WON = 2;
    public static final int STATUS_LOST = 3;
    public static final Parcelable.Creator<CalcioBill> CREATOR = new Parcelable.Creator<CalcioBill>() {
        @Override
        public CalcioBill createFromParcel(Parcel in) {
            return new CalcioBill(in);
        }

        @Override
        public CalcioBill[] newArray(int size) {
            return new CalcioBill[size];
        }
    };
    //region Attributes
    public String id;
    public String name;
    public String status;
    public int matchesEnded;
    public int matchesRunning;
    public int matchesWaiting;
    public int oddsWon;
    public int oddsLost;
    public int oddsWaiting;
    public int oddsNumber;
    public String moneyBet;
    public String moneyOdd;
    public String moneyWin;
    public Date createdDate;
    public Date updatedDate;
    public boolean hasOddValues;
    public double calculatedBestOdd;
    public int oddsWithoutValues;


    //endregion

    ArrayList<CalcioBillOdd> odds = null;

    public CalcioBill() {
        calculatedBestOdd = 0;
        oddsWithoutValues = 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; hasOddValues travels as an int, where 1
     * means true.
     */
    public CalcioBill(Parcel in) {
        calculatedBestOdd = 0;
        oddsWithoutValues = 0;
        id = in.readString();
        name = in.readString();
        status = in.readString();
        matchesEnded = in.readInt();
        matchesRunning = in.readInt();
        matchesWaiting = in.readInt();
        oddsWon = in.readInt();
        oddsLost = in.readInt();
        oddsWaiting = in.readInt();
        oddsNumber = in.readInt();
        moneyBet = in.readString();
        moneyOdd = in.readString();
        moneyWin = in.readString();
        // Dates always come back non-null, because writeToParcel writes a null date as the time of
        // writing.
        createdDate = new Date(in.readLong());
        updatedDate = new Date(in.readLong());
        hasOddValues = in.readInt() == 1;
    }

    /**
     * Matches status exactly and case-sensitively; a null status gives false, as it does in isLost
     * and isWon.
     */
    public boolean isEmpty() {
        return this.status != null && this.status.compareTo("empty") == 0;
    }

    public boolean isLost() {
        return this.status != null && this.status.compareTo("lost") == 0;
    }

    public boolean isWon() {
        return this.status != null && this.status.compareTo("won") == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read once so that both null dates get the same instant.
        long defaultTime = System.currentTimeMillis();

        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeInt(matchesEnded);
        dest.writeInt(matchesRunning);
        dest.writeInt(matchesWaiting);
        dest.writeInt(oddsWon);
        dest.writeInt(oddsLost);
        dest.writeInt(oddsWaiting);
        dest.writeInt(oddsNumber);
        dest.writeString(moneyBet);
        dest.writeString(moneyOdd);
        dest.writeString(moneyWin);
        dest.writeLong(createdDate != null ? createdDate.getTime() : defaultTime);
        dest.writeLong(updatedDate != null ? updatedDate.getTime() : defaultTime);
        dest.writeInt(hasOddValues ? 1 : 0);
    }
}
