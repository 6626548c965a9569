/*
 * Converts a TextPage to and from an Android Parcel through Parceler's wrapper interface.
 * writeToParcel and CREATOR each start a fresh IdentityCollection. The static write and read share
 * that collection with the TextSection wrapper, so an instance met twice is written once and later
 * sent as its key alone. Fields go out as key, name, id, section count, then each section, and
 * read must take them back in exactly that order.
 */
package com.evdavia.calciolibrary.views.textpage.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TextPageViewModel$TextPage$$Parcelable implements Parcelable, ParcelWrapper<TextPageViewModel.TextPage> {

	private TextPageViewModel.TextPage textPage;

	public TextPageViewModel$TextPage$$Parcelable(TextPageViewModel.TextPage textPage) {
		this.textPage = textPage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(textPage, parcel, flags, new IdentityCollection());
	}

	public static void write(TextPageViewModel.TextPage textPage, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(textPage);
		// Already written in this parcel, so only its key goes out, and read returns the instance
		// it stored for that key.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(textPage));
			parcel.writeString(textPage.name);
			parcel.writeString(textPage.id);
			if (textPage.sections == null) {
				// -1 marks a null list while an empty list writes 0; read turns any negative count
				// back into null.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(textPage.sections.size());
				for (TextPageViewModel.TextSection textSection : textPage.sections) {
					TextPageViewModel$TextSection$$Parcelable.write(textSection, parcel, flags, identityMap);
				}
			}
		}
	}

	@Override
	public TextPageViewModel.TextPage getParcel() {
		return textPage;
	}

	public static final Parcelable.Creator<TextPageViewModel$TextPage$$Parcelable> CREATOR = new Parcelable.Creator<TextPageViewModel$TextPage$$Parcelable>() {


		@Override
		public TextPageViewModel$TextPage$$Parcelable createFromParcel(Parcel parcel) {
			return new TextPageViewModel$TextPage$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public TextPageViewModel$TextPage$$Parcelable[] newArray(int size) {
			return new TextPageViewModel$TextPage$$Parcelable[size];
		}
	};

	public static TextPageViewModel.TextPage read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// Reading stops if the key points at a slot reserved but not yet filled, since no
			// finished instance exists to return.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (TextPageViewModel.TextPage) identityMap.get(identity);
		}
		int key = identityMap.reserve();
		TextPageViewModel.TextPage textPage = new TextPageViewModel.TextPage();
		// Registered before the sections are read, so a nested back-reference to this key gets
		// this same instance.
		identityMap.put(key, textPage);
		textPage.name = parcel.readString();
		textPage.id = parcel.readString();
		int size = parcel.readInt();
		if (size < 0) {
			textPage.sections = null;
		} else {
			List<TextPageViewModel.TextSection> list = new ArrayList<TextPageViewModel.TextSection>(size);
			for (int i = 0; i < size; i++) {
				list.add(TextPageViewModel$TextSection$$Parcelable.read(parcel, identityMap));
			}
			textPage.sections = list;
		}
		identityMap.put(identity, textPage);
		return textPage;
	}
}
