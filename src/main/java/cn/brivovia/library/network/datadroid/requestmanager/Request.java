/*
 * Holds what describes one server request, and also serves as its identity and its parcel form.
 * Parameters live in a Bundle filled through the typed put overloads. paramsKey turns them into
 * text with the keys sorted, and equals, hashCode, toString and the default cache key are all
 * built from type, path and that text. So two requests filled with the same values in any order
 * match. The other fields are settings and results carried with the request, and writeToParcel and
 * the Parcel constructor write and read them in one fixed order.
 */
package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * A request to the server: its type (which picks the operation), the path on the server, its
 * parameters and its cache settings. Two requests are equal when type, path and parameters match,
 * so equal requests in flight share one dispatch.
 */
public final class Request implements Parcelable {
    /**
     * -1 marks a request built without a type, as the no-argument constructor leaves it.
     */
    private int requestType = -1;
    private String requestPath;
    private final Bundle params = new Bundle();
    private boolean memoryCacheEnabled = false;
    private boolean dataCacheEnabled = false;
    private boolean forceRequestEnabled = false;
    private boolean shouldAnalysis = true;
    private boolean encryptEnabled = false;
    private boolean gzipEnabled = false;
    /**
     * Cache time in seconds.
     */
    private long cacheTime = 0;
    /**
     * Empty means no explicit key, so getCacheKey derives one. setCacheKey turns null into empty.
     */
    private String cacheKey = "";
    private int retryTime = 0;
    /**
     * errorCode, errorMessage and startTime travel with the request through the parcel, so they
     * stay readable when it is handed back.
     */
    private int errorCode;
    private String errorMessage;
    private long startTime;
    private String callerId;
    /** Ids a web page gives its request and the group it belongs to, handed back with the answer. */
    private String requestId;
    private String groupId;

    public Request() {
    }

    public Request(int requestType) {
        this.requestType = requestType;
    }

    public Request(int requestType, String requestPath) {
        this.requestType = requestType;
        this.requestPath = requestPath;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public Request setRequestPath(String requestPath) {
        this.requestPath = requestPath;
        return this;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public Request setMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
        return this;
    }

    public boolean isDataCacheEnabled() {
        return dataCacheEnabled;
    }

    public Request setDataCacheEnabled(boolean enabled) {
        this.dataCacheEnabled = enabled;
        return this;
    }

    public boolean isForceRequestEnabled() {
        return forceRequestEnabled;
    }

    public Request setForceRequestEnabled(boolean enabled) {
        this.forceRequestEnabled = enabled;
        return this;
    }

    public boolean isShouldAnalysis() {
        return shouldAnalysis;
    }

    public void setShouldAnalysis(boolean shouldAnalysis) {
        this.shouldAnalysis = shouldAnalysis;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public void setGzipEnabled(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    /**
     * The stored long is narrowed to int here, so the value returned matches the one set only
     * while it stays within int range.
     */
    public int getCacheTime() {
        return (int) cacheTime;
    }

    public Request setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * The key its answer is cached under: the one set, else the request's identity (type, path and
     * parameters), so that another request's answer is never served for it.
     */
    public String getCacheKey() {
        // For example, type 5, path "/list" and params page=1 and sort="new" give
        // "5:/list?page=1&sort=new&". With no params the key ends in "?", and a null path shows as
        // "null".
        return cacheKey.isEmpty() ? requestType + ":" + requestPath + "?" + paramsKey() : cacheKey;
    }

    public Request setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey == null ? "" : cacheKey;
        return this;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCode(long errorCode) {
        // The narrowing cast keeps only the low 32 bits of the long.
        this.errorCode = (int) errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    // ---- parameters ----

    public Bundle getParams() {
        // This returns the live Bundle, so changes made through it also change equals, hashCode
        // and the derived cache key.
        return params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public Request put(String key, String value) {
        // Each put replaces any earlier value under the same key, whatever its type, because a
        // Bundle holds one value per key.
        params.putString(key, value);
        return this;
    }

    public Request put(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public Request put(String key, long value) {
        params.putLong(key, value);
        return this;
    }

    public Request put(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public Request put(String key, double value) {
        params.putDouble(key, value);
        return this;
    }

    public Request put(String key, float value) {
        params.putFloat(key, value);
        return this;
    }

    public Request put(String key, Parcelable value) {
        params.putParcelable(key, value);
        return this;
    }

    public Request put(String key, Bundle value) {
        params.putBundle(key, value);
        return this;
    }

    public Request put(String key, String[] value) {
        params.putStringArray(key, value);
        return this;
    }

    public Request put(String key, int[] value) {
        params.putIntArray(key, value);
        return this;
    }

    public Request put(String key, long[] value) {
        params.putLongArray(key, value);
        return this;
    }

    public Request put(String key, ArrayList<? extends Parcelable> value) {
        params.putParcelableArrayList(key, value);
        return this;
    }

    public Request put(String key, Serializable value) {
        params.putSerializable(key, value);
        return this;
    }

    public String getString(String key) {
        // These getters follow Bundle: a missing key, or a key holding a different type, gives
        // null, 0 or false, or the default passed in, rather than an exception.
        return params.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return params.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return params.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return params.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return params.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return params.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return params.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return params.getBoolean(key, defaultValue);
    }

    public double getDouble(String key) {
        return params.getDouble(key);
    }

    public float getFloat(String key) {
        return params.getFloat(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String key) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) params.getParcelable(key);
    }

    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        return params.getParcelableArrayList(key);
    }

    public Serializable getSerializable(String key) {
        return params.getSerializable(key);
    }

    public String[] getStringArray(String key) {
        return params.getStringArray(key);
    }

    public int[] getIntArray(String key) {
        return params.getIntArray(key);
    }

    public long[] getLongArray(String key) {
        return params.getLongArray(key);
    }

    public Bundle getBundle(String key) {
        return params.getBundle(key);
    }

    // ---- identity ----

    private String paramsKey() {
        // The result looks like "a=x&b=2&", with every pair ending in '&'. An empty Bundle gives
        // "".
        StringBuilder builder = new StringBuilder();
        // The TreeSet sorts the keys, which makes the text independent of the order the puts were
        // made in.
        Set<String> keys = new TreeSet<String>(params.keySet());
        for (String key : keys) {
            Object value = params.get(key);
            builder.append(key).append('=');
            // Arrays are printed element by element, not by identity, so two String[] with equal
            // contents give equal text. String[] and Parcelable[] both take this Object[] branch.
            if (value instanceof Object[]) {
                builder.append(java.util.Arrays.toString((Object[]) value));
            } else if (value instanceof int[]) {
                builder.append(java.util.Arrays.toString((int[]) value));
            } else if (value instanceof long[]) {
                builder.append(java.util.Arrays.toString((long[]) value));
            } else {
                // append(Object) goes through String.valueOf: null prints "null" and other values
                // print their toString. So the String "2" and the int 2 print alike, and requests
                // holding them compare equal.
                builder.append(value);
            }
            builder.append('&');
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        // Only type, path and parameter text count here. Flags, cache key, cache time, ids and
        // results are ignored, so requests differing only in those are equal.
        return requestType == other.requestType
                && (requestPath == null ? other.requestPath == null : requestPath.equals(other.requestPath))
                && paramsKey().equals(other.paramsKey());
    }

    @Override
    public int hashCode() {
        // This uses the same three parts as equals, so equal requests hash alike. paramsKey is
        // rebuilt, and the keys re-sorted, on every call.
        int result = requestType;
        result = 31 * result + (requestPath == null ? 0 : requestPath.hashCode());
        result = 31 * result + paramsKey().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Request{type=" + requestType + ", path=" + requestPath + ", params=" + paramsKey() + "}";
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. A new field has to be added at the same place in both, or every later field is
        // read wrongly.
        dest.writeInt(requestType);
        dest.writeString(requestPath);
        dest.writeBundle(params);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeInt(dataCacheEnabled ? 1 : 0);
        dest.writeInt(forceRequestEnabled ? 1 : 0);
        dest.writeInt(shouldAnalysis ? 1 : 0);
        dest.writeInt(encryptEnabled ? 1 : 0);
        dest.writeInt(gzipEnabled ? 1 : 0);
        dest.writeLong(cacheTime);
        dest.writeString(cacheKey);
        dest.writeInt(retryTime);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeLong(startTime);
        dest.writeString(callerId);
        dest.writeString(requestId);
        dest.writeString(groupId);
    }

    private Request(Parcel in) {
        requestType = in.readInt();
        requestPath = in.readString();
        // Passing Request's class loader lets the Bundle restore custom Parcelable and
        // Serializable values. A null Bundle leaves params empty.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            // Values are copied into the existing params because that field is final and cannot be
            // replaced.
            params.putAll(bundle);
        }
        memoryCacheEnabled = in.readInt() == 1;
        dataCacheEnabled = in.readInt() == 1;
        forceRequestEnabled = in.readInt() == 1;
        shouldAnalysis = in.readInt() == 1;
        encryptEnabled = in.readInt() == 1;
        gzipEnabled = in.readInt() == 1;
        cacheTime = in.readLong();
        cacheKey = in.readString();
        retryTime = in.readInt();
        errorCode = in.readInt();
        errorMessage = in.readString();
        startTime = in.readLong();
        callerId = in.readString();
        requestId = in.readString();
        groupId = in.readString();
    }

    /**
     * Android uses this to rebuild a Request from a Parcel, through the private constructor above.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
