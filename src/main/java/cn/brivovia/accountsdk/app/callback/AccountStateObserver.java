package cn.brivovia.accountsdk.app.callback;

/**
 * The name some hosts give the SDK's {@link AccountStateListener}.
 */
public interface AccountStateObserver extends AccountStateListener {
}
