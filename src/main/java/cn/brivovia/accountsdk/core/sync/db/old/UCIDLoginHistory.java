/*
 * Describes one row of the ucid_history table, which holds an account with its password fields,
 * login time, status and random-password flag, each stored field marked by a Column annotation.
 */
package cn.brivovia.accountsdk.core.sync.db.old;

import cn.brivovia.accountsdk.base.db.sqlite.Column;
import cn.brivovia.accountsdk.base.db.sqlite.TableName;

/**
 * 用户名密码登录的账号及密码记录。
 */
@TableName(a = "ucid_history")
public class UCIDLoginHistory {

    /**
     * 注意：ID为本地db中内部使用的ID，不是ucid。
     */
    public static final String _ID = "";
    public static final String INVALID_PASSWD = "";

    @Column(a = "_id", b = true, d = true)
    public int mID;
    public static final String ACCOUNT = "account";
    @Column(a = "account")
    private String mAccount = "";
    public static final String A2 = "";
    @Column(a = "a2")
    private String mA2 = "";
    public static final String PASSWORD = "password";
    @Column(a = "password")
    public String mPassword = "";
    public static final String P2 = "";
    @Column(a = "p2")
    public String mP2 = "";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    /**
     * Each new instance starts stamped with the current time in milliseconds since the epoch.
     */
    @Column(a = "last_login_time")
    public long mLastLoginTime = System.currentTimeMillis();
    public static final String STATUS = "status";
    @Column(a = "status")
    public String mStatus = "";
    public static final String IS_RANDOM_PASSWORD = "is_random_password";
    /**
     * Defaults to false.
     */
    @Column(a = "is_random_password")
    public boolean mIsRandomPsw;
    /**
     * Unlike the other instance fields, this one has no Column annotation.
     */
    private String mRandomCleartextPsw;


}
