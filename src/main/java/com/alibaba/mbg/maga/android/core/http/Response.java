/*
 * Holds one HTTP reply as final fields filled from a Builder. newBuilder copies them back into a
 * Builder, so a reply can be rebuilt with one part changed, for example its body.
 */
package com.alibaba.mbg.maga.android.core.http;

/**
 * One HTTP response: status code and message, headers and body.
 */
public final class Response {

    public final Request request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;

    Response(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        // Missing headers become an empty set, so readers never get null headers; request, message
        // and body may still be null.
        this.headers = builder.headers != null ? builder.headers : new Headers.Builder().build();
        this.body = builder.body;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success, so redirects and errors do not.
        return code >= 200 && code < 300;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public Request request;
        /**
         * -1 marks a code never set; build rejects any negative code, so every Response has a code
         * of zero or above.
         */
        public int code = -1;
        public String message;
        public Headers headers;
        public ResponseBody body;

        public Builder() {
        }

        /**
         * Copies references, so the old and the new Response share the same ResponseBody unless
         * body is replaced.
         */
        Builder(Response response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = response.headers;
            this.body = response.body;
        }

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            }
            return new Response(this);
        }
    }
}
