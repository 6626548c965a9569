/*
 * Parcels an InstagramPostList through Parceler's wrapper contract, carrying only its identity.
 * write emits one key, and read builds a new instance from the no-argument constructor without
 * setting any field. writeToParcel and createFromParcel each start their own IdentityCollection.
 * The static methods let an enclosing wrapper share one collection, so a list referenced twice
 * comes back as one object.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$InstagramPostList$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.InstagramPostList> {

  private MatchDetailsViewModel.InstagramPostList instagramPostList;

  public MatchDetailsViewModel$InstagramPostList$$Parcelable(MatchDetailsViewModel.InstagramPostList instagramPostList) {
    this.instagramPostList = instagramPostList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(instagramPostList, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.InstagramPostList instagramPostList, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An unseen instance gets -1 here and then a newly assigned key below, while a seen one reuses
    // its key; either way exactly one int is written.
    int identity = identityMap.getKey(instagramPostList);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(instagramPostList));
    }
  }

  @Override
  public MatchDetailsViewModel.InstagramPostList getParcel() {
    return instagramPostList;
  }

  /**
   * The platform needs this to rebuild the wrapper from a parcel; it reads the single key written
   * above.
   */
  public static final Parcelable.Creator<MatchDetailsViewModel$InstagramPostList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$InstagramPostList$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$InstagramPostList$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$InstagramPostList$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$InstagramPostList$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$InstagramPostList$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.InstagramPostList read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already present returns the earlier instance, and a key that is still reserved raises
    // the loop error.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.InstagramPostList) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      // No field follows the key on the parcel, so the new instance keeps whatever its constructor
      // sets.
      MatchDetailsViewModel.InstagramPostList instagramPostList = new MatchDetailsViewModel.InstagramPostList();
      identityMap.put(reservation, instagramPostList);
      // The object is also registered under the parcel key, so later back-references in this read
      // get this same object.
      identityMap.put(identity, instagramPostList);
      return instagramPostList;
    }
  }
}
