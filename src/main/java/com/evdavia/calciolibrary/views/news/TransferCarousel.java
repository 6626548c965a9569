/*
 * Holds a list of player transfers in a final field; the list reference is fixed but its contents
 * stay mutable.
 */
package com.evdavia.calciolibrary.views.news;

import com.evdavia.calciolibrary.model.CalcioPlayerData;

import java.util.ArrayList;

public class TransferCarousel {
    public final ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transfers;
    public TransferCarousel(ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transfers) { this.transfers = transfers; }
}
