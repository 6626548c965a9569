/*
 * Carries a CalcioMatchCommentary through an Android Parcel by writing its seven string fields in
 * a fixed order and reading them back in the same order. An IdentityCollection maps each instance
 * to an integer key, so a commentary seen twice in one write is stored once and comes back as the
 * same object on read. The wrapper holds the instance and hands it out through getParcel.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class CalcioMatchCommentary$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchCommentary>
{

    private com.evdavia.calciolibrary.model.CalcioMatchCommentary calcioMatchCommentary;

    public CalcioMatchCommentary$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchCommentary commentary) {
        calcioMatchCommentary = commentary;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(calcioMatchCommentary, parcel, flags, new IdentityCollection());
    }

    // Writes either only the key of an instance already in the map, or a new key followed by all
    // fields; read relies on this shape.
    public static void write(com.evdavia.calciolibrary.model.CalcioMatchCommentary commentary, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(commentary);
        if (identity  != -1) {
            parcel .writeInt(identity );
            return;
        }
        parcel .writeInt(identityMap .put(commentary));
        // This field order must match the reads in read exactly.
        parcel .writeString(commentary .videoUrl);
        parcel .writeString(commentary .htmlUrl);
        parcel .writeString(commentary .htmlCta);
        parcel .writeString(commentary .id);
        parcel .writeString(commentary .text);
        parcel .writeString(commentary .type);
        parcel .writeString(commentary .minute);
    }

    @SuppressWarnings("unused")
    public static com.evdavia.calciolibrary.model.CalcioMatchCommentary read(Parcel parcel, IdentityCollection identityMap) {
        com.evdavia.calciolibrary.model.CalcioMatchCommentary commentary;
        int identity = parcel .readInt();
        // A known key means the instance was read earlier in this parcel; a key still only
        // reserved means its object is being built, which is a loop and stops with an exception.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.evdavia.calciolibrary.model.CalcioMatchCommentary) identityMap .get(identity));
        }
        // Reserving a slot and storing the new object before its fields are read lets nested
        // references to it resolve; afterwards it is stored again under the key from the parcel.
        int reservation = identityMap .reserve();
        commentary = new com.evdavia.calciolibrary.model.CalcioMatchCommentary();
        identityMap .put(reservation, commentary);
        commentary .videoUrl = parcel .readString();
        commentary .htmlUrl = parcel .readString();
        commentary .htmlCta = parcel .readString();
        commentary .id = parcel .readString();
        commentary .text = parcel .readString();
        commentary .type = parcel .readString();
        commentary .minute = parcel .readString();
        identityMap .put(identity, commentary);
        return commentary;
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchCommentary getParcel() {
        return calcioMatchCommentary;
    }

    public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable>() {


        @SuppressWarnings({ "unchecked" })
        @Override
        public com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel is read with a fresh IdentityCollection, so shared instances are only
            // merged within one parcel.
            return new com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable[] newArray(int size) {
            return new com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable[size];
        }

    };

}
