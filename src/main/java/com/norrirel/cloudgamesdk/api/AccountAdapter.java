package com.norrirel.cloudgamesdk.api;

import android.os.Bundle;

/**
 * The host's account, as the SDK sees it.
 */
public interface AccountAdapter {

    String getUserId();

    String getUserName();

    String getUserIconUrl();

    String getSt();

    boolean isLogin();

    boolean isVip();

    void login(ActionCallback callback);

    void loginWithParams(Bundle bundle, ActionCallback callback);
}
