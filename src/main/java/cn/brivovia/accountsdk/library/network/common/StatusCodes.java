/*
 * Client-side SDK status codes, where 1 means success and negative values mark failures, plus a
 * lookup that turns a code into a short Chinese message.
 */
package cn.brivovia.accountsdk.library.network.common;

public class StatusCodes {

    // 1 sdk 客户端状态码
    public static final int CODE_SUCCESS = 1;
    // 1.1 未初始化
    public static final int CODE_NOT_INITIALIZED = -1;
    // 1.2 还没登录
    public static final int CODE_NOT_LOGGED_IN = -2;
    // 1.3 无网络
    public static final int CODE_NO_NETWORK = -3;
    // 1.4 其他异常
    public static final int CODE_ERROR_MINUS_4 = -4;
    /**
     * Only -1 to -4 carry labels above; the codes from here down are unlabelled, and
     * getErrorMessage gives each of them the generic unknown-error text.
     */
    public static final int CODE_ERROR_MINUS_5 = -5;
    public static final int CODE_ERROR_MINUS_6 = -6;
    public static final int CODE_ERROR_MINUS_11 = -11;
    public static final int CODE_ERROR_MINUS_20 = -20;
    public static final int CODE_ERROR_MINUS_21 = -21;
    public static final int CODE_ERROR_MINUS_100 = -100;
    public static final int CODE_ERROR_MINUS_102 = -102;
    public static final int CODE_ERROR_MINUS_104 = -104;
    public static final int CODE_ERROR_MINUS_108 = -108;
    public static final int CODE_ERROR_MINUS_201 = -201;
    public static final int CODE_ERROR_MINUS_301 = -301;
    public static final int CODE_ERROR_MINUS_302 = -302;
    public static final int CODE_ERROR_MINUS_507 = -507;
    public static final int CODE_ERROR_MINUS_99 = -99;
    public static final int CODE_ERROR_MINUS_999 = -999;
    public static final int CODE_ERROR_MINUS_9999 = -9999;

    /**
     * 返回错误消息
     */
    public static String getErrorMessage(int errorCode) {
        // The switch covers just the not-initialized, not-logged-in and no-network codes; every
        // other value, CODE_SUCCESS included, falls to the default. For example
        // getErrorMessage(-3) returns "没有网络", while getErrorMessage(1) and getErrorMessage(-4)
        // both return "未知错误".
        String errorMsg;
        switch (errorCode) {
            case CODE_NOT_INITIALIZED:
                errorMsg = "请先初始化";
                break;
            case CODE_NOT_LOGGED_IN:
                errorMsg = "请先登录";
                break;
            case CODE_NO_NETWORK:
                errorMsg = "没有网络";
                break;
            default:
                errorMsg = "未知错误";
                break;
        }
        return errorMsg;
    }
}
