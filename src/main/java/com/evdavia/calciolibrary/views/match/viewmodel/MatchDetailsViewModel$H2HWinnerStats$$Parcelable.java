package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an H2HWinnerStats for passing through an Android Parcel. Its six string fields go in a
 * fixed order, and read must repeat that order.
 */
public class MatchDetailsViewModel$H2HWinnerStats$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.H2HWinnerStats> {

  private MatchDetailsViewModel.H2HWinnerStats h2HWinnerStats$$0;

  public MatchDetailsViewModel$H2HWinnerStats$$Parcelable(MatchDetailsViewModel.H2HWinnerStats h2HWinnerStats$$2) {
    h2HWinnerStats$$0 = h2HWinnerStats$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(h2HWinnerStats$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * The identity int always comes first. A repeated instance writes only that int and no strings.
   */
  public static void write(MatchDetailsViewModel.H2HWinnerStats h2HWinnerStats$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(h2HWinnerStats$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(h2HWinnerStats$$1));
      // The order is total, away, draw, homeGoals, home, awayGoals. Reordering these lines without
      // changing read would swap values between fields.
      parcel$$1.writeString(h2HWinnerStats$$1.total);
      parcel$$1.writeString(h2HWinnerStats$$1.away);
      parcel$$1.writeString(h2HWinnerStats$$1.draw);
      parcel$$1.writeString(h2HWinnerStats$$1.homeGoals);
      parcel$$1.writeString(h2HWinnerStats$$1.home);
      parcel$$1.writeString(h2HWinnerStats$$1.awayGoals);
    }
  }

  @Override
  public MatchDetailsViewModel.H2HWinnerStats getParcel() {
    return h2HWinnerStats$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$H2HWinnerStats$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$H2HWinnerStats$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$H2HWinnerStats$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$H2HWinnerStats$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$H2HWinnerStats$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$H2HWinnerStats$$Parcelable[size];
    }
  };

  /**
   * Reads the identity int. A cached identity returns the stored object, and a reserved one throws
   * because of a loop.
   */
  public static MatchDetailsViewModel.H2HWinnerStats read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.H2HWinnerStats) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.H2HWinnerStats h2HWinnerStats$$3 = new MatchDetailsViewModel.H2HWinnerStats();
      // Registered under the reservation before any fields are filled in.
      identityMap$$2.put(reservation$$0, h2HWinnerStats$$3);
      // These reads must follow the same order that write used.
      h2HWinnerStats$$3.total = parcel$$4.readString();
      h2HWinnerStats$$3.away = parcel$$4.readString();
      h2HWinnerStats$$3.draw = parcel$$4.readString();
      h2HWinnerStats$$3.homeGoals = parcel$$4.readString();
      h2HWinnerStats$$3.home = parcel$$4.readString();
      h2HWinnerStats$$3.awayGoals = parcel$$4.readString();
      // Also stored under the stream identity so that later references resolve to this object.
      identityMap$$2.put(identity$$2, h2HWinnerStats$$3);
      return h2HWinnerStats$$3;
    }
  }
}
