/*
 * Receives loader results and routes each by the runtime type of msg.obj. A JSONObject goes to
 * handleJSONObject and a JSONArray goes to handleJSONArray. A String is treated as a load failure
 * and replaced with a generic localized message, Italian or English per LocaleUtils.isItalian().
 * Any exception a subclass throws while handling data is printed and turned into handleError with
 * a different retry message. A null or other obj is ignored.
 */
package com.evdavia.calcio.data;

import android.os.Handler;
import android.os.Message;

import com.evdavia.calcio.utils.LocaleUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		try {
			if (msg.obj instanceof JSONObject) {
				this.handleJSONObject((JSONObject) msg.obj);
			}
			else if (msg.obj instanceof JSONArray) {
				this.handleJSONArray((JSONArray) msg.obj);
			}
			else if (msg.obj instanceof String) {
				this.handleError(LocaleUtils.isItalian() ? "Si è verificato un errore durante il caricamento" : "An error occurred while loading data");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handleError(LocaleUtils.isItalian() ? "Si è verificato un errore, riprova più tardi" : "An error occurred, please retry later");
		}
		
	}
	
	public abstract void handleJSONObject(JSONObject obj) throws Exception;
	public abstract void handleJSONArray(JSONArray arr) throws Exception;
	public abstract void handleError(String message);
	
}
