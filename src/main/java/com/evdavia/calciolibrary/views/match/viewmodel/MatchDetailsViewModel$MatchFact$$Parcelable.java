/*
 * Parcels a MatchFact, whose only carried field is its text, via the Parceler wrapper contract.
 * The static write emits an identity key and, for an object first seen in the pass, the text. The
 * static read takes the key and either returns an earlier instance or builds a new one and reads
 * the text. writeToParcel and CREATOR each begin with a fresh IdentityCollection.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchFact$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchFact> {

  private MatchDetailsViewModel.MatchFact matchFact;

  public MatchDetailsViewModel$MatchFact$$Parcelable(MatchDetailsViewModel.MatchFact matchFact) {
    this.matchFact = matchFact;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(matchFact, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.MatchFact matchFact, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(matchFact);
    // Repeat visits in one pass write only the key, so one MatchFact held twice produces its text
    // once.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(matchFact));
      // writeString keeps null apart from empty, so a null text comes back as null.
      parcel.writeString(matchFact.text);
    }
  }

  @Override
  public MatchDetailsViewModel.MatchFact getParcel() {
    return matchFact;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$MatchFact$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchFact$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$MatchFact$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$MatchFact$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$MatchFact$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$MatchFact$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.MatchFact read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the collection is either a finished object or, if still reserved, a loop
    // that stops the read.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // Returns the instance built earlier in this pass for the same key.
      return (MatchDetailsViewModel.MatchFact) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.MatchFact matchFact = new MatchDetailsViewModel.MatchFact();
      identityMap.put(reservation, matchFact);
      // This must match the single writeString in write; it is the only value after the key.
      matchFact.text = parcel.readString();
      identityMap.put(identity, matchFact);
      return matchFact;
    }
  }
}
