/*
 * Performs one blocking HTTP exchange through HttpURLConnection and returns the answer's headers
 * and decoded body text. A caller sets up the connection with the fluent setters and then calls
 * execute. execute first sends the URL through NetworkSettings.rewrite, then puts form parameters
 * in the query for GET or in the body for other methods, streams any body, and reads the answer,
 * unzipping it when the server reports gzip. Statuses outside 200 to 299 and every IOException
 * come out as ConnectionException, and the connection is disconnected on every path.
 */
package cn.brivovia.library.network.datadroid.network;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.stat.log.NgLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP exchange with the server: GET, or POST of a text body or of form parameters.
 * The URL goes to the server base that {@link NetworkSettings} names, when one is set.
 */
public class NetworkConnection {
    /**
     * Both timeouts are in milliseconds: 15 s to connect and 30 s between reads. Running past
     * either raises an IOException, which execute reports with code -100.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    protected final Context context;
    protected final String url;
    private Method method = Method.GET;
    private String postText;
    private HashMap<String, String> parameters;
    private HashMap<String, String> headers;

    public NetworkConnection(Context context, String url) {
        if (url == null) {
            throw new NullPointerException("Request URL has not been set.");
        }
        this.context = context;
        this.url = url;
    }

    public NetworkConnection setMethod(Method method) {
        this.method = method;
        // Only POST and PUT keep a text body. Switching to GET or DELETE drops the text, so a
        // later execute never sends it. Calling setMethod(PUT) after setPostText keeps the text
        // and sends it by PUT.
        if (method != Method.POST && method != Method.PUT) {
            postText = null;
        }
        return this;
    }

    /**
     * Sets the body text; the method becomes POST.
     */
    public NetworkConnection setPostText(String text) {
        this.postText = text;
        this.method = Method.POST;
        return this;
    }

    /**
     * Form parameters: sent as the query of a GET, as a url-encoded body otherwise.
     */
    public NetworkConnection setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    public NetworkConnection setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public ConnectionResult execute() throws ConnectionException {
        HttpURLConnection connection = null;
        try {
            // The rewrite happens before the query is appended, so parameters land on the final
            // URL. With no base set, the URL stays as given.
            String target = NetworkSettings.rewrite(url);
            String form = encodeParameters();
            if (method == Method.GET && !TextUtils.isEmpty(form)) {
                target += (target.contains("?") ? "&" : "?") + form;
            }
            NgLog.debug("%s %s %s", "DataDroid#", method, target);
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method.name());
            // This is set before the caller's headers, so a caller header with the same name
            // replaces it.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = null;
            if (method != Method.GET) {
                // A text body wins over form parameters. For a non-GET method, the parameters are
                // then sent nowhere.
                if (postText != null) {
                    body = postText.getBytes("UTF-8");
                    // Content-Type is set after the caller's headers, so it overrides any
                    // Content-Type the caller supplied.
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                } else if (form != null) {
                    body = form.getBytes("UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Fixed-length mode declares the exact byte count up front, so exactly body.length
                // bytes must be written.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // An error status is read from the error stream, which may be null; readBody turns
            // null into "".
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            String content = readBody(in, "gzip".equalsIgnoreCase(connection.getContentEncoding()));
            if (!ok) {
                // The server's error body becomes the message and the status becomes the code.
                // ConnectionException is not an IOException, so the catch below lets it pass
                // unchanged.
                throw new ConnectionException(content, status);
            }
            return new ConnectionResult(connection.getHeaderFields(), content);
        } catch (IOException e) {
            // Any I/O failure, such as a host lookup, timeout, broken stream or bad gzip data,
            // gets the local code -100 instead of an HTTP status.
            throw new ConnectionException(e, -100);
        } finally {
            // This runs after the return and after any throw, once the body is fully in memory.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns null when there are no parameters, so a GET adds no query and no form body is sent.
     * Keys and values are URL-encoded as UTF-8, and a null value gives "key=". HashMap order is
     * not fixed, so the pairs can come out in any order.
     */
    private String encodeParameters() throws UnsupportedEncodingException {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8, whatever charset the server
     * declares. Closing the gzip wrapper also closes the stream it wraps.
     */
    private static String readBody(InputStream in, boolean gzip) throws IOException {
        if (in == null) {
            return "";
        }
        InputStream stream = gzip ? new GZIPInputStream(in) : in;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            stream.close();
        }
    }

    public enum Method {
        GET, POST, PUT, DELETE
    }

    /**
     * The server's answer: its headers and body text.
     */
    public static final class ConnectionResult {
        public final Map<String, List<String>> headerMap;
        public final String body;
        /**
         * Whether the answer came from a cache rather than the server.
         */
        public boolean fromCache;

        public ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }
}
