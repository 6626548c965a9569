/*
 * Wraps a CalcioBetSource so it can cross an Android Parcel, writing and reading its four string
 * fields in a fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection. That
 * collection records every instance already handled, so a repeated reference is written as a key
 * only and is read back as the same object.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioBetSource$$Parcelable implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioBetSource> {

  private com.evdavia.calciolibrary.model.CalcioBetSource calcioBetSource;

  public CalcioBetSource$$Parcelable(com.evdavia.calciolibrary.model.CalcioBetSource calcioBetSource) {
    this.calcioBetSource = calcioBetSource;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(calcioBetSource, parcel, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.evdavia.calciolibrary.model.CalcioBetSource getParcel() {
    return calcioBetSource;
  }

  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable createFromParcel(Parcel parcel) {
      return new com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable[size];
    }
  };

  public static com.evdavia.calciolibrary.model.CalcioBetSource read(Parcel parcel, IdentityCollection identities) {
    int key = parcel.readInt();
    if (identities.containsKey(key)) {
      // A key that is still reserved belongs to an object under construction, and reading it would
      // loop, so reading stops with ParcelerRuntimeException.
      if (identities.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.evdavia.calciolibrary.model.CalcioBetSource) identities.get(key);
    }
    // The instance is registered under a reservation before its fields are read, and is then
    // stored under the parcel key so later references find it.
    int reservation = identities.reserve();
    com.evdavia.calciolibrary.model.CalcioBetSource betSource = new com.evdavia.calciolibrary.model.CalcioBetSource();
    identities.put(reservation, betSource);
    // Must keep the order used by write: code, name, link, id.
    betSource.code = parcel.readString();
    betSource.name = parcel.readString();
    betSource.link = parcel.readString();
    betSource.id = parcel.readString();
    identities.put(key, betSource);
    return betSource;
  }

  public static void write(com.evdavia.calciolibrary.model.CalcioBetSource betSource, Parcel parcel, int flags, IdentityCollection identities) {
    // getKey returns -1 for an instance not seen yet. For example, writing the same source twice
    // emits its key and four strings the first time and only the key the second time, and read
    // then returns the same object for both.
    int identity = identities.getKey(betSource);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identities.put(betSource));
      parcel.writeString(betSource.code);
      parcel.writeString(betSource.name);
      parcel.writeString(betSource.link);
      parcel.writeString(betSource.id);
    }
  }
}
