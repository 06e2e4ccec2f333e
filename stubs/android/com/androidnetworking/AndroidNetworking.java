// Stand-in (stubs/, named in the README) for the android-networking client, which can't be had here.
package com.androidnetworking;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the android-networking client (no registry here serves it), written from the app's
 * calls: post(url), addBodyParameter, setPriority, build and getAsString. It really posts the fields
 * as a UTF-8 form on a background thread (the system's AsyncTask pool) and calls the listener on the main thread: onResponse with
 * the body, or onError when the request fails.
 */
public class AndroidNetworking {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static class PostRequest {
        private final String url;
        private final StringBuilder form = new StringBuilder();

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest addBodyParameter(String key, String value) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
            return this;
        }

        public PostRequest setPriority(Priority priority) {
            return this;
        }

        public PostRequest build() {
            return this;
        }

        public void getAsString(final StringRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String body = send();
                        main.post(new Runnable() {
                            public void run() {
                                listener.onResponse(body);
                            }
                        });
                    } catch (final IOException e) {
                        main.post(new Runnable() {
                            public void run() {
                                listener.onError(new ANError(e.toString()));
                            }
                        });
                    }
                }
            });
        }

        private String send() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString(StandardCharsets.UTF_8);
            }
        }
    }
}
