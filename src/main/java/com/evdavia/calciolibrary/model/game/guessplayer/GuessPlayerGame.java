/*
 * Describes one guess-the-player game as received in JSON: the target player, the try and time
 * limits, points per clue and the maximum, the start and end dates, and the list of clues. It is
 * parcelable through GuessPlayerGame$$Parcelable, which copies every field here, so a new field
 * needs a matching read and write step there.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GuessPlayerGame {

    @JsonProperty("name_pattern")
    public int[] namePattern;

    @JsonProperty("points_per_clue")
    public double pointsPerClue;

    public String description, id, name;

    @JsonProperty("max_points")
    public double maxPoints;

    @JsonProperty("time_per_clue")
    public int timePerClue;

    @JsonProperty("max_tries")
    public int maxTries;

    @JsonProperty("player_name")
    public String playerName;

    @JsonProperty("image_id")
    public String imageId;

    @JsonProperty("available_letters")
    public String availableLetters;

    @JsonProperty("results_available")
    public boolean resultsAvailable;

    @JsonProperty("player_id")
    public String playerId;

    public boolean ended;

    public Date startDate;
    public Date endDate;

    public List<GuessPlayerClue> clues;

}
