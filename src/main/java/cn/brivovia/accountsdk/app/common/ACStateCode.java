/*
 * Integer state codes held as interface constants; negative values sit beside five-digit positive
 * ones, and each is a compile-time constant int, so its value is inlined into callers.
 */
package cn.brivovia.accountsdk.app.common;

import android.support.annotation.Keep;

@Keep
public interface ACStateCode {
    int ERR_UNKNOWN = -9999;
    int NO_NET = -3;
    int TIME_OUT = -5;
    int PAGE_NOT_FOUND = -201;
    int INVALID_PARAMS = 50001;
    int KICK_OUT = 50052;
    int FREEZED = 52003;
    int INVALID_ID_AND_PASSWD = 50065;
    int SERVICE_TICKET_OUT = 50051;
    int FREQUECE_REQUEST = 50073;
    int UPDATE_USERINFO_FAIL = 50201;
    int NICKNAME_ILLEGAL = 51005;
    int ERR_RSA_SUBKEY_UPDATE_FAIL = -21;
    int SERVER_ERROR = 40099;
    int FORBID = 52002;
}
