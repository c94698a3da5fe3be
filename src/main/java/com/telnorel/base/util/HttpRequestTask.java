/*
 * Fetches one URL on a background thread and hands the outcome to an IHttpRequestHandler.
 * doInBackground reads the whole response body into memory and fills an HttpResponseInfo, and
 * onPostExecute passes that object to the handler. Failures show up as a Failed status, not as an
 * exception, so the handler is called in every case that reaches onPostExecute.
 */
package com.telnorel.base.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 异步GET请求, 结果在主线程交给handler
public class HttpRequestTask extends AsyncTask<String, Void, HttpResponseInfo> {
    public static String TAG = HttpRequestTask.class.getSimpleName();

    private IHttpRequestHandler handler;

    public HttpRequestTask(IHttpRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    protected HttpResponseInfo doInBackground(String... urls) {
        HttpResponseInfo httpResponseInfo = new HttpResponseInfo();
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is read; any further URLs passed to execute are ignored.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // HttpURLConnection throws from getInputStream for an HTTP error status, so such a
            // response lands in the catch and never reaches Content.
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at end of
            // stream. A 10000-byte body, for example, takes at least three reads: 4096 + 4096 +
            // 1808.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            httpResponseInfo.ContentBytes = out.toByteArray();
            // The text is decoded as UTF-8, while ContentBytes keeps the undecoded bytes for
            // callers that need binary data.
            httpResponseInfo.Content = new String(httpResponseInfo.ContentBytes, "UTF-8");
            httpResponseInfo.Status = EHttpResponseStatus.Succeed;
        } catch (IOException e) {
            Log.e(TAG, "http request failed: " + e);
            httpResponseInfo.Status = EHttpResponseStatus.Failed;
        } finally {
            // Runs in finally, so the connection is released after a failure as well as after
            // success.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return httpResponseInfo;
    }

    @Override
    protected void onPostExecute(HttpResponseInfo httpResponseInfo) {
        handler.Callback(httpResponseInfo);
    }
}
