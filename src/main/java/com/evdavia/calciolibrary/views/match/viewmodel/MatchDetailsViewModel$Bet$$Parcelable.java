/*
 * Flattens a Bet into an Android Parcel and rebuilds it, as a wrapper that the Parceler library
 * can hand to the platform. writeToParcel and the CREATOR each start a new IdentityCollection and
 * then call the static write or read. Other wrappers can call those static methods with a shared
 * collection, so an instance reached twice in one pass is written only once. On the parcel come an
 * identity key, then the odds count (-1 for null) and each Odd, then the name, and read must take
 * them back in exactly that order.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$Bet$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.Bet> {

  private MatchDetailsViewModel.Bet bet;

  public MatchDetailsViewModel$Bet$$Parcelable(MatchDetailsViewModel.Bet bet) {
    this.bet = bet;
  }

  @Override
  public int describeContents() {
    // Returning 0 tells the platform that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(bet, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.Bet bet, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written. A Bet written twice under one collection
    // puts its full data on the parcel once and only its bare key the second time.
    int identity = identityMap.getKey(bet);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(bet));
      // A null list is sent as -1 so that read can tell it apart from an empty list, which is sent
      // as 0.
      if (bet.odds == null) {
		parcel.writeInt(-1);
      } else {
		parcel.writeInt(bet.odds.size());
		for (Object odd : bet.odds) {
			MatchDetailsViewModel$Odd$$Parcelable.write((MatchDetailsViewModel.Odd) odd, parcel, flags, identityMap);
		}
	  }
      parcel.writeString(bet.name);
    }
  }

  @Override
  public MatchDetailsViewModel.Bet getParcel() {
    return bet;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$Bet$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$Bet$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$Bet$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel gets an empty collection, so keys only link objects inside this one parcel.
      return new MatchDetailsViewModel$Bet$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$Bet$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$Bet$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.Bet read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.Bet) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.Bet bet = new MatchDetailsViewModel.Bet();
      // The empty Bet is registered under the reserved slot before its odds are read.
      identityMap.put(reservation, bet);
      int oddCount = parcel.readInt();
      java.util.ArrayList<MatchDetailsViewModel.Odd> odds;
      // This mirrors the count from write: -1 restores null, 0 gives an empty list, and 3 reads
      // three Odds in order.
      if (oddCount < 0) {
        odds = null;
      } else {
        odds = new java.util.ArrayList<MatchDetailsViewModel.Odd>(oddCount);
        for (int index = 0;index < oddCount; index++) {
          MatchDetailsViewModel.Odd odd;
  		odd = MatchDetailsViewModel$Odd$$Parcelable.read(parcel, identityMap);
          odds.add(odd);
        }
      }
      bet.odds = odds;
      // The name is the last value write emits, so it must stay the last value read.
      bet.name = parcel.readString();
      identityMap.put(identity, bet);
      return bet;
    }
  }
}
