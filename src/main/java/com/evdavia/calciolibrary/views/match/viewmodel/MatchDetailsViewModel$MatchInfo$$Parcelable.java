/*
 * Carries a MatchInfo through an Android Parcel as a Parcelable wrapper whose getParcel returns
 * it. write emits an identity number. The first time an instance is seen, write also emits its
 * strings, date, nested TV data and network link. read consumes that same sequence in the same
 * order to rebuild the object. The IdentityCollection is passed on to the TvData writer and
 * reader, so an object reached twice in one pass is stored once and restored as one shared
 * instance. writeToParcel and CREATOR each begin with an empty collection.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdavia.calciolibrary.model.CalcioAppLink;
import com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchInfo$$Parcelable
        implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchInfo> {
    private MatchDetailsViewModel.MatchInfo matchInfo;

    public MatchDetailsViewModel$MatchInfo$$Parcelable(MatchDetailsViewModel.MatchInfo info) {
        this.matchInfo = info;
    }

    public MatchDetailsViewModel.MatchInfo getParcel() {
        return this.matchInfo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.matchInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(MatchDetailsViewModel.MatchInfo info, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(info);
        if (key != -1) {
            // already written: only the reference is stored
            parcel.writeInt(key);
            return;
        }
        // From here the order of writes is the wire format: read takes values back strictly in
        // this sequence, so adding, removing or swapping a write without the same change in read
        // shifts every later field.
        parcel.writeInt(collection.put(info));
        parcel.writeString(info.refereeId);
        parcel.writeString(info.venue);
        parcel.writeString(info.refereeExtra);
        // matchDate goes through Java serialization; a null date is written as null and read back
        // as null.
        parcel.writeSerializable(info.matchDate);
        // The nested writer shares this collection, so a TvData object already written in this
        // pass costs only its key.
        CalcioMatchVersionedMeta$TvData$$Parcelable.write(info.tv, parcel, flags, collection);
        parcel.writeString(info.referee);
        parcel.writeString(info.matchDateString);
        parcel.writeParcelable(info.tvNetworkLink, flags);
    }

    public static MatchDetailsViewModel.MatchInfo read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (MatchDetailsViewModel.MatchInfo) collection.get(identity);
        }
        // reserve a slot so that instance loops can be detected while building
        int reservation = collection.reserve();
        MatchDetailsViewModel.MatchInfo info = new MatchDetailsViewModel.MatchInfo();
        // The new instance fills its reserved slot before any field is read, so it is already held
        // in the collection while the nested TvData read runs.
        collection.put(reservation, info);
        info.refereeId = parcel.readString();
        info.venue = parcel.readString();
        info.refereeExtra = parcel.readString();
        info.matchDate = (Date) parcel.readSerializable();
        info.tv = CalcioMatchVersionedMeta$TvData$$Parcelable.read(parcel, collection);
        info.referee = parcel.readString();
        info.matchDateString = parcel.readString();
        // This class's loader is used to locate the stored link's Parcelable class; a link written
        // as null comes back null.
        info.tvNetworkLink = (CalcioAppLink) parcel.readParcelable(MatchDetailsViewModel$MatchInfo$$Parcelable.class.getClassLoader());
        collection.put(identity, info);
        return info;
    }

    public static final Parcelable.Creator<MatchDetailsViewModel$MatchInfo$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchInfo$$Parcelable>() {
        public MatchDetailsViewModel$MatchInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new MatchDetailsViewModel$MatchInfo$$Parcelable(MatchDetailsViewModel$MatchInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MatchDetailsViewModel$MatchInfo$$Parcelable[] newArray(int size) {
            return new MatchDetailsViewModel$MatchInfo$$Parcelable[size];
        }
    };
}
