/*
 * Constant holder whose private constructor keeps it from being instantiated elsewhere; the keys
 * are shared by the request and the operation.
 */
package cn.brivovia.gamemanager.startup.splash.request;

/**
 * 闪屏图更新请求（1701）的参数名和结果 Bundle 中的键
 */
public final class SplashRequestKeys {
    public static final String resolutionKey = "resolution";
    public static final String resultKey = "splash_result";

    private SplashRequestKeys() {
    }
}
