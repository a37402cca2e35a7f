/*
 * Runs one gateway call in two steps: subclasses turn the service method and arguments into a raw
 * http Call in createRawCall, and turn its reply into a typed Response in parseResponse. This
 * class keeps the single-use and cancel state between the two. The raw call is created lazily
 * inside execute under the lock on this, so a concurrent cancel finds either no raw call or the
 * finished one. The two nested bodies help parseResponse hand a raw body to a converter and report
 * stream errors correctly.
 */
package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.mbg.maga.android.core.http.MediaType;
import com.alibaba.mbg.maga.android.core.http.ResponseBody;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of a gateway call: the service method and arguments, and the one raw HTTP call made from
 * them. Subclasses build the raw call and parse its reply.
 */
public abstract class MagaHttpCall<T> implements Call<T> {

    public final ServiceMethod<T> serviceMethod;
    public final Object[] args;

    /**
     * Volatile because cancel and execute may run on different threads; rawCall, creationFailure
     * and executed are read and written under the lock on this.
     */
    public volatile boolean canceled;
    public com.alibaba.mbg.maga.android.core.http.Call rawCall;
    public Throwable creationFailure;
    public boolean executed;

    public MagaHttpCall(ServiceMethod<T> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        // A method with no parameters gets an empty array, so subclasses can index args without a
        // null check.
        this.args = args != null ? args : new Object[0];
    }

    public abstract com.alibaba.mbg.maga.android.core.http.Call createRawCall() throws IOException;

    public abstract Response<T> parseResponse(com.alibaba.mbg.maga.android.core.http.Response rawResponse) throws IOException;

    @Override
    public abstract MagaHttpCall<T> clone();

    /**
     * One attempt on the raw call; subclasses add gateway switching and caching.
     */
    @Override
    public Response<T> execute() throws IOException {
        com.alibaba.mbg.maga.android.core.http.Call call;
        synchronized (this) {
            // A call runs once; a second execute fails even when the first one threw.
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            // A failure already stored is rethrown as it is; this method stores only IOExceptions
            // and RuntimeExceptions there.
            if (creationFailure != null) {
                if (creationFailure instanceof IOException) throw (IOException) creationFailure;
                throw (RuntimeException) creationFailure;
            }
            // A raw call set beforehand is reused; otherwise it is made here, and a failure is
            // stored before it propagates.
            call = rawCall;
            if (call == null) {
                try {
                    call = rawCall = createRawCall();
                } catch (IOException | RuntimeException e) {
                    creationFailure = e;
                    throw e;
                }
            }
        }
        // A cancel that came before the raw call existed had nothing to cancel, so it is forwarded
        // here; with MagaHttpClient's RealCall the execute below then throws "Canceled".
        if (canceled) {
            call.cancel();
        }
        // The exchange runs outside the lock so cancel can reach the raw call meanwhile.
        return parseResponse(call.execute());
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set before rawCall is read, so if the raw call does not exist yet, execute
        // sees the flag after creating it and cancels it there.
        canceled = true;
        com.alibaba.mbg.maga.android.core.http.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Stands in for a body that was already consumed: it keeps type and length, reading throws.
     */
    public static final class NoContentResponseBody extends ResponseBody {
        private final MediaType contentType;
        private final long contentLength;

        public NoContentResponseBody(MediaType contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return contentLength;
        }

        @Override
        public InputStream byteStream() {
            // bytes, string and close all go through byteStream, so every one of them throws on
            // this body.
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    /**
     * Remembers an IOException of the underlying stream, so it can be rethrown in place of the
     * conversion error it caused.
     */
    public static final class ExceptionCatchingResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        /**
         * Set on the thread that reads the stream and checked later by throwIfCaught.
         */
        IOException thrownException;

        public ExceptionCatchingResponseBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public InputStream byteStream() throws IOException {
            // FilterInputStream routes read(byte[]) through read(byte[], int, int), so the two
            // overrides cover every read; skip and the other methods pass errors through without
            // recording them.
            return new FilterInputStream(delegate.byteStream()) {
                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    try {
                        return super.read(b, off, len);
                    } catch (IOException e) {
                        // Recorded before rethrowing, so even a converter that wraps or swallows
                        // the error leaves the original here.
                        thrownException = e;
                        throw e;
                    }
                }

                @Override
                public int read() throws IOException {
                    try {
                        return super.read();
                    } catch (IOException e) {
                        thrownException = e;
                        throw e;
                    }
                }
            };
        }

        @Override
        public void close() {
            delegate.close();
        }

        /**
         * Called after a conversion failed: when a stream read error caused it, that IOException
         * is thrown instead of the converter's exception; otherwise nothing happens.
         */
        public void throwIfCaught() throws IOException {
            if (thrownException != null) {
                throw thrownException;
            }
        }
    }
}
