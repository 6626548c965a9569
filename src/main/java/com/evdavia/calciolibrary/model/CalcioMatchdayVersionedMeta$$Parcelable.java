/*
 * Carries a CalcioMatchdayVersionedMeta across an Android Parcel using Parceler's
 * IdentityCollection, which the writer and the reader hand on to
 * CalcioMatchVersionedMeta$$Parcelable for each map entry. Because the collection is shared, a
 * value stored under two keys is written in full once and then only as a back-reference, and read
 * returns the same instance for both keys. writeToParcel and CREATOR start a fresh collection for
 * each top-level call. The static write and read keep the order index, map size, then key and
 * value pairs.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalcioMatchdayVersionedMeta$$Parcelable implements Parcelable, ParcelWrapper<CalcioMatchdayVersionedMeta> {
	private CalcioMatchdayVersionedMeta calcioMatchdayVersionedMeta;

    public CalcioMatchdayVersionedMeta$$Parcelable(CalcioMatchdayVersionedMeta meta) {
        this.calcioMatchdayVersionedMeta = meta;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.calcioMatchdayVersionedMeta, parcel, flags, new IdentityCollection());
    }

    public static void write(CalcioMatchdayVersionedMeta meta, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(meta);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(meta));
            // A null map is written as size -1 so that read can tell it apart from an empty map,
            // which is written as 0.
            if (meta.matches == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meta.matches.size());
                for (Map.Entry<String, CalcioMatchVersionedMeta> entry : meta.matches.entrySet()) {
                    parcel.writeString(entry.getKey());
                    // For example, {"a": m, "b": m} iterated with "a" first goes out as the index,
                    // 2, "a", m in full, "b", then only m's index.
                    CalcioMatchVersionedMeta$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CalcioMatchdayVersionedMeta$$Parcelable> CREATOR = new Creator<CalcioMatchdayVersionedMeta$$Parcelable>() {
		public CalcioMatchdayVersionedMeta$$Parcelable createFromParcel(Parcel parcel) {
			return new CalcioMatchdayVersionedMeta$$Parcelable(CalcioMatchdayVersionedMeta$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public CalcioMatchdayVersionedMeta$$Parcelable[] newArray(int size) {
			return new CalcioMatchdayVersionedMeta$$Parcelable[size];
		}
    };

    public static CalcioMatchdayVersionedMeta read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (CalcioMatchdayVersionedMeta) identityMap.get(index);
            }
        } else {
            int reservation = identityMap.reserve();
            CalcioMatchdayVersionedMeta meta = new CalcioMatchdayVersionedMeta();
            identityMap.put(reservation, meta);
            int count = parcel.readInt();
            // A negative count restores a null map and skips the loop; otherwise the HashMap is
            // presized from count via MapsUtil.initialHashMapCapacity.
            meta.matches = (((count)<(0))?null:new HashMap<String, CalcioMatchVersionedMeta>(MapsUtil.initialHashMapCapacity(count)));
            for ( int i = 0 ; (i)<(count) ; i = (i + 1) ) {
                String key = parcel.readString();
                CalcioMatchVersionedMeta matchMeta = CalcioMatchVersionedMeta$$Parcelable.read(parcel, identityMap);
                if (meta.matches!= null) {
                    meta.matches.put(key, matchMeta);
                }
            }
            // Registered under the writer's index so that later back-references in the same parcel
            // resolve to this instance.
            identityMap.put(index, meta);
            return meta;
        }
    }

	public CalcioMatchdayVersionedMeta getParcel() {
		return calcioMatchdayVersionedMeta;
	}
}
