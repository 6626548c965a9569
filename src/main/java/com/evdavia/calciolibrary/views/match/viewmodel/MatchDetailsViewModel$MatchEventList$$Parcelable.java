/*
 * Parcels a MatchEventList, which has a completeList flag and an events list that goes through
 * Java serialization instead of field by field. The static write and read carry an identity key,
 * then the flag as 1 or 0, then the serialized list. They share an IdentityCollection with any
 * enclosing wrapper, while writeToParcel and CREATOR start a fresh collection for a top-level
 * pass.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchEventList$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchEventList> {

  private MatchDetailsViewModel.MatchEventList matchEventList;

  public MatchDetailsViewModel$MatchEventList$$Parcelable(MatchDetailsViewModel.MatchEventList matchEventList) {
    this.matchEventList = matchEventList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(matchEventList, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.MatchEventList matchEventList, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 marks an object not yet written in this pass; a known one is written as its key only.
    int identity = identityMap.getKey(matchEventList);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(matchEventList));
      // completeList is a primitive boolean and travels as one int.
      parcel.writeInt(matchEventList.completeList ? 1 : 0);
      // writeSerializable serializes the whole list in one step, so each element must be
      // Serializable or the write fails. The events themselves are not tracked in identityMap.
      parcel.writeSerializable(matchEventList.events);
    }
  }

  @Override
  public MatchDetailsViewModel.MatchEventList getParcel() {
    return matchEventList;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$MatchEventList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchEventList$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$MatchEventList$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per unparcel keeps keys from one parcel separate from any other.
      return new MatchDetailsViewModel$MatchEventList$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$MatchEventList$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$MatchEventList$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.MatchEventList read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.MatchEventList) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.MatchEventList matchEventList = new MatchDetailsViewModel.MatchEventList();
      identityMap.put(reservation, matchEventList);
      // 1 restores true, and any other int gives false.
      matchEventList.completeList = parcel.readInt()==1;
      // The value comes back as a raw ArrayList with no check on its element types here. A null
      // list written by writeSerializable reads back as null.
      matchEventList.events = (ArrayList) parcel.readSerializable();
      identityMap.put(identity, matchEventList);
      return matchEventList;
    }
  }
}
