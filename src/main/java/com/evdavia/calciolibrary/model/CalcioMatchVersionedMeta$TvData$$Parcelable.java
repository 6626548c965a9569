package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for TvData, which holds only the channel list.
 */
public class CalcioMatchVersionedMeta$TvData$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData$$3;

  public CalcioMatchVersionedMeta$TvData$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData calcioMatchVersionedMeta$TvData$$3) {
    tvData$$3 = calcioMatchVersionedMeta$TvData$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(tvData$$3, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identity) {int identityHash = identity.getKey(tvData$$1);
if (identityHash != -1) {
  parcel$$3.writeInt(identityHash);
  return;
}
parcel$$3.writeInt(identity.put(tvData$$1));
// Written as -1 for a null list, otherwise as the size followed by each channel. This keeps null
// distinct from empty.
if (tvData$$1.channels == null) {
  parcel$$3.writeInt(-1);
} else {
  parcel$$3.writeInt(tvData$$1.channels.size());
  for (com.evdavia.calciolibrary.model.CalcioTvChannel channel$$0 : tvData$$1.channels) {
    {
      // The shared identity collection lets a channel that appears twice be written once and then
      // referenced.
      com.evdavia.calciolibrary.model.CalcioTvChannel$$Parcelable.write(channel$$0, parcel$$3, flags, identity);
    }
  }
}
}

  /**
   * The list is presized to the count that was read. A negative count restores null.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData read(Parcel parcel$$4, IdentityCollection identity) {java.util.ArrayList<com.evdavia.calciolibrary.model.CalcioTvChannel> list$$1 = null;
int identity$$1 = parcel$$4.readInt();
if (identity.containsKey(identity$$1)) {
  if (identity.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData) identity.get(identity$$1);
}
int key$$2 = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData$$2 = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData();
identity.put(key$$2, tvData$$2);
int count$$0 = parcel$$4.readInt();
if (count$$0 < 0) {
  tvData$$2.channels = null;
} else {
  com.evdavia.calciolibrary.model.CalcioTvChannel channel$$1 = null;
  // The capacity comes straight from the parcel, so the count must have come from the matching
  // write.
  list$$1 = new java.util.ArrayList<com.evdavia.calciolibrary.model.CalcioTvChannel>(count$$0);
  for (int i$$1 = 0; i$$1 < count$$0; i$$1++) {
    channel$$1 = (com.evdavia.calciolibrary.model.CalcioTvChannel) com.evdavia.calciolibrary.model.CalcioTvChannel$$Parcelable.read(parcel$$4, identity);
    list$$1.add(channel$$1);
  }
  tvData$$2.channels = list$$1;
}
identity.put(identity$$1, tvData$$2);
return tvData$$2;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData getParcel() {
    return tvData$$3;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable[size];
    }
  };
}
