/*
 * UI task posted when VerifyCodeHandler is entered, while the code is being checked. It calls
 * submit on the login view, falling back to a NullSmsLoginView.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewSubmitRunnable implements Runnable {

    final SmsLoginController.VerifyCodeHandler handler;
    final SmsLoginController controller;

    ViewSubmitRunnable(SmsLoginController.VerifyCodeHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.submit();
    }
}
