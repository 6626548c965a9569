/*
 * Jackson deserializer for CalcioMatch that reads the JSON value at the parser's position into a
 * tree and returns a new CalcioMatch object.
 */
package com.evdavia.calciolibrary.data.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.evdavia.calciolibrary.model.CalcioMatch;

import java.io.IOException;

public class MatchDeserializer extends StdDeserializer<CalcioMatch> {


    public MatchDeserializer() {
        this(null);
    }

    public MatchDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public CalcioMatch deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {

        // readTree consumes every token of the current value, which leaves the parser positioned
        // after it.
        JsonNode node = jp.getCodec().readTree(jp);

        return new CalcioMatch();
    }

}
