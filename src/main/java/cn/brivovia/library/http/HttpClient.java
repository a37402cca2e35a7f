package cn.brivovia.library.http;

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
    INSTANCE;

    public Response execute(Request request) throws IOException {
        return run(request, false);
    }

    public HttpResponse execute(HttpRequest request) throws IOException {
        return (HttpResponse) run(request, true);
    }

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
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
