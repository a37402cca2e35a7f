/*
 * Describes one row of the account_history table for phone-number logins, with each stored field
 * marked by a Column annotation and most fields paired with a public constant holding the same
 * column text.
 */
package cn.brivovia.accountsdk.core.sync.db.old;

import cn.brivovia.accountsdk.base.db.sqlite.Column;
import cn.brivovia.accountsdk.base.db.sqlite.TableName;

/**
 * 手机号登录历史记录。
 */
@TableName(a = "account_history")
public class PhoneNumberLoginistory {

    /**
     * 注意：ID为本地db中内部使用的ID，不是ucid。
     */
    public static final String _ID = "";
    @Column(a = "_id", b = true, d = true)
    public int mID;
    public static final String ACCOUNT = "account";
    @Column(a = "account")
    private String mAccount;
    public static final String A2 = "";
    @Column(a = "a2")
    private String mA2 = "";
    public static final String CATEGORY = "category";
    @Column(a = "category")
    public int mCategory;
    public static final String TICKET = "ticket";
    @Column(a = "ticket")
    public String mTicket;
    public static final String LAST_LOGIN_TIME = "last_login_time";
    /**
     * Left at 0 until it is set.
     */
    @Column(a = "last_login_time")
    public long mLastLoginTime;
    public static final String STATUS = "status";
    @Column(a = "status")
    public String mStatus = "";

    /**
     * The value expected in mCategory for mobile-number entries.
     */
    public static final int CATEGORY_MOBILE = 0;

}
