/*
 * UI-thread task posted by SmsRequestHandler when an SMS-code request fails (message 6). It shows
 * the error text on the login view.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;

final class ViewErrorRunnable implements Runnable {

    final SmsLoginController.SmsRequestHandler handler;
    final String errorMsg;
    final int errorCode;
    final Bundle errorData;
    final SmsLoginController controller;

    ViewErrorRunnable(SmsLoginController.SmsRequestHandler handler,
                                 String errorMsg,
                                 int errorCode,
                                 Bundle errorData,
                                 SmsLoginController controller) {
        this.handler = handler;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.errorData = errorData;
        this.controller = controller;
    }

    @Override
    public void run() {
        // A null view is replaced by a NullSmsLoginView saved into the controller, which makes the
        // call do nothing. Of the error fields, only errorMsg reaches the view.
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.showError(errorMsg);
    }
}
