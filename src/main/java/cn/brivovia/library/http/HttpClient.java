/*
 * Sends requests over HttpURLConnection and returns the status code and the body bytes. The
 * Request overload sends the body as it is. The HttpRequest overload copies the request, gzips and
 * then m9-encodes the body as its options say, sends it through the same run method, and undoes
 * those steps on the answer in reverse order. A request with a body is sent as a POST; without
 * one, the connection's default GET is used.
 */
package cn.brivovia.library.http;

import cn.brivovia.library.security.SecurityCodec;
import cn.brivovia.library.util.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP(S) requests through the platform's connection: the answer's status and body are read
 * for any status code; an unreachable server throws.
 */
public enum HttpClient {
    /**
     * The single shared instance; it keeps no state between calls.
     */
    INSTANCE;

    public Response execute(Request request) throws IOException {
        return run(request, false);
    }

    /**
     * The body is compressed and then m9-encoded as the request's options say; the answer is taken
     * back the same way (m9 only when it carries the m9 header, gzip only when it is gzip).
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        boolean gzip = request.compression == HttpConstants.RequestOptions.Compression.GZIP;
        boolean m9 = request.gateways.contains(HttpConstants.RequestOptions.Gateway.M9V12);
        // A new builder is filled in so the caller's request stays as it is while the body is
        // replaced by its encoded form.
        Request.Builder sent = new Request.Builder();
        sent.url = request.url;
        sent.body = request.body;
        sent.connectTimeout = request.connectTimeout;
        sent.readTimeout = request.readTimeout;
        sent.headers.putAll(request.headers);
        // The body is compressed before it is encoded, so the answer below is decoded before it is
        // gunzipped.
        if (sent.body != null && gzip) {
            sent.body = GzipUtils.gzip(sent.body);
        }
        if (sent.body != null && m9) {
            sent.body = SecurityCodec.encrypt(sent.body);
        }
        Response response = run(new HttpRequest(sent, request.compression, request.gateways), false);
        byte[] body = response.body;
        // Only a body that SecurityCodec reports it can decrypt is decoded; any other body passes
        // through unchanged.
        if (body != null && m9 && SecurityCodec.canDecrypt(body)) {
            body = SecurityCodec.decrypt(body);
        }
        // 0x1F 0x8B is the gzip magic number; checking it lets an uncompressed answer through as
        // it is, even when gzip was requested.
        if (body != null && gzip && body.length > 1 && (body[0] & 0xFF) == 0x1F && (body[1] & 0xFF) == 0x8B) {
            body = GzipUtils.gunzip(body);
        }
        return new HttpResponse(response.statusCode, body);
    }

    /**
     * With httpResponse true the result is built as an HttpResponse, otherwise as a plain
     * Response; the connection is disconnected on every path, including a thrown IOException.
     */
    private Response run(Request request, boolean httpResponse) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(request.body);
                } finally {
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            // Status codes of 400 and above are read from the error stream, because getInputStream
            // throws for them; the error stream can be null, which leaves the body null.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? null : readAll(in);
            return httpResponse ? new HttpResponse(statusCode, body) : new Response(statusCode, body);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads to the end of the stream in 8 KB chunks; the stream is closed even when a read
            // fails.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
