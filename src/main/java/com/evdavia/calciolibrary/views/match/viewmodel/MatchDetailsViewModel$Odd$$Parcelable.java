/*
 * Writes a MatchDetailsViewModel.Odd, its name and value strings, into an Android Parcel and reads
 * it back, wrapped as a Parcelable whose getParcel returns it. Each Odd first gets an identity
 * number from the IdentityCollection. Only the first occurrence in a pass carries the two strings,
 * and later ones are the key alone. read mirrors that layout, building the Odd once and returning
 * it for repeated keys.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$Odd$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.Odd> {
    private MatchDetailsViewModel.Odd odd;

    public MatchDetailsViewModel$Odd$$Parcelable(MatchDetailsViewModel.Odd odd) {
        this.odd = odd;
    }

    public MatchDetailsViewModel.Odd getParcel() {
        return this.odd;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.odd, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.Odd odd, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(odd);
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        // Layout for a first write is key, then name, then value; read takes them in that order,
        // so both sides must change together.
        parcel.writeInt(collection.put(odd));
        // writeString accepts null, and readString returns it as null, so an Odd with unset
        // strings round-trips unchanged.
        parcel.writeString(odd.name);
        parcel.writeString(odd.value);
    }

    public static MatchDetailsViewModel.Odd read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.Odd) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.Odd odd = new MatchDetailsViewModel.Odd();
        collection.put(reservation, odd);
        // Example: a first-seen Odd is read as key, name string, value string; if the same key
        // appears again, only the key is present and the branch above returns this instance.
        odd.name = parcel.readString();
        odd.value = parcel.readString();
        collection.put(identity, odd);
        return odd;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$Odd$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$Odd$$Parcelable>() {
        public MatchDetailsViewModel$Odd$$Parcelable createFromParcel(Parcel parcel) {
            // Pairs with writeToParcel: each starts with an empty collection, so the first key in
            // a parcel is never already known.
            return new MatchDetailsViewModel$Odd$$Parcelable(MatchDetailsViewModel$Odd$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$Odd$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$Odd$$Parcelable[size];
        }
    };
}
