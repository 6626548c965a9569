/*
 * Writes a CalcioMatchVersionedMeta.Features to a Parcel and reads it back, using the same
 * identity-key scheme as the other wrappers so a shared instance is written only once. The two
 * flags are stored as ints. The ad config, app link and template embed go through Android's own
 * writeParcelable and readParcelable rather than through sibling helpers, so those field types
 * have to be Android Parcelables. write and read list the fields in the same order, and the two
 * must be kept in step.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchVersionedMeta$Features$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features;

  public CalcioMatchVersionedMeta$Features$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features) {
    this.features = features;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(features, parcel, flags, new IdentityCollection());
  }

  /**
   * Layout is the identity key, then hasNews, liveActionAdConfig, tvNetworkLink, hasMatchDetails
   * and liveEmbed. A repeated instance writes the key only.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features, android.os.Parcel parcel, int flags, IdentityCollection identity) {int identityHash = identity.getKey(features);
if (identityHash != -1) {
  parcel.writeInt(identityHash);
  return;
}
parcel.writeInt(identity.put(features));
// Booleans are stored as 1 or 0. read treats only 1 as true, so any other int reads back as false.
parcel.writeInt(features.hasNews ? 1 : 0);
// writeParcelable records the class name before the contents and accepts null, which
// readParcelable then returns as null.
parcel.writeParcelable(features.liveActionAdConfig, flags);
parcel.writeParcelable(features.tvNetworkLink, flags);
parcel.writeInt(features.hasMatchDetails ? 1 : 0);
parcel.writeParcelable(features.liveEmbed, flags);
}

  /**
   * Returns the cached instance for a known key. Otherwise it builds and registers a new Features
   * before reading its fields.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features read(Parcel parcel, IdentityCollection identity) {int identityKey = parcel.readInt();
if (identity.containsKey(identityKey)) {
  if (identity.isReserved(identityKey)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features) identity.get(identityKey);
}
int reservation = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features();
identity.put(reservation, features);
// Reads follow write's order: flag, ad config, link, flag, embed. Reordering either side would put
// values into the wrong fields or misread the stream.
features.hasNews = parcel.readInt() == 1;
// This wrapper's class loader is used to load the concrete class named in the parcel. The cast
// assumes the stored object matches the field type.
features.liveActionAdConfig = (com.evdavia.calciolibrary.model.CalcioAdConfig) parcel.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
features.tvNetworkLink = (com.evdavia.calciolibrary.model.CalcioAppLink) parcel.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
features.hasMatchDetails = parcel.readInt() == 1;
features.liveEmbed = (com.evdavia.calciolibrary.model.CalcioTemplateEmbed) parcel.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
identity.put(identityKey, features);
return features;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features getParcel() {
    return features;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable createFromParcel(Parcel parcel) {
      // Starts a new identity collection per top-level read, so sharing is only restored within
      // one call.
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable[size];
    }
  };
}
