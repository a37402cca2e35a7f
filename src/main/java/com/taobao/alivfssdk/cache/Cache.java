/*
 * Declares the cache contract. Entries are addressed by a key plus an optional sub key, and are
 * read and written either as serialized objects or as raw streams. Each blocking call has an async
 * twin that reports through a callback, and the callback echoes the key (and sub key) back so one
 * callback can serve several requests. The four one-letter default methods only forward to the
 * named methods, so implementations get them without writing them. Being Closeable lets the owner
 * release the underlying storage when done.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

/**
 * A store of objects and streams by key (and an optional sub key), with an optional time to live
 * in seconds (0: no expiry). The async forms run the call off the calling thread and hand the
 * result to the callback.
 */
public interface Cache extends Closeable {

    boolean remove(@NonNull String key);

    /**
     * In StorageCache a null sub key addresses the entry stored under the key alone, and key plus
     * sub key is a separate resource, so removing one leaves the other.
     */
    boolean remove(@NonNull String key, String subKey);

    void removeAsync(@NonNull String key, RemoveCallback callback);

    void removeAsync(@NonNull String key, String subKey, RemoveAsyncCallback callback);

    /** Removes every entry. */
    boolean removeAll();

    /**
     * T is inferred at the call site with no check, so a wrong T shows up as a ClassCastException
     * at the caller's assignment, not inside get.
     */
    @Nullable
    <T> T get(@NonNull String key);

    @Nullable
    <T> T get(@NonNull String key, String subKey);

    /**
     * With a class given, StorageCache returns null when the stored object isn't an instance of
     * it, instead of casting.
     */
    @Nullable
    <T> T get(@NonNull String key, Class<T> clazz);

    @Nullable
    <T> T get(@NonNull String key, String subKey, Class<T> clazz);

    <T> void getAsync(@NonNull String key, Class<T> clazz, GetCallback<T> callback);

    <T> void getAsync(@NonNull String key, String subKey, Class<T> clazz, GetAsyncCallback<T> callback);

    boolean put(@NonNull String key, Object value);

    /**
     * In StorageCache a null value removes the entry and returns what remove returns.
     */
    boolean put(@NonNull String key, String subKey, Object value);

    /**
     * ttl is in seconds; StorageCache turns it into an absolute expiry of now plus ttl*1000 ms,
     * and a ttl of 0 or below means no expiry.
     */
    boolean put(@NonNull String key, Object value, int ttl);

    boolean put(@NonNull String key, String subKey, Object value, int ttl);

    void putAsync(@NonNull String key, Object value, PutCallback callback);

    void putAsync(@NonNull String key, String subKey, Object value, PutAsyncCallback callback);

    void putAsync(@NonNull String key, Object value, int ttl, PutCallback callback);

    void putAsync(@NonNull String key, String subKey, Object value, int ttl, PutAsyncCallback callback);

    /**
     * In StorageCache an expired entry counts as absent and is removed by the check itself.
     */
    boolean contains(@NonNull String key);

    boolean contains(@NonNull String key, String subKey);

    void containsAsync(@NonNull String key, ContainsCallback callback);

    void containsAsync(@NonNull String key, String subKey, ContainsAsyncCallback callback);

    /** The keys of all entries (each once, whatever its sub keys). */
    List<String> getKeys();

    void getKeysAsync(KeysCallback callback);

    /**
     * StorageCache returns a new in-memory stream over a copy of the payload, so the caller owns
     * it.
     */
    @Nullable
    InputStream getStream(@NonNull String key);

    @Nullable
    InputStream getStream(@NonNull String key, String subKey);

    void getStreamAsync(@NonNull String key, GetStreamCallback callback);

    void getStreamAsync(@NonNull String key, String subKey, GetStreamAsyncCallback callback);

    /**
     * StorageCache reads the stream to its end into memory before writing and doesn't close it, so
     * the caller keeps ownership.
     */
    boolean putStream(@NonNull String key, @NonNull InputStream is);

    boolean putStream(@NonNull String key, String subKey, @NonNull InputStream is);

    boolean putStream(@NonNull String key, @NonNull InputStream is, int ttl);

    boolean putStream(@NonNull String key, String subKey, @NonNull InputStream is, int ttl);

    void putStreamAsync(@NonNull String key, @NonNull InputStream is, PutStreamCallback callback);

    void putStreamAsync(@NonNull String key, String subKey, @NonNull InputStream is, PutStreamAsyncCallback callback);

    void putStreamAsync(@NonNull String key, @NonNull InputStream is, int ttl, PutStreamCallback callback);

    void putStreamAsync(@NonNull String key, String subKey, @NonNull InputStream is, int ttl, PutStreamAsyncCallback callback);

    /** Size in bytes of the stored entry, -1 when there is none. */
    long getSize(String key);

    /**
     * StorageCache reports the storage's size for the whole entry, which includes its 8-byte
     * expiry header, and in DefaultDiskStorage the stored id as well.
     */
    long getSize(String key, String subKey);

    // The one-letter names under which the network cache calls these.

    /** get(key) */
    default Object b(String key) {
        // T is inferred as Object here, so this returns whatever is stored without any type check.
        return get(key);
    }

    /** put(key, value) */
    default boolean a(String key, Object value) {
        return put(key, value);
    }

    /** remove(key) */
    default boolean c(String key) {
        return remove(key);
    }

    /** removeAll() */
    default boolean a() {
        // Overloads by arity with a(String, Object): the no-argument form clears everything.
        return removeAll();
    }

    /**
     * Callbacks without a sub key pair with the key-only async calls; the Async-named ones also
     * echo the sub key back.
     */
    interface RemoveCallback {
        void onResult(@NonNull String key, boolean deleted);
    }

    interface RemoveAsyncCallback {
        void onResult(@NonNull String key, String subKey, boolean deleted);
    }

    interface GetCallback<T> {
        void onResult(@NonNull String key, T value);
    }

    interface GetAsyncCallback<T> {
        void onResult(@NonNull String key, String subKey, T value);
    }

    interface PutCallback {
        void onResult(@NonNull String key, boolean added);
    }

    interface PutAsyncCallback {
        void onResult(@NonNull String key, String subKey, boolean added);
    }

    interface ContainsCallback {
        void onResult(@NonNull String key, boolean contains);
    }

    interface ContainsAsyncCallback {
        void onResult(@NonNull String key, String subKey, boolean contains);
    }

    interface KeysCallback {
        void onResult(List<String> keys);
    }

    interface GetStreamCallback {
        void onResult(@NonNull String key, InputStream stream);
    }

    interface GetStreamAsyncCallback {
        void onResult(@NonNull String key, String subKey, InputStream stream);
    }

    /**
     * Same shape as PutCallback but a separate type, so a stream write can't be handed an
     * object-write callback.
     */
    interface PutStreamCallback {
        void onResult(@NonNull String key, boolean added);
    }

    interface PutStreamAsyncCallback {
        void onResult(@NonNull String key, String subKey, boolean added);
    }
}
