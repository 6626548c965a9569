/*
 * Standalone Jackson parsing of JSON text or an org.json object into the target class, with
 * unknown properties ignored.
 */
package com.evdavia.calciolibrary.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

public class JacksonParser<T> {
    Class<T> objectClass;

    public JacksonParser(Class<T> type) {
        objectClass = type;
    }

    public T parse(String string) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(string, objectClass);
    }

    /**
     * Goes through toString, so the object is serialized and then parsed again.
     */
    public T parse(JSONObject obj) throws Exception {
        return parse(obj.toString());
    }

}
