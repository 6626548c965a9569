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

    private com.evdavia.calciolibrary.model.CalcioMatchCommentary calcioMatchCommentary$$0;

    public CalcioMatchCommentary$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchCommentary p1) {
        calcioMatchCommentary$$0 = p1;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(calcioMatchCommentary$$0, parcel, flags, new IdentityCollection());
    }

    // Each object gets an identity key. If the object was already written, only its key is
    // written, so shared or repeated references are stored once.
    public static void write(com.evdavia.calciolibrary.model.CalcioMatchCommentary calcioMatchCommentary$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(calcioMatchCommentary$$1);
        if (identity$$0  != -1) {
            parcel$$1 .writeInt(identity$$0 );
            return;
        }
        parcel$$1 .writeInt(identityMap$$0 .put(calcioMatchCommentary$$1));
        parcel$$1 .writeString(calcioMatchCommentary$$1 .videoUrl);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .htmlUrl);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .htmlCta);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .id);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .text);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .type);
        parcel$$1 .writeString(calcioMatchCommentary$$1 .minute);
    }

    @SuppressWarnings("unused")
    public static com.evdavia.calciolibrary.model.CalcioMatchCommentary read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.evdavia.calciolibrary.model.CalcioMatchCommentary calcioMatchCommentary$$2;
        // The first int is always the identity key. A key already in the map returns the instance
        // built earlier instead of reading fields.
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved but unfilled key means the object is still being built, which is a
            // reference loop. That cannot be resolved, so reading stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.evdavia.calciolibrary.model.CalcioMatchCommentary) identityMap$$1 .get(identity$$1));
        }
        // The slot is reserved before the fields are read so that nested reads can detect a loop
        // back to this object.
        int key$$0 = identityMap$$1 .reserve();
        calcioMatchCommentary$$2 = new com.evdavia.calciolibrary.model.CalcioMatchCommentary();
        identityMap$$1 .put(key$$0, calcioMatchCommentary$$2);
        // Strings are read in the same order write emits them. Both must change together.
        calcioMatchCommentary$$2 .videoUrl = parcel$$2 .readString();
        calcioMatchCommentary$$2 .htmlUrl = parcel$$2 .readString();
        calcioMatchCommentary$$2 .htmlCta = parcel$$2 .readString();
        calcioMatchCommentary$$2 .id = parcel$$2 .readString();
        calcioMatchCommentary$$2 .text = parcel$$2 .readString();
        calcioMatchCommentary$$2 .type = parcel$$2 .readString();
        calcioMatchCommentary$$2 .minute = parcel$$2 .readString();
        identityMap$$1 .put(identity$$1, calcioMatchCommentary$$2);
        return calcioMatchCommentary$$2;
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchCommentary getParcel() {
        return calcioMatchCommentary$$0;
    }

    public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable>() {


        @SuppressWarnings({ "unchecked" })
        @Override
        public com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each top-level parcel gets a fresh identity map, so keys are only shared within one
            // read.
            return new com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable[] newArray(int size) {
            return new com.evdavia.calciolibrary.model.CalcioMatchCommentary$$Parcelable[size];
        }

    };

}
