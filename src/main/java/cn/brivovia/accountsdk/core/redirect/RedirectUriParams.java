/*
 * Stores two process-wide redirect URIs and appends one of them as a redirect_uri query parameter
 * to a given URL through StringUtils2.addUrlParam. Until a setter has run, the stored value is
 * null, and the result then depends on addUrlParam.
 */
package cn.brivovia.accountsdk.core.redirect;

import cn.brivovia.accountsdk.base.util.StringUtils2;

public class RedirectUriParams {

    private static String primaryRedirectUri;
    private static String secondaryRedirectUri;

    public static void setPrimaryRedirectUri(String uri) {
        primaryRedirectUri = uri;
    }

    public static String addPrimaryRedirectUri(String url) {
        return StringUtils2.addUrlParam(url, "redirect_uri", primaryRedirectUri);
    }

    public static void setSecondaryRedirectUri(String uri) {
        secondaryRedirectUri = uri;
    }

    public static String addSecondaryRedirectUri(String url) {
        return StringUtils2.addUrlParam(url, "redirect_uri", secondaryRedirectUri);
    }
}
