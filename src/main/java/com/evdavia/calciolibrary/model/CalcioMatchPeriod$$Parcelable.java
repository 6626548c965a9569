/*
 * Carries a CalcioMatchPeriod across an Android Parcel by way of Parceler's IdentityCollection.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, while the static write and read
 * take one from the caller so that wrappers of enclosing objects can share it. Each period goes
 * out as an index followed by its id and timestamp. An index already seen is written alone as a
 * back-reference, and read must consume the fields in the same order write emits them.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchPeriod$$Parcelable implements Parcelable, ParcelWrapper<CalcioMatchPeriod> {
	private CalcioMatchPeriod calcioMatchPeriod;

    public CalcioMatchPeriod$$Parcelable(CalcioMatchPeriod period) {
        this.calcioMatchPeriod = period;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.calcioMatchPeriod, parcel, flags, new IdentityCollection());
    }

    public static void write(CalcioMatchPeriod period, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this period has not yet been written with the same identityMap;
        // otherwise only its index goes out.
        int index = identityMap.getKey(period);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(period));
            parcel.writeString(period.id);
            parcel.writeSerializable(period.timestamp);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CalcioMatchPeriod$$Parcelable> CREATOR = new Creator<CalcioMatchPeriod$$Parcelable>() {
		public CalcioMatchPeriod$$Parcelable createFromParcel(Parcel parcel) {
			return new CalcioMatchPeriod$$Parcelable(CalcioMatchPeriod$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public CalcioMatchPeriod$$Parcelable[] newArray(int size) {
			return new CalcioMatchPeriod$$Parcelable[size];
		}
    };

    public static CalcioMatchPeriod read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (CalcioMatchPeriod) identityMap.get(index);
            }
        } else {
            // The new instance is registered before its fields are read; a back-reference met
            // while an index is still only reserved ends in the exception above.
            int reservation = identityMap.reserve();
            CalcioMatchPeriod period = new CalcioMatchPeriod();
            identityMap.put(reservation, period);
            period.id = parcel.readString();
            period.timestamp = ((Date)(parcel.readSerializable()));
            identityMap.put(index, period);
            return period;
        }
    }

	public CalcioMatchPeriod getParcel() {
		return calcioMatchPeriod;
	}
}
