/*
 * Supplies the logged-in account's info and stored string values looked up by key.
 */
package cn.brivovia.accountsdk.core.client;

import cn.brivovia.accountsdk.core.model.LoginInfo;

public interface LoginInfoSource {
    /**
     * 获取已登录的帐号信息
     */
    LoginInfo getLoginInfo();

    String getStoredValue(String key);

}
