/*
 * String constants for link scheme prefixes, plus package names and minimum version strings for
 * some apps; the class only declares them and has no behaviour of its own.
 */
package cn.brivovia.gamemanager.business.common.ucwrap.fragment;

class UrlSchemes {

    /**
     * App schemes here end in "://", while the common schemes below end in a bare ":", so a
     * startsWith test on a common one also matches forms with no slashes, such as "tel:123".
     */
    public static final String WEIXIN_SCHEME = "weixin://";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_VERSION = "6.0.2";

    public static final String ALIPAY_SCHEME = "alipays://";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static final String MQQ_SCHEME = "mqqapi://";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_VERSION = "5.3";

    public static final String XIAMI_SCHEME = "xiami://";
    public static final String TMALL_SCHEME = "tmall://";
    public static final String TAOBAO_SCHEME = "taobao://";
    public static final String TBOPEN_SCHEME = "tbopen://";
    public static final String TBMOVIE_SCHEME = "tbmovie://";

    // Common Scheme
    public static final String TEL_SCHEME = "tel:";
    public static final String MAILTO_SCHEME = "mailto:";
    public static final String GEO_SCHEME = "geo:";
    public static final String SMS_SCHEME = "sms:";
    public static final String INTENT_SCHEME = "intent:";
    public static final String HTTP_SCHEME = "http:";
    public static final String HTTPS_SCHEME = "https:";
    public static final String FILE_SCHEME = "file:";

    public static final String ABOUT_SCHEME = "about:";
    public static final String JAVASCRIPT_SCHEME = "javascript:";
}
