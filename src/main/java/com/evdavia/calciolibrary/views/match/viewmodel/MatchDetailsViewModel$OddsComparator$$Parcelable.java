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

  private MatchDetailsViewModel.OddsComparator oddsComparator$$0;

  public MatchDetailsViewModel$OddsComparator$$Parcelable(MatchDetailsViewModel.OddsComparator oddsComparator$$2) {
    oddsComparator$$0 = oddsComparator$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(oddsComparator$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes the identity key first. An instance already in identityMap is written as its key alone,
   * so shared references are kept and cycles do not recurse forever.
   */
  public static void write(MatchDetailsViewModel.OddsComparator oddsComparator$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(oddsComparator$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(oddsComparator$$1));
      // A count of -1 marks a null list, so read can tell null apart from an empty list (count 0).
      if (oddsComparator$$1.betSources == null) {
		parcel$$1.writeInt(-1);
      } else {
		parcel$$1.writeInt(oddsComparator$$1.betSources.size());
		for (Object source : oddsComparator$$1.betSources) {
			MatchDetailsViewModel$ComparatorSource$$Parcelable.write((MatchDetailsViewModel.ComparatorSource) source, parcel$$1, flags, identityMap$$1);
		}
	  }
    }
  }

  @Override
  public MatchDetailsViewModel.OddsComparator getParcel() {
    return oddsComparator$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$OddsComparator$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$OddsComparator$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$OddsComparator$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$OddsComparator$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$OddsComparator$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$OddsComparator$$Parcelable[size];
    }
  };

  /**
   * The first int is the identity key. If that key is already known, the stored instance is
   * returned and no fields are read.
   */
  public static MatchDetailsViewModel.OddsComparator read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      // A reserved key means this object is still being built further up the call stack.
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.OddsComparator) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.OddsComparator oddsComparator$$3 = new MatchDetailsViewModel.OddsComparator();
      // Registered under the reservation before the fields are read, so nested reads can find it.
      identityMap$$2.put(reservation$$0, oddsComparator$$3);
      int sourceCount = parcel$$4.readInt();
      java.util.ArrayList<MatchDetailsViewModel.ComparatorSource> list$$0;
      // Any negative count gives a null list, which mirrors the -1 marker written by write.
      if (sourceCount < 0) {
        list$$0 = null;
      } else {
        list$$0 = new java.util.ArrayList<MatchDetailsViewModel.ComparatorSource>(sourceCount);
        for (int index = 0;index < sourceCount; index++) {
          list$$0.add(MatchDetailsViewModel$ComparatorSource$$Parcelable.read(parcel$$4, identityMap$$2));
        }
      }
      oddsComparator$$3.betSources = list$$0;
      // Also stored under the identity from the stream, so later back-references to that key
      // resolve to this instance.
      identityMap$$2.put(identity$$2, oddsComparator$$3);
      return oddsComparator$$3;
    }
  }
}
