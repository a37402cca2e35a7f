package cn.brivovia.accountsdk.app.callback;

/**
 * Provide token to accountsdk
 */
public interface TokenProvider {

    /**
     * Supplies the current token to the SDK on request.
     */
    String getToken();
}
