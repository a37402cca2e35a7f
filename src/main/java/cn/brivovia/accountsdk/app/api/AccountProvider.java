/*
 * Host-supplied source of the current AccountInfo and of resolved URL strings.
 */
package cn.brivovia.accountsdk.app.api;

public interface AccountProvider {

    /**
     * 返回账号信息
     *
     * @return AccountInfo
     */
    AccountInfo getAccountInfo();

    String resolveUrl(String url);
}
