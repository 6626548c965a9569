/*
 * Base for favorites: each subclass supplies a type, id and name, while this class tracks which
 * notification types are switched on in a list created per instance.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public abstract class CalcioFavoriteObject {

    private ArrayList<String> activeNotifications;

    public CalcioFavoriteObject(){
        activeNotifications = new ArrayList<String>();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this favorite's
     * state.
     */
    public ArrayList<String> getActiveNotifications(){
        return activeNotifications;
    }

    public int activeNotificationsCount(){
        return activeNotifications.size();
    }

    public boolean isNotificationTypeActive(String type){
        return activeNotifications.contains(type);
    }

    public void setNotificationTypeActive(String type, boolean active){
        // add does not check for duplicates and remove drops one copy, so a type activated twice
        // needs two deactivations before it reads as inactive.
        if(active) activeNotifications.add(type);
        else activeNotifications.remove(type);
    }

    //methods subclasses must implement
    public abstract String getObjectType();
    public abstract String getObjectId();
    public abstract String getObjectName();
}
