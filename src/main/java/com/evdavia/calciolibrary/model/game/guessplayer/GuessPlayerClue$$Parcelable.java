/*
 * Wraps a GuessPlayerClue so it can travel in an Android Parcel, writing and reading its fields in
 * one fixed order. Each object is first written as an identity number from an IdentityCollection.
 * An instance seen again in the same pass is written as that number only, and is read back as the
 * same object. GuessPlayerGame$$Parcelable also calls the static read and write, passing its own
 * identity map.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GuessPlayerClue$$Parcelable implements Parcelable, ParcelWrapper<GuessPlayerClue> {

    private GuessPlayerClue guessPlayerClue;

    /**
     * Android uses CREATOR to rebuild the wrapper, and each read through it starts with an empty
     * IdentityCollection.
     */
    public static final Parcelable.Creator<GuessPlayerClue$$Parcelable> CREATOR = new Parcelable.Creator<GuessPlayerClue$$Parcelable>() {
        @Override
        public GuessPlayerClue$$Parcelable createFromParcel(Parcel parcel) {
            return new GuessPlayerClue$$Parcelable(GuessPlayerClue$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public GuessPlayerClue$$Parcelable[] newArray(int size) {
            return new GuessPlayerClue$$Parcelable[size];
        }
    };

    public GuessPlayerClue$$Parcelable(GuessPlayerClue clue) {
        guessPlayerClue = clue;
    }

    public static GuessPlayerClue read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is the identity that write stored. A known identity returns the instance
        // already built, unless it is still reserved, in which case read throws.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GuessPlayerClue) identityMap.get(identity);
        }

        // The new clue is registered under a reserved slot before its fields are read. It is put
        // under its parcel identity only after all of them are read.
        int reservation = identityMap.reserve();
        GuessPlayerClue clue = new GuessPlayerClue();
        identityMap.put(reservation, clue);
        // Fields are read in the same order write uses: imageUrl, id, label, type, value, order.
        // Changing one side alone shifts every later field.
        clue.imageUrl = parcel.readString();
        clue.id = parcel.readString();
        clue.label = parcel.readString();
        clue.type = parcel.readString();
        clue.value = parcel.readString();
        clue.order = parcel.readInt();
        identityMap.put(identity, clue);

        return clue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(guessPlayerClue, parcel, flags, new IdentityCollection());
    }

    public static void write(GuessPlayerClue clue, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(clue);
        if (key != -1) {
            // already written: only its identity is stored
            parcel.writeInt(key);
            return;
        }

        // The key from identityMap.put is written before the fields, so read can check it first.
        parcel.writeInt(identityMap.put(clue));
        parcel.writeString(clue.imageUrl);
        parcel.writeString(clue.id);
        parcel.writeString(clue.label);
        parcel.writeString(clue.type);
        parcel.writeString(clue.value);
        parcel.writeInt(clue.order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GuessPlayerClue getParcel() {
        return guessPlayerClue;
    }

}
