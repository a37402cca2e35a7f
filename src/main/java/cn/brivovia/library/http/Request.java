package cn.brivovia.library.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for {@link HttpClient}: a POST of the body to the url when there is a body, else a
 * GET; timeouts in milliseconds.
 */
public class Request {

    public final String url;
    public final byte[] body;
    public final Map<String, String> headers;
    public final int connectTimeout;
    public final int readTimeout;

    Request(Builder builder) {
        this.url = builder.url;
        this.body = builder.body;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static class Builder {
        public String url;
        public byte[] body;
        public int connectTimeout = 15 * 1000;
        public int readTimeout = 15 * 1000;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
