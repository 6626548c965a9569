/*
 * Lets a MatchFactList travel inside an Android Parcel, wrapped as a Parcelable whose getParcel
 * hands the list back. Writing records only an identity number, so no other state of the list
 * enters the parcel, and a list met twice in one pass is stored once and then by reference.
 * Reading turns the number back into an object: a known number returns the instance already built,
 * and a new one yields a list from the no-argument constructor. writeToParcel and CREATOR each
 * start their own IdentityCollection, so numbering is shared only within one top-level write or
 * read.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchDetailsViewModel$MatchFactList$$Parcelable implements Parcelable, ParcelWrapper<MatchDetailsViewModel.MatchFactList>
{
  private MatchDetailsViewModel.MatchFactList matchFactList;

  public MatchDetailsViewModel$MatchFactList$$Parcelable(MatchDetailsViewModel.MatchFactList list)
  {
    this.matchFactList = list;
  }

  public MatchDetailsViewModel.MatchFactList getParcel()
  {
    return this.matchFactList;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.matchFactList, parcel, flags, new IdentityCollection());
  }

  public static void write(MatchDetailsViewModel.MatchFactList list, Parcel parcel, int flags, IdentityCollection collection)
  {
    // getKey gives -1 for a list not yet in this collection; any other value is the key it
    // received earlier in this pass.
    int key = collection.getKey(list);
    if (key != -1)
    {
      // already written: only the reference is stored
      parcel.writeInt(key);
      return;
    }
    // put registers the list and returns its new key, and that key is the only value written for
    // it.
    parcel.writeInt(collection.put(list));
  }

  public static MatchDetailsViewModel.MatchFactList read(Parcel parcel, IdentityCollection collection)
  {
    int identity = parcel.readInt();
    if (collection.containsKey(identity))
    {
      if (collection.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (MatchDetailsViewModel.MatchFactList)collection.get(identity);
    }
    // reserve a slot so that instance loops can be detected while building
    int reservation = collection.reserve();
    MatchDetailsViewModel.MatchFactList list = new MatchDetailsViewModel.MatchFactList();
    collection.put(reservation, list);
    collection.put(identity, list);
    return list;
  }

  public static final Parcelable.Creator<MatchDetailsViewModel$MatchFactList$$Parcelable> CREATOR = new Parcelable.Creator<MatchDetailsViewModel$MatchFactList$$Parcelable>()
  {
    public MatchDetailsViewModel$MatchFactList$$Parcelable createFromParcel(Parcel parcel)
    {
      // A fresh collection here mirrors the fresh one in writeToParcel, so the keys read come from
      // the same numbering as the keys written.
      return new MatchDetailsViewModel$MatchFactList$$Parcelable(MatchDetailsViewModel$MatchFactList$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public MatchDetailsViewModel$MatchFactList$$Parcelable[] newArray(int size)
    {
      return new MatchDetailsViewModel$MatchFactList$$Parcelable[size];
    }
  };
}
