/*
 * Public login types mirroring the core LoginType. getCode returns the core value string, and
 * toModel and fromModel convert in each direction. Each maps the five named types one to one and
 * sends everything else to UC, so converting there and back returns the same constant.
 */
package cn.brivovia.accountsdk.app.api;

/**
 * 登录方式
 * 
 */
public enum LoginType {
    /**
     * UC is the fallback of all three conversions.
     */
    UC,
    /** 手机号码登录 */
    PHONE,
    /** 使用ST登录 */
    ST,
    PULLUP,
    /** 微信登录 */
    WECHAT,
    /** QQ登录 */
    QQ;

    /**
     * 得到登录方式对应的登录值
     * 
     * @return String
     */
    public String getCode() {
        // Comparing ordinals within one enum is the same as comparing constants, so reordering
        // constants is harmless; a new constant without a branch gets UC's value.
        if (this.ordinal() == PHONE.ordinal()) {
            return cn.brivovia.accountsdk.core.model.LoginType.PHONE.value;
        } else if (this.ordinal() == ST.ordinal()) {
            return cn.brivovia.accountsdk.core.model.LoginType.ST.value;
        } else if (this.ordinal() == PULLUP.ordinal()) {
            return cn.brivovia.accountsdk.core.model.LoginType.PULLUP.value;
        } else if (this.ordinal() == WECHAT.ordinal()) {
            return cn.brivovia.accountsdk.core.model.LoginType.WECHAT.value;
        } else if (this.ordinal() == QQ.ordinal()) {
            return cn.brivovia.accountsdk.core.model.LoginType.QQ.value;
        }

        return cn.brivovia.accountsdk.core.model.LoginType.UC.value;
    }

    public static cn.brivovia.accountsdk.core.model.LoginType toModel(LoginType type) {
        switch (type) {
            case ST:
                return cn.brivovia.accountsdk.core.model.LoginType.ST;
            case PHONE:
                return cn.brivovia.accountsdk.core.model.LoginType.PHONE;
            case PULLUP:
                return cn.brivovia.accountsdk.core.model.LoginType.PULLUP;
            case QQ:
                return cn.brivovia.accountsdk.core.model.LoginType.QQ;
            case WECHAT:
                return cn.brivovia.accountsdk.core.model.LoginType.WECHAT;
            // Only UC reaches here; for example, toModel(UC) gives the core UC.
            default:
                return cn.brivovia.accountsdk.core.model.LoginType.UC;
        }
    }

    public static LoginType fromModel(cn.brivovia.accountsdk.core.model.LoginType type) {
        switch (type) {
            case ST:
                return LoginType.ST;
            case PHONE:
                return LoginType.PHONE;
            case PULLUP:
                return LoginType.PULLUP;
            case QQ:
                return LoginType.QQ;
            case WECHAT:
                return LoginType.WECHAT;
            // Any core type not listed, including UC, becomes UC.
            default:
                return LoginType.UC;
        }
    }
}
