/*
 * Sends a form POST off the main thread. doInBackground takes the param keyed "url" as the address
 * and URL-encodes every other param into the body. The reply is read fully as UTF-8, and
 * onPostExecute passes it to the callback, with "" standing for any I/O failure.
 */
package com.veltanor.module;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the params (all but "url") as a UTF-8 form to the "url" param's address and hands the reply
 * body to the callback on the main thread.
 */
public class HttpAsyncTask extends AsyncTask<HttpParam, Void, String> {
    private final HttpInterface callback;

    public HttpAsyncTask(Context context, HttpInterface callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(HttpParam... params) {
        String url = null;
        StringBuilder form = new StringBuilder();
        try {
            for (HttpParam param : params) {
                if ("url".equals(param.key)) {
                    url = param.value;
                } else {
                    // Separators go only between fields, so params a=1 and b="x y" give the body
                    // a=1&b=x+y.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(param.key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.value, "UTF-8"));
                }
            }
            // Without a "url" param, url stays null and new URL throws MalformedURLException, an
            // IOException, so the callback gets "".
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // An HTTP error status makes getInputStream throw, which also ends in "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
    }
}
