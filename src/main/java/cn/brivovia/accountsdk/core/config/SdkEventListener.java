package cn.brivovia.accountsdk.core.config;

/**
 * Receives errors the login engine reports (LoginManager.reportError); the host decides which codes
 * end the session.
 */
public interface SdkEventListener {
    void handleLoginError(String errMsg, int errorType);

    default void onError(String errMsg, int errorType) {
        handleLoginError(errMsg, errorType);
    }
}
