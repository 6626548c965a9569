package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a LiveEmbed for passing through an Android Parcel. The order is three URLs, then share as
 * a nullable Boolean, then full as a primitive boolean.
 */
public class MatchDetailsViewModel$LiveEmbed$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.LiveEmbed> {

  private MatchDetailsViewModel.LiveEmbed liveEmbed$$0;

  public MatchDetailsViewModel$LiveEmbed$$Parcelable(MatchDetailsViewModel.LiveEmbed liveEmbed$$2) {
    liveEmbed$$0 = liveEmbed$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(liveEmbed$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A repeated instance writes only its identity int. Otherwise the identity is followed by all
   * fields.
   */
  public static void write(MatchDetailsViewModel.LiveEmbed liveEmbed$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(liveEmbed$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(liveEmbed$$1));
      parcel$$1.writeString(liveEmbed$$1.videoUrl);
      parcel$$1.writeString(liveEmbed$$1.htmlUrl);
      parcel$$1.writeString(liveEmbed$$1.pngUrl);
      // A null Boolean becomes one int, -1. A non-null Boolean becomes two ints, 1 followed by the
      // value as 1 or 0. For example, true is written as 1,1 and null as -1.
      if (liveEmbed$$1.share == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(liveEmbed$$1.share ? 1 : 0);
      }
      // full is written as 1 or 0 without a null flag, so it must be a primitive or never null.
      parcel$$1.writeInt(liveEmbed$$1.full ? 1 : 0);
    }
  }

  @Override
  public MatchDetailsViewModel.LiveEmbed getParcel() {
    return liveEmbed$$0;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$LiveEmbed$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$LiveEmbed$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$LiveEmbed$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MatchDetailsViewModel$LiveEmbed$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$LiveEmbed$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$LiveEmbed$$Parcelable[size];
    }
  };

  /**
   * Reads the identity int. A known key returns the cached object, and a reserved key throws.
   */
  public static MatchDetailsViewModel.LiveEmbed read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.LiveEmbed) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      MatchDetailsViewModel.LiveEmbed liveEmbed$$3 = new MatchDetailsViewModel.LiveEmbed();
      identityMap$$2.put(reservation$$0, liveEmbed$$3);
      liveEmbed$$3.videoUrl = parcel$$4.readString();
      liveEmbed$$3.htmlUrl = parcel$$4.readString();
      liveEmbed$$3.pngUrl = parcel$$4.readString();
      Boolean share;
      // A negative flag means null and no value int follows. Otherwise a second int holds the
      // value, where 1 means true and any other value means false.
      if (parcel$$4.readInt() < 0) {
        share = null;
      } else {
        if (parcel$$4.readInt() == 1) {
          share = true;
        } else {
          share = false;
        }
      }
      liveEmbed$$3.share = share;
      // Any value other than 1 reads back as false.
      liveEmbed$$3.full = parcel$$4.readInt()==1;
      identityMap$$2.put(identity$$2, liveEmbed$$3);
      return liveEmbed$$3;
    }
  }
}
