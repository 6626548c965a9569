/*
 * Parcels H2HWinnerStats, which has six string fields, for the platform via Parceler's wrapper.
 * writeToParcel and CREATOR.createFromParcel each start a new IdentityCollection and hand off to
 * the static write and read. The collection lets an instance met twice in one pass be written once
 * and then referenced by key. After the identity key, the strings go in the order total, away,
 * draw, homeGoals, home, awayGoals, and read takes them back in that same order.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$H2HWinnerStats$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.H2HWinnerStats> {

  /**
   * This field is only passed to write and returned by getParcel.
   */
  private MatchDetailsViewModel.H2HWinnerStats h2hWinnerStats;

  public MatchDetailsViewModel$H2HWinnerStats$$Parcelable(MatchDetailsViewModel.H2HWinnerStats h2hWinnerStats) {
    this.h2hWinnerStats = h2hWinnerStats;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(h2hWinnerStats, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.H2HWinnerStats h2hWinnerStats, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(h2hWinnerStats);
    // A key other than -1 means this object is already on the parcel in this pass, so only that
    // key is written.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(h2hWinnerStats));
      // Strings are placed by position with no names, so this order must match the reads below;
      // swapping two lines on one side only would put, for example, the away value into total.
      parcel.writeString(h2hWinnerStats.total);
      parcel.writeString(h2hWinnerStats.away);
      parcel.writeString(h2hWinnerStats.draw);
      parcel.writeString(h2hWinnerStats.homeGoals);
      parcel.writeString(h2hWinnerStats.home);
      parcel.writeString(h2hWinnerStats.awayGoals);
    }
  }

  @Override
  public MatchDetailsViewModel.H2HWinnerStats getParcel() {
    return h2hWinnerStats;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$H2HWinnerStats$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$H2HWinnerStats$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$H2HWinnerStats$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$H2HWinnerStats$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$H2HWinnerStats$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$H2HWinnerStats$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.H2HWinnerStats read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is always an identity key, whether the writer sent full data or only a
    // back-reference.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is still only reserved when it comes back makes reading stop with this error.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.H2HWinnerStats) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.H2HWinnerStats h2hWinnerStats = new MatchDetailsViewModel.H2HWinnerStats();
      identityMap.put(reservation, h2hWinnerStats);
      // writeString and readString keep null apart from empty, so a null field comes back as null.
      h2hWinnerStats.total = parcel.readString();
      h2hWinnerStats.away = parcel.readString();
      h2hWinnerStats.draw = parcel.readString();
      h2hWinnerStats.homeGoals = parcel.readString();
      h2hWinnerStats.home = parcel.readString();
      h2hWinnerStats.awayGoals = parcel.readString();
      // The filled object is stored under the parcel's key, so later references to that key in
      // this pass return this same instance.
      identityMap.put(identity, h2hWinnerStats);
      return h2hWinnerStats;
    }
  }
}
