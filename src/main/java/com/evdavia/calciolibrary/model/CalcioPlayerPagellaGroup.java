/*
 * A named group of CalcioPlayerPagella entries, held as a plain array.
 */
package com.evdavia.calciolibrary.model;

public class CalcioPlayerPagellaGroup {

    public String name;
    public CalcioPlayerPagella[] pagelle;

}
