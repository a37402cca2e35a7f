/*
 * Implements the convenience overloads of Cache on top of the full-argument operations that a
 * concrete subclass supplies: remove, get, contains, getStream and getSize with a subKey, put and
 * putStream with a subKey and a ttl, and getKeys. Shorter overloads pass null for a missing subKey
 * and 0 for a missing ttl. The asynchronous variants end in AsyncTask.execute, which runs the
 * matching synchronous call and hands its result to a callback. Single-key callbacks are wrapped
 * into the subKey-aware callback forms, so each operation has one background path.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

public abstract class BaseCache implements Cache {
    private static final String TAG = "AVFSBaseCache";

    /**
     * Removing by key alone targets the null subKey, which is the same entry that put(key, value)
     * writes.
     */
    @Override
    public boolean remove(@NonNull final String key) {
        return remove(key, null);
    }

    @Override
    public void removeAsync(@NonNull final String key, final RemoveCallback callback) {
        // Wraps the caller's two-argument callback so the work goes through the subKey variant
        // below; the wrapper drops the subKey, which is null here anyway.
        removeAsync(key, null, new RemoveAsyncCallback() {
            @Override
            public void onResult(@NonNull String key, String subKey, boolean deleted) {
                callback.onResult(key, deleted);
            }
        });
    }

    @Override
    public void removeAsync(@NonNull final String key, final String subKey, final RemoveAsyncCallback callback) {
        // AsyncTask.execute posts to AsyncTask's shared serial executor, so these jobs run one at
        // a time in submission order on a background thread, and the callback is called on that
        // thread rather than on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, remove(key, subKey));
            }
        });
    }

    @Override
    @Nullable
    public <T> T get(@NonNull String key) {
        // The cast selects the get(String, String) overload; a bare null would be ambiguous
        // between that and get(String, Class).
        return get(key, (String) null);
    }

    @Override
    @Nullable
    public <T> T get(@NonNull String key, Class<T> clazz) {
        return get(key, null, clazz);
    }

    @Override
    public <T> void getAsync(@NonNull final String key, final Class<T> clazz, final GetCallback<T> callback) {
        getAsync(key, (String) null, clazz, new GetAsyncCallback<T>() {
            @Override
            public void onResult(@NonNull String key, String subKey, T value) {
                callback.onResult(key, value);
            }
        });
    }

    @Override
    public <T> void getAsync(@NonNull final String key, final String subKey, final Class<T> clazz, final GetAsyncCallback<T> callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, get(key, subKey, clazz));
            }
        });
    }

    @Override
    public boolean put(@NonNull String key, Object value) {
        return put(key, null, value);
    }

    @Override
    public boolean put(@NonNull String key, String subKey, Object value) {
        // A ttl of 0 is what every overload without a ttl argument passes down.
        return put(key, subKey, value, 0);
    }

    @Override
    public boolean put(@NonNull String key, Object value, int ttl) {
        return put(key, null, value, ttl);
    }

    @Override
    public void putAsync(@NonNull String key, Object value, PutCallback callback) {
        // Chain: putAsync(key, value, cb) becomes putAsync(key, value, 0, cb), then putAsync(key,
        // null, value, 0, wrapper), whose task calls put(key, null, value, 0).
        putAsync(key, value, 0, callback);
    }

    @Override
    public void putAsync(@NonNull final String key, final String subKey, final Object value, final PutAsyncCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the ttl form below, this task calls put(key, subKey, value), which
                // reaches put(key, subKey, value, 0).
                callback.onResult(key, subKey, put(key, subKey, value));
            }
        });
    }

    @Override
    public void putAsync(@NonNull final String key, final Object value, final int ttl, final PutCallback callback) {
        putAsync(key, null, value, ttl, new PutAsyncCallback() {
            @Override
            public void onResult(@NonNull String key, String subKey, boolean added) {
                callback.onResult(key, added);
            }
        });
    }

    @Override
    public void putAsync(@NonNull final String key, final String subKey, final Object value, final int ttl, final PutAsyncCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, put(key, subKey, value, ttl));
            }
        });
    }

    @Override
    public boolean contains(@NonNull String key) {
        return contains(key, null);
    }

    @Override
    public void containsAsync(@NonNull String key, final ContainsCallback callback) {
        containsAsync(key, null, new ContainsAsyncCallback() {
            @Override
            public void onResult(@NonNull String key, String subKey, boolean contains) {
                callback.onResult(key, contains);
            }
        });
    }

    @Override
    public void containsAsync(@NonNull final String key, final String subKey, final ContainsAsyncCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, contains(key, subKey));
            }
        });
    }

    @Override
    public void getKeysAsync(final KeysCallback callback) {
        // getKeys has no subKey form; the whole result of getKeys() is handed to the callback on
        // the worker thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(getKeys());
            }
        });
    }

    @Override
    @Nullable
    public InputStream getStream(@NonNull String key) {
        return getStream(key, null);
    }

    @Override
    public void getStreamAsync(@NonNull final String key, final GetStreamCallback callback) {
        getStreamAsync(key, null, new GetStreamAsyncCallback() {
            @Override
            public void onResult(@NonNull String key, String subKey, InputStream stream) {
                callback.onResult(key, stream);
            }
        });
    }

    @Override
    public void getStreamAsync(@NonNull final String key, final String subKey, final GetStreamAsyncCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, getStream(key, subKey));
            }
        });
    }

    @Override
    public boolean putStream(@NonNull String key, @NonNull InputStream is) {
        return putStream(key, null, is);
    }

    @Override
    public boolean putStream(@NonNull String key, String subKey, @NonNull InputStream is) {
        return putStream(key, subKey, is, 0);
    }

    @Override
    public boolean putStream(@NonNull String key, @NonNull InputStream is, int ttl) {
        return putStream(key, null, is, ttl);
    }

    @Override
    public void putStreamAsync(@NonNull String key, @NonNull InputStream is, PutStreamCallback callback) {
        putStreamAsync(key, is, 0, callback);
    }

    @Override
    public void putStreamAsync(@NonNull String key, String subKey, @NonNull InputStream is, PutStreamAsyncCallback callback) {
        putStreamAsync(key, subKey, is, 0, callback);
    }

    @Override
    public void putStreamAsync(@NonNull final String key, @NonNull final InputStream is, int ttl, final PutStreamCallback callback) {
        putStreamAsync(key, null, is, ttl, new PutStreamAsyncCallback() {
            @Override
            public void onResult(@NonNull String key, String subKey, boolean added) {
                callback.onResult(key, added);
            }
        });
    }

    @Override
    public void putStreamAsync(@NonNull final String key, final String subKey, @NonNull final InputStream is, final int ttl, final PutStreamAsyncCallback callback) {
        // The stream is passed to putStream only when the task runs, after this method has
        // returned, so closing it before the callback fires would hand putStream a closed stream.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, subKey, putStream(key, subKey, is, ttl));
            }
        });
    }

    /**
     * Size lookups by key alone go to the null subKey entry.
     */
    @Override
    public long getSize(String key) {
        return getSize(key, null);
    }
}
