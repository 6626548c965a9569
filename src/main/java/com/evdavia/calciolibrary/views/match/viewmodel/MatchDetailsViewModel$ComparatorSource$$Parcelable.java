package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a ComparatorSource for passing through an Android Parcel. The order is identity, odds,
 * then betSource, and read must follow that same order.
 */
public class MatchDetailsViewModel$ComparatorSource$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.ComparatorSource> {

  private MatchDetailsViewModel.ComparatorSource comparatorSource$$0;

  public MatchDetailsViewModel$ComparatorSource$$Parcelable(MatchDetailsViewModel.ComparatorSource comparatorSource$$2) {
    comparatorSource$$0 = comparatorSource$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(comparatorSource$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * An object that was already written is emitted only as its identity int. Otherwise a fresh key
   * is emitted, followed by the fields.
   */
  public static void write(MatchDetailsViewModel.ComparatorSource comparatorSource$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(comparatorSource$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(comparatorSource$$1));
      // -1 means a null odds list and 0 means an empty one. read restores null for any negative
      // count.
      if (comparatorSource$$1.odds == null) {
		parcel$$1.writeInt(-1);
      } else {
		parcel$$1.writeInt(comparatorSource$$1.odds.size());
		for (Object odd : comparatorSource$$1.odds) {
			MatchDetailsViewModel$Odd$$Parcelable.write((MatchDetailsViewModel.Odd) odd, parcel$$1, flags, identityMap$$1);
		}
	  }
      // betSource is written with the same identityMap, so it can share identities with objects
      // elsewhere in this parcel.
      CalcioBetSource$$Parcelable.write(comparatorSource$$1.betSource, parcel$$1, flags, identityMap$$1);
    }
  }

  @Override
  public MatchDetailsViewModel.ComparatorSource getParcel() {
    return comparatorSource$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$ComparatorSource$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$ComparatorSource$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$ComparatorSource$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$ComparatorSource$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$ComparatorSource$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$ComparatorSource$$Parcelable[size];
    }
  };

  /**
   * A known, completed identity returns the cached instance. A known identity that is still
   * reserved means a loop that cannot be resolved, and an exception is thrown.
   */
  public static com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource comparatorSource$$3 = new com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource();
      // The instance is published before its children are read, so children that point back to it
      // get this same object.
      identityMap$$2.put(reservation$$0, comparatorSource$$3);
      int oddCount = parcel$$4.readInt();
      java.util.ArrayList<MatchDetailsViewModel.Odd> list$$0;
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
      comparatorSource$$3.odds = list$$0;
      com.evdavia.calciolibrary.model.CalcioBetSource betSource;
      // This must stay after the odds list, because write emits betSource last.
      betSource = CalcioBetSource$$Parcelable.read(parcel$$4, identityMap$$2);
      comparatorSource$$3.betSource = betSource;
      // Maps the stream identity to the finished object for later references to it.
      identityMap$$2.put(identity$$2, comparatorSource$$3);
      return comparatorSource$$3;
    }
  }
}
