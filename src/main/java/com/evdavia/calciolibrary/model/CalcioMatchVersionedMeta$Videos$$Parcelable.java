/*
 * Writes a CalcioMatchVersionedMeta.Videos to a Parcel and reads it back. The stream holds an
 * identity key followed by the featured and highlights videos, each passed through Android's
 * writeParcelable and readParcelable. A Videos instance already written under the same identity
 * collection is sent as its key alone, and reading that key returns the instance restored earlier.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchVersionedMeta$Videos$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos;

  public CalcioMatchVersionedMeta$Videos$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos) {
    this.videos = videos;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(videos, parcel, flags, new IdentityCollection());
  }

  /**
   * featured is always written before highlights, and read assigns them in the same order. Both
   * fields share a type, so swapping one side would still compile but would exchange the two
   * videos.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos, android.os.Parcel parcel, int flags, IdentityCollection identity) {int identityHash = identity.getKey(videos);
if (identityHash != -1) {
  parcel.writeInt(identityHash);
  return;
}
parcel.writeInt(identity.put(videos));
// A null video is allowed: writeParcelable marks it, and readParcelable returns null for it.
parcel.writeParcelable(videos.featured, flags);
parcel.writeParcelable(videos.highlights, flags);
}

  /**
   * Builds a new Videos only for a key not seen before. It is stored in its reserved slot before
   * its fields are read and then registered under the key from the stream.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos read(Parcel parcel, IdentityCollection identity) {int identityKey = parcel.readInt();
if (identity.containsKey(identityKey)) {
  if (identity.isReserved(identityKey)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos) identity.get(identityKey);
}
int reservation = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos();
identity.put(reservation, videos);
// Casts to CalcioVideo. This wrapper's class loader is used to load the class named in the parcel.
videos.featured = (com.evdavia.calciolibrary.model.CalcioVideo) parcel.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.class.getClassLoader());
videos.highlights = (com.evdavia.calciolibrary.model.CalcioVideo) parcel.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.class.getClassLoader());
identity.put(identityKey, videos);
return videos;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos getParcel() {
    return videos;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per top-level read matches the fresh one used in writeToParcel.
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable[size];
    }
  };
}
