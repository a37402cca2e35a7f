/*
 * Build-time constants. LOG_URL and SDK_VERSION hold the same literals as SdkGlobals' logServerUrl
 * default and SDK_VERSION_NAME but are separate constants, so changing one leaves the other as it
 * is.
 */
package cn.uc.paysdk.config;

/**
 * 构建的配置.
 */
public final class SdkConfig {

    /**
     * A boxed Boolean, unlike the primitive DEBUG below.
     */
    public static final Boolean debugFlag = false;

    /**
     * 是否是Debug 模式.
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 产品Flavors 变量.
     */
    public static final String FLAVOR = "product";

    /**
     * SHELL_PACKAGE 变量.
     */
    public static final String SHELL_PACKAGE = "cn.uc.paysdk.shell";

    /**
     * CONFIG_VERSION_CODE 变量.
     */
    public static final int CONFIG_VERSION_CODE = 1;

    /**
     * API_VERSION 变量，API的版本.
     */
    public static final String API_VERSION = "1.0";

    /**
     * LOG_URL变量，日志上报地址.
     */
    public static final String LOG_URL = "https://log.example/psdk/logv3.htm";

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "6.0.5.2-SNAPSHOT";

}
