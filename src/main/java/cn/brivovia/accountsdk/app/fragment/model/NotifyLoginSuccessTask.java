/*
 * Runnable that PhoneLoginResultCallback posts to the UI thread to report success to the view's
 * SmsRequestCallback, passing an empty Bundle with no login data.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;

final class NotifyLoginSuccessTask implements Runnable {

    final PhoneLoginResultCallback parent;

    NotifyLoginSuccessTask(PhoneLoginResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.viewCallback.onSuccess(Bundle.EMPTY);
    }
}
