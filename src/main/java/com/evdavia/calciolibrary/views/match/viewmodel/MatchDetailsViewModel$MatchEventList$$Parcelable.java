package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a MatchEventList for passing through an Android Parcel. events goes through Java
 * serialization, which stays outside the identityMap, so sharing with other parcelled objects is
 * not kept.
 */
public class MatchDetailsViewModel$MatchEventList$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchEventList> {

  private MatchDetailsViewModel.MatchEventList matchEventList$$0;

  public MatchDetailsViewModel$MatchEventList$$Parcelable(MatchDetailsViewModel.MatchEventList matchEventList$$2) {
    matchEventList$$0 = matchEventList$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(matchEventList$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes the identity, then completeList as 1 or 0, then events as a Serializable.
   */
  public static void write(MatchDetailsViewModel.MatchEventList matchEventList$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(matchEventList$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(matchEventList$$1));
      parcel$$1.writeInt(matchEventList$$1.completeList ? 1 : 0);
      // Every element of events must be Serializable, or writeSerializable fails at runtime.
      parcel$$1.writeSerializable(matchEventList$$1.events);
    }
  }

  @Override
  public MatchDetailsViewModel.MatchEventList getParcel() {
    return matchEventList$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$MatchEventList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchEventList$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$MatchEventList$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$MatchEventList$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$MatchEventList$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$MatchEventList$$Parcelable[size];
    }
  };

  /**
   * Reads the identity. A known key returns the cached instance, and a reserved key throws.
   */
  public static MatchDetailsViewModel.MatchEventList read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.MatchEventList) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.MatchEventList matchEventList$$3 = new MatchDetailsViewModel.MatchEventList();
      identityMap$$2.put(reservation$$0, matchEventList$$3);
      // Any value other than 1 reads back as false. This read must stay before events to match
      // write.
      matchEventList$$3.completeList = parcel$$4.readInt()==1;
      // The value is cast to a raw ArrayList. If something other than an ArrayList was serialized,
      // this fails with a ClassCastException.
      matchEventList$$3.events = (ArrayList) parcel$$4.readSerializable();
      identityMap$$2.put(identity$$2, matchEventList$$3);
      return matchEventList$$3;
    }
  }
}
