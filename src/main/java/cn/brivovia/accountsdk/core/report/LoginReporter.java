/*
 * Records login, verification, registration and binding events as business-level stats through
 * StatBuilder, each under a fixed numeric code. Static state links the calls: the account set by
 * reportAccount becomes dimension 0 of every later event, and setSource supplies the number sent
 * with the account event. The login type saved by reportThirdPartyLogin is reused when a QQ or
 * WeChat submit is reported. flushReports sends whatever StatBuilder has accumulated.
 */
package cn.brivovia.accountsdk.core.report;

import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.core.model.ThirdPartyType;
import cn.brivovia.accountsdk.library.network.stat.LoginType;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;

public final class LoginReporter {

    /**
     * 登录来源
     */
    private static int source;
    /**
     * 第三方登录类型
     */
    private static LoginType loginType;
    /**
     * 登录的用户名
     */
    private static String userAccount = "";

    /**
     * 触发登录接口
     *
     * @param account     用户名
     * @param loginStatus 登录状态
     */
    public static void reportAccount(String account, boolean loginStatus) {
        // The account is stored first, so this event and every later one carry it; before any
        // call, the field's initial value is sent.
        userAccount = account;
        // Number slot 2 holds whatever setSource last stored, or 0 if it was never called.
        StatBuilder.create(100000)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putFlag(1, loginStatus)
                .putNumber(2, source)
                .commit();
    }

    /**
     * 登录开始上报
     */
    public static void reportLoginStart(LoginType loginType) {
        // Maps the type to a start code, for example PASSWD_LOGIN to 100200. QQ and WeChat types
        // keep -1 and reach the assertion instead of being reported.
        int code = -1;
        switch (loginType) {
            case SMS_LOGIN:
                code = 100100;
                break;
            case PASSWD_LOGIN:
                code = 100200;
                break;
            case HISTORY_QUICK_LOGIN:
                code = 100500;
                break;
            case PULLUP_LOGIN:
                code = 100600;
                break;
            default:
                break;
        }
        if (code != -1) {
            StatBuilder.create(code)
                    .setLevel(StatLevel.BIZ)
                    .putDimension(0, userAccount)
                    .commit();
        } else {
            Asserts.fail("");
        }
    }

    /**
     * 点击submit。
     *
     * @param loginType 登录类型
     * @param status    当前表单状态：true/false
     */
    public static void reportLoginSubmit(LoginType loginType, boolean status, boolean isDefaultAccount) {
        // Submit codes also cover the third-party types, for example QQ_LOGIN gives 100301.
        int code = -1;
        switch (loginType) {
            case SMS_LOGIN:
                code = 100102;
                break;
            case PASSWD_LOGIN:
                code = 100201;
                break;
            case HISTORY_QUICK_LOGIN:
                code = 100501;
                break;
            case PULLUP_LOGIN:
                code = 100602;
                break;
            case WEIXIN_LOGIN:
                code = 100401;
                break;
            case QQ_LOGIN:
                code = 100301;
                break;
            default:
                break;
        }
        if (code != -1) {
            StatBuilder builder = StatBuilder.create(code)
                    .setLevel(StatLevel.BIZ)
                    .putDimension(0, userAccount)
                    .putFlag(1, status);
            // The default-account flag is sent for every type except pull-up and history quick
            // login.
            if (loginType != LoginType.PULLUP_LOGIN && loginType != LoginType.HISTORY_QUICK_LOGIN) {
                builder.putFlag(2, isDefaultAccount);
            }
            if (loginType == LoginType.QQ_LOGIN || loginType == LoginType.WEIXIN_LOGIN) {
                // Reads the type saved by the last reportThirdPartyLogin call, not the loginType
                // parameter, so that call has to come first.
                builder.putNumber(3, LoginReporter.loginType.code);
            }
            builder.commit();
        } else {
            Asserts.fail("");
        }
    }

    public static void reportLoginFailure(LoginType loginType) {
        // Only SMS and password logins produce a failure event; other types send nothing and
        // trigger no assertion.
        int code = -1;
        switch (loginType) {
            case SMS_LOGIN:
                code = 100202;
                break;
            case PASSWD_LOGIN:
                code = 100103;
                break;
            default:
                break;
        }
        if (code != -1) {
            StatBuilder.create(code)
                    .setLevel(StatLevel.BIZ)
                    .putDimension(0, userAccount)
                    .commit();
        }
    }

    /**
     * 点击用户协议节点。
     *
     * @param agreePolicy 勾选：true
     */
    public static void reportPolicyAccept(boolean agreePolicy) {
        StatBuilder.create(100101)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putFlag(1, agreePolicy)
                .commit();
    }

    /**
     * 记录第三方登录的平台和返回值。
     */
    public static void reportThirdPartyLogin(ThirdPartyType source, boolean loginResult, LoginType type) {
        // Saves the type before the switch, so later QQ or WeChat submits can attach its code even
        // when this source sends nothing.
        loginType = type;
        int code = -1;
        switch (source) {
            case QQ:
                code = 100300;
                break;
            case WECHAT:
                // Falls through to default, which only breaks, so the code stays 100400.
                code = 100400;
            default:
                break;
        }
        // Any source other than QQ or WeChat leaves code at -1 and sends no event.
        if (code != -1) {
            StatBuilder.create(code)
                    .setLevel(StatLevel.BIZ)
                    .putDimension(0, userAccount)
                    .putFlag(1, loginResult)
                    .putNumber(2, loginType.code)
                    .commit();
        }
    }

    /**
     * 拉起登录结果上报
     */
    public static void reportPullupResult() {
        StatBuilder.create(100601)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .commit();
    }

    /**
     * 触发校验
     */
    public static void reportVerifyStart() {
        StatBuilder.create(100700)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .commit();
    }

    /**
     * 校验结果上报
     */
    public static void reportVerifyResult(boolean isSuccess) {
        StatBuilder.create(100701)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putFlag(1, isSuccess)
                .commit();
    }

    /**
     * 触发注册
     */
    public static void reportRegisterStart() {
        StatBuilder.create(200100)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .commit();

    }

    /**
     * 注册结果上报
     */
    public static void reportRegisterSubmit(int registerType, boolean isSuccess, int errorCode) {
        // The registration type and error code are sent unchanged as numbers in slots 1 and 3.
        StatBuilder.create(200101)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putNumber(1, registerType)
                .putFlag(2, isSuccess)
                .putNumber(3, errorCode)
                .commit();
    }

    /**
     * 触发绑定
     */
    public static void reportBindStart() {
        StatBuilder.create(200200)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .commit();
    }

    /**
     * 绑定结果上报
     */
    public static void reportBindResult(boolean isSuccess) {
        StatBuilder.create(200201)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putFlag(1, isSuccess)
                .commit();
    }

    /**
     * 将积攒的数据一起发送
     */
    public static void flushReports() {
        StatBuilder.flush();
    }

    /**
     * The only reader is reportAccount, which sends this value with its next event.
     */
    public static void setSource(int type) {
        source = type;
    }

    /**
     * 历史一键登录开始
     */
    public static void reportHistoryLoginStart() {
        // History one-tap start uses 100502, separate from the 100500 code that reportLoginStart
        // sends for HISTORY_QUICK_LOGIN.
        StatBuilder.create(100502)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .commit();
    }

    /**
     * 历史一键登录结果上报
     */
    public static void reportHistoryLoginResult(boolean isSuccess) {
        // The result flag goes in slot 1 under code 100503, the code that pairs with the 100502
        // start event above.
        StatBuilder.create(100503)
                .setLevel(StatLevel.BIZ)
                .putDimension(0, userAccount)
                .putFlag(1, isSuccess)
                .commit();
    }
}
