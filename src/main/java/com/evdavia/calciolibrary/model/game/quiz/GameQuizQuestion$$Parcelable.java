/*
 * Moves a GameQuizQuestion through a Parcel. For an object not yet seen, write emits a key int,
 * five strings, the answer list and two more strings, and read consumes exactly that sequence to
 * rebuild it. Answers go through GameQuizAnswer$$Parcelable with the same IdentityCollection, so
 * the whole quiz tree shares one numbering of objects and a repeated object is restored as one
 * shared instance.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class GameQuizQuestion$$Parcelable
    implements Parcelable, ParcelWrapper<GameQuizQuestion>
{

    private GameQuizQuestion gameQuizQuestion;
    /**
     * Android reads this static CREATOR; a direct read of a question parcel starts with an empty
     * collection, whereas GameQuiz$$Parcelable calls read with its own.
     */
    public final static android.os.Parcelable.Creator<GameQuizQuestion$$Parcelable> CREATOR = new Creator<GameQuizQuestion$$Parcelable>() {


        public GameQuizQuestion$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameQuizQuestion$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GameQuizQuestion$$Parcelable[] newArray(int size) {
            return new GameQuizQuestion$$Parcelable[size] ;
        }

    }
    ;

    public GameQuizQuestion$$Parcelable(GameQuizQuestion question) {
        gameQuizQuestion = question;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(gameQuizQuestion, parcel, flags, new IdentityCollection());
    }

    /**
     * The write order (as, imageId, correctAnswerId, question, imageURL, answers, id, explanation)
     * must match read field for field, since the parcel holds no field names.
     */
    public static void write(GameQuizQuestion question, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(question);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(question));
            parcel .writeString(question .as);
            parcel .writeString(question .imageId);
            parcel .writeString(question .correctAnswerId);
            parcel .writeString(question .question);
            parcel .writeString(question .imageURL);
            // -1 stands for a null answer list; otherwise the size comes first, then one entry per
            // answer, each a key plus its fields on a first sighting. Example: two new answers
            // write 2 followed by two full answer records.
            if (question .answers == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(question .answers.size());
                for (GameQuizAnswer answer : question .answers) {
                    GameQuizAnswer$$Parcelable.write(answer, parcel, flags, identityMap);
                }
            }
            parcel .writeString(question .id);
            parcel .writeString(question .explanation);
        }
    }

    public GameQuizQuestion getParcel() {
        return gameQuizQuestion;
    }

    /**
     * Returns the existing instance for a known key, rejects a key that is still only reserved,
     * and otherwise decodes a new question.
     */
    public static GameQuizQuestion read(android.os.Parcel parcel, IdentityCollection identityMap) {
        GameQuizQuestion gameQuizQuestion;
        List<GameQuizAnswer> list;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GameQuizQuestion) identityMap .get(identity));
        } else {
            // The empty question is stored in a reserved slot first, then filled field by field,
            // then stored again under the key from the parcel.
            int reservation = identityMap .reserve();
            gameQuizQuestion = new GameQuizQuestion();
            identityMap .put(reservation, gameQuizQuestion);
            gameQuizQuestion.as = parcel .readString();
            gameQuizQuestion.imageId = parcel .readString();
            gameQuizQuestion.correctAnswerId = parcel .readString();
            gameQuizQuestion.question = parcel .readString();
            gameQuizQuestion.imageURL = parcel .readString();
            int size;
            size = parcel .readInt();
            // A negative count restores null, and zero gives an empty list.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<GameQuizAnswer>(size);
                for(int i = 0; (i < size); ++ i){
                    list.add(GameQuizAnswer$$Parcelable.read(parcel, identityMap));
                }
            }
            gameQuizQuestion.answers = list;
            gameQuizQuestion.id = parcel .readString();
            gameQuizQuestion.explanation = parcel .readString();
            identityMap .put(identity, gameQuizQuestion);
            return gameQuizQuestion;
        }
    }

}
