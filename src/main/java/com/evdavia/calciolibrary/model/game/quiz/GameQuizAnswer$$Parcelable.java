/*
 * Flattens a GameQuizAnswer into a Parcel and back, writing a key int and then id, value and
 * isCorrect in the same order that read consumes them. An IdentityCollection shared with the
 * enclosing question and quiz writers turns an answer object already written into just its key. On
 * the read side that key maps back to the instance built the first time.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class GameQuizAnswer$$Parcelable
    implements Parcelable, ParcelWrapper<GameQuizAnswer>
{

    private GameQuizAnswer gameQuizAnswer;
    /**
     * Each top-level createFromParcel uses a new IdentityCollection, while nested reads from
     * GameQuizQuestion$$Parcelable pass in the caller's.
     */
    public final static android.os.Parcelable.Creator<GameQuizAnswer$$Parcelable> CREATOR = new Creator<GameQuizAnswer$$Parcelable>() {


        public GameQuizAnswer$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameQuizAnswer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GameQuizAnswer$$Parcelable[] newArray(int size) {
            return new GameQuizAnswer$$Parcelable[size] ;
        }

    }
    ;

    public GameQuizAnswer$$Parcelable(GameQuizAnswer answer) {
        gameQuizAnswer = answer;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(gameQuizAnswer, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: the first time an answer is met, put returns its new key, which is written before
     * its three fields; writing that same object again later emits only that key.
     */
    public static void write(GameQuizAnswer answer, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(answer);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(answer));
            parcel .writeString(answer .id);
            parcel .writeString(answer .value);
            // isCorrect goes out as 1 or 0, and read treats only 1 as true.
            parcel .writeInt(answer .isCorrect? 1 : 0);
        }
    }

    public GameQuizAnswer getParcel() {
        return gameQuizAnswer;
    }

    public static GameQuizAnswer read(android.os.Parcel parcel, IdentityCollection identityMap) {
        boolean correct;
        int correctValue;
        GameQuizAnswer answer;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GameQuizAnswer) identityMap .get(identity));
        } else {
            // The new answer is registered in a reserved slot before its fields are read, then
            // stored under the parcel's key at the end so later references resolve to it.
            int reservation = identityMap .reserve();
            answer = new GameQuizAnswer();
            identityMap .put(reservation, answer);
            answer.id = parcel .readString();
            answer.value = parcel .readString();
            correctValue = parcel .readInt();
            if(correctValue == 1){
                correct = true;
            } else{
                correct = false;
            }
            answer.isCorrect = correct;
            identityMap .put(identity, answer);
            return answer;
        }
    }

}
