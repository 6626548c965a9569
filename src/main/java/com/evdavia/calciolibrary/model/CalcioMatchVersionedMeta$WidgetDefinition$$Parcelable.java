/*
 * Writes a CalcioMatchVersionedMeta.WidgetDefinition, which holds only an enabled flag, to a
 * Parcel and reads it back. The map code in CalcioMatchVersionedMeta$$Parcelable calls write and
 * read for each map entry with its shared identity collection. As a result, one definition object
 * used under several keys is written once and comes back as one shared instance.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition;

  public CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition) {
    this.widgetDefinition = widgetDefinition;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(widgetDefinition, parcel, flags, new IdentityCollection());
  }

  /**
   * Layout is the identity key, then enabled as an int. A repeated instance writes the key only.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition, android.os.Parcel parcel, int flags, IdentityCollection identity) {int identityHash = identity.getKey(widgetDefinition);
if (identityHash != -1) {
  parcel.writeInt(identityHash);
  return;
}
parcel.writeInt(identity.put(widgetDefinition));
// true becomes 1 and false becomes 0.
parcel.writeInt(widgetDefinition.enabled ? 1 : 0);
}

  /**
   * For a new key the steps are: reserve a slot, create the object, store it in the slot, read the
   * flag, register it under the stream key, and return it. A known key returns the earlier object
   * and reads nothing more.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition read(Parcel parcel, IdentityCollection identity) {int identityKey = parcel.readInt();
if (identity.containsKey(identityKey)) {
  if (identity.isReserved(identityKey)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition) identity.get(identityKey);
}
int reservation = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition widgetDefinition = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition();
identity.put(reservation, widgetDefinition);
// Only 1 reads as true; any other value reads as false.
widgetDefinition.enabled = parcel.readInt() == 1;
identity.put(identityKey, widgetDefinition);
return widgetDefinition;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition getParcel() {
    return widgetDefinition;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable createFromParcel(Parcel parcel) {
      // Android uses this creator. It starts a new identity collection, so sharing is only
      // restored within one top-level read.
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable[size];
    }
  };
}
