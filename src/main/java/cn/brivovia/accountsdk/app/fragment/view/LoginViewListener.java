/*
 * Host-side callbacks through which a login view asks to log in and reports that it is ready.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.core.model.LoginParam;

public interface LoginViewListener {

    void onLoginRequest(LoginParam param);

    void onLoginReady();
}
