/*
 * Keeps the current login session in memory and mirrors it to a PreferenceStore as one JSON string
 * under a single key. saveSession copies a LoginInfo in, stamps the success time and persists it.
 * clearSession wipes the in-memory fields and deletes the stored entry, and restoreSession reads
 * the entry back into the fields. A session is written only while a service ticket is present;
 * otherwise the stored entry is removed.
 */
package cn.brivovia.accountsdk.core.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.accountsdk.core.client.PreferenceStore;

/**
 * 用户登录会话信息
 */
public final class LoginSession {

    /**
     * ucid
     */
    public long ucid = 0;
    /**
     * serviceTicket
     */
    public String serviceTicket;

    /**
     * 上一次登录的ucid
     */
    public long lastUcid = 0;

    /**
     * 上一次的自动登录时间
     */
    public long lastAutoLoginTime;

    /**
     * 本次登录成功的时间
     */
    private long lastLoginSuccessTime;

    /**
     * 最近一次成功登录的类型
     */
    private String loginTypeValue;

    /**
     * 会话使用的{@link PreferenceStore}
     */
    private PreferenceStore store;

    public LoginSession(PreferenceStore store) {
        this.store = store;
    }

    public final LoginInfo toLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.ucid = this.ucid;
        loginInfo.serviceTicket = this.serviceTicket;
        loginInfo.loginType = LoginType.fromValue(loginTypeValue);
        return loginInfo;
    }

    /**
     * 判断是否已经有{@link #serviceTicket}
     *
     * @return 拥有ServiceTicket
     */
    public final boolean hasServiceTicket() {
        return !TextUtils.isEmpty(this.serviceTicket);
    }

    /**
     * 保存用户信息
     */
    public final void saveSession(LoginInfo loginInfo) {
        ucid = loginInfo.ucid;
        serviceTicket = loginInfo.serviceTicket;
        // loginInfo.loginType must be non-null, or this throws before anything is stored.
        loginTypeValue = loginInfo.loginType.value;

        lastLoginSuccessTime = System.currentTimeMillis();
        // clearSession does not reset lastUcid or the login type, so both outlive a logout in
        // memory; lastUcid is never written to the store, so restoreSession does not bring it
        // back.
        lastUcid = ucid;

        persistSession();
    }

    /**
     * 清理用户信息
     *
     * @return true，如果清理登录状态对应的session
     */
    public final boolean clearSession() {
        serviceTicket = null;
        ucid = 0;
        lastAutoLoginTime = 0;
        lastLoginSuccessTime = 0;

        // Returns whether an entry existed before removal, so false means nothing had been stored.
        return removeSession();
    }

    public void persistSession() {
        // A null or empty ticket deletes the stored session instead of saving one without a
        // ticket.
        if (!TextUtils.isEmpty(serviceTicket)) {
            JSONObject session = new JSONObject();
            try {
                session.put("service_ticket", serviceTicket);
                session.put("ucid", ucid);
                session.put("last_st_auto_login_time", lastAutoLoginTime);
                // This key is also read back by restoreSession, so renaming it on one side loses
                // the value.
                session.put("mLastLoginSuccessTime", lastLoginSuccessTime);
                session.put("login_type", loginTypeValue);

                store.putString("ac_login_session_disk_key", String.valueOf(session));
            } catch (JSONException e) {
                // ignore
            }

        } else {
            removeSession();
        }
    }

    private boolean removeSession() {
        boolean existed = store.containsKey("ac_login_session_disk_key");
        store.remove("ac_login_session_disk_key");
        return existed;
    }

    public void restoreSession() {
        // With nothing stored the string is null, the JSONObject constructor fails, and the
        // catch-all leaves every field unchanged.
        String sessionSrt = store.getString("ac_login_session_disk_key", null);
        try {
            JSONObject session = new JSONObject(sessionSrt);
            serviceTicket = session.optString("service_ticket");
            lastAutoLoginTime = session.optLong("last_st_auto_login_time");
            lastLoginSuccessTime = session.optLong("mLastLoginSuccessTime");
            ucid = session.optLong("ucid");

            // Keys missing from the stored JSON give empty strings or zero rather than null.
            loginTypeValue = session.optString("login_type");
        } catch (Exception ignored) {
        }
    }
}
