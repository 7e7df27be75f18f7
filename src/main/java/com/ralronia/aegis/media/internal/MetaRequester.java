/*
 * Performs one GET per fetch on a new thread, reads the whole body, and posts the status, body and
 * any IOException back through a Handler. The choice between success and error is made on the
 * calling thread. The shared cancelled flag is checked there last, so cancel stops delivery even
 * after the download has finished.
 */
package com.ralronia.aegis.media.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a media information json by HTTP GET on its own thread; the result reaches the callback
 * on the thread that called fetch. After cancel() no result is delivered.
 */
public final class MetaRequester {

    public interface MetaRequesterCallback {
        void onMetaReceived(Object tag, int statusCode, String response);

        void onMetaError(Object tag, int statusCode, String response, Throwable error);
    }

    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public void fetch(final String url, final Object tag, final MetaRequesterCallback callback) {
        // The Handler binds to the caller's Looper, so fetch must be called on a thread that has
        // one, such as the main thread.
        final Handler handler = new Handler(Looper.myLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    status = conn.getResponseCode();
                    // Status 400 and up reads the error stream, which can be null; the loop then
                    // skips reading and the body becomes an empty string.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Copies 4096 bytes at a time until read returns -1 at end of stream.
                    for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    body = out.toString("UTF-8");
                    conn.disconnect();
                } catch (IOException e) {
                    // Only IOException is caught. A connection failing before any response leaves
                    // status 0 and body null.
                    error = e;
                }
                final int code = status;
                final String text = body;
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) return;
                        // Only exactly 200 counts as success; e.g. a 204 goes to onMetaError with
                        // a null failure.
                        if (failure == null && code == 200) {
                            callback.onMetaReceived(tag, code, text);
                        } else {
                            callback.onMetaError(tag, code, text, failure);
                        }
                    }
                });
            }
        }, "MetaRequester").start();
    }
}
