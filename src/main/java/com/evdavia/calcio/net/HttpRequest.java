/*
 * Fetches one URL with the Apache HttpClient: a GET when postData is null, otherwise a POST with
 * postData as the body. loadSync returns the body bytes on the calling thread. loadAsync does the
 * same fetch on a new thread and sends the bytes, or the thrown exception, to a Handler. All
 * instances share one lazily built client whose thread-safe connection manager lets threads fetch
 * at once. Each instance holds a single url, postData and req, so it serves one request at a time,
 * and stop() aborts whichever request is stored.
 */
package com.evdavia.calcio.net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequest implements Runnable {

	/**
	 * Shared by every instance; null until the first getData call builds it.
	 */
	static HttpClient httpClient = null;
	HttpUriRequest req = null;
	Handler handler = null;
	String url = null;
	/**
	 * Milliseconds, applied to both the connect and the socket read timeout of each request.
	 */
	public int timeout = 10000;
	public String postData = null;
	
	/**
	 * Builds the client once; later calls leave it unchanged.
	 */
	public static void initializeClient() {
    	if (HttpRequest.httpClient == null) {
	    	HttpParams params = new BasicHttpParams();
	    	
	    	// The pool allows 10 connections in total and 10 per route, so a single host can take
	    	// the whole pool.
	    	ConnManagerParams.setMaxTotalConnections(params, 10);
	    	ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRoute() {
				public int getMaxForRoute(HttpRoute route) {
					return 10;
				}});
	    	HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	    	
	    	SchemeRegistry schemeRegistry = new SchemeRegistry();
	    	// Plain sockets on port 80 serve http, and the default SSL socket factory on port 443
	    	// serves https.
	    	schemeRegistry.register(
	                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    	schemeRegistry.register(
	                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	
	    	ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
	    	HttpRequest.httpClient = new DefaultHttpClient(cm, params);
    	}
    }

	/**
	 * Runs on the thread that loadAsync starts. msg.obj ends up as either a byte[] or an
	 * Exception, the two cases ImageLoaderHandler tells apart.
	 */
	public void run() {
		Message msg = Message.obtain(this.handler);
        try {
        	msg.obj = this.getData();
        } catch (Exception e) {
        	msg.obj = e;
        }
        this.handler.sendMessage(msg);
	}
	
	public void loadAsync(String url, Handler handler) {
		this.loadAsync(url, null, handler);
	}
	
	/**
	 * The result is never returned here; it arrives only through the handler, on that handler's
	 * own thread.
	 */
	public void loadAsync(String url, String postData, Handler handler) {
		this.url = url;
		this.postData = postData;
		this.handler = handler;
        new Thread(this).start();
	}
	
	/**
	 * Aborting makes a blocked execute or read fail on the fetching thread; errors from abort are
	 * printed and swallowed, and with no request yet nothing happens.
	 */
	public void stop() {
        try {
        	if (this.req != null) this.req.abort();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
	public byte[] loadSync(String url) throws Exception {
		return this.loadSync(url, null);
	}
	
	public byte[] loadSync(String url, String postData) throws Exception {
		this.url = url;
		this.postData = postData;
		return this.getData();
	}
	
	/**
	 * req is stored in a field before execution so stop() on another thread can abort it.
	 */
	public byte[] getData() throws Exception {
        HttpRequest.initializeClient();

        // Only null selects GET; any non-null postData, even an empty string, sends a POST.
        if (this.postData == null) this.req = new HttpGet(url);
        else {
        	this.req = new HttpPost(url);
        	((HttpPost) this.req).setEntity(new StringEntity(this.postData));
        }

        // Fresh params replace the request's own, so each request carries this instance's timeout;
        // e.g. JSONLoader sets it to 3000 ms.
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, this.timeout);
        HttpConnectionParams.setSoTimeout(my_httpParams, this.timeout);
        this.req.setParams(my_httpParams);

        // The status code is not inspected here; whatever body comes back is read the same way.
        HttpResponse res = HttpRequest.httpClient.execute(this.req);
        HttpEntity entity= res.getEntity();
        
        InputStream is = entity.getContent();
        byte[] byteBuffer = null;
        try {
        // getContentLength gives -1 when the length is unknown, as with chunked bodies. A positive
        // length is read into an exact-size buffer, while 0 or -1 falls through to the 512-byte
        // reads below.
        int length = (int) entity.getContentLength();
        
        if (length > 0) {
        	byteBuffer = new byte[length];
        	int done = 0;

            // Fills the buffer exactly; a stream that ends before the declared length is an error.
            while (done < length) {
              int n = is.read(byteBuffer, done, length - done);
              if (n == -1) throw new EOFException("Stream ended before the declared content length");
              done += n;
            }
        }
        else {
        	byte[] temp = new byte[512];
        	int tempBytes;
        	ByteArrayOutputStream bos = new ByteArrayOutputStream();

            while (true) {
              tempBytes = is.read(temp);
              if (tempBytes == -1) {
                break;
              } else {
                bos.write(temp, 0, tempBytes);
              }
            }
            
            byteBuffer = bos.toByteArray();
            bos.close();
        }
        } catch (Exception e) {
        	// A failed read aborts the request, so its half-read connection is dropped rather than
        	// reused, and then the same exception is rethrown.
        	this.req.abort();
        	throw e;
        }
            
        // On success, closing the stream and consuming the entity frees the connection for reuse
        // by the shared pool.
        is.close();
        entity.consumeContent();

        // Both branches assign the buffer, so a successful call returns a non-null array, empty
        // for a zero-length body.
        return byteBuffer;
    }
	
}
