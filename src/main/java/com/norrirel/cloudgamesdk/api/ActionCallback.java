package com.norrirel.cloudgamesdk.api;

/**
 * Outcome of an action the SDK asks the host to do (login, follow, ...).
 */
public interface ActionCallback {

    void onActionSuccess();

    void onActionFail(int errorCode, String errorMsg);
}
