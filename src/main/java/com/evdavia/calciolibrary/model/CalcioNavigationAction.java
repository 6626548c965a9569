/*
 * Navigation action filled by Jackson from JSON. The title, action type, action value and two
 * colours map to fields, and any other property lands in actionParams through addActionParam.
 * isActionTypeSupported checks a type and value pair against two static tables that are built on
 * first use.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.HashMap;

public class CalcioNavigationAction extends CalcioObject {

	/**
	 * Parallel tables: row i of SUPPORTED_ACTION_VALUES lists the values allowed for
	 * SUPPORTED_ACTION_TYPES[i], so both must keep the same order.
	 */
	static String[] SUPPORTED_ACTION_TYPES = null;
	static String[][] SUPPORTED_ACTION_VALUES = null;
	
	@JsonProperty("title") public String label;
	@JsonProperty("action_type") public String actionType;
	@JsonProperty("action_value") public String actionValue;
	@JsonProperty("background_color") public int backgroundColor;
	@JsonProperty("foreground_color") public int foregroundColor;
	
	private HashMap<String, String> actionParams = null;
	
	public CalcioNavigationAction() {
		actionParams = new HashMap<String, String>();
	}
	
	public static void initSupportedTypes() {
		SUPPORTED_ACTION_TYPES = new String[] { "main_section", "new_screen" };
		SUPPORTED_ACTION_VALUES = new String[][] { { "news_section"}, { "video_channel", "video_page" } };
	}
	
	public static boolean isActionTypeSupported(String inActionType, String inActionValue) {
		if (SUPPORTED_ACTION_TYPES == null || SUPPORTED_ACTION_VALUES == null) {
			initSupportedTypes();
		}
		
		// For example, ("new_screen", "video_page") hits index 1, whose row holds that value,
		// giving true. ("main_section", "video_page") finds row 0 without it, giving false. An
		// unknown or null type gives -1 and false.
		int index = Arrays.asList(SUPPORTED_ACTION_TYPES).indexOf(inActionType);
		if (index < 0) 
			return false;
		else {
			return Arrays.asList(SUPPORTED_ACTION_VALUES[index]).contains(inActionValue);
		}
	}
	
	@JsonAnySetter
	public void addActionParam(String key, String value) {
		actionParams.put(key, value);
	}
	
	public String getActionParam(String key) {
		// Returns null both for a missing key and for a key stored with null.
		return actionParams.containsKey(key) ? actionParams.get(key) : null;
	}
	
    @Override
    public int describeContents() {
            return 0;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<CalcioNavigationAction> CREATOR
            = new Parcelable.Creator<CalcioNavigationAction>() {
        public CalcioNavigationAction createFromParcel(Parcel in) {
            return new CalcioNavigationAction(in);
        }

        public CalcioNavigationAction[] newArray(int size) {
            return new CalcioNavigationAction[size];
        }
    };

    public CalcioNavigationAction(Parcel in) { 
    	// The map is created here too, so addActionParam and getActionParam work on an instance
    	// built from a parcel.
    	actionParams = new HashMap<String, String>();
    	
    	
    }

	
}
