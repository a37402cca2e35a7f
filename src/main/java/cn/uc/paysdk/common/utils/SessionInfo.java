/*
 * Holds one session's id, transaction id, transaction name and time twice: once in Java fields and
 * once under the keys "sid", "tid", "tname" and "time" in the JSONObject itself. Each setter
 * updates both copies, so the object can be serialized directly as JSON. Getters read only the
 * fields, so a value written straight through a JSONObject method is not seen by them.
 */
package cn.uc.paysdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示一个Session
 */
public final class SessionInfo extends JSONObject {
    // 缓冲容量
    public static final int BUFFER_SIZE = 1024;
    // 缓冲时间间隔（秒）
    public static final int TIMEOUT_SECONDS = 30;
    // 是否启用
    public static final boolean IS_ENABLED = true;
    public static boolean debugMode = false;

    private static final String KEY_SID = "sid";
    private static final String KEY_TID = "tid";
    private static final String KEY_TNAME = "tname";
    private static final String KEY_TIME = "time";

    private String sessionId;
    private String transactionId;
    private String transactionName;
    private String time;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The field is assigned before put, so the field already holds the new value even if put
     * throws. With org.json, putting null removes the "sid" key while the field becomes null.
     */
    public void setSessionId(String sessionId) throws JSONException {
        this.sessionId = sessionId;
        this.put(KEY_SID, sessionId);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) throws JSONException {
        this.transactionId = transactionId;
        this.put(KEY_TID, transactionId);
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) throws JSONException {
        this.transactionName = transactionName;
        this.put(KEY_TNAME, transactionName);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) throws JSONException {
        this.time = time;
        this.put(KEY_TIME, time);
    }

    @Override
    public int hashCode() {
        // Only transactionName feeds the hash, offset by a constant. Two sessions with the same
        // name therefore hash alike whatever their ids or times are.
        return transactionName.hashCode() + 10086;
    }
}
