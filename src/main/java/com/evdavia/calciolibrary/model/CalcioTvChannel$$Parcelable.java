/*
 * Wraps a CalcioTvChannel so it can travel in a Parcel, using an IdentityCollection so that one
 * instance seen twice in a single write is stored once and rebuilt as one object. write emits an
 * identity int, followed by name and id only on first sight; read resolves that identity to an
 * existing instance or builds a new one. CREATOR and getParcel connect the wrapper to Android's
 * Parcelable contract.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioTvChannel$$Parcelable implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioTvChannel> {

    private com.evdavia.calciolibrary.model.CalcioTvChannel calcioTvChannel;

    public CalcioTvChannel$$Parcelable(com.evdavia.calciolibrary.model.CalcioTvChannel calcioTvChannel) {
        this.calcioTvChannel = calcioTvChannel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(calcioTvChannel, parcel, flags, new IdentityCollection());
    }

    public static void write(com.evdavia.calciolibrary.model.CalcioTvChannel calcioTvChannel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A known instance is written as its identity alone, with no fields; a new one is
        // registered, and the key it receives is written before name and id, which read expects in
        // that same order.
        int identity = identityMap.getKey(calcioTvChannel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(calcioTvChannel));
            parcel.writeString(calcioTvChannel.name);
            parcel.writeString(calcioTvChannel.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalcioTvChannel$$Parcelable> CREATOR = new Creator<CalcioTvChannel$$Parcelable>() {
        public CalcioTvChannel$$Parcelable createFromParcel(Parcel parcel) {
            return new CalcioTvChannel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CalcioTvChannel$$Parcelable[] newArray(int size) {
            return new CalcioTvChannel$$Parcelable[size];
        }
    };

    public static com.evdavia.calciolibrary.model.CalcioTvChannel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map returns the same instance; a reserved entry means that
        // object is still being built, so reading cannot finish and an exception is thrown.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.evdavia.calciolibrary.model.CalcioTvChannel) identityMap.get(identity);
        }

        // The reserved slot is filled with the empty object before its fields are read, then the
        // object is also stored under the identity read from the stream.
        int key = identityMap.reserve();
        com.evdavia.calciolibrary.model.CalcioTvChannel result = new com.evdavia.calciolibrary.model.CalcioTvChannel();
        identityMap.put(key, result);
        result.name = parcel.readString();
        result.id = parcel.readString();
        identityMap.put(identity, result);
        return result;
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioTvChannel getParcel() {
        return calcioTvChannel;
    }

}
