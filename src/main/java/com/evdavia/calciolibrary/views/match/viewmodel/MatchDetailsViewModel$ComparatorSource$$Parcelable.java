/*
 * Parcels a ComparatorSource, which holds a list of Odd values and a CalcioBetSource, for the
 * platform through Parceler's wrapper contract. The instance methods only wrap one object. The
 * static write and read do the work, and they pass the same IdentityCollection into the Odd and
 * CalcioBetSource writers and readers. On the parcel come the identity key, the odds count or -1,
 * each Odd, and then the bet source.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$ComparatorSource$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.ComparatorSource> {

  /**
   * The wrapped object is kept so that getParcel can return it after a createFromParcel.
   */
  private MatchDetailsViewModel.ComparatorSource comparatorSource;

  public MatchDetailsViewModel$ComparatorSource$$Parcelable(MatchDetailsViewModel.ComparatorSource comparatorSource) {
    this.comparatorSource = comparatorSource;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh collection for each top-level write matches the fresh one that createFromParcel
    // uses, so keys line up on both sides.
    write(comparatorSource, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.ComparatorSource comparatorSource, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this object has not been written in this pass. A known key is written alone and the
    // fields are skipped.
    int identity = identityMap.getKey(comparatorSource);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the new key before any field is written, so a later getKey for this object in
      // the same pass finds it.
      parcel.writeInt(identityMap.put(comparatorSource));
      if (comparatorSource.odds == null) {
		parcel.writeInt(-1);
      } else {
		parcel.writeInt(comparatorSource.odds.size());
		for (Object odd : comparatorSource.odds) {
			MatchDetailsViewModel$Odd$$Parcelable.write((MatchDetailsViewModel.Odd) odd, parcel, flags, identityMap);
		}
	  }
      // The bet source goes after the odds, and read takes it from the same place; reordering only
      // one side would misread every later value.
      CalcioBetSource$$Parcelable.write(comparatorSource.betSource, parcel, flags, identityMap);
    }
  }

  @Override
  public MatchDetailsViewModel.ComparatorSource getParcel() {
    return comparatorSource;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$ComparatorSource$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$ComparatorSource$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$ComparatorSource$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$ComparatorSource$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$ComparatorSource$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$ComparatorSource$$Parcelable[size];
    }
  };

  public static com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the collection points to an object read earlier in this pass. If that key
    // is still only reserved, this error stops the read.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource comparatorSource = new com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.ComparatorSource();
      identityMap.put(reservation, comparatorSource);
      int oddCount = parcel.readInt();
      java.util.ArrayList<MatchDetailsViewModel.Odd> odds;
      // -1 from write restores null, and 0 gives an empty list.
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
      comparatorSource.odds = odds;
      com.evdavia.calciolibrary.model.CalcioBetSource betSource;
      betSource = CalcioBetSource$$Parcelable.read(parcel, identityMap);
      comparatorSource.betSource = betSource;
      // The finished object is recorded under the key taken from the parcel, so later references
      // to that key in this read return it.
      identityMap.put(identity, comparatorSource);
      return comparatorSource;
    }
  }
}
