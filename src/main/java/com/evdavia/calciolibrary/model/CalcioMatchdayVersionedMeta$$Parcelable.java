package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for CalcioMatchdayVersionedMeta; it shares one IdentityCollection with the
 * nested entry writers so repeated instances are written once.
 */
public class CalcioMatchdayVersionedMeta$$Parcelable implements Parcelable, ParcelWrapper<CalcioMatchdayVersionedMeta> {
	private CalcioMatchdayVersionedMeta calcioMatchdayVersionedMeta$$0;

    public CalcioMatchdayVersionedMeta$$Parcelable(CalcioMatchdayVersionedMeta inCalcioMatchdayVersionedMeta$$2) {
        this.calcioMatchdayVersionedMeta$$0 = inCalcioMatchdayVersionedMeta$$2;
    }

    public void writeToParcel(Parcel inOut_parcel, int flags) {
        write(this.calcioMatchdayVersionedMeta$$0, inOut_parcel, flags, new IdentityCollection());
    }

    public static void write(CalcioMatchdayVersionedMeta inCalcioMatchdayVersionedMeta$$1, Parcel inOut_parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(inCalcioMatchdayVersionedMeta$$1);
        if (index != -1) {
            inOut_parcel.writeInt(index);
        } else {
            inOut_parcel.writeInt(identityMap.put(inCalcioMatchdayVersionedMeta$$1));
            // A count of -1 marks a null map; 0 marks an empty map, so the two stay distinct after
            // a round trip.
            if (inCalcioMatchdayVersionedMeta$$1.matches == null) {
                inOut_parcel.writeInt(-1);
            } else {
                inOut_parcel.writeInt(inCalcioMatchdayVersionedMeta$$1.matches.size());
                // Each entry is its key string followed by the nested value, written through the
                // same identityMap.
                for (Map.Entry<String, CalcioMatchVersionedMeta> entry$$7 : inCalcioMatchdayVersionedMeta$$1.matches.entrySet()) {
                    inOut_parcel.writeString(entry$$7.getKey());
                    CalcioMatchVersionedMeta$$Parcelable.write(entry$$7.getValue(), inOut_parcel, flags, identityMap);
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CalcioMatchdayVersionedMeta$$Parcelable> CREATOR = new Creator<CalcioMatchdayVersionedMeta$$Parcelable>() {
		public CalcioMatchdayVersionedMeta$$Parcelable createFromParcel(Parcel inOut_parcel) {
			return new CalcioMatchdayVersionedMeta$$Parcelable(CalcioMatchdayVersionedMeta$$Parcelable.read(inOut_parcel, new IdentityCollection()));
		}

		public CalcioMatchdayVersionedMeta$$Parcelable[] newArray(int size) {
			return new CalcioMatchdayVersionedMeta$$Parcelable[size];
		}
    };

    public static CalcioMatchdayVersionedMeta read(Parcel inOut_parcel, IdentityCollection identityMap) {
        int index = inOut_parcel.readInt();
        if (identityMap.containsKey(index)) {
            // A reserved index here means a cycle back to an object still being built.
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (CalcioMatchdayVersionedMeta) identityMap.get(index);
            }
        } else {
            // Reserving and storing before reading entries lets nested values that refer back to
            // this object resolve to it.
            int index0 = identityMap.reserve();
            CalcioMatchdayVersionedMeta calcioMatchdayVersionedMeta$$3 = new CalcioMatchdayVersionedMeta();
            identityMap.put(index0, calcioMatchdayVersionedMeta$$3);
            int int$$4 = inOut_parcel.readInt();
            // A negative count gives a null map; otherwise capacity is sized from the count, e.g.
            // 3 entries need no rehash.
            calcioMatchdayVersionedMeta$$3.matches = (((int$$4)<(0))?null:new HashMap<String, CalcioMatchVersionedMeta>(MapsUtil.initialHashMapCapacity(int$$4)));
            // For a null map, with count -1, the loop body never runs.
            for ( int count$$0 = 0 ; (count$$0)<(int$$4) ; count$$0 = (count$$0 + 1) ) {
                String s$$2 = inOut_parcel.readString();
                CalcioMatchVersionedMeta calcioMatchVersionedMeta$$0 = CalcioMatchVersionedMeta$$Parcelable.read(inOut_parcel, identityMap);
                if (calcioMatchdayVersionedMeta$$3.matches!= null) {
                    calcioMatchdayVersionedMeta$$3.matches.put(s$$2, calcioMatchVersionedMeta$$0);
                }
            }
            identityMap.put(index, calcioMatchdayVersionedMeta$$3);
            return calcioMatchdayVersionedMeta$$3;
        }
    }

	public CalcioMatchdayVersionedMeta getParcel() {
		return calcioMatchdayVersionedMeta$$0;
	}
}
