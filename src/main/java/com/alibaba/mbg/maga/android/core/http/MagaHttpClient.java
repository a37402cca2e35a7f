/*
 * Performs the raw HTTP exchanges of the gateway over HttpURLConnection. newCall wraps a Request
 * in a RealCall. RealCall.execute opens the connection, sends the headers and the in-memory body,
 * then reads the whole reply into bytes and builds a Response from the code, the message, the
 * first value of each header and the body. enqueue runs that same execute on the executor and
 * reports the outcome to the Callback. cancel may come from another thread at any time: it sets a
 * flag and disconnects the connection that execute publishes in a volatile field.
 */
package com.alibaba.mbg.maga.android.core.http;

import cn.brivovia.library.network.NetworkSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The raw call factory of the gateway: each call is one HttpURLConnection exchange, buffered in
 * memory. Asynchronous calls run on the executor handed in (the app's pool) or a cached pool.
 */
public final class MagaHttpClient implements Call.Factory {

    /**
     * Applied to every connection in milliseconds; HttpURLConnection treats zero as no timeout.
     */
    final int connectTimeoutMillis;
    final int readTimeoutMillis;
    final ExecutorService executor;

    public MagaHttpClient(int connectTimeoutMillis, int readTimeoutMillis, ExecutorService executor) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        // A null executor gets a cached pool owned by this client, so enqueue always has a thread
        // to run on.
        this.executor = executor != null ? executor : Executors.newCachedThreadPool();
    }

    @Override
    public Call newCall(Request request) {
        return new RealCall(request);
    }

    final class RealCall implements Call {
        private final Request request;
        /**
         * canceled and connection are volatile because cancel runs on a different thread than
         * execute; connection is non-null only while an exchange is in progress.
         */
        private volatile boolean canceled;
        private volatile HttpURLConnection connection;
        /**
         * Read and written only under the lock on this.
         */
        private boolean executed;

        RealCall(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response execute() throws IOException {
            // Checking and setting executed under the lock makes a second execute, or an enqueue
            // after execute, fail with IllegalStateException, even when the first run threw; a
            // RealCall cannot be retried.
            synchronized (this) {
                if (executed) throw new IllegalStateException("Already Executed");
                executed = true;
            }
            // A cancel before this point stops the call before any connection is opened; a later
            // cancel works by disconnecting the connection stored below.
            if (canceled) {
                throw new IOException("Canceled");
            }
            // the gateway follows the server-address setting, as the app's other layers do
            HttpURLConnection conn = (HttpURLConnection) new URL(NetworkSettings.rewrite(request.url)).openConnection();
            // Published before any I/O so a concurrent cancel can disconnect it.
            connection = conn;
            try {
                conn.setConnectTimeout(connectTimeoutMillis);
                conn.setReadTimeout(readTimeoutMillis);
                conn.setRequestMethod(request.method);
                conn.setUseCaches(false);
                // setRequestProperty replaces, so when a header name appears twice only its later
                // value is sent.
                for (int i = 0; i < request.headers.size(); i++) {
                    conn.setRequestProperty(request.headers.name(i), request.headers.value(i));
                }
                if (request.body != null) {
                    conn.setDoOutput(true);
                    // Set after the copied headers, so the body's own content type overrides any
                    // Content-Type header of the request.
                    if (request.body.contentType() != null) {
                        conn.setRequestProperty("Content-Type", request.body.contentType().toString());
                    }
                    // The exact length is known because the body is held in memory, so the
                    // connection sends it without chunking.
                    conn.setFixedLengthStreamingMode((int) request.body.contentLength());
                    OutputStream out = conn.getOutputStream();
                    try {
                        request.body.writeTo(out);
                    } finally {
                        // Closed even when writing fails; the exception still reaches the caller
                        // through the outer finally.
                        Util.closeQuietly(out);
                    }
                }
                int code = conn.getResponseCode();
                // For codes of 400 and above getInputStream throws, so the error stream is read
                // instead; it is null when there is no error body, which gives an empty byte
                // array.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] content = in != null ? Util.readAll(in) : new byte[0];
                Util.closeQuietly(in);
                Headers.Builder headers = new Headers.Builder();
                // getHeaderFields keeps the status line under a null key, which is skipped; of a
                // header with several values only the first is kept.
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                        headers.add(e.getKey(), e.getValue().get(0));
                    }
                }
                // The body is fully buffered, so the Response stays readable after the connection
                // is disconnected below.
                return new Response.Builder()
                        .request(request)
                        .code(code)
                        .message(conn.getResponseMessage())
                        .headers(headers.build())
                        .body(ResponseBody.create(MediaType.parse(conn.getContentType()), content))
                        .build();
            } finally {
                // Runs on success and on failure; clearing connection keeps a later cancel from
                // touching a finished exchange.
                conn.disconnect();
                connection = null;
            }
        }

        @Override
        public void enqueue(final Callback responseCallback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Response response;
                    try {
                        response = execute();
                    } catch (IOException e) {
                        responseCallback.onFailure(RealCall.this, e);
                        return;
                    } catch (RuntimeException e) {
                        responseCallback.onFailure(RealCall.this, new IOException(e));
                        return;
                    }
                    try {
                        responseCallback.onResponse(RealCall.this, response);
                    } catch (IOException e) {
                        responseCallback.onFailure(RealCall.this, e);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            // The flag is set first so an execute that has not yet opened a connection fails;
            // disconnecting a live connection breaks off the exchange in progress.
            canceled = true;
            // Copied into a local because execute may clear the field in between.
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
