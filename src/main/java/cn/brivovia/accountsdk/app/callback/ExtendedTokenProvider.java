package cn.brivovia.accountsdk.app.callback;


/**
 * Provide token to accountsdk
 */
public interface ExtendedTokenProvider {
    /**
     * The device id the host gives the SDK as its token source.
     */
    String getDeviceId();
}
