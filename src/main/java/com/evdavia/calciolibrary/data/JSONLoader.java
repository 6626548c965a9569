/*
 * Fetches one configured resource on a background thread, optionally decrypts and gunzips it,
 * parses it as a JSON object, JSON array or raw string according to jsonMode, and posts the result
 * or the final exception to a JSONHandler. start() resets the state flags and spawns a thread
 * running run(), first waiting for app config when the resource id is not a URL. run() calls
 * performRequest() and, on failure, lets tryApplyFix() change one transport setting before
 * retrying. A queued loader is started once this one finishes, which is how MultipleJSONLoader
 * chains loaders; stop() cancels this loader and its successors.
 */
package com.evdavia.calciolibrary.data;

import android.os.Message;
import android.util.Log;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.net.HttpRequest;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.FixUtils;
import com.evdavia.calciolibrary.utils.MCrypt;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONLoader implements Runnable, IDataLoader {
    public static int MODE_OBJECT = 0;
    public static int MODE_ARRAY = 1;
    public static int MODE_RAW = 2;

    private static final String TAG = "JSONLoader";

    JSONHandler handler;
    String postData;

    static int MAX_RETRIES = 1;
    public Object customObject = null;
    public HttpRequest req = null;
    volatile boolean started = false;
    volatile boolean stopped = false;
    volatile boolean ended = false;
    private UrlConfig urlConfig;

    int jsonMode;
    private boolean usingClientGzipped;
    private boolean usingAlternateServer = false;
    private boolean usingPlainHTTP = false;
    private boolean usingFallbackURL = false;

    public Class gsonClass = null;

    /**
     * Maps every error to the same generic network message resource; the exception itself is not
     * inspected.
     */
    public static int getDisplayErrorMessage(Exception err) {
        return R.string.error_network;
    }

    /**
     * Last-Modified value kept between runs: copied into the request when loadIfModified is on,
     * updated from the response, and cleared in run() on errors other than not-found and
     * not-modified.
     */
    public String ifModifiedSince = null;
    public boolean loadIfModified = false;

    /**
     * Loader that run() starts after this one has delivered; set through queue().
     */
    private JSONLoader nextLoader = null;

    /**
     * Hook for subclasses to adjust the new HttpRequest before the Last-Modified value and URL are
     * applied; empty here.
     */
    public void beforeRequest(HttpRequest req) {

    }

    /**
     * Builds the URL, loads it synchronously on the calling thread and decodes the body. Returns
     * null when stopped during the request or when the body is null, and throws when the URL is
     * missing or when loading, decrypting, decompressing or parsing fails.
     */
    private Object performRequest() throws Exception {
        req = new HttpRequest();
        beforeRequest(req);

        Log.d(TAG, "performRequest: LAST MODIFIED " + ifModifiedSince);
        if (loadIfModified && ifModifiedSince != null) {
            req.lastModified = ifModifiedSince;
        }

        // The transport flags are read from the shared FixUtils instance on every attempt, so a
        // switch made by tryApplyFix takes effect on the retry and in every other loader.
        usingAlternateServer = FixUtils.getInstance().isUsingAlternateServer();
        usingPlainHTTP = FixUtils.getInstance().isUsingPlainHTTP();

        // The fallback URL is used only after a not-found fix and only when one is configured;
        // otherwise the primary URL is used.
        String url = (usingFallbackURL && urlConfig.getFallbackURL() != null) ? urlConfig.getFallbackURL() : urlConfig.getUrl();

        if (url == null) {
            throw new Exception("URL not configured for resource: " + urlConfig.id);
        }

        // The client-gzipped variant is requested by appending .cgz, as long as both the loader
        // flag and the resource allow it.
        if (usingClientGzipped && urlConfig.clientGzip) {
            url = url + ".cgz";
        }
        // 13 and 20 are the lengths of the matched host strings, so everything after the host is
        // kept and appended to the alternate server base.
        if (usingAlternateServer) {
            int idx;
            if (url != null && (idx = url.indexOf("amazonaws.com")) >= 0) {
                url = "http://data.sportsfeed.example/data" + url.substring(idx + 13);
            } else if (url != null && (idx = url.indexOf("data2.mirror.example")) >= 0) {
                url = "http://data.sportsfeed.example/data" + url.substring(idx + 20);
            }
        }

        // force HTTP
        if (usingPlainHTTP && url != null && url.indexOf("https://") == 0 && url.indexOf("sportsfeed.example") > 0) {
            url = "http://" + url.substring(8);
        }

        // no more caching
        if (url.indexOf('?') > 0) {
            // Current epoch milliseconds make each request URL unique; the separator depends on
            // whether a query string is already present.
            url = url + "&_pitts=" + new Date().getTime();
        } else {
            url = url + "?_pitts=" + new Date().getTime();
        }

        // Blocks until the response arrives; stop() may cancel req meanwhile, and the stopped
        // check then throws away whatever came back.
        byte[] res = req.loadSync(url, postData);
        if (stopped) {
            return null;
        }

        // Keeps the server's Last-Modified for the next run, only in load-if-modified mode.
        if (loadIfModified && req.lastModified != null) {
            ifModifiedSince = req.lastModified;
        }

        boolean gzipped = urlConfig.clientGzip && usingClientGzipped;
        int cryptMode = urlConfig.cryptMode;

        // A resource-specific gzip crypt mode wins when it is non-negative; otherwise an encrypted
        // gzipped body uses mode 2. Example: cryptMode 1 with gzip and clientGzipCryptMode -1
        // becomes 2, so the bytes are decrypted directly instead of being hex-decoded first.
        if (gzipped && urlConfig.clientGzipCryptMode >= 0) {
            cryptMode = urlConfig.clientGzipCryptMode;
        } else if (gzipped && cryptMode > 0) {
            cryptMode = 2;
        }

        Log.d(TAG, "performRequest: CRYPTED " + url + ", " + cryptMode + " - GZ " + urlConfig.clientGzip + ", " + usingClientGzipped);

        if (res != null) {
            // Decryption comes before decompression, so the ciphertext wraps the gzip stream; mode
            // 1 means the body is hex text that is turned into bytes before decrypting.
            if (cryptMode != 0) {
                MCrypt crypt = MCrypt.getInstance();
                byte[] etxt = res;
                if (cryptMode == 1) {
                    etxt = MCrypt.hexToBytes(new String(res));
                }
                res = crypt.decrypt(etxt);
            }
            String resTxt;
            if (gzipped) {
                Log.d(TAG, "performRequest: DEC_CGZ " + url + ", " + res.length);
                resTxt = decompressGzip(res);
            } else {
                resTxt = new String(res);
            }
            // Any mode other than object or raw, including MODE_ARRAY, is parsed as an array.
            if (jsonMode == JSONLoader.MODE_OBJECT) {
                return new JSONObject(resTxt);
            } else if (jsonMode == JSONLoader.MODE_RAW) {
                return resTxt;
            } else {
                return new JSONArray(resTxt);
            }
        }
        return null;
    }

    public void setURLConfig(UrlConfig resConfig) {
        urlConfig = resConfig;
    }

    /**
     * Picks at most one recovery step per failure, in a fixed order, and returns true when a retry
     * is worth making. Example: an SSLException on a gzip-enabled resource first only disables
     * gzip; if the retry fails again with SSLException, plain HTTP is switched on for the third
     * attempt.
     */
    private boolean tryApplyFix(Exception ex) {
        if (usingClientGzipped && urlConfig.clientGzip && !(ex instanceof JSONLoaderNotModifiedException)) {
            // disable client gzip on any error other than not modified
            Log.d(TAG, "tryApplyFix: GZIP FIX");
            usingClientGzipped = false;
            return true;
        }
        // Switches to the fallback URL once per loader; this flag and usingClientGzipped are never
        // reset, so later start() calls keep these choices.
        if (ex instanceof JSONLoaderNotFoundException && !usingFallbackURL && urlConfig.getFallbackURL() != null) {
            Log.d(TAG, "tryApplyFix: FALLBACK FIX");
            usingFallbackURL = true;
            return true;
        }
        // Plain HTTP and the alternate server are global FixUtils switches, gated on the flags
        // read during the failed attempt.
        if (!usingPlainHTTP && ex instanceof SSLException) {
            Log.d(TAG, "run: HTTP FIX " + usingPlainHTTP);
            FixUtils.getInstance().switchToPlainHTTP();
            return true;
        }
        // Only network-level failures lead to the alternate server, and only when FixUtils already
        // uses it or allows switching to it.
        if (!usingAlternateServer && (FixUtils.getInstance().isUsingAlternateServer() || FixUtils.getInstance().canSwitchToAlternateServer())
                && (ex instanceof UnknownHostException
                || ex instanceof InterruptedIOException
                || ex instanceof SocketException
                || ex instanceof UnknownServiceException)
        ) {
            Log.d(TAG, "tryApplyFix: ALTERNATE SERVER FIX");
            FixUtils.getInstance().switchToAlternateServer();
            return true;
        }
        return false;
    }

    /**
     * Reads the whole stream line by line as UTF-8; line terminators are not kept, so the result
     * is the lines joined with nothing between them.
     */
    public static String decompressGzip(byte[] compressed) throws IOException {
        ByteArrayInputStream inStream = new ByteArrayInputStream(compressed);
        GZIPInputStream gzInStream = new GZIPInputStream(inStream);
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(gzInStream, "UTF-8"));
        String line;
        StringBuilder txt = new StringBuilder();
        while ((line = bufReader.readLine()) != null) {
            txt.append(line);
        }

        bufReader.close();

        gzInStream.close();

        inStream.close();

        return txt.toString();
    }

    /**
     * Client gzip is enabled for every new loader and is turned off only by tryApplyFix.
     */
    public JSONLoader(UrlConfig resConfig, String post, JSONHandler hnd, int mode) {
        urlConfig = resConfig;
        postData = post;
        handler = hnd;
        usingClientGzipped = true;
        jsonMode = mode;
    }

    public JSONLoader(UrlConfig resConfig, JSONHandler hnd, int mode) {
        this(resConfig, null, hnd, mode);
    }


    public int getMode() {
        return jsonMode;
    }

    @Override
    public boolean isRunning() {
        // False before the first start, after stop(), and once run() has finished delivering.
        return started && !stopped && !ended;
    }

    public boolean needsAppConfig() {
        // Resource ids that do not begin with http are resolved through app config, so loading
        // must wait for it; a null config or id never waits.
        return urlConfig != null && urlConfig.id != null && urlConfig.id.indexOf("http") != 0;
    }

    /**
     * Sets the loader to start once this one has completed.
     *
     * @param loader the loader to run next
     * @return this loader
     */
    public JSONLoader queue(JSONLoader loader) {
        nextLoader = loader;
        return this;
    }

    @Override
    public void run() {
        // retries counts attempts, so the body runs at most five times; res ends up holding the
        // last result or the last exception.
        int retries = 0;
        boolean applyFix = false;
        Object res = null;
        // retry while a fix could be applied, up to 5 attempts
        do {
            retries++;
            try {
                res = performRequest();
                applyFix = false;
            } catch (Exception ex) {
                res = ex;

                // Not-found and not-modified are expected outcomes: they skip crash reporting and
                // keep ifModifiedSince.
                boolean handledError = false;
                if (ex instanceof JSONLoaderNotFoundException) {
                    handledError = true;
                } else if (ex instanceof JSONLoaderNotModifiedException) {
                    handledError = true;
                }
                if (!handledError) {
                    // Any other error clears ifModifiedSince, so the next run loads without a
                    // condition.
                    ifModifiedSince = null;
                    CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                            .putString("url", urlConfig.getUrl())
                            .putString("carrier", FixUtils.getInstance().carrierName != null ? FixUtils.getInstance().carrierName : "NULL")
                            .putString("wifi", FixUtils.getInstance().usingWifi ? "TRUE" : "FALSE")
                            .build();
                    FirebaseCrashlytics.getInstance().setCustomKeys(customKeysAndValues);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

                ex.printStackTrace();
                Log.d(TAG, "run EX FOR URL: " + urlConfig.getUrl() + ", F: " + usingFallbackURL + ", H: " + usingPlainHTTP + ", A: " + usingAlternateServer + ", Z: " + usingClientGzipped + "-" + urlConfig.clientGzip + ", " + ex.toString());

                applyFix = tryApplyFix(ex);
                Log.d(TAG, "run: FIX APPLIED FOR URL: " + applyFix);
            }
        } while (applyFix && retries < 5);

        // Nothing is delivered if stop() ran during the request; the second check narrows the gap
        // between building the message and sending it.
        if (!stopped) {
            // return JSON data
            Message msg = Message.obtain(handler);
            msg.obj = res;
            // ended is set before delivery, so isRunning() is already false when the handler
            // receives the result.
            ended = true;
            if (!stopped) {
                handler.sendMessage(msg);
            }
            // Chaining happens only when this run was not stopped before it finished, so stopping
            // a loader halts the rest of the chain.
            if (nextLoader != null) {
                nextLoader.start();
            }
        }
    }

    @Override
    public void setLoadIfModified(boolean on) {
        loadIfModified = on;
    }

    public void setMode(int mode) {
        jsonMode = mode;
    }

    public void setURL(String url) {
        urlConfig.setURL(url);
    }

    /**
     * Stops the queued chain first, then cancels this loader's request in flight; a loader that
     * has not started or has already ended is not marked stopped.
     */
    public void stop() {
        if (nextLoader != null) {
            nextLoader.stop();
        }

        if (started && !ended && !stopped) {
            stopped = true;
            if (req != null) {
                req.stop();
            }

            req = null;
        }
    }

    @Override
    public JSONLoader start() {
        // Cancels any request still in flight from an earlier start, along with its chain, before
        // the flags are reset for the new run.
        stop();

        stopped = false;
        ended = false;
        started = true;

        // handle waiting for APP config
        if (needsAppConfig()) {
            // getInstance(null) expects the manager to exist already; configLoaded spawns the
            // worker thread, and configError starts nothing.
            AppConfigManager appConfigManager = AppConfigManager.getInstance(null);
            appConfigManager.addListener(new AppConfigManager.IAppConfigListener() {
                @Override
                public void configLoaded() {
                    new Thread(JSONLoader.this).start();
                }

                @Override
                public void configError() {

                }
            });
        } else {
            new Thread(this).start();
        }
        return this;
    }
}
