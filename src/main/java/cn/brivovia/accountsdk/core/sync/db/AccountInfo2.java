/*
 * Holds one saved account as a row of the ac_lst table, with each field bound to a column through
 * @Column. The login name, account, nickname and service ticket are encrypted with AccountCrypto
 * on every set and decrypted on every get, so for non-empty values these fields hold only
 * ciphertext. Empty or null values skip the cipher and are kept exactly as given. All other fields
 * are plain pass-throughs with no transformation.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.crypto.AccountCrypto;
import cn.brivovia.accountsdk.base.db.sqlite.Column;
import cn.brivovia.accountsdk.base.db.sqlite.TableName;

@TableName(a = "ac_lst")
class AccountInfo2 {
    /**
     * Same column name as the lastTime field below and as AccountInfoStore.COLUMN_TIME, which the
     * DAO passes to buildOrderedSql when rows are loaded.
     */
    public static final String COLUMN_TIME = "lsttm";
    @Column(
            a = "id",
            b = true
    )
    private String uid;
    @Column(
            a = "nm"
    )
    private String nickName;
    @Column(
            a = "avatar"
    )
    private String avatar;
    @Column(
            a = "ssss"
    )
    private String serviceTicket;
    @Column(
            a = "acnam"
    )
    private String account;
    @Column(
            a = "logtyp"
    )
    private String loginType;
    @Column(
            a = "show"
    )
    private String loginName;
    @Column(
            a = "type"
    )
    private String type;
    /**
     * Stored as a raw long with no cipher, unlike the string columns that go through
     * AccountCrypto.
     */
    @Column(
            a = "lsttm"
    )
    private long lastTime;
    @Column(
            a = "pkgn"
    )
    private String appPkg;
    @Column(
            a = "pkgt"
    )
    private String appName;

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        // Mirrors setLoginName: only a value that went through encrypt is decrypted, so null stays
        // null and "" stays "" across a save and load.
        return TextUtils.isEmpty(this.loginName) ? this.loginName : AccountCrypto.decrypt(this.loginName);
    }

    public void setLoginName(String loginName) {
        // The empty check comes first so AccountCrypto only ever sees non-empty input; for example
        // setLoginName("") stores "" as is.
        this.loginName = TextUtils.isEmpty(loginName) ? loginName : AccountCrypto.encrypt(loginName);
    }

    public String getAccount() {
        return TextUtils.isEmpty(this.account) ? this.account : AccountCrypto.decrypt(this.account);
    }

    public void setAccount(String account) {
        this.account = TextUtils.isEmpty(account) ? account : AccountCrypto.encrypt(account);
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickName() {
        return TextUtils.isEmpty(this.nickName) ? this.nickName : AccountCrypto.decrypt(this.nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = TextUtils.isEmpty(nickName) ? nickName : AccountCrypto.encrypt(nickName);
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getServiceTicket() {
        // Callers always receive the decrypted form, while the field and its ssss column keep the
        // encrypted form.
        return TextUtils.isEmpty(this.serviceTicket) ? this.serviceTicket : AccountCrypto.decrypt(this.serviceTicket);
    }

    public void setServiceTicket(String serviceTicket) {
        this.serviceTicket = TextUtils.isEmpty(serviceTicket) ? serviceTicket : AccountCrypto.encrypt(serviceTicket);
    }

    public String getAppPkg() {
        return this.appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
