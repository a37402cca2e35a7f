/*
 * UI task posted by SmsRequestHandler when login fails (message 4). It finishes the login view,
 * using a NullSmsLoginView if the controller has none.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewCompleteRunnable implements Runnable {

    final SmsLoginController.SmsRequestHandler handler;
    final SmsLoginController controller;

    ViewCompleteRunnable(SmsLoginController.SmsRequestHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.finish();
    }
}
