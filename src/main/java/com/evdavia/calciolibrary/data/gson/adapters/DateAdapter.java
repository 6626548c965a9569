/*
 * Gson TypeAdapter that turns a JSON text value into a Date through DateUtils.parse. Its write
 * method writes nothing to the output.
 */
package com.evdavia.calciolibrary.data.gson.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evdavia.calciolibrary.utils.DateUtils;

import java.io.IOException;
import java.util.Date;

public class DateAdapter extends TypeAdapter<Date> {
    @Override
    public void write(JsonWriter out, Date value) throws IOException {

    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // nextString accepts a string or number token and throws IllegalStateException on a JSON
        // null, an object or an array. The text goes to DateUtils.parse unchanged.
        String dateString = in.nextString();

        return DateUtils.parse(dateString);
    }
}
