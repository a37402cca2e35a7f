/*
 * Blocking POST client that sends a UTF-8 body over HttpURLConnection and returns the UTF-8
 * response text. Timeouts and content type are fixed at construction. The Builder supplies
 * 10-second timeouts and a form-encoded content type. After a failed post, responseCode holds -4.
 */
package com.brivovia.base.httpdns.http;

import com.brivovia.base.httpdns.resolve.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class HttpPostClient implements HttpClient {

    private int responseCode = -1;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private String contentType;

    public HttpPostClient(TimeUnit timeUnit, int connectTimeout, int readTimeout, String contentType) {
        this.timeUnit = timeUnit;
        // Only SECONDS is converted to milliseconds. For example, 10 SECONDS becomes 10000 ms,
        // while any other unit passes the number through unchanged.
        int multiplier = timeUnit == TimeUnit.SECONDS ? 1000 : 1;
        this.connectTimeout = multiplier * connectTimeout;
        this.readTimeout = multiplier * readTimeout;
        this.contentType = contentType;
    }

    @Override
    public String post(String url, String body) throws IOException {
        DataOutputStream dos = null;
        InputStream is = null;

        try {

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", contentType);

            // Setting this system property affects every HttpURLConnection in the process, not
            // just this one.
            System.setProperty("http.keepAlive", "false");
            connection.connect();

            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(body.getBytes("UTF-8"));
            dos.flush();

            // The status is read before getInputStream. For an error status such as 404,
            // getInputStream throws IOException, and the catch then replaces the stored code with
            // -4.
            responseCode = connection.getResponseCode();

            dos.close();
            is = connection.getInputStream();
            byte[] bytes = StreamUtils.readBytes(is);
            connection.disconnect();

            String response = new String(bytes, "UTF-8");
            return response;

        } catch (IOException e) {
            responseCode = -4;
            throw e;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        /**
         * Defaults match HttpPostTask's fixed settings: 10000 ms for both timeouts with
         * MILLISECONDS, and a form-urlencoded body.
         */
        private Integer connectTimeout = 10000;
        private Integer readTimeout = 10000;
        private String contentType = "application/x-www-form-urlencoded";

        public HttpPostClient build() {
            return new HttpPostClient(timeUnit, connectTimeout, readTimeout, contentType);
        }

    }

}
