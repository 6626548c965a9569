package com.torvetia.app.sdk;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

@Keep
public class AppHttpClientWorker extends AppBaseSdkWorker {
    // Private members
    private String mPath;
    private String mPathParams;
    private String mUserAgent;
    private String mDefaultUserAgent;
    private String mCharSet;
    private String mHttpMethod = "GET";
    private int mRequestType = 0;
    private boolean mXDeviceUserAgentRequired;
    private int mTimeoutConnection;
    private int mTimeoutData;
    private URLConnection mConnection;

    public AppHttpClientWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Method used to create the URL connection object
     *
     */
    private boolean createConnection() {
        try {
            // Create the path
            URL url = new URL(mPath);

            // HTTP client connection
            mConnection = url.openConnection();

            // Check if connection is null
            if (null != mConnection) {
                // Verify that the HTTP connection wasn't redirected
                String host = url.getHost();
                String connectedHost = "";
                URL mConnectedURL = mConnection.getURL();
                if (mConnectedURL != null)
                    connectedHost = mConnectedURL.getHost();

                // Only a host change counts as a redirect; a missing or empty host on either side
                // skips the check.
                if ((connectedHost != null) && (host != null) && (!connectedHost.isEmpty()) && (!host.isEmpty()) && (!connectedHost.equals(host))) {
                    // Connection was redirected
                    AppLogger.getInstance().logError(9, 'E', "HTTP connection was redirected. Verify connection sign in");
                    // This is the only path that returns false; exceptions are logged and still
                    // end in true, leaving mConnection possibly null for sendGet to reject.
                    return false;
                }

                // HTTP parameters

                // Set the capacity of the charset
                mConnection.setRequestProperty("Accept-Charset", mCharSet);

                // Set the connection timeout
                mConnection.setConnectTimeout(this.mTimeoutConnection);

                // Set the data timeout
                mConnection.setReadTimeout(this.mTimeoutData);

                // Set user agent
                if (this.mXDeviceUserAgentRequired) {
                    // Set the X-Device-User-Agent
                    mConnection.setRequestProperty("X-Device-User-Agent", mDefaultUserAgent);
                }

                // Fall back to the default user agent, or wrap a non-empty one in %%% markers
                this.mUserAgent = ((null == this.mUserAgent) ? mDefaultUserAgent : !this.mUserAgent.isEmpty() ? "%%%" + this.mUserAgent + "%%%" : this.mUserAgent);

                // Set the User-Agent
                mConnection.setRequestProperty("User-Agent", this.mUserAgent);
            }

        } catch (MalformedURLException e) {
            AppLogger.getInstance().logException(e, 9, 'E', "HTTP client creation failed. Malformated URL(%s)", new Object[]{mPath});
        } catch (IOException e) {
            // Handle error appropriately
            AppLogger.getInstance().logException(e, 9, 'E', "HTTP client creation failed", new Object[0]);
        } catch (Exception e) {
            // Log error message
            AppLogger.getInstance().logException(e, 9, 'E', "HTTP client creation failed", new Object[0]);
        }

        return true;
    }

    /**
     * Method is responsible for processing the server response
     *
     * @throws IOException The exception
     */
    private HttpResponse processDownload() throws IOException {
        InputStream stream = null;
        Map<String, List<String>> headers = null;
        InputStreamReader input = null;
        BufferedReader reader = null;
        String data = null;
        // Stays at -1 only if no code is read; any negative code is rejected below.
        int responseCode = -1;

        if (this.mConnection == null) {
            throw new IllegalStateException("There is no HTTP connection object");
        }

        // sendGet sets 1 for GET or 2 for POST; any other method leaves 0 and the download is
        // refused.
        if (this.mRequestType == 0) {
            throw new IllegalStateException("HTTP operation was not set yet");
        }

        // Get the HTTP response code
        responseCode = ((HttpURLConnection) this.mConnection).getResponseCode();

        if (responseCode < 0) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection");
        }

        // Verify that the HTTP connection wasn't redirected to another host once the response arrived
        String requestedHost = new URL(mPath).getHost();
        String respondingHost = "";
        URL respondingURL = this.mConnection.getURL();
        if (respondingURL != null)
            respondingHost = respondingURL.getHost();
        if ((respondingHost != null) && (requestedHost != null) && (!respondingHost.isEmpty()) && (!requestedHost.isEmpty()) && (!respondingHost.equals(requestedHost))) {
            AppLogger.getInstance().logError(9, 'E', "HTTP connection was redirected. Verify connection sign in");
            throw new IOException("HTTP connection was redirected");
        }

        // Process the response code
        String responseLine = "HTTP/1.1:" + responseCode + "-" + ((HttpURLConnection) this.mConnection).getResponseMessage();

        // These bounds log 1xx, 2xx, 3xx, 4xx, 5xx and anything above separately; logging never
        // changes the result.
        if (responseCode < HttpURLConnection.HTTP_OK) {
            // Request result is informational
            AppLogger.getInstance().logFormatted('D', "Request information - %s", new Object[]{responseLine});
        } else if (responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // Request succeeded
            AppLogger.getInstance().logFormatted('D', "Request succeeded - %s", new Object[]{responseLine});
        } else if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            // Request failed due to relocating error
            AppLogger.getInstance().logFormatted('W', "Request failed due to relocation/redirect error with error code - %d and error details - %s", new Object[]{responseCode, responseLine});

            // Check if need to process the redirection headers
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                // Headers are kept only for 301, 302 and 303 so the caller can read the redirect
                // target; other responses return null headers.
                headers = ((HttpURLConnection) this.mConnection).getHeaderFields();
            }
        } else if (responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // Request failed due to client error
            AppLogger.getInstance().logFormatted('W', "Request failed due to client error with error code - %d and error details - %s", new Object[]{responseCode, responseLine});
        } else if (responseCode < 600) {
            // Request failed due to server error
            AppLogger.getInstance().logFormatted('W', "Request failed due to server error with error code - %d and error details - %s", new Object[]{responseCode, responseLine});
        } else {
            // Unknown error
            AppLogger.getInstance().logFormatted('W', "Request failed due to unknown error with error code - %d and error details - %s", new Object[]{responseCode, responseLine});
        }

        try {
            // Process response
            if (responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                try {
                    // Get the stream
                    stream = this.mConnection.getInputStream();

                    // Assign the input stream reader
                    input = new InputStreamReader(stream, Charset.defaultCharset());

                    // Assign reader
                    reader = new BufferedReader(input);

                    // Assign buffer
                    StringBuilder buffer = new StringBuilder();
                    String lineData = null;
                    String NEW_LINE = System.getProperty("line.separator");
                    if (NEW_LINE == null)
                        NEW_LINE = "\n";

                    // Read all data
                    while (null != (lineData = reader.readLine())) {
                        buffer.append(lineData);
                        buffer.append(NEW_LINE);
                    }

                    // Replace <br> tags with line breaks
                    int found = buffer.indexOf("<br>");
                    // The search resumes past the inserted separator. For example, "a<br>b"
                    // becomes "a\nb" and the next search starts at index 2.
                    while (found != -1) {
                        buffer.replace(found, found + 4, NEW_LINE);
                        found = buffer.indexOf("<br>", found + NEW_LINE.length());
                    }

                    // Get the data
                    data = buffer.toString();
                } catch (Exception e) {
                    // A read failure is only logged, so the response still returns with null data.
                    AppLogger.getInstance().logMessage('W', "Exception occurred. Failed to access request response");
                } finally {
                    // Clean up resources
                    try {
                        if (null != stream) stream.close();
                        if (null != input) input.close();
                        if (null != reader) reader.close();
                    } catch (Exception e) {
                        AppLogger.getInstance().logMessage('W', "Exception occurred. Failed closing resources");
                    }
                }
            }
        } finally {
            // Reset the request type
            this.mRequestType = 0;
        }

        // Build the response object
        HttpResponse response = new HttpResponse(responseCode, data, headers);

        return response;
    }

    /**
     * Prepares and sends data.
     *
     * @return HttpResponse with data
     * @throws IOException Throws IOException
     */
    private HttpResponse sendGet() throws IOException {
        if (this.mConnection == null) {
            throw new IllegalStateException("No connection object to execute HTTP GET");
        }

        try {
            // Set the request method
            ((HttpURLConnection) this.mConnection).setRequestMethod(this.mHttpMethod);

            // A null method or one other than GET or POST sends no body and sets no request type,
            // so processDownload then throws.
            if ((null != this.mHttpMethod) && (this.mHttpMethod).equalsIgnoreCase("GET")) {
                this.mConnection.setRequestProperty("Content-Type", "text/plain");
                this.mRequestType = 1;
                this.mConnection.setDoInput(true);
            } else if ((null != this.mHttpMethod) && (this.mHttpMethod).equalsIgnoreCase("POST")) {
                // Enabled connection output
                this.mConnection.setRequestProperty("Content-Type", "application/json");
                this.mRequestType = 2;
                this.mConnection.setDoOutput(true);
                // The POST body is mPathParams written in the platform default charset, not
                // mCharSet.
                OutputStreamWriter os = new OutputStreamWriter(this.mConnection.getOutputStream(), Charset.defaultCharset());
                PrintWriter pw = new PrintWriter(os);
                pw.print(this.mPathParams);
                pw.flush();
                pw.close();
                os.close();
            }

            // Connects to the server
            this.mConnection.connect();

            // Process the response
            return processDownload();

        } finally {
            // Disconnect
            ((HttpURLConnection) this.mConnection).disconnect();
        }
    }

    @NonNull
    @Override
    public Result doSdkWork() {
        boolean result = false;

        // Read in the URL
        mPath = getInputData().getString("worker_inputdata_path");

        // Read the path params used as the POST body
        mPathParams = getInputData().getString("worker_inputdata_path_params");

        // Read the user agent
        mUserAgent = getInputData().getString("worker_inputdata_user_agent");

        // Read the default user agent
        mDefaultUserAgent = getInputData().getString("worker_inputdata_default_user_agent");

        // Read the charset
        mCharSet = getInputData().getString("worker_inputdata_char_set");

        // Read the http method
        mHttpMethod = getInputData().getString("worker_inputdata_http_method");

        // Read user agent requirement
        mXDeviceUserAgentRequired = getInputData().getBoolean("worker_inputdata_user_agent_required", false);

        // Read timeout requirements
        mTimeoutConnection = getInputData().getInt("worker_inputdata_timeout_connection", 0);
        // A missing timeout reads as 0, which URLConnection treats as no timeout.
        mTimeoutData = getInputData().getInt("worker_inputdata_timeout_data", 0);

        // Create the connection
        result = createConnection();

        // Did the connection get created
        if (!result) {
            // Connection was not created. Stop.
            return Result.failure();
        }

        HttpResponse response = null;
        try {
            // Send the request and get the response
            response = sendGet();
        } catch (java.lang.RuntimeException e) {
            ErrorReporter.report(e);
            // worker_key_failed_result codes run from 0 for a runtime exception to 6 for an Error;
            // the handlers are ordered narrowest first, so each exception gets the code of the
            // first catch that fits.
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 0)
                    .putString("worker_key_failed_info", e.getMessage()).build());
        } catch (SocketTimeoutException e) {
            // Handle the error
            ErrorReporter.report(e);
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 1)
                    .putString("worker_key_failed_info", "SocketTimeoutException").build());
        } catch (SSLException e) {
            // Handle the error
            ErrorReporter.report(e);
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 2)
                    .putString("worker_key_failed_info", "SSLException").build());
        } catch (UnknownHostException e) {
            // Handle the error
            ErrorReporter.report(e);
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 3)
                    .putString("worker_key_failed_info", "UnknownHostException").build());
        } catch (IOException e) {
            // Handle the error
            ErrorReporter.report(e);
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 4)
                    .putString("worker_key_failed_info", "IOException").build());
        } catch (Exception e) {
            // Handle the error
            ErrorReporter.report(e);
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 5)
                    .putString("worker_key_failed_info", e.getMessage()).build());
        } catch (java.lang.Error e) {
            // Handle the error
            FatalErrorReporter.report(e);
            // Errors are caught too, so the job reports failure and the worker thread does not
            // crash.
            return Result.failure(new Data.Builder()
                    .putInt("worker_key_failed_result", 6).build());
        }

        // Process the response
        ResponseHandler.handle(response);

        // Work completed successfully
        return Result.success();
    }

}
