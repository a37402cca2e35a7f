/*
 * Holds the login session (service ticket, ucid, login type and two timestamps) in memory and
 * mirrors it as one JSON string under a fixed key of a KeyValueStore. The update methods change
 * the fields first and then persist them, and persisting with an empty ticket removes the stored
 * entry instead. getServiceTicket and getLoginInfo reload from the store before answering, while
 * the other getters read memory only, so stored values reach them only after one of those
 * reloading calls.
 */
package cn.brivovia.accountsdk.core.model;

import android.text.TextUtils;

import cn.brivovia.accountsdk.core.config.KeyValueStore;
import cn.brivovia.accountsdk.core.facade.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录态缓存
 *
 */
public class LoginSessionModel {

    private static final String TAG = "LoginSessionModel#";
    private static final String SESSION_CACHE_KEY = "ac_login_session_disk_key";

    private KeyValueStore cache;

    private String serviceTicket;
    private long ucid = 0;
    /**
     * Value of ucid before the last change made by updateSession2; hasUcidChanged compares the
     * two.
     */
    private long lastUcid = 0;
    private long lastAutoLoginTime;
    private long lastLoginSuccessTime;
    private String loginType;

    public LoginSessionModel(KeyValueStore cache) {
        this.cache = cache;
    }

    /**
     * Reloading first means a parseable stored entry overrides memory; if the read fails, the
     * in-memory ticket is returned.
     */
    public String getServiceTicket() {
        readSessionFromCache();
        return serviceTicket;
    }

    public String getCachedServiceTicket() {
        return serviceTicket;
    }

    public long getUcid() {
        return ucid;
    }

    public LoginInfo getLoginInfo() {
        readSessionFromCache();
        return buildLoginInfo();
    }

    /**
     * Uses memory only, with no reload; the stored login type name is turned back into a LoginType
     * here.
     */
    public LoginInfo buildLoginInfo() {

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.ucid = ucid;
        loginInfo.serviceTicket = serviceTicket;
        loginInfo.loginType = LoginType.toLoginType(loginType);
        return loginInfo;
    }

    public long getLastAutoLoginTime() {
        return lastAutoLoginTime;
    }

    public boolean hasServiceTicket() {
        return !TextUtils.isEmpty(serviceTicket);
    }

    /**
     * For example, ucid 100 followed by updateSession2 with 200 gives lastUcid 100 and true; after
     * updateSession3 both are equal and this gives false.
     */
    public boolean hasUcidChanged() {
        if (lastUcid != ucid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A blank ticket or a ucid of 0 or less keeps the old value, so partial updates are possible,
     * but lastAutoLoginTime is always overwritten before saving.
     */
    public void updateSession2(String serviceTicket, long ucid, long lastAutoLoginTime) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "updateSession - ucid: " + ucid);
        }

        // 先更新自己内部的状态
        if (!TextUtils.isEmpty(serviceTicket)) {
            this.serviceTicket = serviceTicket;
        }

        if (ucid > 0) {
            this.lastUcid = this.ucid;
            this.ucid = ucid;
        }

        this.lastAutoLoginTime = lastAutoLoginTime;

        // 然后保存到持久存储
        saveSessionToCache();
    }

    public void updateSession(LoginInfo loginInfo) {
        updateSession3(loginInfo);
    }

    /**
     * loginInfo and its loginType must not be null, since typeName() is called on it; copying the
     * new ucid into lastUcid makes hasUcidChanged false afterwards.
     */
    public void updateSession3(LoginInfo loginInfo) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "updateSession(LoginInfo) - ucid: " + loginInfo.ucid);
        }

        // 先更新自己内部的状态
        this.ucid = loginInfo.ucid;
        this.serviceTicket = loginInfo.serviceTicket;
        this.loginType = loginInfo.loginType.typeName();
        this.lastLoginSuccessTime = System.currentTimeMillis();
        this.lastUcid = this.ucid;

        // 然后保存到持久存储
        saveSessionToCache();
    }

    /**
     * Memory is reset even if removal fails, and the store's remove result is returned; lastUcid
     * and loginType keep their values.
     */
    public boolean clearSession() {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "clearSession");
        }

        serviceTicket = null;
        ucid = 0;
        lastAutoLoginTime = 0;
        lastLoginSuccessTime = 0;

        return clearSessionCache();
    }

    // ***************** 以下是持久存储相关的逻辑 ***********

    // 持久化存储
    private void saveSessionToCache() {
        // With no ticket the entry is deleted rather than written, so updateSession3 with a null
        // ticket leaves no stored session.
        if (!TextUtils.isEmpty(serviceTicket)) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("service_ticket", serviceTicket);
                jo.put("ucid", ucid);
                jo.put("last_st_auto_login_time", lastAutoLoginTime);
                jo.put("mLastLoginSuccessTime", lastLoginSuccessTime);
                jo.put("login_type", loginType);

                // Stored as text such as {"service_ticket":"…","ucid":200,…}; readSessionFromCache
                // reads the same keys back, so renaming one side breaks reloading.
                boolean result = cache.putString(SESSION_CACHE_KEY, String.valueOf(jo));
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG, "saveSessionToCache result:" + result);
                }
            } catch (JSONException e) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logError(TAG, "saveSessionToCache failed:" + e);
                }
            }
        } else {
            clearSessionCache();
        }
    }

    private boolean clearSessionCache() {
        boolean result = cache.remove(SESSION_CACHE_KEY);

        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "clearSessionCache result:" + result);
        }

        return result;
    }

    private void readSessionFromCache() {
        // Catching Exception covers a null string for an absent key as well as bad JSON; keys
        // missing from valid JSON read as "" or 0 and still overwrite memory.
        String string = cache.getString(SESSION_CACHE_KEY, null);
        try {
            JSONObject jo = new JSONObject(string);
            serviceTicket = jo.optString("service_ticket");
            lastAutoLoginTime = jo.optLong("last_st_auto_login_time");
            lastLoginSuccessTime = jo.optLong("mLastLoginSuccessTime");
            ucid = jo.optLong("ucid");
            loginType = jo.optString("login_type");

            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "readSessionFromCache result: ucid=" + ucid);
            }

        } catch (Exception e) {
            // 没有缓存或缓存无法解析时保持当前状态
        }
    }
}
