package cn.brivovia.accountsdk.library.network.stat;

/**
 * The login pages, as the stats report them; each has the same fixed code as LoginType.
 */
public enum Page {
    SMS_LOGIN(1), PASSWD_LOGIN(2), HISTORY_QUICK_LOGIN(3),
    PULLUP_LOGIN(4), QQ_LOGIN(5), WEIXIN_LOGIN(6),
    PHONE_BIND(7);

    public final int code;

    Page(int code) {
        this.code = code;
    }

    public int rankNum() {
        return code;
    }
}
