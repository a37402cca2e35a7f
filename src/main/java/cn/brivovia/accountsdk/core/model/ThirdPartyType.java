package cn.brivovia.accountsdk.core.model;

/**
 * The third-party platforms an account can sign in through.
 */
public enum ThirdPartyType {
    QQ,
    WECHAT
}
