/*
 * UI-thread task that SendCodeHandler posts when an SMS-code request fails (message 6). It shows
 * the error text on the login view.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;

final class SendCodeErrorRunnable implements Runnable {

    final SmsLoginController.SendCodeHandler handler;
    final String errorMsg;
    final int errorCode;
    final Bundle errorData;
    final SmsLoginController controller;

    SendCodeErrorRunnable(SmsLoginController.SendCodeHandler handler,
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
        // If the view is null, a NullSmsLoginView is stored back into the controller, so the call
        // does nothing instead of throwing and later runnables reuse that instance. Only errorMsg
        // is passed on.
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.showError(errorMsg);
    }
}
