/*
 * Holds one clue of a guess-the-player game with its image_url and display order. It is parcelable
 * through GuessPlayerClue$$Parcelable.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@Parcel
public class GuessPlayerClue {

    public String id, type, value, label;

    @JsonProperty("image_url")
    public String imageUrl;

    public int order;

}
