/*
 * Converts a TextSection to and from an Android Parcel for Parceler. It also serves the TextPage
 * wrapper, which calls its static write and read for each section with a shared
 * IdentityCollection. A section appears as its key, followed by title then body only the first
 * time it is written.
 */
package com.evdavia.calciolibrary.views.textpage.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TextPageViewModel$TextSection$$Parcelable implements Parcelable, ParcelWrapper<TextPageViewModel.TextSection> {

	private TextPageViewModel.TextSection textSection;

	public TextPageViewModel$TextSection$$Parcelable(TextPageViewModel.TextSection textSection) {
		this.textSection = textSection;
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(textSection, parcel, flags, new IdentityCollection());
	}

	public static void write(TextPageViewModel.TextSection textSection, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(textSection);
		// A section already written under this collection is sent as its key only, so a section
		// listed twice comes back as one shared instance.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(textSection));
			parcel.writeString(textSection.title);
			parcel.writeString(textSection.body);
		}
	}

	@Override
	public TextPageViewModel.TextSection getParcel() {
		return textSection;
	}

	public static final Parcelable.Creator<TextPageViewModel$TextSection$$Parcelable> CREATOR = new Parcelable.Creator<TextPageViewModel$TextSection$$Parcelable>() {


		@Override
		public TextPageViewModel$TextSection$$Parcelable createFromParcel(Parcel parcel) {
			return new TextPageViewModel$TextSection$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public TextPageViewModel$TextSection$$Parcelable[] newArray(int size) {
			return new TextPageViewModel$TextSection$$Parcelable[size];
		}
	};

	public static TextPageViewModel.TextSection read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// Keys found in the map are back-references and read no further data; only unseen keys are
		// followed by a title and body.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (TextPageViewModel.TextSection) identityMap.get(identity);
		}
		// A fresh key is reserved and filled before the strings are read. The section is then
		// stored again under the key that came from the parcel, which later back-references will
		// carry.
		int key = identityMap.reserve();
		TextPageViewModel.TextSection textSection = new TextPageViewModel.TextSection();
		identityMap.put(key, textSection);
		textSection.title = parcel.readString();
		textSection.body = parcel.readString();
		identityMap.put(identity, textSection);
		return textSection;
	}
}
