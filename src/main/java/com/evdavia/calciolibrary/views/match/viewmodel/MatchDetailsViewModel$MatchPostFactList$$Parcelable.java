/*
 * Lets a MatchPostFactList be written to and read from an Android Parcel, with getParcel exposing
 * the wrapped list. write emits just an identity number taken from the shared IdentityCollection,
 * and read maps that number back to an instance. On first sight, read reserves a slot and creates
 * a new list with the no-argument constructor. It then stores that list under both the reservation
 * and the number read, so later references resolve to it. Top-level writes and reads each use a
 * fresh collection.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchPostFactList$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchPostFactList> {
    private MatchDetailsViewModel.MatchPostFactList matchPostFactList;

    public MatchDetailsViewModel$MatchPostFactList$$Parcelable(MatchDetailsViewModel.MatchPostFactList list) {
        this.matchPostFactList = list;
    }

    public MatchDetailsViewModel.MatchPostFactList getParcel() {
        return this.matchPostFactList;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.matchPostFactList, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.MatchPostFactList list, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(list);
        // -1 from getKey means this list has not been written in the current pass; any other key
        // means it has.
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        // Nothing beyond this key is written, so the list read back carries only what its
        // no-argument constructor sets.
        parcel.writeInt(collection.put(list));
    }

    public static MatchDetailsViewModel.MatchPostFactList read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.MatchPostFactList) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.MatchPostFactList list = new MatchDetailsViewModel.MatchPostFactList();
        // The reservation is filled first and the identity read from the parcel second, so both
        // numbers lead to the same new list.
        collection.put(reservation, list);
        collection.put(identity, list);
        return list;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$MatchPostFactList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchPostFactList$$Parcelable>() {
        public MatchDetailsViewModel$MatchPostFactList$$Parcelable createFromParcel(Parcel parcel) {
            // Matching writeToParcel, reading starts from an empty collection, so the first key in
            // the parcel is always unseen.
            return new MatchDetailsViewModel$MatchPostFactList$$Parcelable(MatchDetailsViewModel$MatchPostFactList$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$MatchPostFactList$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$MatchPostFactList$$Parcelable[size];
        }
    };
}
