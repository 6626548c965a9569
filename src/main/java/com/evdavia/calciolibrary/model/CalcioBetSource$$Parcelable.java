package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a CalcioBetSource for parcelling, using an identity table so an instance repeated in one
 * parcel is written once.
 */
public class CalcioBetSource$$Parcelable implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioBetSource> {

  private com.evdavia.calciolibrary.model.CalcioBetSource calcioBetSource$$0;

  public CalcioBetSource$$Parcelable(com.evdavia.calciolibrary.model.CalcioBetSource calcioBetSource$$0) {
    this.calcioBetSource$$0 = calcioBetSource$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(calcioBetSource$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.evdavia.calciolibrary.model.CalcioBetSource getParcel() {
    return calcioBetSource$$0;
  }

  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioBetSource$$Parcelable[size];
    }
  };

  /**
   * A known key means the instance was already read and the shared object is returned; a key that
   * is only reserved means construction is still in progress, which is treated as a loop.
   */
  public static com.evdavia.calciolibrary.model.CalcioBetSource read(Parcel parcel$$3, IdentityCollection identities$$1) {
    int key = parcel$$3.readInt();
    if (identities$$1.containsKey(key)) {
      if (identities$$1.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.evdavia.calciolibrary.model.CalcioBetSource) identities$$1.get(key);
    }
    // Reserve before reading fields so a nested reference to this same object is detected.
    int id$$2 = identities$$1.reserve();
    com.evdavia.calciolibrary.model.CalcioBetSource entity$$1 = new com.evdavia.calciolibrary.model.CalcioBetSource();
    identities$$1.put(id$$2, entity$$1);
    // Field order must match write: code, name, link, id.
    entity$$1.code = parcel$$3.readString();
    entity$$1.name = parcel$$3.readString();
    entity$$1.link = parcel$$3.readString();
    entity$$1.id = parcel$$3.readString();
    com.evdavia.calciolibrary.model.CalcioBetSource entity$$0 = entity$$1;
    identities$$1.put(key, entity$$0);
    return entity$$0;
  }

  /**
   * An object seen before in this parcel is written as just its identity key; otherwise its new
   * key is followed by the four strings.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioBetSource object$$0, Parcel parcel, int flags, IdentityCollection identities) {
    int identity = identities.getKey(object$$0);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identities.put(object$$0));
      parcel.writeString(object$$0.code);
      parcel.writeString(object$$0.name);
      parcel.writeString(object$$0.link);
      parcel.writeString(object$$0.id);
    }
  }
}
