/*
 * Builds LoginParam and LoginInfo objects for each way of signing in: password, phone code, stored
 * service ticket, third-party token and a ticket pulled up from a Bundle. Each static method
 * starts from a fresh object of the chosen LoginType, copies the caller's values onto it and keeps
 * no state. The two ticket replays built from a LoginInfo or a Bundle set isUserManual to false,
 * while every other LoginParam built here sets it to true.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.SyncAccount;

public class LoginParamFactory {

    public static LoginParam createPasswordLoginParam(String account, String passwd) {
        LoginParam param = new LoginParam(LoginType.UC);
        param.account = account;
        param.passwd = passwd;
        param.isUserManual = true;
        return param;
    }

    /**
     * The verification code goes through setExtraCode rather than passwd, so PHONE params leave
     * passwd unset.
     */
    public static LoginParam createPhoneLoginParam(String phoneNo, String verifyCode) {
        LoginParam param = new LoginParam(LoginType.PHONE);
        param.account = phoneNo;
        param.isUserManual = true;
        param.setExtraCode(verifyCode);
        return param;
    }

    /**
     * Replays a stored SyncAccount as an ST login: the account's state becomes the service ticket,
     * and its own login type is kept in lastLoginType.
     */
    public static LoginParam createServiceTicketLoginParam(SyncAccount account) {
        LoginParam param = new LoginParam(LoginType.ST);
        param.lastLoginType = LoginType.toLoginType(account.getLoginType());
        param.serviceTicket = account.getState();
        // Falls back to the numeric ucid when the stored account name is null or empty; for
        // example, an empty account with ucid 42 gives "42".
        param.account = TextUtils.isEmpty(account.getAccount())? String.valueOf(account.getUcid()) : account.getAccount();
        param.isUserManual = true;
        return param;
    }

    /**
     * Packs a third-party token and open id into a LoginInfo; createLoginParamFromInfo later
     * copies these back into a LoginParam.
     */
    public static LoginInfo createThirdPartyLoginInfo(LoginType loginType, String extraToken, String extraOpenId) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginType = loginType;
        loginInfo.setExtraToken(extraToken);
        loginInfo.setExtraOpenId(extraOpenId);
        return loginInfo;
    }

    /**
     * Keeps the login type from the info and carries over the calling app's package and app name
     * along with the token and open id.
     */
    public static LoginParam createLoginParamFromInfo(LoginInfo loginInfo) {
        LoginParam param = new LoginParam(loginInfo.loginType);
        param.loginPkgName = loginInfo.loginPkgName;
        param.loginAppName = loginInfo.loginAppName;
        param.setExtraToken(loginInfo.getExtraToken());
        param.setExtraOpenId(loginInfo.getExtraOpenId());
        param.isUserManual = true;

        return param;
    }

    /**
     * Unlike createServiceTicketLoginParam, this sets no account and marks the login as not
     * user-started.
     */
    public static LoginParam createServiceTicketParamFromInfo(LoginInfo loginInfo) {
        LoginParam param = new LoginParam(LoginType.ST);
        param.lastLoginType = loginInfo.loginType;
        param.serviceTicket = loginInfo.serviceTicket;
        param.isUserManual = false;
        return param;
    }

    /**
     * The ticket is read from the "service_ticket" key, and getString yields null if the key is
     * absent; args itself must not be null.
     */
    public static LoginParam createPullUpLoginParam(Bundle args) {
        LoginParam param = new LoginParam(LoginType.ST);
        param.lastLoginType = LoginType.PULLUP;
        param.serviceTicket = args.getString("service_ticket");
        param.isUserManual = false;
        return param;
    }

}
