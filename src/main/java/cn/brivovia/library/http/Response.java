package cn.brivovia.library.http;

import java.io.UnsupportedEncodingException;

/**
 * The status code and body of an answer to a {@link Request}.
 */
public class Response {

    public final int statusCode;
    public final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * The body as UTF-8 text; null when there is none.
     */
    public String getBody() {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }
}
