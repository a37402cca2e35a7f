package cn.brivovia.library.http;

/**
 * The answer to an {@link HttpRequest}.
 */
public class HttpResponse extends Response {

    public HttpResponse(int statusCode, byte[] body) {
        super(statusCode, body);
    }

    public byte[] getBodyBytes() {
        return body;
    }
}
