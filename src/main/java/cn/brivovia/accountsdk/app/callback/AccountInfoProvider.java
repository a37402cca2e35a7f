package cn.brivovia.accountsdk.app.callback;

/**
 * Provides the parameters which is needed by accountsdk
 */
public interface AccountInfoProvider {

    /**
     * Supplies the current account to the SDK.
     */
    AccountInfo getAccountInfo();

    String getValueFor(String key);
}
