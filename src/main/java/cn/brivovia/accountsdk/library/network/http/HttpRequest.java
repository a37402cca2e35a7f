/*
 * Sends one HTTP request over HttpURLConnection and turns the outcome into an HttpResponse.
 * Callers set the URL, the method and an optional Host header, then call send or post with a body.
 * send checks connectivity and opens the connection, through the system proxy when one is set. It
 * stores the connection in a field so cancel can disconnect it, then hands it to sendBody. Local
 * failures come back as negative status codes instead of exceptions.
 */
package cn.brivovia.accountsdk.library.network.http;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.IoUtil;
import cn.brivovia.accountsdk.base.util.WifiUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class HttpRequest {
    public RequestMethod method;
    public String url;
    public int timeoutMs;
    public HttpURLConnection connection;
    /**
     * Set by cancel and never reset, so once it is true any later IOException in send is reported
     * as -11.
     */
    private boolean cancelled;
    private String userAgent;
    public String hostHeader;

    public HttpRequest() {
        cancelled = false;
        // One value serves as both the connect timeout and the read timeout in send.
        timeoutMs = 10000;
        method = RequestMethod.POST;
    }

    /**
     * A null or empty URL is ignored and the previous value stays.
     */
    public final HttpRequest setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    public final HttpRequest setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    public final HttpRequest setHost(String hostHeader) {
        this.hostHeader = hostHeader;
        return this;
    }

    public final HttpResponse post(byte[] payload) {
        this.method = RequestMethod.POST;
        return send(payload);
    }

    /**
     * Disconnects at most once, and only while a connection is stored; a write or read blocked in
     * sendBody then fails with IOException, which send maps to -11.
     */
    public final void cancel() {
        if (!cancelled && connection != null) {
            connection.disconnect();
        }
        cancelled = true;
        connection = null;
    }

    /**
     * Local codes are -3 for no network, -20 for an empty URL, -5 for an I/O failure and -11 for
     * an I/O failure after cancel; otherwise the server's status and body are returned.
     */
    public final HttpResponse send(byte[] payload) {
        HttpResponse result = null;
        if (WifiUtil.isNetworkConnected()) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    URL url = new URL(this.url);
                    HttpURLConnection connection;
                    Proxy proxy = getSystemProxy();
                    if (proxy != null) {
                        connection = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    connection.setRequestMethod(this.method.name());
                    connection.setConnectTimeout(this.timeoutMs);
                    connection.setReadTimeout(this.timeoutMs);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("User-Agent", this.userAgent);
                    if (!TextUtils.isEmpty(hostHeader)) {
                        connection.setRequestProperty("Host", hostHeader);
                    }
                    // Stored before any writing so that cancel can reach the connection while
                    // sendBody blocks.
                    this.connection = connection;
                    result = this.sendBody(payload);
                    // Releases the connection after a completed exchange, which also marks this
                    // request cancelled.
                    this.cancel();
                } else {
                    result = HttpResponse.create(-20, "请求地址为空");
                }
            } catch (IOException e) {
                if (cancelled) {
                    result = HttpResponse.create(-11, "");
                } else {
                    result = HttpResponse.create(-5, "");
                }
            }
        } else {
            result = HttpResponse.create(-3, "");
        }

        return result;
    }

    /**
     * Requires the connection that send stored. Writes the whole payload, then reads the status
     * and the full body. HttpURLConnection throws IOException from getInputStream for error
     * statuses such as 404, so send reports those as -5, not as a response.
     */
    public HttpResponse sendBody(byte[] payload) throws IOException {
        HttpURLConnection connection = this.connection;
        DataOutputStream output = new DataOutputStream(connection.getOutputStream());
        output.write(payload);
        output.flush();
        output.close();
        int responseCode = connection.getResponseCode();
        byte[] responseBody = readAll(connection.getInputStream());
        connection.getInputStream().close();
        HttpResponse result = new HttpResponse();
        result.statusCode = responseCode;
        result.body = responseBody;
        return result;
    }

    /**
     * Copies the stream in chunks of at most 1024 bytes until read returns -1; a 2500-byte body
     * could arrive as reads of 1024, 1024 and 452.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer, 0, 1024)) != -1) {
            output.write(buffer, 0, length);
        }

        byte[] outputArray = output.toByteArray();
        IoUtil.closeQuietly(output);
        return outputArray;
    }

    public enum RequestMethod {
        GET,
        POST,
    }

    /**
     * Builds an HTTP proxy only when the platform reports both a host and a port; with no proxy
     * set, android.net.Proxy gives a null host or port -1, and send connects directly.
     */
    public static Proxy getSystemProxy() {
        Proxy proxy = null;
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (null != host && -1 != port) {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
            proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
        }
        return proxy;
    }
}
