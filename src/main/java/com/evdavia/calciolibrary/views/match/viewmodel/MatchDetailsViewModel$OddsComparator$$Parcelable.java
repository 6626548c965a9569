/*
 * Writes an OddsComparator into a Parcel and rebuilds it. An IdentityCollection makes sure an
 * instance met twice in one graph is written once and later referred to by its key. write puts the
 * identity key first and then, only the first time, the count of betSources (-1 for null) followed
 * by each source through the ComparatorSource wrapper. read consumes the same ints in the same
 * order.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an OddsComparator for passing through an Android Parcel. The field order in write must
 * match the order in read exactly, or every later value is read from the wrong offset.
 */
public class MatchDetailsViewModel$OddsComparator$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.OddsComparator> {

  private MatchDetailsViewModel.OddsComparator oddsComparator;

  public MatchDetailsViewModel$OddsComparator$$Parcelable(MatchDetailsViewModel.OddsComparator oddsComparator) {
    this.oddsComparator = oddsComparator;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(oddsComparator, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.OddsComparator oddsComparator, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key of -1 means this instance has not been written into this parcel yet.
    int identity = identityMap.getKey(oddsComparator);
    if (identity != -1) {
      // Only the key is written. The reader returns the instance it already built under that key.
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(oddsComparator));
      // -1 marks a null list, which stays distinct from an empty list, written as 0.
      if (oddsComparator.betSources == null) {
		parcel.writeInt(-1);
      } else {
		parcel.writeInt(oddsComparator.betSources.size());
		for (Object source : oddsComparator.betSources) {
			// Each element is cast, so the list must hold only ComparatorSource objects, or a
			// ClassCastException is thrown.
			MatchDetailsViewModel$ComparatorSource$$Parcelable.write((MatchDetailsViewModel.ComparatorSource) source, parcel, flags, identityMap);
		}
	  }
    }
  }

  @Override
  public MatchDetailsViewModel.OddsComparator getParcel() {
    return oddsComparator;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$OddsComparator$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$OddsComparator$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$OddsComparator$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$OddsComparator$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$OddsComparator$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$OddsComparator$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.OddsComparator read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is reserved but not yet filled means an instance still being built refers to
      // itself.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.OddsComparator) identityMap.get(identity);
    } else {
      // The new comparator is put under the reservation before its sources are read, so nested
      // reads that refer back to it get this same object.
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.OddsComparator oddsComparator = new MatchDetailsViewModel.OddsComparator();
      identityMap.put(reservation, oddsComparator);
      int sourceCount = parcel.readInt();
      java.util.ArrayList<MatchDetailsViewModel.ComparatorSource> betSources;
      // A negative count gives null, matching the -1 that write uses.
      if (sourceCount < 0) {
        betSources = null;
      } else {
        betSources = new java.util.ArrayList<MatchDetailsViewModel.ComparatorSource>(sourceCount);
        for (int index = 0;index < sourceCount; index++) {
          betSources.add(MatchDetailsViewModel$ComparatorSource$$Parcelable.read(parcel, identityMap));
        }
      }
      oddsComparator.betSources = betSources;
      // Also stored under the key read from the parcel, so later references with that key return
      // this instance.
      identityMap.put(identity, oddsComparator);
      return oddsComparator;
    }
  }
}
