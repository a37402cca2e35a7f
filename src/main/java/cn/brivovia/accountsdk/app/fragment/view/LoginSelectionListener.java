/*
 * Receives a login parameter chosen on a page, and a signal once login succeeds.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.core.model.LoginParam;

public interface LoginSelectionListener {
    void onLoginParam(LoginParam param);

    void onLoginRequested();
}
