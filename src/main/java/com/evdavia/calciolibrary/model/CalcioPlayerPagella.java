/*
 * Holds one player's ratings: an id, a name, some info text and five CalcioPlayerVote fields side
 * by side.
 */
package com.evdavia.calciolibrary.model;

public class CalcioPlayerPagella {

    public String playerId;

    public String nome;
    public String info;
    public CalcioPlayerVote votoGazzetta;
    public CalcioPlayerVote votoMediaset;
    public CalcioPlayerVote votoCorriere;
    public CalcioPlayerVote votoTuttosport;
    public CalcioPlayerVote votoSky;

}
