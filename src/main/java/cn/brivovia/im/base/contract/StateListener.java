/*
 * Callbacks for IM login, connection, errors and combined state changes.
 */
package cn.brivovia.im.base.contract;

public interface StateListener {
    void onLoginChanged(boolean isLogin);

    void onConnected();

    void onError(int code, String errMsg);

    void onStateChanged(boolean connected, boolean login);
}
