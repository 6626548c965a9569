/*
 * Wraps a GameQuiz so Android can pass it in a Parcel, flattening the quiz and, through
 * GameQuizQuestion$$Parcelable and GameQuizAnswer$$Parcelable, its questions and their answers.
 * Writing and reading walk the same fixed field order and share one IdentityCollection across the
 * whole tree. An object met a second time is therefore written as its key alone and read back as
 * the same instance. Each top-level write or read starts a fresh collection, and the static write
 * and read take it as an argument so nested calls share it.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class GameQuiz$$Parcelable
    implements Parcelable, ParcelWrapper<GameQuiz>
{

    /**
     * The wrapped quiz; getParcel hands it back once CREATOR has rebuilt it.
     */
    private GameQuiz gameQuiz;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper; each createFromParcel begins
     * with an empty IdentityCollection, so keys from another parcel never mix in.
     */
    public final static android.os.Parcelable.Creator<GameQuiz$$Parcelable> CREATOR = new Creator<GameQuiz$$Parcelable>() {


        public GameQuiz$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new GameQuiz$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GameQuiz$$Parcelable[] newArray(int size) {
            return new GameQuiz$$Parcelable[size] ;
        }

    }
    ;

    public GameQuiz$$Parcelable(GameQuiz quiz) {
        gameQuiz = quiz;
    }

    /**
     * Zero tells Android the flattened data holds no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(gameQuiz, parcel, flags, new IdentityCollection());
    }

    /**
     * Always writes a key int first: an already-seen quiz gets only its existing key, and a new
     * one gets the key that put returns, followed by fourteen fields in exactly the order read
     * consumes them, so any change here must be mirrored there.
     */
    public static void write(GameQuiz quiz, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(quiz);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(quiz));
            parcel .writeInt(quiz .maxTime);
            parcel .writeInt(quiz .maxTries);
            parcel .writeString(quiz .imageId);
            // Dates are written as Java-serialized objects and cast back to Date on read.
            parcel .writeSerializable(quiz .endDate);
            parcel .writeString(quiz .quizFormat);
            // A count of -1 marks a null list, keeping null apart from an empty list, which writes
            // 0 and no elements.
            if (quiz .questions == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(quiz .questions.size());
                for (com.evdavia.calciolibrary.model.game.quiz.GameQuizQuestion question : quiz .questions) {
                    // Questions are written with the same identityMap, so a question object listed
                    // twice is stored in full once and then only as its key.
                    com.evdavia.calciolibrary.model.game.quiz.GameQuizQuestion$$Parcelable.write(question, parcel, flags, identityMap);
                }
            }
            parcel .writeString(quiz .description);
            parcel .writeString(quiz .pointsPerQuestion);
            parcel .writeInt(quiz .questionsNum);
            parcel .writeString(quiz .name);
            // Booleans travel as 1 or 0.
            parcel .writeInt(quiz .ended? 1 : 0);
            parcel .writeString(quiz .id);
            parcel .writeSerializable(quiz .startDate);
            parcel .writeInt(quiz .resultsAvailable? 1 : 0);
        }
    }

    public GameQuiz getParcel() {
        return gameQuiz;
    }

    /**
     * Expects the parcel positioned at this quiz's key int, and leaves it just past the last field
     * so the caller can go on reading what follows.
     */
    public static GameQuiz read(android.os.Parcel parcel, IdentityCollection identityMap) {
        Date endDate;
        List<GameQuizQuestion> list;
        GameQuiz gameQuiz;
        Date startDate;
        int identity = parcel .readInt();
        // A key seen before means this quiz was already read from this parcel, so the earlier
        // instance is returned instead of a copy.
        if (identityMap .containsKey(identity)) {
            // A key that is only reserved belongs to an object still being built, so the read is
            // rejected as a loop.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GameQuiz) identityMap .get(identity));
        } else {
            // Reserving a slot and storing the empty quiz before any field is read registers it
            // before its nested questions are decoded.
            int reservation = identityMap .reserve();
            gameQuiz = new GameQuiz();
            identityMap .put(reservation, gameQuiz);
            gameQuiz.maxTime = parcel .readInt();
            gameQuiz.maxTries = parcel .readInt();
            String imageId;
            imageId = parcel .readString();
            gameQuiz.imageId = imageId;
            endDate = ((Date) parcel .readSerializable());
            gameQuiz.endDate = endDate;
            String quizFormat;
            quizFormat = parcel .readString();
            gameQuiz.quizFormat = quizFormat;
            int size;
            size = parcel .readInt();
            // Any negative size, as written for a null list, yields null; 0 yields an empty list.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<GameQuizQuestion>(size);
                for(int i = 0; (i < size); ++ i){
                    list.add(GameQuizQuestion$$Parcelable.read(parcel, identityMap));
                }
            }
            gameQuiz.questions = list;
            String description;
            description = parcel .readString();
            gameQuiz.description = description;
            String pointsPerQuestion;
            pointsPerQuestion = parcel .readString();
            gameQuiz.pointsPerQuestion = pointsPerQuestion;
            int questionsNum;
            questionsNum = parcel .readInt();
            gameQuiz.questionsNum = questionsNum;
            String name;
            name = parcel .readString();
            gameQuiz.name = name;
            boolean ended;
            int endedValue;
            endedValue = parcel .readInt();
            // Only 1 reads as true; any other value gives false.
            if (endedValue == 1) {
                ended = true;
            } else {
                ended = false;
            }
            gameQuiz.ended = ended;
            String id;
            id = parcel .readString();
            gameQuiz.id = id;
            startDate = ((Date) parcel .readSerializable());
            gameQuiz.startDate = startDate;
            boolean resultsAvailable;
            int resultsAvailableValue;
            resultsAvailableValue = parcel .readInt();
            if (resultsAvailableValue == 1) {
                resultsAvailable = true;
            } else {
                resultsAvailable = false;
            }
            gameQuiz.resultsAvailable = resultsAvailable;
            // Records the finished quiz under the key read from the parcel, which later references
            // in the same parcel look up.
            identityMap .put(identity, gameQuiz);
            return gameQuiz;
        }
    }

}
