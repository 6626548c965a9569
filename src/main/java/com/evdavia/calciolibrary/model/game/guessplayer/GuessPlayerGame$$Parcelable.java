/*
 * Moves a GuessPlayerGame through an Android Parcel field by field, in one fixed order that read
 * and write share. Arrays and lists are written as a length followed by their items, with -1
 * standing for null. Booleans are written as 1 or 0, and dates as Serializable objects. Clues go
 * through GuessPlayerClue$$Parcelable with the same IdentityCollection, so a clue object occurring
 * twice is stored once and restored as one shared instance.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GuessPlayerGame$$Parcelable implements Parcelable, ParcelWrapper<GuessPlayerGame> {

    private GuessPlayerGame guessPlayerGame;

    /**
     * CREATOR rebuilds the wrapper for Android and gives each read a fresh IdentityCollection.
     */
    public static final Parcelable.Creator<GuessPlayerGame$$Parcelable> CREATOR = new Parcelable.Creator<GuessPlayerGame$$Parcelable>() {
        @Override
        public GuessPlayerGame$$Parcelable createFromParcel(Parcel parcel) {
            return new GuessPlayerGame$$Parcelable(GuessPlayerGame$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public GuessPlayerGame$$Parcelable[] newArray(int size) {
            return new GuessPlayerGame$$Parcelable[size];
        }
    };

    public GuessPlayerGame$$Parcelable(GuessPlayerGame game) {
        guessPlayerGame = game;
    }

    public static GuessPlayerGame read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map returns the existing game. If that identity is still
        // reserved, read throws ParcelerRuntimeException instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GuessPlayerGame) identityMap.get(identity);
        }

        // The game is registered under a reserved slot before any field is read, and under its
        // parcel identity only after all of them are read.
        int reservation = identityMap.reserve();
        GuessPlayerGame game = new GuessPlayerGame();
        identityMap.put(reservation, game);

        int namePatternSize = parcel.readInt();
        // A size of -1 restores null rather than an empty array. A size of 3 restores a
        // three-element array taken from the next three ints.
        int[] namePattern = namePatternSize < 0 ? null : new int[namePatternSize];
        if (namePattern != null) {
            for (int index = 0; index < namePatternSize; index++) {
                namePattern[index] = parcel.readInt();
            }
        }
        game.namePattern = namePattern;
        // Each read below mirrors a write in write, from pointsPerClue through to playerId.
        // Reordering one side alone makes every later field take the wrong values.
        game.pointsPerClue = parcel.readDouble();
        game.maxTries = parcel.readInt();
        game.imageId = parcel.readString();
        game.availableLetters = parcel.readString();
        game.endDate = (Date) parcel.readSerializable();
        game.timePerClue = parcel.readInt();
        game.playerName = parcel.readString();
        game.description = parcel.readString();
        game.maxPoints = parcel.readDouble();
        game.name = parcel.readString();
        // Booleans travel as ints, and only 1 reads as true.
        game.ended = parcel.readInt() == 1;
        game.id = parcel.readString();
        game.startDate = (Date) parcel.readSerializable();
        game.resultsAvailable = parcel.readInt() == 1;
        int cluesSize = parcel.readInt();
        // As with namePattern, -1 restores a null list. Otherwise the list is created with
        // capacity cluesSize and filled in order.
        List<GuessPlayerClue> clues = cluesSize < 0 ? null : new ArrayList<GuessPlayerClue>(cluesSize);
        if (clues != null) {
            for (int index = 0; index < cluesSize; index++) {
                // Sharing identityMap means a clue that was written as a key only resolves to the
                // instance read earlier.
                clues.add(GuessPlayerClue$$Parcelable.read(parcel, identityMap));
            }
        }
        game.clues = clues;
        game.playerId = parcel.readString();
        identityMap.put(identity, game);

        return game;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(guessPlayerGame, parcel, flags, new IdentityCollection());
    }

    public static void write(GuessPlayerGame game, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(game);
        if (key != -1) {
            // already written: only its identity is stored
            parcel.writeInt(key);
            return;
        }

        // The identity key comes first so that read can check it before any field.
        parcel.writeInt(identityMap.put(game));
        if (game.namePattern == null) {
            // Writing -1 for a null array lets read tell null apart from an empty array, which
            // writes 0.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(game.namePattern.length);
            for (int patternValue : game.namePattern) {
                parcel.writeInt(patternValue);
            }
        }
        parcel.writeDouble(game.pointsPerClue);
        parcel.writeInt(game.maxTries);
        parcel.writeString(game.imageId);
        parcel.writeString(game.availableLetters);
        parcel.writeSerializable(game.endDate);
        parcel.writeInt(game.timePerClue);
        parcel.writeString(game.playerName);
        parcel.writeString(game.description);
        parcel.writeDouble(game.maxPoints);
        parcel.writeString(game.name);
        parcel.writeInt(game.ended ? 1 : 0);
        parcel.writeString(game.id);
        parcel.writeSerializable(game.startDate);
        parcel.writeInt(game.resultsAvailable ? 1 : 0);
        // Clues use the same length-or-minus-one scheme as namePattern.
        if (game.clues == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(game.clues.size());
            for (GuessPlayerClue guessPlayerClue : game.clues) {
                // Passing this call's identityMap lets a repeated clue be written as its key
                // alone.
                GuessPlayerClue$$Parcelable.write(guessPlayerClue, parcel, flags, identityMap);
            }
        }
        parcel.writeString(game.playerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GuessPlayerGame getParcel() {
        return guessPlayerGame;
    }

}
