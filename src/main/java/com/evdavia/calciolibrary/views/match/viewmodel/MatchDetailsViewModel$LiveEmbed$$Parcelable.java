/*
 * Parcels a LiveEmbed, which has three URL strings, a nullable Boolean share and a primitive
 * boolean full. Behind an identity key kept in an IdentityCollection, the static write and read
 * carry the fields in the order videoUrl, htmlUrl, pngUrl, share, full, and read must follow that
 * order. The instance methods and CREATOR only wrap one object and start a new collection for each
 * top-level pass.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$LiveEmbed$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.LiveEmbed> {

  private MatchDetailsViewModel.LiveEmbed liveEmbed;

  public MatchDetailsViewModel$LiveEmbed$$Parcelable(MatchDetailsViewModel.LiveEmbed liveEmbed) {
    this.liveEmbed = liveEmbed;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(liveEmbed, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.LiveEmbed liveEmbed, Parcel parcel, int flags, IdentityCollection identityMap) {
    // If getKey returns anything but -1, the object was already written in this pass and only its
    // key goes out.
    int identity = identityMap.getKey(liveEmbed);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(liveEmbed));
      parcel.writeString(liveEmbed.videoUrl);
      parcel.writeString(liveEmbed.htmlUrl);
      parcel.writeString(liveEmbed.pngUrl);
      // share takes one or two ints: -1 for null, or 1 followed by 1 for true or 0 for false. For
      // example, false is written as 1, 0.
      if (liveEmbed.share == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(liveEmbed.share ? 1 : 0);
      }
      // full is a primitive, so it is always a single int, 1 or 0.
      parcel.writeInt(liveEmbed.full ? 1 : 0);
    }
  }

  @Override
  public MatchDetailsViewModel.LiveEmbed getParcel() {
    return liveEmbed;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$LiveEmbed$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$LiveEmbed$$Parcelable>() {
    @Override
    public MatchDetailsViewModel$LiveEmbed$$Parcelable createFromParcel(Parcel parcel) {
      return new MatchDetailsViewModel$LiveEmbed$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MatchDetailsViewModel$LiveEmbed$$Parcelable[] newArray(int size) {
      return new MatchDetailsViewModel$LiveEmbed$$Parcelable[size];
    }
  };

  public static MatchDetailsViewModel.LiveEmbed read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MatchDetailsViewModel.LiveEmbed) identityMap.get(identity);
    } else {
      int reservation = identityMap.reserve();
      MatchDetailsViewModel.LiveEmbed liveEmbed = new MatchDetailsViewModel.LiveEmbed();
      // The empty LiveEmbed is registered before any of its fields are read from the parcel.
      identityMap.put(reservation, liveEmbed);
      liveEmbed.videoUrl = parcel.readString();
      liveEmbed.htmlUrl = parcel.readString();
      liveEmbed.pngUrl = parcel.readString();
      Boolean share;
      // The first int only tells null from a present value. For a present value a second int is
      // read: 1,1 gives true and 1,0 gives false.
      if (parcel.readInt() < 0) {
        share = null;
      } else {
        if (parcel.readInt() == 1) {
          share = true;
        } else {
          share = false;
        }
      }
      liveEmbed.share = share;
      // Any int other than 1 reads as false.
      liveEmbed.full = parcel.readInt()==1;
      // The object is keyed by the parcel identity, so a repeated key later in this read returns
      // this same instance.
      identityMap.put(identity, liveEmbed);
      return liveEmbed;
    }
  }
}
