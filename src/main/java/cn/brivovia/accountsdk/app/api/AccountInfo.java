/*
 * Plain account record; its constructor turns the core login type into this package's LoginType
 * through fromModel, so core types without a match become UC.
 */
package cn.brivovia.accountsdk.app.api;

/**
 * 账号信息
 *
 */
public final class AccountInfo {
    /** 登录时间 */
    public long time;

    /** 登录类型 */
    public LoginType loginType;

    /** 账号 */
    public String account;

    /** token */
    public String token;

    /** 是否记住 */
    public boolean remember;

    /**
     * The cookie argument is kept as token.
     */
    public AccountInfo(long time, cn.brivovia.accountsdk.core.model.LoginType loginType, String account, String cookie,
            boolean remember) {
        this.time = time;
        this.loginType = LoginType.fromModel(loginType);
        this.account = account;
        this.token = cookie;
        this.remember = remember;
    }
}
