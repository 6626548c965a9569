package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an InstagramPostList for passing through an Android Parcel. Only the identity is carried.
 * No fields are written, so after a round trip the result is a new default-constructed instance.
 */
public class MatchDetailsViewModel$InstagramPostList$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.InstagramPostList> {

  private MatchDetailsViewModel.InstagramPostList instagramPostList$$0;

  public MatchDetailsViewModel$InstagramPostList$$Parcelable(MatchDetailsViewModel.InstagramPostList instagramPostList$$2) {
    instagramPostList$$0 = instagramPostList$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(instagramPostList$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes one int: either the existing key or a newly assigned key. Nothing else goes into the
   * parcel for this type.
   */
  public static void write(MatchDetailsViewModel.InstagramPostList instagramPostList$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(instagramPostList$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(instagramPostList$$1));
    }
  }

  @Override
  public MatchDetailsViewModel.InstagramPostList getParcel() {
    return instagramPostList$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$InstagramPostList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$InstagramPostList$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$InstagramPostList$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$InstagramPostList$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$InstagramPostList$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$InstagramPostList$$Parcelable[size];
    }
  };

  /**
   * Reads one int. A known key returns the stored instance, and a reserved key throws.
   */
  public static MatchDetailsViewModel.InstagramPostList read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.InstagramPostList) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      // Uses the no-argument constructor. No state is restored beyond what that constructor sets.
      MatchDetailsViewModel.InstagramPostList instagramPostList$$3 = new MatchDetailsViewModel.InstagramPostList();
      identityMap$$2.put(reservation$$0, instagramPostList$$3);
      // Maps the stream identity to the instance so repeated references share it.
      identityMap$$2.put(identity$$2, instagramPostList$$3);
      return instagramPostList$$3;
    }
  }
}
