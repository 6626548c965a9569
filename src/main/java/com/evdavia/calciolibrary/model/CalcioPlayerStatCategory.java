/*
 * Groups a list of CalcioPlayerStatDefinition entries under a name and a code.
 */
package com.evdavia.calciolibrary.model;

import java.util.List;

public class CalcioPlayerStatCategory {
    public String name;
    public String code;
    public List<CalcioPlayerStatDefinition> stats;
}
