package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * After the profile step of a new account, goes on to the phone binding; a failed binding reaches
 * the login callback.
 */
final class UserNameCallback extends IResultListener {
    final AccountManagerImpl accountManager;
    /**
     * The login's callback, told when the binding fails.
     */
    final AccountCallback manager;

    UserNameCallback(AccountManagerImpl accountManager, AccountCallback callback) {
        this.accountManager = accountManager;
        this.manager = callback != null ? callback : LoginFlowCallback.NO_CALLBACK;
    }

    @Override
    public void onResult(Bundle result) {
        this.accountManager.bindPhone(new UserNameBindPhoneListener(this));
    }
}
