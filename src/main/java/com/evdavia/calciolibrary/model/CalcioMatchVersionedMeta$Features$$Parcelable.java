package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Features. Booleans travel as ints, and the three object fields go through
 * the platform writeParcelable.
 */
public class CalcioMatchVersionedMeta$Features$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features$$4;

  public CalcioMatchVersionedMeta$Features$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features calcioMatchVersionedMeta$Features$$4) {
    features$$4 = calcioMatchVersionedMeta$Features$$4;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(features$$4, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * The field order here must match read: hasNews, ad config, TV link, hasMatchDetails, then the
   * embed.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identity) {int identityHash = identity.getKey(features$$1);
if (identityHash != -1) {
  parcel$$3.writeInt(identityHash);
  return;
}
parcel$$3.writeInt(identity.put(features$$1));
// Written as 1 or 0. The reader treats only 1 as true.
parcel$$3.writeInt(features$$1.hasNews ? 1 : 0);
// writeParcelable handles null itself, so no null marker is written here, unlike the maps in the
// parent wrapper.
parcel$$3.writeParcelable(features$$1.liveActionAdConfig, flags);
parcel$$3.writeParcelable(features$$1.tvNetworkLink, flags);
parcel$$3.writeInt(features$$1.hasMatchDetails ? 1 : 0);
parcel$$3.writeParcelable(features$$1.liveEmbed, flags);
}

  /**
   * Reads back in the same order as write. The leading int is the identity key or a
   * back-reference.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features read(Parcel parcel$$4, IdentityCollection identity) {int identity$$1 = parcel$$4.readInt();
if (identity.containsKey(identity$$1)) {
  if (identity.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features) identity.get(identity$$1);
}
int key$$2 = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features features$$2 = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features();
identity.put(key$$2, features$$2);
features$$2.hasNews = parcel$$4.readInt() == 1;
// This class's loader resolves the concrete Parcelable types stored by writeParcelable.
features$$2.liveActionAdConfig = (com.evdavia.calciolibrary.model.CalcioAdConfig) parcel$$4.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
features$$2.tvNetworkLink = (com.evdavia.calciolibrary.model.CalcioAppLink) parcel$$4.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
features$$2.hasMatchDetails = parcel$$4.readInt() == 1;
features$$2.liveEmbed = (com.evdavia.calciolibrary.model.CalcioTemplateEmbed) parcel$$4.readParcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.class.getClassLoader());
identity.put(identity$$1, features$$2);
return features$$2;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.Features getParcel() {
    return features$$4;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable[size];
    }
  };
}
