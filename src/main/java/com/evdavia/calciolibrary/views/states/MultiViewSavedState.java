/*
 * Carries a MultiView's selected index through Android's saved-instance-state mechanism.
 * writeToParcel and the Parcel constructor handle the same fields in the same order: first the
 * base state, then index. CREATOR lets the framework rebuild the object from a Parcel.
 */
package com.evdavia.calciolibrary.views.states;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class MultiViewSavedState extends View.BaseSavedState {
    public MultiViewSavedState(Parcelable parcelable){
        super(parcelable);
    }

    // state fields

    public int index = 0;

    // Parcelable support

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // Must stay after the superclass write, because the Parcel constructor reads the base
        // state first and only then reads index.
        parcel.writeInt(index);
    }

    //required field that makes Parcelables from a Parcel
    public static final Parcelable.Creator<MultiViewSavedState> CREATOR =
        new Parcelable.Creator<MultiViewSavedState>() {
            // Delegates to the Parcel constructor, which consumes the fields in the order
            // writeToParcel wrote them.
            public MultiViewSavedState createFromParcel(Parcel in) {
                return new MultiViewSavedState(in);
            }
            public MultiViewSavedState[] newArray(int size) {
                return new MultiViewSavedState[size];
            }
        };

    public MultiViewSavedState(Parcel in) {
        super(in);
        // Reads the single int written after the base state; any field added to writeToParcel
        // needs a matching read here, in the same position.
        index = in.readInt();
    }
}
