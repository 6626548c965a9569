package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Bet for passing through an Android Parcel. The field order in write must match the order
 * in read exactly, or every later value is read from the wrong offset.
 */
public class MatchDetailsViewModel$Bet$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.Bet> {

  private MatchDetailsViewModel.Bet bet$$0;

  public MatchDetailsViewModel$Bet$$Parcelable(MatchDetailsViewModel.Bet bet$$2) {
    bet$$0 = bet$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(bet$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes the identity key first. An instance already in identityMap is written as its key alone,
   * so shared references are kept and cycles do not recurse forever.
   */
  public static void write(MatchDetailsViewModel.Bet bet$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(bet$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(bet$$1));
      // A count of -1 marks a null list, so read can tell null apart from an empty list (count 0).
      if (bet$$1.odds == null) {
		parcel$$1.writeInt(-1);
      } else {
		parcel$$1.writeInt(bet$$1.odds.size());
		for (Object odd : bet$$1.odds) {
			// Each Odd shares the same identityMap, so an Odd that is referenced twice is written
			// once.
			MatchDetailsViewModel$Odd$$Parcelable.write((MatchDetailsViewModel.Odd) odd, parcel$$1, flags, identityMap$$1);
		}
	  }
      parcel$$1.writeString(bet$$1.name);
    }
  }

  @Override
  public MatchDetailsViewModel.Bet getParcel() {
    return bet$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$Bet$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$Bet$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$Bet$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$Bet$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$Bet$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$Bet$$Parcelable[size];
    }
  };

  /**
   * The first int is the identity key. If that key is already known, the stored instance is
   * returned and no fields are read.
   */
  public static MatchDetailsViewModel.Bet read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      // A reserved key means this object is still being built further up the call stack.
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.Bet) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.Bet bet$$3 = new MatchDetailsViewModel.Bet();
      // Registered under the reservation before the fields are read, so nested reads can find it.
      identityMap$$2.put(reservation$$0, bet$$3);
      int oddCount = parcel$$4.readInt();
      java.util.ArrayList<MatchDetailsViewModel.Odd> list$$0;
      // Any negative count gives a null list, which mirrors the -1 marker written by write.
      if (oddCount < 0) {
        list$$0 = null;
      } else {
        list$$0 = new java.util.ArrayList<MatchDetailsViewModel.Odd>(oddCount);
        for (int index = 0;index < oddCount; index++) {
          MatchDetailsViewModel.Odd odd;
  		odd = MatchDetailsViewModel$Odd$$Parcelable.read(parcel$$4, identityMap$$2);
          list$$0.add(odd);
        }
      }
      bet$$3.odds = list$$0;
      bet$$3.name = parcel$$4.readString();
      // Also stored under the identity from the stream, so later back-references to that key
      // resolve to this instance.
      identityMap$$2.put(identity$$2, bet$$3);
      return bet$$3;
    }
  }
}
