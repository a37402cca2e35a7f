package cn.brivovia.library.http;

/**
 * A request for {@link HttpClient} whose builder takes its timeouts in seconds.
 */
public class HttpRequest extends Request {

    HttpRequest(Request.Builder builder) {
        super(builder);
    }

    public static class Builder extends Request.Builder {

        public Builder() {
            connectTimeout = 15;
            readTimeout = 15;
        }

        public Builder addHeader(String name, String value) {
            header(name, value);
            return this;
        }

        @Override
        public HttpRequest build() {
            Request.Builder copy = new Request.Builder();
            copy.url = url;
            copy.body = body;
            copy.connectTimeout = connectTimeout * 1000;
            copy.readTimeout = readTimeout * 1000;
            copy.headers.putAll(headers);
            return new HttpRequest(copy);
        }
    }
}
