/*
 * Root of the stat-categories JSON, binding the "stat_categories" key into a list.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CalcioPlayerStatList {
    @JsonProperty("stat_categories")
    public List<CalcioPlayerStatCategory> statCategories;
}
