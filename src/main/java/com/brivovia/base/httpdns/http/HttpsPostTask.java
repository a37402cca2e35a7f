/*
 * Runnable that performs an HTTPS POST, optionally to a given IP instead of the URL's host, and
 * reports to a ResponseHandler. run drives executeWithRetries, which repeats makeRequest.
 * makeRequest calls onSuccess directly, and any exception that escapes is logged and passed to
 * onFailure. When an IP is used, the original hostname is sent as the Host header and used to
 * check the server certificate.
 */
package com.brivovia.base.httpdns.http;

import android.content.Context;

import com.brivovia.base.httpdns.resolve.util.Checks;
import com.brivovia.base.httpdns.resolve.util.Logger;
import com.brivovia.base.httpdns.resolve.util.NetworkUtils2;
import com.brivovia.base.httpdns.resolve.util.StreamUtils;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpsPostTask implements HttpTask, Runnable {

    private int responseCode = -1;

    private final String url;

    private final String ip;

    private final String body;

    private final Context context;

    private final ResponseHandler responseHandler;

    private Map<String, String> headers;

    private int retryCount;

    private volatile boolean finished;

    private final AtomicBoolean cancelled = new AtomicBoolean();

    private HttpsURLConnection connection = null;

    /**
     * The IP is not null-checked. A null or empty IP means the URL's own host is contacted.
     */
    public HttpsPostTask(Context context, String ip, String url, String body, ResponseHandler responseHandler) {
        this.context = Checks.notNull(context, "context");
        this.ip = ip;
        this.url = Checks.notNull(url, "url");
        this.body = Checks.notNull(body, "body");
        this.responseHandler = Checks.notNull(responseHandler, "responseHandler");
        resetRetries();
    }

    private void resetRetries() {
        retryCount = 0;
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        try {
            executeWithRetries();
        } catch (Exception e) {
            // Unlike the plain HTTP task, onFailure is called here whether or not the task was
            // cancelled.
            Logger.error("AsyncHttpsRequest", e, "makeRequestWithRetries returned error");
            responseHandler.onFailure(responseCode, null, e);
        }

        if (isCancelled()) {
            return;
        }

        finished = true;
    }

    @SuppressWarnings("ConstantConditions")
    private void executeWithRetries() throws IOException {
        IOException cause = null;
        boolean retry = true;
        while (retry) {
            try {
                makeRequest();
                return;
            } catch (UnknownHostException e) {
                cause = new IOException("UnknownHostException exception: " + e.getMessage());
                retry = shouldRetry(++retryCount);
                responseCode = -3;
            } catch (IOException e) {
                if (isCancelled()) {
                    return;
                }
                cause = e;
                retry = shouldRetry(++retryCount);
                if (responseCode != -1) {
                    responseCode = -4;
                }
            } catch (Exception e) {
                Logger.error("AsyncHttpsRequest", e, "Unhandled exception origin cause");
                cause = new IOException("Unhandled exception: " + e.getMessage());
                responseCode = -4;
                break;
            }
        }

        throw cause;
    }

    private void makeRequest() throws IOException {

        if (!NetworkUtils2.isConnected(context)) {
            responseCode = -1;
            Logger.debug("AsyncHttpsRequest", "makeRequest no network...");
            throw new IOException("No NetWork...");

        }

        try {

            URL uri = new URL(url);
            // Only a non-empty IP triggers substitution.
            if (!StringUtils2.isNotEmpty(ip)) {
                connection = (HttpsURLConnection) uri.openConnection();
            } else {
                Logger.debug("AsyncHttpsRequest",
                        "Get IP: " + ip + " for host: " + uri.getHost() + " from HTTPDNS successfully!");
                String urlStr = url.replaceFirst(uri.getHost(), ip);
                connection = (HttpsURLConnection) new URL(urlStr).openConnection();
                connection.setRequestProperty("Host", uri.getHost());
            }

            // Verify the certificate against the original host, not the IP
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The verifier uses the Host request property when set and otherwise the URL's
                    // host. It passes that name to the platform default verifier, so an
                    // IP-addressed connection is checked against the original name. It runs during
                    // the handshake, before the finally block clears connection.
                    String host = connection.getRequestProperty("Host");
                    if (null == host)
                        host = connection.getURL().getHost();

                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                }
            });

            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Redirect responses are not followed and are handed to the caller as they are.
            connection.setInstanceFollowRedirects(false);

            if (headers == null || StringUtils2.isEmpty(headers.get("Content-Type"))) {

                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (StringUtils2.isNotEmpty(key)) {
                        connection.addRequestProperty(key, value);
                    }
                }
            }

            System.setProperty("http.keepAlive", "false");
            connection.connect();

            if (isCancelled()) {
                return;
            }

            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(body.getBytes("UTF-8"));
            dos.flush();

            responseCode = connection.getResponseCode();

            dos.close();
            InputStream is = connection.getInputStream();
            byte[] bytes = StreamUtils.readBytes(is);

            connection.disconnect();
            String response = new String(bytes, "UTF-8");

            // An exception thrown by onSuccess leaves makeRequest as a non-IO exception.
            // executeWithRetries then stops and reports it through onFailure.
            responseHandler.onSuccess(responseCode, response);

        } catch (IOException e) {
            // Every I/O error is logged first, including those on cancelled tasks. A cancelled
            // task then returns without an exception, so no callback follows.
            Logger.error("AsyncHttpsRequest", e, "SSL Request Error!");
            if (isCancelled()) {
                Logger.debug("AsyncHttpsRequest", "makeRequest--主动断开HTTP连接");
                return;
            }
            responseCode = -4;

            throw e;
        } finally {
            if (isCancelled()) {
                // 请求已经被强制取消了。
            }
            connection = null;
        }

    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    private boolean shouldRetry(int retryCount) {
        if (retryCount < 3)
            return true;
        else
            return false;
    }
}
