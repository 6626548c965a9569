/*
 * Fetches a URL's body as bytes over HttpURLConnection, either on the caller's thread (loadSync)
 * or on a new thread (loadAsync) that posts the outcome to an Android Handler. Both paths store
 * url and postData on the instance and then call getData, which sends a GET, or a POST when
 * postData is non-null, with caching turned off and an optional If-Modified-Since header. A 304
 * and, unless ignoreNotFoundErrors is set, any 4xx become exceptions. lastModified is shared
 * state: it is sent with the next request and overwritten by each response, and subclasses may
 * adjust the connection in beforeConnecting.
 */
package com.evdavia.calciolibrary.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest implements Runnable {

	private static final String TAG = "HttpRequest";
	Handler handler = null;
	String url = null;
	/**
	 * Milliseconds, used for both the connect and the read timeout; 10000 is ten seconds.
	 */
	public int timeout = 10000;
	/**
	 * When true, run sends this object itself as msg.obj with data filled in; a failed load is
	 * swallowed and data keeps its previous value.
	 */
	public boolean handleRequestObject = false;
	public String postData = null;
	public byte[] data = null;
	public String lastModified = null;
	public boolean ignoreNotFoundErrors = false;
	
	public byte[] getData() throws Exception {

		HttpURLConnection conn = null;
		
		byte[] data = null;
		
		// The exception is held and rethrown only after the finally block has disconnected.
		Exception ex = null;
		
		try {

			Log.d(TAG, "URL: " + this.url + ", " + this.postData);
			
			conn = (HttpURLConnection) new URL(this.url).openConnection();
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setDefaultUseCaches(false);
			conn.setUseCaches(false);

			//custom connection
			this.beforeConnecting(conn);
			
			conn.setDoInput(true);
			
			if(this.lastModified != null) {
				conn.setRequestProperty("If-Modified-Since", this.lastModified);
			}
			
			conn.setConnectTimeout(this.timeout);
			conn.setReadTimeout(this.timeout);
			
			if(this.postData == null) {
			
				conn.setRequestMethod("GET");
				
			} else {
				
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				
				OutputStream cout = conn.getOutputStream();
				cout.write(this.postData.getBytes());
				cout.flush();
				cout.close();
				
			}
			
			// Writing the POST body or reading a header triggers the request, so every request
			// property and both timeouts are set above. The stored value is replaced by this
			// response's header, or null if absent.
			this.lastModified = conn.getHeaderField("last-modified");
			
			int responseCode = conn.getResponseCode();
			
			if(responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
				System.out.println("URL NOT MODIFIED");
				throw new JSONLoaderNotModifiedException();
			}
			
			InputStream cin = null;
			// With ignoreNotFoundErrors set, a 4xx body is read from the error stream and returned
			// like a normal body; all other codes, including 5xx, read getInputStream.
			if(responseCode >= 400 && responseCode < 500) {
				if(!this.ignoreNotFoundErrors) {
					throw new JSONLoaderNotFoundException();
				} else {
					cin = new BufferedInputStream(conn.getErrorStream());
				}
			} else {
				cin = new BufferedInputStream(conn.getInputStream());
			}
			
			// Reads in 512-byte chunks: a 1300-byte body takes three reads of 512, 512 and 276
			// bytes.
			byte[] buf = new byte[512];
			int i;
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			while((i = cin.read(buf)) != -1) {
                bout.write(buf, 0, i);
			}
			
			data = bout.toByteArray();
			
			bout.close();
			cin.close();
			
		} catch(Exception e) {
			ex = e;
		} finally {
			if(conn != null) conn.disconnect();
		}
		
		if(ex != null) throw ex;
		
		return data;
		
	}
	
	public String getURL() {
		return url;
	}
	
	public void loadAsync(String url, Handler handler) {
		this.loadAsync(url, null, handler);
	}
	
	public byte[] loadSync(String url) throws Exception {
		return this.loadSync(url, null);
	}

	public void stop() {}
	
	@Override
	public void run() {

		// The message targets handler, so run relies on loadAsync having set it first.
		Message msg = Message.obtain(handler);
		
		if(this.handleRequestObject) {
			try {
				this.data = this.getData();
			} catch ( Exception e) {
			}
			msg.obj = this;
		} else {
			// Here msg.obj is either the byte array or the thrown Exception, and receivers tell
			// them apart with instanceof.
			try {
				msg.obj = this.getData();
			} catch (Exception ex) {
				msg.obj = ex;
			}
		}
		
		handler.sendMessage(msg);
	}

	public void loadAsync(String url, String postData, Handler handler) {
		
		this.url = url;
		this.postData = postData;
		
		this.handler = handler;
		
		// Each call starts a new thread on this same instance, so overlapping loads share url,
		// postData and lastModified.
		new Thread(this).start();
		
	}
	
	public byte[] loadSync(String url, String postData) throws Exception {

		this.url = url;
		this.postData = postData;
		
		return this.getData();
		
	}
	
	//custom hook for editing HttpURLConnection
	public void beforeConnecting(HttpURLConnection conn) {};


}
