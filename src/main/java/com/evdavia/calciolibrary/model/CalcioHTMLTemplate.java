/*
 * Fills the HTML by replacing every "[key]" with its value, so html "Hi [n]" with n mapped to "Bo"
 * yields "Hi Bo"; html itself stays unchanged.
 */
package com.evdavia.calciolibrary.model;

import java.util.Set;

public class CalcioHTMLTemplate {

    public String html;

    public String bind(CalcioTemplateValues keyValues){
        String output = html;

        Set<String> keys = keyValues.keySet();
        for (String key : keys) {
            String value = keyValues.get(key);
            output = output.replace("["+key+"]", value);
        }

        return output;
    }
}
