/*
 * Runs session HTTP requests on a dedicated background HandlerThread so callers never wait on the
 * network. The public put and patch methods parse the URL on the calling thread, wrap it with the
 * body and optional callback in a PendingRequest, and enqueue a Message whose code selects the
 * request type. handleMessage then runs the request on the background thread. The creation request
 * reads the response, extracts the session id and hands it to the callback, passing null on any
 * failure, while the update request only logs its response. shutdown stops the thread, after which
 * queued messages are no longer handled.
 */
package com.ralronia.aegis.session;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkRequestHandler implements Handler.Callback, NetworkHandler {

    /**
     * request data class
     */
    private static class PendingRequest {
        URL url;
        String body;
        SessionFactory.IdCallback callback;

        PendingRequest(URL url, String body, SessionFactory.IdCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }
    }

    private final String tag = "DefaultRH";

    private final HandlerThread thread;
    private final Handler handler;

    /**
     * The thread must be started before getLooper() is read. Passing this as the callback routes
     * every message to handleMessage on that thread.
     */
    NetworkRequestHandler() {
        thread = new HandlerThread("DefaultRH" + ":NetworkThread");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    private String parseSessionId(String responseBody) throws JSONException {
        JSONObject json = new JSONObject(responseBody);
        // Throws JSONException when the body is not a JSON object or has no "session" field; put
        // turns that into a null id.
        return json.getString("session");
    }

    /**
     * @return content as string using the http url connection
     * @throws IOException if url connection was problematic
     */
    private String readResponse(HttpURLConnection urlConnection) throws IOException {
        InputStream content;
        StringBuffer buffer = new StringBuffer();
        String responseCodeStr = String.valueOf(urlConnection.getResponseCode());
        // The status is checked by its first digit, so 200 or 201 reads the normal stream and 404
        // or 500 reads the error stream. Lines are joined without separators because readLine
        // strips line endings.
        if (responseCodeStr.startsWith("2")) {
            content = new BufferedInputStream(urlConnection.getInputStream());
        } else {
            content = new BufferedInputStream(urlConnection.getErrorStream());
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content));
        String inputString;
        while ((inputString = bufferedReader.readLine()) != null) {
            buffer.append(inputString);
        }
        content.close();
        return buffer.toString();
    }

    /**
     * Exceptions thrown by the callback are logged and swallowed, so they never propagate out of
     * handleMessage on the network thread.
     */
    private void invokeCallback(String sessionId, SessionFactory.IdCallback callback) {
        try {
            callback.onSessionId(sessionId);
        } catch (Exception e) {
            Logger.error(tag, "init callback failure " + Log.getStackTraceString(e));
        }
    }

    /**
     * Sends update requests (message code 2) with the POST method. The response body is read only
     * for logging, and a read failure is just logged. Connection and write failures propagate to
     * handleMessage.
     */
    private void post(URL url, String body) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
        out.write(body);
        out.flush();
        out.close();
        urlConnection.connect();
        //retrieve response code and response message
        int responseCode = urlConnection.getResponseCode();
        Logger.debug(tag, "post response code = " + responseCode);
        Logger.debug(tag, "response msg = " + responseCode + " " + urlConnection.getResponseMessage());
        Logger.debug(tag, "response content type = " + urlConnection.getContentType());
        try {
            String responseStr = readResponse(urlConnection);
            Logger.debug(tag, "response = " + responseStr);
        } catch (IOException ex) {
            Logger.error(tag, Log.getStackTraceString(ex));
        }
    }

    private void put(URL url, String body, SessionFactory.IdCallback callback) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("PUT");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
        out.write(body);
        out.flush();
        out.close();
        urlConnection.connect();
        //retrieve response code and response message
        int responseCode = urlConnection.getResponseCode();
        Logger.debug(tag, "put response code = " + responseCode);
        // Without a callback, the response body is not read and no id is parsed.
        if (callback != null) {
            Logger.debug(tag, "response msg = " + responseCode + " " + urlConnection.getResponseMessage());
            Logger.debug(tag, "response content type = " + urlConnection.getContentType());
            String sessionId = null;
            try {
                String responseStr = readResponse(urlConnection);
                Logger.debug(tag, "response = " + responseStr);
                sessionId = parseSessionId(responseStr);
            } catch (IOException | JSONException ex) {
                Logger.error(tag, Log.getStackTraceString(ex));
                // On a read or parse failure the callback still gets null. If the request itself
                // throws earlier, handleMessage calls the callback with null.
                invokeCallback(null, callback);
                return;
            }
            invokeCallback(sessionId, callback);
        }
    }

    @Override
    public void shutdown() {
        // quitSafely, available from API 18, still handles messages that are already due, such as
        // a final update queued just before. quit discards all pending messages.
        if (Build.VERSION.SDK_INT >= 18) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }

    /*
        could be called from any thread
     */
    @Override
    public void patch(String updateUrl, String body) throws MalformedURLException{
        // An invalid URL throws here on the caller's thread, before anything is queued.
        URL url = new URL(updateUrl);
        Message message = handler.obtainMessage(2, new PendingRequest(url, body, null));
        message.sendToTarget();
    }

    /*
        could be called from any thread
     */
    @Override
    public void put(String sessUrl, String body, SessionFactory.IdCallback callback) throws MalformedURLException{
        URL url = new URL(sessUrl);
        // Message code 1 selects the id-returning PUT in handleMessage.
        Message message = handler.obtainMessage(1, new PendingRequest(url, body, callback));
        message.sendToTarget();
    }

    @Override
    public boolean handleMessage(Message message) {
        Logger.info(tag, "handling on network thread");
        // Known codes return true even when the request fails; unknown codes return false.
        switch (message.what) {
            case 1: {
                // put
                PendingRequest request = (PendingRequest) message.obj;
                try {
                    put(request.url, request.body, request.callback);
                } catch (IOException exp1) {
                    Logger.error(tag, "put err: " + Log.getStackTraceString(exp1));
                    // Connection or write failures also reach the callback as a null id, so a
                    // non-null callback hears back exactly once per request.
                    if (request.callback != null) {
                        invokeCallback(null, request.callback);
                    }
                }
                return true;
            }
            case 2: {
                // patch
                PendingRequest request = (PendingRequest) message.obj;
                try {
                    post(request.url, request.body);
                } catch (IOException exp1) {
                    Logger.error(tag, "patch err: " + Log.getStackTraceString(exp1));
                }
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }
}
