/*
 * Wraps a MatchPolls so it can be passed through an Android Parcel, with getParcel returning the
 * wrapped object. Only an identity number is written per object, so a read rebuilds a MatchPolls
 * from its no-argument constructor, or returns one already built in the same pass. The
 * IdentityCollection threaded through write and read is what ties repeated references to a single
 * instance, and each top-level writeToParcel or createFromParcel starts with a new one.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchPolls$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchPolls> {
    private MatchDetailsViewModel.MatchPolls matchPolls;

    public MatchDetailsViewModel$MatchPolls$$Parcelable(MatchDetailsViewModel.MatchPolls polls) {
        this.matchPolls = polls;
    }

    public MatchDetailsViewModel.MatchPolls getParcel() {
        return this.matchPolls;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.matchPolls, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.MatchPolls polls, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(polls);
        // Example: writing the same polls object twice into one collection emits its new key, say
        // 0, and then 0 again; reading gets 0, builds an instance, and on the second 0 finds it
        // and returns that same instance.
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(collection.put(polls));
    }

    public static MatchDetailsViewModel.MatchPolls read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            // A key that is known but still marked reserved has no finished instance behind it, so
            // the read stops with an exception instead of returning a placeholder.
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.MatchPolls) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.MatchPolls polls = new MatchDetailsViewModel.MatchPolls();
        collection.put(reservation, polls);
        collection.put(identity, polls);
        return polls;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$MatchPolls$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchPolls$$Parcelable>() {
        public MatchDetailsViewModel$MatchPolls$$Parcelable createFromParcel(Parcel parcel) {
            // Each call gets its own collection, so keys from one parcel read are never matched
            // against another.
            return new MatchDetailsViewModel$MatchPolls$$Parcelable(MatchDetailsViewModel$MatchPolls$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$MatchPolls$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$MatchPolls$$Parcelable[size];
        }
    };
}
