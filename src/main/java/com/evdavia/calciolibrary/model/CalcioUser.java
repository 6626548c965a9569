/*
 * User id and name, with a toString that prints both values quoted.
 */
package com.evdavia.calciolibrary.model;

public class CalcioUser {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "CalcioUser{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
