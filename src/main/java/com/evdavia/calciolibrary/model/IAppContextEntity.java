/*
 * Exposes an entity as a key-value pair; CalcioTeam answers team and its id.
 */
package com.evdavia.calciolibrary.model;

public interface IAppContextEntity {

    public String contextEntityKey();
    public String contextEntityValue();

}
