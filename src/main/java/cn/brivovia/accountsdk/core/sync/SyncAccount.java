/*
 * Holds one account's fields as exchanged between the memory cache, both databases and the remote
 * history. Accounts are matched by ucid, and mergeFrom copies another record's non-empty fields
 * into this one and reports whether anything changed, which is how the cache decides what to write
 * back. The state field is not touched by mergeFrom; the merge code sets it separately.
 */
package cn.brivovia.accountsdk.core.sync;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 表示可同步的账号信息
 */
public class SyncAccount {
    // ucid
    private String ucid;
    // 登录类型
    private String loginType;
    // 登录名
    private String loginName;
    // 账号
    private String account;
    // 用户名
    private String userName;
    /**
     * Still merged by mergeFrom like the other text fields.
     */
    @Deprecated
    private String portrait;
    private String nickName;
    // 账号状态
    private String state;
    // 额外其它信息
    private String extra;
    // 登录的app名
    private String loginAppName;
    // 最后登录时间
    private long lastTime;

    /**
     * Merging matches records by this value, so two objects with equal ucid are treated as the
     * same account.
     */
    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Deprecated
    public String getPortrait() {
        return portrait;
    }

    @Deprecated
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Not copied by mergeFrom, so callers apply it themselves after merging.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLoginAppName() {
        return loginAppName;
    }

    public void setLoginAppName(String loginAppName) {
        this.loginAppName = loginAppName;
    }

    /**
     * Besides timestamp checks, this is the key for sorting newest first when the list is cut to
     * MAX_ACCOUNTS.
     */
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 合并对象，并返回是否有变化
     */
    public boolean mergeFrom(@NonNull SyncAccount info) {
        // Fields in info that are empty or zero never clear values here; only non-empty text and a
        // positive lastTime are copied.
        boolean modify = false;
        if (!TextUtils.isEmpty(info.userName)) {
            // Example: current nickName "a" and incoming "b" sets modify; incoming "a" copies
            // without setting it.
            modify |= !TextUtils.equals(this.userName, info.userName);
            this.userName = info.userName;
        }
        if (!TextUtils.isEmpty(info.portrait)) {
            modify |= !TextUtils.equals(this.portrait, info.portrait);
            this.portrait = info.portrait;
        }
        if (!TextUtils.isEmpty(info.nickName)) {
            modify |= !TextUtils.equals(this.nickName, info.nickName);
            this.nickName = info.nickName;
        }
        if (!TextUtils.isEmpty(info.loginType)) {
            modify |= !TextUtils.equals(this.loginType, info.loginType);
            this.loginType = info.loginType;
        }
        if (!TextUtils.isEmpty(info.account)) {
            modify |= !TextUtils.equals(this.account, info.account);
            this.account = info.account;
        }
        if (!TextUtils.isEmpty(info.loginName)) {
            modify |= !TextUtils.equals(this.loginName, info.loginName);
            this.loginName = info.loginName;
        }
        if (!TextUtils.isEmpty(info.extra)) {
            modify |= !TextUtils.equals(this.extra, info.extra);
            this.extra = info.extra;
        }
        if (!TextUtils.isEmpty(info.loginAppName)) {
            modify |= !TextUtils.equals(this.loginAppName, info.loginAppName);
            this.loginAppName = info.loginAppName;
        }
        // A lastTime of 0 or below is treated as unknown and leaves the current value.
        if (info.lastTime > 0) {
            modify |= (this.lastTime != info.lastTime);
            this.lastTime = info.lastTime;
        }
        // True if at least one copied field differed; state is never considered.
        return modify;
    }

}
