/*
 * Public mirror of the core LoginType with six values. typeName returns the matching core
 * constant's name, and the two static methods convert in each direction, falling back to UC for
 * anything unmatched.
 */
package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.core.model.LoginType;

public enum AccountLoginType {
    UC,
    PHONE,
    ST,
    PULLUP,
    WECHAT,
    QQ;

    public String typeName() {
        // Compares ordinals instead of switching; UC is never tested directly and is reached
        // through the final else.
        if (ordinal() == PHONE.ordinal()) {
            return LoginType.PHONE.typeName();
        } else if (ordinal() == ST.ordinal()) {
            return LoginType.ST.typeName();
        } else if (ordinal() == PULLUP.ordinal()) {
            return LoginType.PULLUP.typeName();
        } else if (ordinal() == WECHAT.ordinal()) {
            return LoginType.WECHAT.typeName();
        } else if (ordinal() == QQ.ordinal()) {
            return LoginType.QQ.typeName();
        } else {
            return LoginType.UC.typeName();
        }
    }

    public static LoginType toLoginType(AccountLoginType type) {
        // A null type throws NullPointerException at the switch before default is reached.
        switch (type) {
            case PHONE:
                return LoginType.PHONE;
            case ST:
                return LoginType.ST;
            case PULLUP:
                return LoginType.PULLUP;
            case WECHAT:
                return LoginType.WECHAT;
            case QQ:
                return LoginType.QQ;
            default:
                return LoginType.UC;
        }
    }

    /**
     * Any core value other than these five cases maps to UC.
     */
    public static AccountLoginType toType(LoginType loginType) {
        switch (loginType) {
            case PHONE:
                return PHONE;
            case ST:
                return ST;
            case PULLUP:
                return PULLUP;
            case WECHAT:
                return WECHAT;
            case QQ:
                return QQ;
            default:
                return UC;
        }
    }
}
