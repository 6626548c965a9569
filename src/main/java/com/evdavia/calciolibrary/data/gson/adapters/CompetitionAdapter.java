/*
 * Gson TypeAdapter registered for CalcioCompetition. read returns null for every input, and write
 * writes nothing to the JsonWriter.
 */
package com.evdavia.calciolibrary.data.gson.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evdavia.calciolibrary.model.CalcioCompetition;

import java.io.IOException;

public class CompetitionAdapter extends TypeAdapter<CalcioCompetition> {


    @Override
    public void write(JsonWriter out, CalcioCompetition value) throws IOException {

    }

    @Override
    public CalcioCompetition read(JsonReader in) throws IOException {
        return null;
    }
}
