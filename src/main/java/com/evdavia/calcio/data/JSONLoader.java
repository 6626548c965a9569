/*
 * Runs one HTTP fetch on its own thread and turns the body into JSON for a JSONHandler. run loads
 * the body through HttpRequest, optionally hex-decodes and decrypts it with MCrypt, then parses it
 * as an object or an array according to jsonMode. It posts either the parsed value or an error
 * string. stop() sets a flag and aborts the live request; once the flag is set, no message is
 * sent.
 */
package com.evdavia.calcio.data;

import android.os.Message;

import com.evdavia.calcio.net.HttpRequest;
import com.evdavia.calciolibrary.utils.MCrypt;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONLoader implements Runnable {
	
	/**
	 * Any mode other than MODE_OBJECT is parsed as an array.
	 */
	public static int MODE_OBJECT = 0, MODE_ARRAY = 1;
	
	/**
	 * current_tries is never incremented, so the timeout below is always the
	 * first-try value.
	 */
	static int MAX_RETRIES = 1;
	
	JSONHandler handler = null;
	String url = null;
	int current_tries = 0;
	boolean stopped = false;
	String postData = null;
	/**
	 * Created on the worker thread; if stop() runs before it exists, only the stopped flag takes
	 * effect.
	 */
	HttpRequest req = null;
	boolean crypted = false;
	
	int jsonMode;
	
	public JSONLoader(String url, String postData, JSONHandler handler, int mode, boolean crypted) {
		this.url = url;
		this.postData = postData;
		this.handler = handler;
		this.jsonMode = mode;
		this.crypted = crypted;
	}
	
	public JSONLoader(String url, JSONHandler handler, int mode, boolean crypted) {
		this(url, null, handler, mode, crypted);
	}
	
	/**
	 * Returns this so a caller can keep the loader for a later stop().
	 */
	public JSONLoader start() {
		new Thread(this).start();
		return this;
	}
	
	public void stop() {
		this.stopped = true;
		if (this.req != null) this.req.stop();
	}
	
	public void run() {
		Object o = null;
		Exception ex = null;
		
		try {
			this.req = new HttpRequest();
			// With current_tries at 0, this gives 0 * 2500 + 3000 = 3000 ms, used by HttpRequest
			// for both the connect and the read timeout.
			this.req.timeout = (this.current_tries * 2500) + 3000;
			
			byte[] bytes = req.loadSync(this.url, this.postData);
			// A stop during the download skips parsing and sends nothing.
			if (stopped) return;
			
			String res =  new String(bytes);
			// In crypted mode, the body is read as hex text, converted to bytes, decrypted, and
			// only then parsed.
			if (this.crypted) res = new String(new MCrypt().decrypt(MCrypt.hexToBytes(res)));
			
			if (this.jsonMode == MODE_OBJECT) o = new JSONObject(res);
			else o = new JSONArray(res);
		} catch (Exception e) {
			e.printStackTrace();
			ex = e;
		}
		
		// A null ex message falls back to the exception's string form, so msg.obj is never null.
		Message msg = Message.obtain(this.handler);
		if (ex != null) msg.obj = ex.getMessage() != null ? ex.getMessage() : ex.toString();
		else msg.obj = o;
		// A stop that lands during parsing still suppresses delivery, so the handler never hears
		// from a stopped loader.
		if (!stopped) this.handler.sendMessage(msg);
	}
	
}
