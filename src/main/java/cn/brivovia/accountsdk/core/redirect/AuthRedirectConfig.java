/*
 * Static redirect URIs that the web-auth tasks append to their page URLs.
 */
package cn.brivovia.accountsdk.core.redirect;

/**
 * 重定向Uri的配置：挑战和手机验证。
 */
public final class AuthRedirectConfig {

    public static String challengeRedirectUri;

    public static String mobileRedirectUri;
}
