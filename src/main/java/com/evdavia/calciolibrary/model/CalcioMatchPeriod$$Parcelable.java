package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for CalcioMatchPeriod; write and read must keep the same field order: identity
 * index, id, then timestamp.
 */
public class CalcioMatchPeriod$$Parcelable implements Parcelable, ParcelWrapper<CalcioMatchPeriod> {
	private CalcioMatchPeriod calcioMatchPeriod$$0;

    public CalcioMatchPeriod$$Parcelable(CalcioMatchPeriod inCalcioMatchPeriod$$2) {
        this.calcioMatchPeriod$$0 = inCalcioMatchPeriod$$2;
    }

    public void writeToParcel(Parcel inOut_parcel, int flags) {
        write(this.calcioMatchPeriod$$0, inOut_parcel, flags, new IdentityCollection());
    }

    public static void write(CalcioMatchPeriod inCalcioMatchPeriod$$1, Parcel inOut_parcel, int flags, IdentityCollection identityMap) {
        // An instance already written in this parcel is stored only as its identity index, so
        // shared references come back as one object.
        int index = identityMap.getKey(inCalcioMatchPeriod$$1);
        if (index != -1) {
            inOut_parcel.writeInt(index);
        } else {
            // A first-seen instance gets a new index, followed by its fields.
            inOut_parcel.writeInt(identityMap.put(inCalcioMatchPeriod$$1));
            inOut_parcel.writeString(inCalcioMatchPeriod$$1.id);
            // The Date goes through Java serialization; a null timestamp is carried as null.
            inOut_parcel.writeSerializable(inCalcioMatchPeriod$$1.timestamp);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CalcioMatchPeriod$$Parcelable> CREATOR = new Creator<CalcioMatchPeriod$$Parcelable>() {
		public CalcioMatchPeriod$$Parcelable createFromParcel(Parcel inOut_parcel) {
			return new CalcioMatchPeriod$$Parcelable(CalcioMatchPeriod$$Parcelable.read(inOut_parcel, new IdentityCollection()));
		}

		public CalcioMatchPeriod$$Parcelable[] newArray(int size) {
			return new CalcioMatchPeriod$$Parcelable[size];
		}
    };

    public static CalcioMatchPeriod read(Parcel inOut_parcel, IdentityCollection identityMap) {
        int index = inOut_parcel.readInt();
        // A known index means a back-reference; a reserved one means the object is still under
        // construction, so returning it is refused.
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (CalcioMatchPeriod) identityMap.get(index);
            }
        } else {
            // The slot is reserved and filled before the fields are read, so nested references to
            // this instance during reading resolve to it.
            int index0 = identityMap.reserve();
            CalcioMatchPeriod calcioMatchPeriod$$3 = new CalcioMatchPeriod();
            identityMap.put(index0, calcioMatchPeriod$$3);
            calcioMatchPeriod$$3.id = inOut_parcel.readString();
            calcioMatchPeriod$$3.timestamp = ((Date)(inOut_parcel.readSerializable()));
            // The object is also recorded under the index that was written, so later
            // back-references to that index find it.
            identityMap.put(index, calcioMatchPeriod$$3);
            return calcioMatchPeriod$$3;
        }
    }

	public CalcioMatchPeriod getParcel() {
		return calcioMatchPeriod$$0;
	}
}
