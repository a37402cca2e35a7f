/*
 * Runnable that PhoneLoginResultCallback posts to the UI thread. It forwards a failure to the
 * view's SmsRequestCallback, tagged with the phone login type, the message and code captured at
 * construction, and an empty Bundle.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.model.LoginType;

final class NotifyLoginFailureTask implements Runnable {

    final PhoneLoginResultCallback parent;
    final String message;
    final int code;

    NotifyLoginFailureTask(PhoneLoginResultCallback parent, String message, int code) {
        this.parent = parent;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        parent.viewCallback.onError(LoginType.PHONE.value, message, code, Bundle.EMPTY);
    }

}
