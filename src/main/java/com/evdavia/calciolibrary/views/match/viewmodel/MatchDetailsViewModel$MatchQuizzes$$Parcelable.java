/*
 * Moves a MatchQuizzes across an Android Parcel as a Parcelable wrapper whose getParcel returns
 * it. The parcel holds only an identity number per object. write hands out numbers through an
 * IdentityCollection, and read uses the same kind of collection to build each number's object once
 * and to return that object on later sightings. Loop detection lies in read's reserved-slot check.
 * writeToParcel and the CREATOR each start a new collection.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchQuizzes$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchQuizzes> {
    private MatchDetailsViewModel.MatchQuizzes matchQuizzes;

    public MatchDetailsViewModel$MatchQuizzes$$Parcelable(MatchDetailsViewModel.MatchQuizzes quizzes) {
        this.matchQuizzes = quizzes;
    }

    public MatchDetailsViewModel.MatchQuizzes getParcel() {
        return this.matchQuizzes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.matchQuizzes, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.MatchQuizzes quizzes, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(quizzes);
        // Any key other than -1 means this quizzes object was already written in this pass, so
        // only the reference goes out.
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(collection.put(quizzes));
    }

    public static MatchDetailsViewModel.MatchQuizzes read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            // Reaching a number whose slot is still reserved means no instance exists for it yet,
            // and the read aborts with ParcelerRuntimeException.
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.MatchQuizzes) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.MatchQuizzes quizzes = new MatchDetailsViewModel.MatchQuizzes();
        collection.put(reservation, quizzes);
        // After this, a repeated key in the same parcel returns this exact object through the
        // branch above.
        collection.put(identity, quizzes);
        return quizzes;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$MatchQuizzes$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchQuizzes$$Parcelable>() {
        public MatchDetailsViewModel$MatchQuizzes$$Parcelable createFromParcel(Parcel parcel) {
            // The read gets its own empty collection, so keys resolve only against objects built
            // during this call.
            return new MatchDetailsViewModel$MatchQuizzes$$Parcelable(MatchDetailsViewModel$MatchQuizzes$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$MatchQuizzes$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$MatchQuizzes$$Parcelable[size];
        }
    };
}
