package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for WidgetDefinition. Apart from the identity int, its only payload is the
 * enabled flag.
 */
public class CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition$$3;

  public CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition calcioMatchVersionedMeta$WidgetDefinition$$3) {
    widgetDefinition$$3 = calcioMatchVersionedMeta$WidgetDefinition$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(widgetDefinition$$3, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * Repeated instances, for example one definition shared by several map keys, are written once
   * and afterwards referenced by key.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identity) {int identityHash = identity.getKey(widgetDefinition$$1);
if (identityHash != -1) {
  parcel$$3.writeInt(identityHash);
  return;
}
parcel$$3.writeInt(identity.put(widgetDefinition$$1));
// Stored as 1 or 0. Any other value read back is taken as false.
parcel$$3.writeInt(widgetDefinition$$1.enabled ? 1 : 0);
}

  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition read(Parcel parcel$$4, IdentityCollection identity) {int identity$$1 = parcel$$4.readInt();
if (identity.containsKey(identity$$1)) {
  if (identity.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition) identity.get(identity$$1);
}
// The object is reserved and registered before its field is read, following the same pattern as
// the other wrappers so that reference handling stays uniform.
int key$$2 = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition$$2 = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition();
identity.put(key$$2, widgetDefinition$$2);
widgetDefinition$$2.enabled = parcel$$4.readInt() == 1;
identity.put(identity$$1, widgetDefinition$$2);
return widgetDefinition$$2;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition getParcel() {
    return widgetDefinition$$3;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable[size];
    }
  };
}
