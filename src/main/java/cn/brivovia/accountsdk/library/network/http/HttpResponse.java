/*
 * Result of one HttpRequest: either the server status with its body, or a negative local code with
 * a message from create. isSuccess is true only for status 200.
 */
package cn.brivovia.accountsdk.library.network.http;

public final class HttpResponse {
    public int statusCode;
    public String message;
    public byte[] body;

    public HttpResponse() {
    }

    public int getCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    public final boolean isSuccess() {
        return 200 == this.statusCode;
    }

    public static final HttpResponse create(int statusCode, String message) {
        HttpResponse response = new HttpResponse();
        response.statusCode = statusCode;
        response.message = message;
        return response;
    }
}
