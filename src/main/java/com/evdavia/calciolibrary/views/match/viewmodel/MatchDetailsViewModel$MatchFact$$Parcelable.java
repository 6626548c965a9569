package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a MatchFact for passing through an Android Parcel. The only field carried is text, after
 * the identity int.
 */
public class MatchDetailsViewModel$MatchFact$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchFact> {

  private MatchDetailsViewModel.MatchFact matchFact$$0;

  public MatchDetailsViewModel$MatchFact$$Parcelable(MatchDetailsViewModel.MatchFact matchFact$$2) {
    matchFact$$0 = matchFact$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(matchFact$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * An instance that was already written is emitted as its identity alone. A new one gets a key
   * and then its text.
   */
  public static void write(MatchDetailsViewModel.MatchFact matchFact$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(matchFact$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(matchFact$$1));
      parcel$$1.writeString(matchFact$$1.text);
    }
  }

  @Override
  public MatchDetailsViewModel.MatchFact getParcel() {
    return matchFact$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$MatchFact$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchFact$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$MatchFact$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$MatchFact$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$MatchFact$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$MatchFact$$Parcelable[size];
    }
  };

  /**
   * Reads the identity. A known key returns the cached instance, and a reserved one means a loop,
   * so an exception is thrown.
   */
  public static MatchDetailsViewModel.MatchFact read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.MatchFact) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.MatchFact matchFact$$3 = new MatchDetailsViewModel.MatchFact();
      // Registered under the reservation before text is read, so any nested reference finds it.
      identityMap$$2.put(reservation$$0, matchFact$$3);
      matchFact$$3.text = parcel$$4.readString();
      // Maps the stream identity to the finished instance for later references.
      identityMap$$2.put(identity$$2, matchFact$$3);
      return matchFact$$3;
    }
  }
}
