/*
 * Writes a CalcioMatchVersionedMeta.TvData to a Parcel and reads it back. Its only content, the
 * channel list, is stored as a count (-1 for null) followed by each channel, written through
 * CalcioTvChannel$$Parcelable. The identity collection is passed along to each channel, so a
 * channel instance that appears more than once is written once and restored as one shared object.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchVersionedMeta$TvData$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData;

  public CalcioMatchVersionedMeta$TvData$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData) {
    this.tvData = tvData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(tvData, parcel, flags, new IdentityCollection());
  }

  /**
   * Layout is the identity key, then the channel count, then each channel in list order. read
   * relies on exactly this order.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData, android.os.Parcel parcel, int flags, IdentityCollection identity) {int identityHash = identity.getKey(tvData);
if (identityHash != -1) {
  parcel.writeInt(identityHash);
  return;
}
parcel.writeInt(identity.put(tvData));
// -1 marks a null list, so it reads back as null. An empty list writes 0 and no channels, so it
// stays distinct from null.
if (tvData.channels == null) {
  parcel.writeInt(-1);
} else {
  parcel.writeInt(tvData.channels.size());
  for (com.evdavia.calciolibrary.model.CalcioTvChannel channel : tvData.channels) {
    {
      com.evdavia.calciolibrary.model.CalcioTvChannel$$Parcelable.write(channel, parcel, flags, identity);
    }
  }
}
}

  /**
   * channels is declared before the identity check but only assigned in the non-null branch below.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData read(Parcel parcel, IdentityCollection identity) {java.util.ArrayList<com.evdavia.calciolibrary.model.CalcioTvChannel> channels = null;
int identityKey = parcel.readInt();
if (identity.containsKey(identityKey)) {
  if (identity.isReserved(identityKey)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData) identity.get(identityKey);
}
int reservation = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData tvData = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData();
// The new TvData is registered before its channels are read, so any nested back-reference resolves
// to this instance.
identity.put(reservation, tvData);
// For example, a count of 3 gives an ArrayList of capacity 3, filled by three channel reads in
// written order. A negative count leaves channels null.
int count = parcel.readInt();
if (count < 0) {
  tvData.channels = null;
} else {
  com.evdavia.calciolibrary.model.CalcioTvChannel channel = null;
  channels = new java.util.ArrayList<com.evdavia.calciolibrary.model.CalcioTvChannel>(count);
  for (int i = 0; i < count; i++) {
    channel = com.evdavia.calciolibrary.model.CalcioTvChannel$$Parcelable.read(parcel, identity);
    channels.add(channel);
  }
  tvData.channels = channels;
}
// Records the finished object under the key from the stream, for later references in the same
// read.
identity.put(identityKey, tvData);
return tvData;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.TvData getParcel() {
    return tvData;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable createFromParcel(Parcel parcel) {
      // A new identity collection per top-level read mirrors writeToParcel.
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable[size];
    }
  };
}
