/*
 * Jackson-mapped description of an HTML snippet to embed, with its title, base URL and a card
 * flag.
 */
package com.evdavia.calciolibrary.model.base;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HTMLEmbed {

    // Vars
    public String id;
    public String type;
    public String title;
    public String html;
    public boolean embedInCard = false;
    /**
     * The JSON key base_url is mapped to this field.
     */
    @JsonProperty("base_url")
    public String baseURL;
}
