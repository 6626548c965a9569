/*
 * One odds value; Jackson maps the short keys n, v and s, while sourceData and valueDirection
 * carry no key mapping of their own.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MatchOddValue {

    @JsonProperty("n")
    public String name = null;
    @JsonProperty("v")
    public String value = null;
    @JsonProperty("s")
    public String source = null;

    public CalcioBetSource sourceData = null;
    public int valueDirection;

    public MatchOddValue() {
        super();
    }

}
