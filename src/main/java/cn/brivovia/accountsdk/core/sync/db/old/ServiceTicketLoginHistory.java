/*
 * Maps rows of the legacy st_history table onto fields through @Column, with string constants
 * naming the same columns for building queries. A row reads as deleted when its status is "D"; new
 * instances start with status "A" and the random-password flag false. The account is stored either
 * directly or in the a2 column, which getAccount decodes through the configured LoginInfoSource
 * and then caches.
 */
package cn.brivovia.accountsdk.core.sync.db.old;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.db.sqlite.Column;
import cn.brivovia.accountsdk.base.db.sqlite.TableName;
import cn.brivovia.accountsdk.base.util.StringUtil;
import cn.brivovia.accountsdk.core.config.AccountConfig;
import cn.brivovia.accountsdk.core.client.LoginInfoSource;
import cn.brivovia.accountsdk.core.LoginManager;

@TableName(
        a = "st_history"
)
public class ServiceTicketLoginHistory {
    /**
     * Each constant repeats a column name from the annotations below; for example, LAST_LOGIN_TIME
     * is the column LegacyAccountReader passes to selectLatest.
     */
    public static final String _ID = "_id";
    public static final String CATEGORY = "category";
    /**
     * Of these category codes, LegacyAccountReader maps only 1 and 2 to login types.
     */
    public static final int CATEGORY_UC = 1;
    public static final int CATEGORY_MOBILE = 2;
    public static final int CATEGORY_THIRD_TOKEN = 3;
    public static final String UCID = "ucid";
    public static final String ACCOUNT = "account";
    public static final String A2 = "a2";
    public static final String NICK_NAME = "nick_name";
    public static final String SERVICE_TICKET = "service_ticket";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String SUB_CATEGORY = "sub_category";
    public static final String CLUSTER_CODE = "cluster_code";
    public static final String IS_RANDOM_PSW = "is_random_password";
    public static final String STATUS = "status";
    @Column(
            a = "_id",
            b = true,
            d = true
    )
    public int mID;
    @Column(
            a = "category"
    )
    public int mCategory;
    @Column(
            a = "account"
    )
    private String mAccount;
    @Column(
            a = "a2"
    )
    private String mA2 = "";
    @Column(
            a = "ucid"
    )
    public int mUCID;
    @Column(
            a = "nick_name"
    )
    public String mNickName;
    @Column(
            a = "service_ticket"
    )
    public String mServiceTicket;
    @Column(
            a = "cluster_code"
    )
    public String mClusterCode;
    @Column(
            a = "last_login_time"
    )
    public long mLastLoginTime;
    @Column(
            a = "sub_category"
    )
    public String mSubCategory;
    @Column(
            a = "is_random_password"
    )
    public boolean mIsRandomPsw;
    @Column(
            a = "status"
    )
    public String mStatus;

    public ServiceTicketLoginHistory() {
        this.mIsRandomPsw = false;
        this.mStatus = "A";
    }

    // 读取账号，涉及到解密
    public String getAccount() {
        // A non-empty plain account wins; otherwise a2 is decoded and the result cached in
        // mAccount, so later calls skip decoding. A decode that yields "" leaves mAccount empty,
        // so the next call decodes again.
        if (!TextUtils.isEmpty(this.mAccount)) {
            return this.mAccount;
        }
        if (!TextUtils.isEmpty(this.mA2)) {
            this.mAccount = this.decodeHistoryData(this.mA2);
        }

        return StringUtil.nullToEmpty(this.mAccount);
    }

    public boolean isDeleted() {
        return TextUtils.equals(this.mStatus, "D");
    }

    private String decodeHistoryData(String data) {
        AccountConfig config = LoginManager.getConfig();
        // A missing config, a missing switcher, or a getStoredValue call that throws all yield "".
        if (config == null) {
            return "";
        } else {
            LoginInfoSource ap = config.getAccountSwitcher();
            if (ap == null) {
                return "";
            } else {
                String res = "";

                try {
                    String decodedData = ap.getStoredValue(data);
                    res = decodedData;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return res;
            }
        }
    }
}
