package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Videos. It stores the featured and highlight videos via writeParcelable,
 * either of which may be null.
 */
public class CalcioMatchVersionedMeta$Videos$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos$$4;

  public CalcioMatchVersionedMeta$Videos$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos calcioMatchVersionedMeta$Videos$$4) {
    videos$$4 = calcioMatchVersionedMeta$Videos$$4;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(videos$$4, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * The identity int comes first, then featured, then highlights. read depends on this exact
   * order.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identity) {int identityHash = identity.getKey(videos$$1);
if (identityHash != -1) {
  parcel$$3.writeInt(identityHash);
  return;
}
parcel$$3.writeInt(identity.put(videos$$1));
parcel$$3.writeParcelable(videos$$1.featured, flags);
parcel$$3.writeParcelable(videos$$1.highlights, flags);
}

  /**
   * Returns the earlier instance when the key was already seen. It fails only if that instance is
   * still being built.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos read(Parcel parcel$$4, IdentityCollection identity) {int identity$$1 = parcel$$4.readInt();
if (identity.containsKey(identity$$1)) {
  if (identity.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos) identity.get(identity$$1);
}
int key$$2 = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos videos$$2 = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos();
identity.put(key$$2, videos$$2);
// Nested videos are resolved with this wrapper's class loader.
videos$$2.featured = (com.evdavia.calciolibrary.model.CalcioVideo) parcel$$4.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.class.getClassLoader());
videos$$2.highlights = (com.evdavia.calciolibrary.model.CalcioVideo) parcel$$4.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.class.getClassLoader());
identity.put(identity$$1, videos$$2);
return videos$$2;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Videos getParcel() {
    return videos$$4;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable[size];
    }
  };
}
