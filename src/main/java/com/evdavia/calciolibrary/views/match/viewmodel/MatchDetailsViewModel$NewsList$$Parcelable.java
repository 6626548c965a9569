/*
 * Wraps a NewsList so an Android Parcel can carry it, with getParcel returning the wrapped list.
 * write stores just an identity number per list and emits a repeated list as its earlier key. read
 * builds a new list from the no-argument constructor for an unseen number and returns the existing
 * one for a known number. Numbering lives in the IdentityCollection passed down, and each
 * top-level write or read begins with an empty one.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$NewsList$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.NewsList> {
    private MatchDetailsViewModel.NewsList newsList;

    public MatchDetailsViewModel$NewsList$$Parcelable(MatchDetailsViewModel.NewsList list) {
        this.newsList = list;
    }

    public MatchDetailsViewModel.NewsList getParcel() {
        return this.newsList;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.newsList, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.NewsList list, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(list);
        // getKey answers -1 when the list is new to this collection, so reaching the code below
        // means a first write.
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        // The key returned by put is the whole record for this list; read pairs it with a freshly
        // constructed list.
        parcel.writeInt(collection.put(list));
    }

    public static MatchDetailsViewModel.NewsList read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.NewsList) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.NewsList list = new MatchDetailsViewModel.NewsList();
        // Filling the reserved slot and then the read identity makes both numbers resolve to this
        // list for the rest of the read.
        collection.put(reservation, list);
        collection.put(identity, list);
        return list;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$NewsList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$NewsList$$Parcelable>() {
        public MatchDetailsViewModel$NewsList$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection per createFromParcel keeps key numbering independent between
            // separate parcels.
            return new MatchDetailsViewModel$NewsList$$Parcelable(MatchDetailsViewModel$NewsList$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$NewsList$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$NewsList$$Parcelable[size];
        }
    };
}
